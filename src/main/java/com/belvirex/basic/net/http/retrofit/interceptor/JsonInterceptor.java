/*
 * Adds JSON bodies and logging to OkHttp calls. GET requests pass through untouched. Every other
 * method has its body replaced by the JSON object held in postJson, which setJson sets and getJson
 * creates on demand. The URL, the elapsed time and the full response text are then logged. Calls
 * made between setJson calls all share the same JSON body.
 */
package com.belvirex.basic.net.http.retrofit.interceptor;

import com.belvirex.basic.log.LogUtil;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONObject;

/**
 * 自定义intercept
 */

public class JsonInterceptor implements Interceptor {
    private final static String TAG = "JsonInterceptor";
    private JSONObject postJson;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // GET requests skip both body replacement and logging.
        if ("GET".equalsIgnoreCase(chain.request().method())) {
            return chain.proceed(request);
        }

        // The request's original body is dropped and replaced by the stored JSON.
        request = setupRequestBody(request);

        LogUtil.i(TAG, "" + request.url());
        long t1 = System.nanoTime();
        Response response = null;
        try {
            response = chain.proceed(request);

        } catch (Exception e) {
            e.printStackTrace();
            // The exception is rethrown after printing, so the caller still sees the failure.
            throw e;
        }
        long t2 = System.nanoTime();
        long consumeTime = TimeUnit.NANOSECONDS.toMillis(t2 - t1);
        LogUtil.i(TAG, "耗时:" + consumeTime + "ms");

        BufferedSource source = response.body().source();
        // Requests the whole response into the source's buffer so that the full body can be
        // logged.
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer();
        // Reading from a clone leaves the original buffer unread, so the caller can still consume
        // response.body().
        Buffer cloneBuffer = buffer.clone();
        String body = cloneBuffer.readString(Charset.forName("UTF-8"));
        LogUtil.i(TAG, "response:" + body);

        return response;
    }

    private Request setupRequestBody(Request request) {
        String json;
        JSONObject jsonBean = getJson();
        //生成json和body
        json = jsonBean.toString();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        LogUtil.d(TAG, "requestBody-json=" + json);
        // Only the body changes; the URL and the HTTP method are kept.
        request = request.newBuilder()
                .url(request.url())
                .method(request.method(), requestBody)
                .build();
        return request;
    }


    public JSONObject getJson() {
        // Without a prior setJson call, the body is an empty object, "{}".
        if (postJson == null) {
            postJson = new JSONObject();
        }
        return postJson;
    }

    public void setJson(Map<String, Object> map) {
        // Replaces the whole stored object, which every later non-GET request then sends.
        postJson = new JSONObject(map);
    }
}
