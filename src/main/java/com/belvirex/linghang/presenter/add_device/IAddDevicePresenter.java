/*
 * Contract through which the add-device screen requests the device UID.
 */
package com.belvirex.linghang.presenter.add_device;

public interface IAddDevicePresenter {


    /**
     * 获取设备UID
     */
    void getDeviceUid(boolean flag);

}
