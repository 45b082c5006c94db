/*
 * Builds the Bundle of device and setting values that is handed to screens being started, with a
 * firmware-update variant that puts one extra flag on top of the same keys.
 */
package com.belvirex.linghang.ui.common;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.belvirex.common.device.DeviceBean;

public class CommonData {

    /**
     * Same keys as getBundle plus GUARD_FIRMWARE_UPDATE set to true; neither argument may be null,
     * because getBundle reads fields from both.
     */
    public static Bundle getFirmwareUpdateBundle(DeviceBean deviceInfo, SettingBean settingBean) {
        Bundle bundle = getBundle(deviceInfo, settingBean);
        bundle.putBoolean("GUARD_FIRMWARE_UPDATE", true);
        return bundle;
    }

    @NonNull
    public static Bundle getBundle(DeviceBean deviceBean, SettingBean settingBean) {
        Bundle bundle = new Bundle();
        // dev_uid and dev_uuid both receive device_id, so a reader of either key gets the same
        // value.
        bundle.putString("dev_uid", deviceBean.device_id);
        bundle.putString("dev_uuid", deviceBean.device_id);
        bundle.putString("dev_nickname", deviceBean.device_name);
        bundle.putString("view_acc", "admin");
        bundle.putString("view_pwd", deviceBean.device_pwd);
        bundle.putInt("camera_channel", 0);
        bundle.putString("deviceModel", settingBean.getDeviceModel());
        bundle.putString("deviceFirmwareVersion", settingBean.getDeviceFirmwareVersion());
        bundle.putString("dev_version", deviceBean.device_version);
        bundle.putInt("currentPirValue", settingBean.getCurrentPirValue());
        bundle.putInt("currentPirSensityValue", settingBean.getCurrentPirSensityValue());
        return bundle;
    }
}
