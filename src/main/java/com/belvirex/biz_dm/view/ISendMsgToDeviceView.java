/*
 * Callbacks for sending setup data to a device and then binding it and tracking access progress.
 * Each stage reports through its own success, failure and error methods.
 */
package com.belvirex.biz_dm.view;

import com.belvirex.basic.arch.mvp.IBaseView;
import com.belvirex.biz_dm.bean.BindDeviceBean;
import com.belvirex.biz_dm.bean.DeviceAccessProgress;
import com.belvirex.common.bean.v1.BaseHeader;

public interface ISendMsgToDeviceView extends IBaseView{

    void sendData2DeviceSuccess();
    void sendData2DeviceFailure();
    void sendData2DeviceError();

    /**
     * Success hands over both the bind response and the header.
     */
    void deviceBind2ServerSuccess(BindDeviceBean response, BaseHeader baseRequest);
    void deviceBind2ServerFailure();
    void deviceBind2ServerError();

    void queryDeviceAccessProgressSuccess(DeviceAccessProgress deviceAccessProgress);
    void queryDeviceAccessProgressFailure();
    void queryDeviceAccessProgressError(DeviceAccessProgress deviceAccessProgress);

}
