/*
 * Joins the base view with the device-list and bind-device contracts, and adds dialog dismissal
 * and share-result callbacks, where success receives a position.
 */
package com.belvirex.linghang.ui.callback;

import com.belvirex.basic.arch.mvp.IBaseView;
import com.belvirex.biz_dm.view.IBindDevice;
import com.belvirex.biz_dm.view.IDeviceList;

/**
 * 首页
 */

public interface IMainPageView extends IBaseView, IDeviceList, IBindDevice {

    void toDismissDialog();

    void shareDeviceSuccess(int position);

    void shareDeviceFail();

    void shareDeviceError();
}
