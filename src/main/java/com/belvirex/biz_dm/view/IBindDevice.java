/*
 * Callbacks reporting how binding a device to the server ended, as failure, success or error.
 */
package com.belvirex.biz_dm.view;

import com.belvirex.biz_dm.bean.BindDeviceBean;
import com.belvirex.common.bean.v1.BaseHeader;

public interface IBindDevice {

    void deviceBind2ServerFail();
    void deviceBind2ServerSuccess(BaseHeader response, int deviceState);
    void deviceBind2ServerError(BindDeviceBean.BodyInfoBean bodyInfo);
}
