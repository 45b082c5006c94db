/*
 * Callbacks a view gets with the outcome of a device UID lookup when adding a device.
 */
package com.belvirex.biz_dm.view;

import com.belvirex.basic.arch.mvp.IBaseView;
import com.belvirex.biz_dm.bean.GetDeviceIdBean;

public interface IAddDeviceView extends IBaseView{

    void getDeviceUidSuccess(GetDeviceIdBean bean);

    void getDeviceUidError();

    void getDeviceUidFailure(boolean cameraOnline);
}
