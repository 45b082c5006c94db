/*
 * Carries the result of a firmware update check for one device: its device info, P2P camera,
 * update info, a success flag and a position. Every field is set through a setter and read back
 * unchanged, with no checks.
 */
package com.belvirex.linghang.data.bean.event;

import com.belvirex.biz.firmware_update.bean.FirmwareUpdateInfoBean;
import com.belvirex.common.device.DeviceBean;
import com.belvirex.p2p.camera.P2PCamera;

/**
 * 固件升级事件
 */
public class FirmWareEvent {
    private DeviceBean deviceInfo;   // 设备信息
    private P2PCamera mCamera;        //p2p camera
    private FirmwareUpdateInfoBean fwUpdateInfo; //固件信息
    /**
     * Held as an int, not a boolean; the meaning of each value is set by whoever fills the event.
     */
    private int success;                        //是否检查更新成功
    private int position;

    public DeviceBean getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceBean deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public P2PCamera getmCamera() {
        return mCamera;
    }

    public void setmCamera(P2PCamera mCamera) {
        this.mCamera = mCamera;
    }

    public FirmwareUpdateInfoBean getFwUpdateInfo() {
        return fwUpdateInfo;
    }

    public void setFwUpdateInfo(FirmwareUpdateInfoBean fwUpdateInfo) {
        this.fwUpdateInfo = fwUpdateInfo;
    }

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Returns the value it was given, so a caller can store and use it in one expression.
     */
    public int setPosition(int position) {
        this.position = position;
        return position;
    }
}
