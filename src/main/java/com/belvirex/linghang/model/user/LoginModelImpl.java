/*
 * Logs a user in through the CloudApi Retrofit service and saves the returned session. It is a
 * process-wide singleton reached through getInstance. login checks that the username and password
 * are not empty, then sends them as the request map. The call subscribes on the io scheduler and
 * observes on the Android main thread, so every listener method runs on the main thread. A reply
 * with code 200 goes through saveData and then onSuccess. Any other code goes to
 * onLoginFailureResult, and a stream error goes to onLoginFailure.
 */
package com.belvirex.linghang.model.user;

import android.text.TextUtils;

import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.basic.log.LogUtil;
import com.belvirex.biz_am.belvirex.login.ILoginModel;
import com.belvirex.common.bean.v1.BaseResponse;
import com.belvirex.linghang.app.BelvirexApplication;
import com.belvirex.linghang.data.api.CloudApi;
import com.belvirex.linghang.data.bean.user.LoginBean;
import com.belvirex.linghang.data.http.HttpResultUtil;
import com.belvirex.linghang.data.http.retrofit.RetrofitWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okio.ByteString;

public class LoginModelImpl implements ILoginModel {

    private static final String TAG = "LoginModelImpl";

    /**
     * The constructor is private, so getInstance is the only way to get the shared instance.
     */
    private LoginModelImpl(){

    }

    /**
     * The holder class is loaded on the first getInstance call, which creates sInstance once under
     * JVM class-initialization locking.
     */
    private static class InnerLoginModel {
        public static LoginModelImpl sInstance = new LoginModelImpl();
    }

    public static LoginModelImpl getInstance() {
        return InnerLoginModel.sInstance;
    }

    @Override
    public void login(String username, String password, final OnLoginFinishedListener listener) {
        // Only the phone is logged; the password is left out.
        LogUtil.d(TAG,"login, phone = " + username);
        if (TextUtils.isEmpty(username)) {
            listener.onUsernameError();
            return ;
        }

        if (TextUtils.isEmpty(password)) {
            listener.onPasswordError() ;
            return ;
        }

        // The map is handed to RetrofitWrapper.addMap before create, so userLogin takes no
        // arguments and gets its fields from the wrapper.
        Map<String, Object> params = new HashMap<>();
        params.put("phone", username);
        params.put("password", password);
        RetrofitWrapper.getInstance().addMap(params).create(CloudApi.class)
                .userLogin()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<BaseResponse<LoginBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                LogUtil.d(TAG,"onSubscribe");
            }

            @Override
            public void onNext(BaseResponse<LoginBean> bean) {
                // The code is compared ignoring case, though "200" has no letters, so in practice
                // it is an exact match.
                if("200".equalsIgnoreCase(bean.getErrorNo())){
                    // The session is saved before onSuccess, so what the success path starts
                    // sees the new token and user id.
                    saveData(bean.getBodyInfo(), username, password);
                    listener.onSuccess();
                } else {
                    // The message for a non-200 reply comes from requestSuccessShow with an empty
                    // default.
                    listener.onLoginFailureResult(HttpResultUtil.requestSuccessShow(bean, ""));
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.d(TAG,"onError -> " + e);
                listener.onLoginFailure();
            }

            @Override
            public void onComplete() {
                LogUtil.d(TAG,"onComplete");
            }
        });
    }

    /**
     * Stores the session twice: the token in BelvirexApplication for in-memory use, and the
     * username, password digest, user id and token in SharedPrefsManager. loginBean must not be
     * null, or getUser_token throws.
     */
    private void saveData(LoginBean loginBean, String username, String password) {
        String token = loginBean.getUser_token();
        BelvirexApplication.setToken(token);
        SharedPrefsManager.putString("login_username", username);
        // Only a SHA-256 digest is kept, never the password itself.
        SharedPrefsManager.putString("password", ByteString.encodeUtf8(password).sha256().hex());
        SharedPrefsManager.putString("login_userid", loginBean.getUser_id());
        SharedPrefsManager.putString("login_token",token);
    }
}
