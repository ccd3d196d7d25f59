/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.BrataZa.stellarprism.item;

public class StellerItems {

}
