/*
 * Decides whether a WebView may continue past an SSL error by sending its own request to the same
 * URL over TLS with a client certificate. OnCertificateOfVerification gets a configured OkHttp
 * builder from setCertificates. setCertificates builds an SSLContext in getSSLContext from a
 * client key store and a trust store read from the app's assets. The handler proceeds when any
 * response arrives and cancels on setup or network failure.
 */
package com.belvirex.common.util;

import android.content.Context;
import android.util.Log;
import android.webkit.SslErrorHandler;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.platform.Platform;

public class CertificateUtil {
    private static final String TAG = "CertificateUtil";
    private static final String KEY_STORE_CLIENT_PATH = "client.p12";
    private static final String KEY_STORE_TRUST_PATH = "server.p12";
    /**
     * 客户端证书密码
     */
    private static final String KEY_STORE_PASSWORD = "<KEY_STORE_PASSWORD>";
    /**
     * 信任库证书密码
     */
    private static final String KEY_STORE_TRUST_PASSWORD = "<KEY_STORE_TRUST_PASSWORD>";
    private static final String KEY_STORE_TYPE_P12 = "PKCS12";
    private static final String KEY_STORE_TYPE_BKS = "bks";

    /**
     * Each path settles the handler once: cancel on the early return or in onFailure, proceed in
     * onResponse. The key stores are read before the HTTPS check, even for http URLs.
     */
    public static void OnCertificateOfVerification(Context context, final SslErrorHandler handler, String url) {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder = setCertificates(context, builder);
        Request request = new Request.Builder().url(url).build();
        // A null builder means the SSL setup failed. An http URL is refused too, since it would
        // never present the client certificate.
        if (builder == null || !request.isHttps()) {
            Log.e(TAG, "证书验证失败");
            handler.cancel();
            return;
        }
        OkHttpClient okHttpClient = builder.build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "证书验证失败" + e);
                handler.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    Log.e(TAG, "证书验证成功" + response.body().string());
                } finally {
                    response.close();
                    // proceed() sits in finally, so the page continues even if reading the body
                    // throws. Any status, 200 or 500, counts as passing.
                    handler.proceed();
                }
            }
        });
    }

    /**
     * 设置https证书
     *
     * @param builder client客户端
     */
    private static OkHttpClient.Builder setCertificates(Context context, OkHttpClient.Builder builder) {
        // When getSSLContext returns null, getSocketFactory throws a NullPointerException that is
        // caught here, so the caller receives null and cancels.
        try {
            SSLContext sslContext = getSSLContext(context);
            SSLSocketFactory socketFactory = sslContext.getSocketFactory();
            // OkHttp 3.12 keeps Platform.trustManager protected; the builder extracts it itself.
            builder.sslSocketFactory(socketFactory);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return builder;
    }

    private static SSLContext getSSLContext(Context context) {
        try {
            KeyStore ksClient = KeyStore.getInstance(KEY_STORE_TYPE_P12);
            KeyStore ksTrust = KeyStore.getInstance(KEY_STORE_TYPE_BKS);
            // A missing asset makes open() throw outside the inner try, so the outer catch returns
            // null.
            InputStream ksIn = context.getResources().getAssets().open(KEY_STORE_CLIENT_PATH);
            InputStream tsIn = context.getResources().getAssets().open(KEY_STORE_TRUST_PATH);
            try {
                ksClient.load(ksIn, KEY_STORE_PASSWORD.toCharArray());
                ksTrust.load(tsIn, KEY_STORE_TRUST_PASSWORD.toCharArray());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Separate try blocks let the second stream close even if closing the first fails.
                try {
                    ksIn.close();
                } catch (Exception e) {
                }
                try {
                    tsIn.close();
                } catch (Exception e) {
                }
            }
            SSLContext sslContext = SSLContext.getInstance("TLS");
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(ksTrust);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("X509");
            // One password unlocks both the client store and its private keys. If the two
            // differed, init would throw and null would be returned.
            kmf.init(ksClient, KEY_STORE_PASSWORD.toCharArray());
            sslContext.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
            return sslContext;
        } catch (Exception e) {
            Log.e(TAG, "getSSLContext: exception : " + e.toString());
            return null;
        }
    }
}
