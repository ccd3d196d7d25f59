/*
 * Declares an empty class with no fields, methods or event handlers.
 */
package com.BrataZa.stellarprism.events;

public class DmgNullEvents {
}
