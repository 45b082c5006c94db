/*
 * Retrofit GET that reads a device's platform ID; HOST is a full base URL that the relative path
 * is resolved against.
 */
package com.belvirex.linghang.data.api;

import com.belvirex.biz_dm.bean.GetDeviceIdBean;
import com.belvirex.common.bean.v1.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface DeviceApi {
    String HOST="http://10.68.68.22";

    @GET("goform/getPlatformID/")
    Observable<BaseResponse<GetDeviceIdBean>>getDeviceUid();

}
