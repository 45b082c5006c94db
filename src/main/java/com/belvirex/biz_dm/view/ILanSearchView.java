/*
 * Callbacks for adding a device found by a LAN search. Each step, namely UID lookup, binding to
 * the server, owner check and access progress query, reports through its own success, error and
 * failure methods. Only the bind failure carries a message string.
 */
package com.belvirex.biz_dm.view;

import com.belvirex.basic.arch.mvp.IBaseView;
import com.belvirex.biz_dm.bean.BindDeviceBean;
import com.belvirex.biz_dm.bean.DeviceAccessProgress;
import com.belvirex.biz_dm.bean.DeviceOwnerBean;
import com.belvirex.biz_dm.bean.GetDeviceIdBean;
import com.belvirex.common.bean.v1.BaseHeader;

public interface ILanSearchView extends IBaseView {

    void getDeviceUidSuccess(GetDeviceIdBean bean);

    void getDeviceUidError();

    void getDeviceUidFailure();

    void deviceBind2ServerFail(String e);

    void deviceBind2ServerSuccess(BaseHeader response);

    void deviceBind2ServerError(BindDeviceBean.BodyInfoBean bodyInfo);

    void checkDeviceOwnerFail();

    void checkDeviceOwnerSuccess(DeviceOwnerBean body);

    void checkDeviceOwnerError();

    /**
     * The progress object arrives on both success and error, so the view can read its state either
     * way.
     */
    void queryDeviceAccessProgressSuccess(DeviceAccessProgress deviceAccessProgress);
    void queryDeviceAccessProgressFailure();
    void queryDeviceAccessProgressError(DeviceAccessProgress deviceAccessProgress);
}
