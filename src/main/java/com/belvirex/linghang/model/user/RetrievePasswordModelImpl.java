/*
 * Handles the steps of password recovery: requesting an SMS code, checking the code's length on
 * the device, and checking the code with the server. onGetIdentifyingCode and onCheckIdentify each
 * POST once through OKHttpUtil and answer through their listener from the HTTP Callback.
 * onNextStep sends nothing; it only checks the phone and code and calls the listener at once. The
 * usual order is to request a code, run onNextStep on what was typed, then call onCheckIdentify.
 */
package com.belvirex.linghang.model.user;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.belvirex.basic.log.LogUtil;
import com.belvirex.biz_am.belvirex.change_pwd.RetrievePasswordModel;
import com.belvirex.common.bean.v1.BaseHeader;
import com.belvirex.linghang.R;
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

public class RetrievePasswordModelImpl implements RetrievePasswordModel {
    @Override
    public void onGetIdentifyingCode(String phone, final OnIdentifyListener identifyListener) {
        // An empty phone stops here and sends no request.
        if(TextUtils.isEmpty(phone)){
            identifyListener.onPhoneIsEmpty();
        }else {
            Map<String,String> params = new HashMap<>();
            params.put("phone",phone);
            try {
                // Posts the phone to the v1 sms endpoint, which sends the verification code.
                OKHttpUtil.getInstance().PostNonSync(HttpURLConfig.SERVER_DOMAIN_V1 + "/v1/sms",
                        params, new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                identifyListener.onFailed();
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                // Reaching onResponse means an HTTP reply arrived, whatever its
                                // status code.
                                LogUtil.i("请求成功");
                                String msg = response.body().string();
                                LogUtil.i("response:"+msg);
                                LogUtil.i("验证码"+msg);
                                BaseHeader baseHeader;
                                try {
                                    baseHeader=new Gson().fromJson(msg ,BaseHeader.class);
                                } catch (JsonParseException e) {
                                    baseHeader = null;
                                }
                                // A null covers malformed JSON, caught above, and an empty body;
                                // either gives onFailed.
                                if (baseHeader == null) {
                                    identifyListener.onFailed();
                                    return;
                                }
                                // onSuccess is called for every reply that parses, whatever its
                                // code; the text comes from requestSuccessShow with the code-sent
                                // string as the default.
                                identifyListener.onSuccess(HttpResultUtil.requestSuccessShow(baseHeader, BelvirexApplication.getAppContext().getString(R.string.toast_success_get_code)));
                            }
                        }
                );
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * 获取验证码是否为6位
     * 验证码为空
     * 长度小于6位
     * 长度大于6位
     *
     * @param phone
     * @param idCode
     * @param listener
     */
    @Override
    public void onNextStep(String phone, String idCode, OnNextStepListener listener) {
        // An empty phone is reported before the code is looked at.
        if(TextUtils.isEmpty(phone)){
            listener.onPhoneIsEmpty();
        }else {
            Map<String,String> params = new HashMap<>();
            params.put("phone",phone);
            // An empty code counts as too short. A code of exactly 6 characters passes; length is
            // the only test, so six letters pass too. For example, "12345" gives onLessThanIDCode
            // and "1234567" gives onMoreThanIDCode.
            if(TextUtils.isEmpty(idCode)) {
                listener.onLessThanIDCode();
            } else if (idCode.length() == 6) {
                params.put("auth_code",idCode);
                listener.onSuccess();
            } else if(idCode.length()>6){
                listener.onMoreThanIDCode();
            }else{
                listener.onLessThanIDCode();
            }
        }

    }

    @Override
    public void onCheckIdentify(String phone,String idCode,final OnCheckIdentifyListener onCheckIdentifyListener) {
        // There are no empty checks here; phone and idCode are sent as given, so a caller should
        // run onNextStep first.
        Map<String,String> params = new HashMap<>();
        params.put("phone",phone);
        params.put("auth_code",idCode);
        try {
            // Posts the phone and auth_code to the sms/code endpoint for the server to check.
            OKHttpUtil.getInstance().PostNonSync(HttpURLConfig.SERVER_DOMAIN_V1 + "/v1/sms/code",
                    params, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            onCheckIdentifyListener.onFailed();
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            String msg = response.body().string();
                            BaseHeader baseHeader;
                            try {
                                baseHeader=new Gson().fromJson(msg ,BaseHeader.class);
                            } catch (JsonParseException e) {
                                baseHeader = null;
                            }
                            // A null covers malformed JSON and an empty body; both give onFailed.
                            if (baseHeader == null) {
                                onCheckIdentifyListener.onFailed();
                                return;
                            }
                            // Only code 200 means the code was accepted. Any other code's message,
                            // from requestSuccessShow with an empty default, goes to
                            // onFailedResult.
                            if("200".equals(baseHeader.getError_no())){
                                onCheckIdentifyListener.onCheckSuccess();
                            }else{
                                onCheckIdentifyListener.onFailedResult(HttpResultUtil.requestSuccessShow(baseHeader, ""));
                            }
                        }
                    }
            );
        }catch (Exception e){
            e.printStackTrace();
        }
    }


}
