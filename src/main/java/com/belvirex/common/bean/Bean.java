/*
 * Declares an empty class with no fields or methods.
 */
package com.belvirex.common.bean;

public class Bean {
}
