/*
 * Sends a bind or unbind request for a device service to the cloud server and maps the reply onto
 * the four methods of OnBindResultCallback. The request carries the user id, phone and token read
 * from BelvirexApplication, plus the caller's service code, device id and bound status. A copy of
 * the request without the token is logged first. The POST goes out through the shared OKHttpUtil
 * with a Callback, so the result comes later in that Callback and not when onBindDevice returns.
 */
package com.belvirex.linghang.model.cloud;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.belvirex.basic.log.LogUtil;
import com.belvirex.common.bean.v1.BaseHeader;
import com.belvirex.linghang.app.BelvirexApplication;
import com.belvirex.linghang.config.HttpURLConfig;
import com.belvirex.linghang.data.http.HttpResultUtil;
import com.belvirex.linghang.data.http.okhttp.OKHttpUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ProbationModelImpl implements ProbationModel {
    private static final String TAG = "aaa";
    @Override
    public void onBindDevice(String id, String code, final String status, final OnBindResultCallback onBindResultCallback) {

        // The keys are the form fields that the service_bound endpoint receives; status is sent as
        // given, and the same value later picks the success message.
        Map<String,String> params = new HashMap<>();
        params.put("user_id", BelvirexApplication.getUserId_2());
        params.put("phone", BelvirexApplication.getPhone());
        params.put("token",BelvirexApplication.getToken());
        params.put("service_code",code);
        params.put("device_id",id);
        params.put("bound_status",status);

        // log the request without the session token
        Map<String,String> logParams = new HashMap<>(params);
        logParams.remove("token");
        LogUtil.i(TAG,new Gson().toJson(logParams));

        OKHttpUtil.getInstance().PostNonSync(HttpURLConfig.SERVER_DOMAIN_V1
                + "/v1/user/service_bound", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onBindResultCallback.onBindFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so the text is kept in msg for both the log and
                // the parse.
                String msg = response.body().string();
                LogUtil.i(TAG,"返回的json数据："+msg);
                BaseHeader baseHeader;
                try {
                    baseHeader=new Gson().fromJson(msg ,BaseHeader.class);
                } catch (JsonParseException e) {
                    baseHeader = null;
                }
                // A null here covers both malformed JSON, caught above, and an empty body, for
                // which Gson returns null instead of throwing.
                if (baseHeader == null) {
                    onBindResultCallback.onBindFailed();
                    return;
                }
                if("200".equals(baseHeader.getError_no())){
                    // Only the exact string "true" counts as a bind; "false", any other value or
                    // null gets the unbind message.
                    if("true".equals(status)){
                        onBindResultCallback.onBindSuccess("绑定成功");
                    }else{
                        onBindResultCallback.onBindSuccess("解绑成功");
                    }
                }else if("430".equalsIgnoreCase(baseHeader.getError_no())){
                    onBindResultCallback.onTokenError();
                }else{
                    // Any other code is handed to HttpResultUtil.requestSuccessShow with an empty
                    // default, and the text it returns goes to onBindResultOther.
                    onBindResultCallback.onBindResultOther(HttpResultUtil.requestSuccessShow(baseHeader,""));
                }
            }
        });
    }
}
