/*
 * Declares an empty public class with no fields or methods.
 */
package com.sellavan.stock.util;

public class Placeholder {
}
