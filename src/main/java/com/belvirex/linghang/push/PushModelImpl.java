/*
 * Makes the two HTTP calls of push setup. onApplyToken posts a device description to
 * /v2/push/apply and passes the returned push token to its callback. onReportToken posts a token
 * and app version to /v1/app/push_report. Both use the asynchronous PostNonSync, and each path
 * ends in exactly one success or failure callback. The request bodies are built by the private
 * helpers from Build fields and from the user id and token that the application holds when the
 * call is made.
 */
package com.belvirex.linghang.push;

import android.os.Build;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.belvirex.basic.log.LogUtil;
import com.belvirex.common.bean.v1.BaseHeader;
import com.belvirex.linghang.app.AppUtil;
import com.belvirex.linghang.app.BelvirexApplication;
import com.belvirex.linghang.config.HttpURLConfig;
import com.belvirex.linghang.data.http.okhttp.OKHttpUtil;
import com.belvirex.push.biz.PushModel;
import com.belvirex.push.biz.bean.PushResultData;
import com.belvirex.push.biz.bean.TokenAliUrlBody;
import com.belvirex.push.biz.bean.TokenUrlBody;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class PushModelImpl implements PushModel {

    @Override
    public void onApplyToken(final ApplyCallback applyCallback) {
        // Declared final so the response callback can reuse the same Gson to parse the reply.
        final Gson gson = new Gson();
        String bodyGsonUrl = gson.toJson(getTokenUrlBody());
        OKHttpUtil.getInstance().PostNonSync(HttpURLConfig.SERVER_DOMAIN_V2 +"/v2/push/apply", bodyGsonUrl, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                applyCallback.onApplyFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read into one string once; the response body cannot be read a
                // second time.
                String result = response.body().string();
                LogUtil.i("从服务器申请TOKEN, 返回： " + result);
                try {
                    PushResultData tokenData = gson.fromJson(result, PushResultData.class);
                    // Success needs a parsed object and the exact string "0". An empty body makes
                    // Gson return null, and any other code such as "1" falls to onApplyFailed.
                    if (tokenData != null && "0".equals(tokenData.getError_code())){
                        // Concatenating with "" turns a null push_token into the text "null"
                        // instead of null.
                        String tk = "" + tokenData.getPush_token();
                        applyCallback.onApplySuccess(tk);
                    } else {
                        //申请token失败
                        applyCallback.onApplyFailed();
                    }
                } catch (JsonSyntaxException e) {
                    // On a malformed body the stack trace is printed and the apply counts as
                    // failed.
                    e.printStackTrace();
                    applyCallback.onApplyFailed();
                }
            }
        });
    }

    @Override
    public void onReportToken(String token, String appVer, final ReportCallback reportCallback) {
        TokenAliUrlBody body = getTokenAliUrlBody(token,appVer);

        String s = new Gson().toJson(body);

        OKHttpUtil.getInstance().PostNonSync(HttpURLConfig.SERVER_DOMAIN_V2 + "/v1/app/push_report", s, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                reportCallback.onReportFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();

                LogUtil.i("PushModelImpl", "返回的json数据：" + result);
                // A parse error leaves this null, which leads to onReportFailed below.
                BaseHeader baseHeader = null;
                try {
                    baseHeader = new Gson().fromJson(result, BaseHeader.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // This endpoint counts error_no "200" as success, unlike the "0" error_code
                // checked for apply.
                if (baseHeader != null && "200".equals(baseHeader.getError_no())) {
                    reportCallback.onReportSuccess();
                } else {
                    reportCallback.onReportFailed();
                }
            }
        });
    }

    @NonNull
    private TokenUrlBody getTokenUrlBody() {
        // Apply body: the numeric version code from AppUtil, plus maker, model and OS fields, and
        // a fixed app id.
        TokenUrlBody body = new TokenUrlBody();

        body.setHeader(getHeaderBean());
        body.setApp_version(AppUtil.getAppVersionCode());
        body.setPhone_manufacturer(Build.MANUFACTURER);
        // Build.VERSION.SDK is the API level as a string, while android_version below sends the
        // release name.
        body.setSystem_version(Build.VERSION.SDK);
        body.setApp_id("com.belvirex.linghang");
        body.setPhone_model(Build.MODEL);
        body.setAndroid_version(Build.VERSION.RELEASE);

        return body;
    }

    @NonNull
    private TokenUrlBody getTokenUrlBody(String token,String version) {
        // Same fields as the apply body, but it also carries a push token, and the version string
        // comes from the caller instead of AppUtil.
        TokenUrlBody body = new TokenUrlBody();
        
        body.setHeader(getHeaderBean());
        body.setPush_token(token);
        body.setApp_id("com.belvirex.linghang");
        body.setPhone_manufacturer(Build.MANUFACTURER);
        body.setPhone_model(Build.MODEL);
        body.setSystem_version(Build.VERSION.SDK);
        body.setAndroid_version(Build.VERSION.RELEASE);
        body.setApp_version(version);

        return body;
    }

    @NonNull
    private TokenUrlBody.HeaderBean getHeaderBean() {
        // Reads the user id and token from the application at call time, so a body built after
        // login carries the new values.
        TokenUrlBody.HeaderBean headerBean = new TokenUrlBody.HeaderBean();
        headerBean.setUser_id(BelvirexApplication.getUserId_2());
        headerBean.setToken(BelvirexApplication.getToken());
        return headerBean;
    }


    /**
     *   /v1/app/push_report 上报参数
     *
     *   @param token   推送token
     *   @param appVer  App版本
     */
    @NonNull
    private TokenAliUrlBody getTokenAliUrlBody(String token,String appVer) {
        // Report body with fixed values: lang "zh", os "Android", interval "0" and an empty alias.
        // The push token goes in app_token, while token holds the user session token.
        TokenAliUrlBody body = new TokenAliUrlBody();
        body.setUser_id(BelvirexApplication.getUserId_2());
        body.setToken(BelvirexApplication.getToken());
        body.setAppid("com.belvirex.linghang");
        body.setApp_token(token);
        body.setPhone_manufacturer(Build.MANUFACTURER);
        body.setPhone_model(Build.MODEL);
        body.setLang("zh");
        body.setOs("Android");
        body.setAppver(appVer);
        body.setOsver(Build.VERSION.RELEASE);
        body.setInterval("0");
        body.setAlias("");
        return body;
    }
}
