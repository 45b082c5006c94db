/*
 * Builds Retrofit clients over OkHttp and hands out one shared wrapper for each of three base
 * URLs. Every client gets a cache interceptor, then a JSON interceptor, a disk cache, fixed
 * timeouts and an SSL setup chosen by API level from HttpSSLManager's holder, so HttpSSLManager
 * must be initialised before any getter is first called. Callers turn a service interface into an
 * implementation with create, and addMap gives a per-request copy whose JSON interceptor carries
 * the caller's map.
 */
package com.belvirex.linghang.data.http.retrofit;

import android.os.Build;

import com.belvirex.basic.net.http.retrofit.interceptor.JsonInterceptor;
import com.belvirex.linghang.app.BelvirexApplication;
import com.belvirex.linghang.config.HttpURLConfig;
import com.belvirex.linghang.data.http.interceptor.CacheInterceptor;
import com.belvirex.linghang.data.http.ssl.HttpSSLManager;

import com.belvirex.linghang.data.http.ssl.tmp.MyTLSSocketFactory;

import java.io.File;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitWrapper {

    /**
     * Set by initRetrofit for the shared wrappers; a wrapper from the no-argument constructor has
     * none until addMap assigns one.
     */
    private Retrofit retrofit;
    /**
     * The interceptor instance installed in this wrapper's client; addMap finds its position in
     * the interceptor list by this exact reference.
     */
    private JsonInterceptor jsonInterceptor;

    private RetrofitWrapper() {

    }

    private RetrofitWrapper(String baseUrl) {
        initRetrofit(baseUrl);
    }

    public static RetrofitWrapper getInstance() {
        return InnerClass.sInstance;
    }

    public static RetrofitWrapper getV2Instance() {
        return InnerClass.sV2Instance;
    }

    public static RetrofitWrapper getTestV2Instance() {
        return InnerClass.sDevV2Instance;
    }

    private static class InnerClass {
        /**
         * All three fields are built together when InnerClass is first loaded, that is on the
         * first call to any of the three getters, and class initialisation makes that happen once.
         */
        private static RetrofitWrapper sInstance = new RetrofitWrapper(HttpURLConfig.SERVER_DOMAIN_V1);
        private static RetrofitWrapper sV2Instance = new RetrofitWrapper(HttpURLConfig.SERVER_DOMAIN_V2);
        private static RetrofitWrapper sDevV2Instance = new RetrofitWrapper(HttpURLConfig.getTmpServerDomainV2());
    }

    public <T> T create(final Class<T> service) {
        return retrofit.create(service);
    }

    private void initRetrofit(String baseUrl) {
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        //缓存文件资源
        File cacheDir = new File(BelvirexApplication.getAppContext().getExternalCacheDir(), "retrofit_cache");
        // 50 * 1024 * 1024 is 52,428,800 bytes, the size cap of the response cache kept under the
        // external cache directory.
        Cache cache = new Cache(cacheDir, 50 * 1024 * 1024);
        CacheInterceptor cacheInterceptor = new CacheInterceptor();
        jsonInterceptor = new JsonInterceptor();
        // Application interceptors run in the order added, so the cache interceptor sees each
        // request before the JSON interceptor does.
        okHttpBuilder.addInterceptor(cacheInterceptor).addInterceptor(jsonInterceptor)
                .cache(cache)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true);
        // SSL Config
        if (Build.VERSION.SDK_INT >= 21) {
            // HttpSSLManager.initialize must have run before this point. Until then getSSLHolder
            // returns null and this line throws. The trust manager goes along: the one-argument
            // form throws on JDK 9+.
            okHttpBuilder.sslSocketFactory(HttpSSLManager.getSSLHolder().delegate, HttpSSLManager.getSSLHolder().trustManager);
        } else if (Build.VERSION.SDK_INT <= 19) {
            ConnectionSpec spec = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                    .tlsVersions(TlsVersion.TLS_1_1, TlsVersion.TLS_1_2)
                    .cipherSuites(
                            CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                            CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                            CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256,
                            CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA,
                            CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256
                    ).build();

            // Limits these connections to this one spec: TLS 1.1 or 1.2 with only the listed
            // suites.
            okHttpBuilder.connectionSpecs(Collections.singletonList(spec));
            try {
                // If MyTLSSocketFactory cannot be built, the catches below print the error and the
                // client is built with the connection spec but without this socket factory.
                okHttpBuilder.sslSocketFactory(new MyTLSSocketFactory(), HttpSSLManager.getSSLHolder().trustManager);
            } catch (KeyManagementException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        OkHttpClient okHttpClient = okHttpBuilder.build();
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .build();
    }

    /**
     * Returns a wrapper for this one request: its own JsonInterceptor holds the map in place of
     * the shared one, on the same client, so another caller's map never becomes this request's
     * body. Errors are printed and swallowed.
     */
    public RetrofitWrapper addMap(Map<String, Object> map) {
        RetrofitWrapper request = new RetrofitWrapper();
        request.jsonInterceptor = new JsonInterceptor();
        try {
            request.jsonInterceptor.setJson(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The cast holds because initRetrofit gave this Retrofit an OkHttpClient; newBuilder
        // starts from that client's settings, interceptors included.
        OkHttpClient.Builder client = ((OkHttpClient) retrofit.callFactory()).newBuilder();
        // Puts the new interceptor at the old one's index, so the cache interceptor still runs
        // ahead of it.
        client.interceptors().set(client.interceptors().indexOf(jsonInterceptor), request.jsonInterceptor);
        request.retrofit = retrofit.newBuilder().client(client.build()).build();
        return request;
    }

}
