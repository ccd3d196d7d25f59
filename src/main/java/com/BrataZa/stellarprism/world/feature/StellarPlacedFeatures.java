/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.BrataZa.stellarprism.world.feature;

public class StellarPlacedFeatures {
}
