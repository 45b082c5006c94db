/*
 * Callbacks reporting a device list request, with the full response passed on success and on
 * error.
 */
package com.belvirex.biz_dm.view;

import com.belvirex.common.bean.v1.BaseResponse;
import com.belvirex.common.device.DeviceBean;

import java.util.List;

public interface IDeviceList {

    void getDeviceListFail();
    void getDeviceListSuccess(BaseResponse<List<DeviceBean>> response);
    void getDeviceListError(BaseResponse<List<DeviceBean>> response);
}
