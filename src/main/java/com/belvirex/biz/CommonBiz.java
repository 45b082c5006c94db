/*
 * Empty class with no fields or methods.
 */
package com.belvirex.biz;

public class CommonBiz {
}
