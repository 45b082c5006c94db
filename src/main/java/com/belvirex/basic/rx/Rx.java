/*
 * Empty class with no fields or methods.
 */
package com.belvirex.basic.rx;

public class Rx {
}
