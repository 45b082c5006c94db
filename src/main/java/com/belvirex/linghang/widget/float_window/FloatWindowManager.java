/*
 * Declares an empty public class with no fields or methods.
 */
package com.belvirex.linghang.widget.float_window;

public class FloatWindowManager {
}
