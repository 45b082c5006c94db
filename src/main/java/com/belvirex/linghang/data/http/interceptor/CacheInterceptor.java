package com.belvirex.linghang.data.http.interceptor;

import com.belvirex.linghang.app.BelvirexApplication;
import com.belvirex.linghang.config.RetrofitConfig;
import com.belvirex.linghang.util.NetworkUtil;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Without a network the request is answered from the cache only, and the response is marked as
 * usable from the cache for RetrofitConfig.CACHE_TIME_OUT seconds. With a network requests pass
 * through unchanged.
 */
public class CacheInterceptor implements Interceptor {

    public CacheInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        boolean available = NetworkUtil.isAvailable(BelvirexApplication.getAppContext());
        if (available) {
            return chain.proceed(request);
        }
        request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
        Response response = chain.proceed(request);
        return response.newBuilder()
                .header("Cache-Control", "public, only-if-cached, max-stale=" + RetrofitConfig.CACHE_TIME_OUT)
                .removeHeader("Pragma")
                .build();
    }
}
