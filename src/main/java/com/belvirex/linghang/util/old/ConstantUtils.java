/*
 * Holds one shared integer constant, MAX_REQUEST_TOKEN_NUMBER, set to 3.
 */
package com.belvirex.linghang.util.old;

public class ConstantUtils {
    public static final int MAX_REQUEST_TOKEN_NUMBER = 3;
}
