/*
 * Empty class that implements HttpHelper and declares no members.
 */
package com.belvirex.basic.net.http;

public class HttpHelperImpl implements HttpHelper{
}
