/*
 * Builds the register and auth-code requests for the CloudApi service through RetrofitWrapper,
 * each returned as an Observable. It is a singleton reached through getInstance. The methods only
 * prepare requests: no scheduler is set and nothing is sent until the caller subscribes.
 */
package com.belvirex.linghang.model.user;

import com.belvirex.basic.log.LogUtil;
import com.belvirex.common.bean.v1.BaseResponse;
import com.belvirex.linghang.data.api.CloudApi;
import com.belvirex.linghang.data.bean.user.IdentifyBean;
import com.belvirex.linghang.data.http.retrofit.RetrofitWrapper;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class RegisterModelImpl {

    private static final String TAG = "RegisterModelImpl";

    private RegisterModelImpl(){

    }

    /**
     * This holder class creates the single instance when getInstance is first called.
     */
    private static class InnerLoginModel {
        public static RegisterModelImpl sInstance = new RegisterModelImpl();
    }

    public static RegisterModelImpl getInstance() {
        return InnerLoginModel.sInstance;
    }

    /**
     * Sends the phone, auth code and password as the request map, so the server checks the code as
     * part of registration. The return type is a raw BaseResponse, with no typed body.
     */
    public Observable<BaseResponse> register(String username, String authCode, String password){
        // The username and auth code are logged; the password is not.
        LogUtil.d(TAG,"register, username = " + username + ", authCode =" + authCode);
        Map<String, Object> params = new HashMap<>();
        params.put("phone", username);
        params.put("auth_code", authCode);
        params.put("password", password);
        Observable<BaseResponse> observable = RetrofitWrapper.getInstance().addMap(params).create(CloudApi.class)
                .userRegister();
        return observable;
    }

    /**
     * Only phone goes into the request map for the auth-code request.
     */
    public Observable<BaseResponse<IdentifyBean>> getAuthCode(String username, String password){
        LogUtil.d(TAG,"getAuthCode, username = " + username);
        Map<String, Object> params = new HashMap<>();
        params.put("phone", username);
        Observable<BaseResponse<IdentifyBean>> observable = RetrofitWrapper.getInstance().addMap(params).create(CloudApi.class)
                .getAuthCode();
        return observable;
    }
}
