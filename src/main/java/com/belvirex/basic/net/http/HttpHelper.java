/*
 * Empty interface with no methods; HttpHelperImpl implements it.
 */
package com.belvirex.basic.net.http;

public interface HttpHelper {
}
