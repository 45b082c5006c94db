/*
 * Checks the input for a password change, then POSTs it to the cloud password_modify endpoint and
 * reports the result through the listener. The checks run in a fixed order: an empty phone, then
 * an empty password, then password length, each stopping at its first failure. The request sends
 * the user id from BelvirexApplication and the token stored under "login_token" in
 * SharedPrefsManager. On code 200 the stored login keys are removed, so the saved session is gone
 * after a successful change.
 */
package com.belvirex.linghang.model.user;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.basic.log.LogUtil;
import com.belvirex.biz_am.belvirex.change_pwd.ChangePasswordModel;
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

public class ChangePasswordModelImpl implements ChangePasswordModel {
    @Override
    public void onChangePassword(String phone, String oldPassword
            , String newPassword, final onChangePasswordListener onChangePasswordListener) {

        // Phone is checked first, so an empty phone is reported even when the passwords are empty
        // too.
        if (TextUtils.isEmpty(phone)) {
            onChangePasswordListener.onPhoneIsEmpty();
            return;
        }

        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword)) {
            onChangePasswordListener.onPasswordIsEmpty();
            return;
        }

        // Both passwords must be 6 to 20 characters inclusive. For example, lengths 5 or 21 call
        // onPasswordLengthError, while 6 and 20 pass.
        if(oldPassword.length()<6||newPassword.length()<6||oldPassword.length()>20||newPassword.length()>20){
            onChangePasswordListener.onPasswordLengthError();
            return;
        }
        Map<String,String> params = new HashMap<>();
        params.put("user_id", BelvirexApplication.getUserId_2());
        params.put("phone",phone);
        params.put("password_old",oldPassword);
        params.put("password_new",newPassword);
        // The token is read from preferences, and an empty string is sent when none is stored.
        params.put("token",SharedPrefsManager.getString("login_token",""));
        try {
            OKHttpUtil.getInstance().PostNonSync(HttpURLConfig.SERVER_DOMAIN_V1 + "/v1/user/password_modify",
                    params, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            onChangePasswordListener.onChangeFailed();
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            String msg = response.body().string();
                            LogUtil.i("response:"+msg);
                            BaseHeader baseHeader;
                            try {
                                baseHeader=new Gson().fromJson(msg ,BaseHeader.class);
                            } catch (JsonParseException e) {
                                baseHeader = null;
                            }
                            // A null covers malformed JSON, caught above, and an empty body; both
                            // give onChangeFailed with no other listener call.
                            if (baseHeader == null) {
                                onChangePasswordListener.onChangeFailed();
                                return;
                            }
                            // onChangeSuccess is called for every reply that parses, before the
                            // code is checked; the text comes from requestSuccessShow with the
                            // change-password success string as the default.
                            onChangePasswordListener.onChangeSuccess(HttpResultUtil.requestSuccessShow(baseHeader, BelvirexApplication.getAppContext().getResources().getString(R.string.toast_success_change_password)));
                            if("200".equals(baseHeader.getError_no())){
                                // On 200 the token, phone, password and user id keys are removed
                                // from preferences; login_username, which LoginModelImpl writes,
                                // is not among them.
                                SharedPrefsManager.remove("login_token");
                                SharedPrefsManager.remove("phone");
                                SharedPrefsManager.remove("password");
                                SharedPrefsManager.remove("login_userid");
                            }else if("430".equalsIgnoreCase(baseHeader.getError_no())){
                                // For 430 the listener gets onTokenError after the onChangeSuccess
                                // call above.
                                onChangePasswordListener.onTokenError();
                            }
                        }
                    }
            );
        }catch (Exception e){}
    }
}
