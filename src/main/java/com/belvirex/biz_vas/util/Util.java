/*
 * Declares an empty class with no fields or methods.
 */
package com.belvirex.biz_vas.util;

public class Util {
}
