/*
 * Prepares the TLS material that RetrofitWrapper reads: a trust manager built from a certificate
 * bundled in the app's assets, or the platform's default trust manager when that yields none, plus
 * a socket factory from an SSLContext initialised with it. Both go into a static SSLHolder that
 * getSSLHolder returns, which is null until initialize has got past its trust-manager step. Each
 * call that gets that far replaces the holder.
 */
package com.belvirex.linghang.data.http.ssl;

import android.os.Build;

import com.belvirex.linghang.app.BelvirexApplication;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class HttpSSLManager {
    public static final String CER_PATH = "https/wulianlink_lient.cer";

    private static SSLHolder sHolder;

    public static final void initialize() {
        InputStream inputStream = null;
        try {
            // On IOException the stream stays null and is still passed on; any failure inside
            // getTrustManager yields null, which sends initialize to the default trust manager.
            inputStream = BelvirexApplication.getAppContext().getAssets().open(CER_PATH);
        } catch (IOException e) {
            e.printStackTrace();
        }
        initialize(inputStream);
    }

    public static final void initialize(InputStream certificate) {
        try {
            // Fallback order: trust managers from the given certificate, then the platform
            // default; if the default lookup throws, the catch below leaves sHolder as it was,
            // null on a first call.
            X509TrustManager trustManager = getX509TrustManager(getTrustManager(certificate));
            if (trustManager == null) {
                trustManager = getX509TrustManager(getDefaultTrustManager());
            }
            // The holder is created before the API-level check, and both branches fill the same
            // two fields from one SSLContext.
            sHolder = new SSLHolder();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                // Null key managers and a null SecureRandom let the installed security providers
                // supply the defaults.
                sslContext.init(null, new TrustManager[]{trustManager}, null);
                sHolder.delegate = sslContext.getSocketFactory();
                sHolder.trustManager = trustManager;
            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, new TrustManager[]{trustManager}, null);
                sHolder.delegate = sslContext.getSocketFactory();
                sHolder.trustManager = trustManager;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first X509TrustManager in the array, or null when the array is null or holds
     * none.
     */
    private static X509TrustManager getX509TrustManager(TrustManager[] trustManagers) {
        if (trustManagers == null) {
            return null;
        }
        for (TrustManager manager : trustManagers) {
            if (manager instanceof X509TrustManager) {
                return (X509TrustManager) manager;
            }
        }
        return null;
    }

    private static TrustManager[] getDefaultTrustManager() throws Exception {
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init((KeyStore) null);
        return trustManagerFactory.getTrustManagers();
    }

    /**
     * Builds trust managers whose store holds only the given certificates, each under its index as
     * alias, so two streams become entries "0" and "1"; returns null for a null or empty array or
     * on any failure, such as the "BC" provider being unavailable.
     */
    private static final TrustManager[] getTrustManager(InputStream... certificates) {
        if (certificates == null || certificates.length <= 0) {
            return null;
        }
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509", "BC");
            //创建一个默认类型的密钥库实例
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            //初始化一个空的密钥库
            trustStore.load(null);
            int i = 0;
            for (InputStream certificate : certificates) {
                trustStore.setCertificateEntry(Integer.toString(i++), certificateFactory.generateCertificate(certificate));
                if (certificate != null) {
                    try {
                        certificate.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(trustStore);
            return trustManagerFactory.getTrustManagers();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Loads a BKS key store with the password and unlocks its keys with the same password; returns
     * null when either argument is null or loading fails.
     */
    private static final KeyManager[] getKeyManager(InputStream input, String password) {
        if (input == null || password == null) {
            return null;
        }
        try {
            //创建一个BKS类型的密钥库实例
            KeyStore keyStore = KeyStore.getInstance("BKS");
            //加载密钥库内容
            keyStore.load(input, password.toCharArray());
            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagerFactory.init(keyStore, password.toCharArray());
            return keyManagerFactory.getKeyManagers();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static final SSLHolder getSSLHolder() {
        return sHolder;
    }

}
