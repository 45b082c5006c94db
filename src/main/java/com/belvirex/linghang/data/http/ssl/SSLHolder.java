/*
 * Carries one socket factory together with the trust manager it was built from.
 */
package com.belvirex.linghang.data.http.ssl;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public final class SSLHolder {
    public SSLSocketFactory delegate;
    public X509TrustManager trustManager;

}
