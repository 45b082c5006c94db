/*
 * Sends a single blocking HTTP GET or form-encoded POST and returns the response entity. The
 * caller passes one of the two method constants. A new DefaultHttpClient is built for every call,
 * so no connection or cookie state is shared between calls.
 */
package com.belvirex.basic.net.http.apache;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpUtil {
    /**
     * Values for the method argument of getEntity; any other value matches neither switch case.
     */
    public static final int METHOD_GET = 0x00;
    public static final int METHOD_POST = 0x01;


    /**
     * method must be METHOD_GET or METHOD_POST. nameValuePairList is used only for POST, so GET
     * may pass null. The returned entity has not been read, and reading its content is left to the
     * caller.
     */
    public static HttpEntity getEntity(int method, String url, List<NameValuePair> nameValuePairList) throws IOException {
        HttpClient httpClient = new DefaultHttpClient();

        HttpResponse httpResponse = null;

        switch (method) {
            case METHOD_GET:

                HttpGet request = new HttpGet(url);
                httpResponse = httpClient.execute(request);

                break;
            case METHOD_POST:

                HttpPost httpPost = new HttpPost(url);

                //获取提交的实体,作为一个请求参数
                UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairList, "utf-8");

                httpPost.setEntity(entity);

                //设置提交类型
                httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded");


                httpResponse = httpClient.execute(httpPost);
                break;


        }

        return httpResponse.getEntity();
    }


}
