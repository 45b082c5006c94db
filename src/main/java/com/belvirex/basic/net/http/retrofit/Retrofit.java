package com.belvirex.basic.net.http.retrofit;

/**
 * Has no fields or methods; nothing in this class builds or configures a client.
 */
public class Retrofit {
}
