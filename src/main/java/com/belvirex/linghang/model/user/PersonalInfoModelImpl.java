/*
 * Builds the logout request for the CloudApi service through RetrofitWrapper and returns it as an
 * Observable. It is a singleton reached through getInstance. No scheduler is set here, so the
 * caller picks the threads when it subscribes.
 */
package com.belvirex.linghang.model.user;

import com.belvirex.basic.log.LogUtil;
import com.belvirex.common.bean.v1.BaseResponse;
import com.belvirex.linghang.data.api.CloudApi;
import com.belvirex.linghang.data.bean.user.LogoutResultBean;
import com.belvirex.linghang.data.http.retrofit.RetrofitWrapper;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class PersonalInfoModelImpl {

    private static final String TAG = "PersonalInfoModelImpl";

    private PersonalInfoModelImpl(){

    }

    /**
     * This holder class creates the single instance when getInstance is first called.
     */
    private static class InnerLoginModel {
        public static PersonalInfoModelImpl sInstance = new PersonalInfoModelImpl();
    }

    public static PersonalInfoModelImpl getInstance() {
        return InnerLoginModel.sInstance;
    }

    /**
     * The user id and token go into the wrapper's map before create. The returned Observable is
     * Retrofit's, so nothing is sent until it is subscribed, and each subscription sends a new
     * request.
     */
    public Observable<BaseResponse<LogoutResultBean>> logout(String userId, String token){
        LogUtil.d(TAG,"logout, userid = " + userId);
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("token", token);
        Observable<BaseResponse<LogoutResultBean>> observable = RetrofitWrapper.getInstance().addMap(params).create(CloudApi.class)
                .logout();
        return observable;
    }
}
