/*
 * Declares an empty class with no fields or methods.
 */
package com.belvirex.common;

public class CommonManager {
}
