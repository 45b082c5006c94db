/*
 * Checks the new password and the intent extras, then POSTs the three values through OKHttpUtil's
 * map overload, which sends them as one JSON object. It parses the reply into BaseHeader and lets
 * HttpResultUtil.requestSuccessShow turn it into the value given to onSuccess.
 */
package com.belvirex.linghang.model.user;

import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.belvirex.basic.log.LogUtil;
import com.belvirex.biz_am.belvirex.reset_pwd.SetPasswordModel;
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

/**
 * Resets the password with the phone and SMS code that ForgetPasswordActivity passed on in the
 * intent ("phone", "auth_code"). The empty-input checks answer synchronously; the request answers
 * on OkHttp's thread.
 */
public class SetPasswordModelImpl implements SetPasswordModel {

    private static final String TAG = "SetPasswordModelImpl";

    @Override
    public void onSetPassword(String newPassword, Intent intent, final OnSetPasswordListener listener) {
        // The password is checked first, so an empty password reports onPleaseInputPassword even
        // when the extras are missing as well.
        if (TextUtils.isEmpty(newPassword)) {
            listener.onPleaseInputPassword();
            return;
        }
        // A null intent counts the same as missing extras and sends the user back a page.
        String phone = intent == null ? null : intent.getStringExtra("phone");
        String authCode = intent == null ? null : intent.getStringExtra("auth_code");
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(authCode)) {
            listener.onPleaseBackToPreviousPage();
            return;
        }
        // These keys become the fields of the JSON body:
        // {"phone":..,"auth_code":..,"password":..}.
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("auth_code", authCode);
        params.put("password", newPassword);
        // The try covers only building and enqueuing the call, for example a malformed URL
        // rejected by Request.Builder. Exceptions inside the callbacks are not caught here.
        try {
            OKHttpUtil.getInstance().PostNonSync(HttpURLConfig.SERVER_DOMAIN_V1 + HttpURLConfig.USER_PASSWORD_RESET,
                    params, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // Reached on a network error or timeout, before any response exists.
                            listener.onFailed();
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // string() reads and closes the whole body; it can be called only
                            // once.
                            String msg = response.body().string();
                            LogUtil.i(TAG, "response:" + msg);
                            BaseHeader baseHeader;
                            try {
                                // A body that is not JSON makes Gson throw, and that is reported
                                // as onFailed.
                                baseHeader = new Gson().fromJson(msg, BaseHeader.class);
                            } catch (Exception e) {
                                listener.onFailed();
                                return;
                            }
                            // The HTTP status is not looked at; the parsed header and the success
                            // text decide what onSuccess receives.
                            listener.onSuccess(HttpResultUtil.requestSuccessShow(baseHeader,
                                    BelvirexApplication.getAppContext().getString(R.string.toast_set_success)));
                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
            listener.onFailed();
        }
    }
}
