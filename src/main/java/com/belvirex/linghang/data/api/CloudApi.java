/*
 * Retrofit calls for the version-one cloud account and device endpoints, each returning its
 * BaseResponse payload as an RxJava Observable; no method takes parameters, so each POST sends no
 * body from this interface.
 */
package com.belvirex.linghang.data.api;

import com.belvirex.common.bean.v1.BaseResponse;
import com.belvirex.common.device.DeviceBean;
import com.belvirex.linghang.data.bean.user.IdentifyBean;
import com.belvirex.linghang.data.bean.user.LoginBean;
import com.belvirex.linghang.data.bean.user.LogoutResultBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.POST;

public interface CloudApi {
    @POST("v1/sms")
    Observable<BaseResponse<IdentifyBean>> getAuthCode();

    /**
     * Raw BaseResponse: unlike the other calls, this payload has no typed bean.
     */
    @POST("v1/user/register")
    Observable<BaseResponse> userRegister();

    @POST("v1/user/login")
    Observable<BaseResponse<LoginBean>> userLogin();

    @POST("v1/user/logout")
    Observable<BaseResponse<LogoutResultBean>> logout() ;

    @POST("v1/device/info")
    Observable<BaseResponse<List<DeviceBean>>> getDeviceList();

}
