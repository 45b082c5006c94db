package com.belvirex.linghang.data.http.okhttp;

import com.belvirex.basic.log.LogUtil;
import com.belvirex.linghang.config.RetrofitConfig;
import com.belvirex.linghang.data.http.ssl.HttpSSLManager;
import com.belvirex.linghang.data.http.ssl.SSLHolder;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Asynchronous HTTP calls on one shared OkHttp client. Every method enqueues the call, so the
 * callback runs on an OkHttp thread. POST bodies are JSON, as on the Retrofit path; GET
 * parameters go into the query string.
 */
public class OKHttpUtil {
    private static final String TAG = "OKHttpUtil";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static volatile OKHttpUtil sInstance;
    private final OkHttpClient mClient;

    private OKHttpUtil() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(RetrofitConfig.CONNECT_TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(RetrofitConfig.READ_TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(RetrofitConfig.WRITE_TIME_OUT, TimeUnit.SECONDS);
        // The trust manager is passed along with the factory: the one-argument form fails on
        // newer platforms.
        SSLHolder holder = HttpSSLManager.getSSLHolder();
        if (holder != null && holder.delegate != null && holder.trustManager != null) {
            builder.sslSocketFactory(holder.delegate, holder.trustManager);
        }
        mClient = builder.build();
    }

    public static OKHttpUtil getInstance() {
        if (sInstance == null) {
            synchronized (OKHttpUtil.class) {
                if (sInstance == null) {
                    sInstance = new OKHttpUtil();
                }
            }
        }
        return sInstance;
    }

    /**
     * POSTs the map as a JSON object.
     */
    public void PostNonSync(String url, Map<String, String> params, Callback callback) {
        JSONObject json = params == null ? new JSONObject() : new JSONObject(params);
        PostNonSync(url, json.toString(), callback);
    }

    /**
     * POSTs the given JSON text.
     */
    public void PostNonSync(String url, String json, Callback callback) {
        LogUtil.i(TAG, "POST " + url);
        RequestBody body = RequestBody.create(JSON, json == null ? "" : json);
        Request request = new Request.Builder().url(url).post(body).build();
        mClient.newCall(request).enqueue(callback);
    }

    public void RequestGetNonSync(String url, Callback callback) {
        LogUtil.i(TAG, "GET " + url);
        Request request = new Request.Builder().url(url).get().build();
        mClient.newCall(request).enqueue(callback);
    }

    /**
     * GETs url with the params appended as k=v&amp;... (URL-encoded).
     */
    public void RequestGetNonSync(String url, Map<String, String> params, Callback callback) {
        RequestGetNonSync(appendQuery(url, params), callback);
    }

    /**
     * As the three-argument form, with the plain Wi-Fi name and key also sent as the parameters
     * "ssid" and "key".
     */
    public void RequestGetNonSync(String url, Map<String, String> params, Callback callback, String ssid, String key) {
        String full = appendQuery(url, params);
        StringBuilder builder = new StringBuilder(full);
        appendParam(builder, "ssid", ssid);
        appendParam(builder, "key", key);
        LogUtil.i(TAG, "GET " + url);
        Request request = new Request.Builder().url(builder.toString()).get().build();
        mClient.newCall(request).enqueue(callback);
    }

    private static String appendQuery(String url, Map<String, String> params) {
        StringBuilder builder = new StringBuilder(url);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                appendParam(builder, entry.getKey(), entry.getValue());
            }
        }
        return builder.toString();
    }

    /**
     * Adds "?" before the first parameter unless the URL already has a query part, else "&amp;".
     */
    private static void appendParam(StringBuilder builder, String name, String value) {
        int query = builder.indexOf("?");
        if (query < 0) {
            builder.append('?');
        } else if (query != builder.length() - 1 && builder.charAt(builder.length() - 1) != '&') {
            builder.append('&');
        }
        builder.append(encode(name)).append('=').append(encode(value));
    }

    private static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
