/*
 * Checks whether a device's firmware is too old for the new cloud storage. If it is, shows a
 * dialog chosen by the device's online status and returns true so the caller stops; false means
 * the caller may go on.
 */
package com.belvirex.linghang.ui.common;

import android.app.Activity;

import com.belvirex.biz_vas.cloud_storage.v2.constant.CSOperation;
import com.belvirex.common.device.DeviceBean;

public class CommonGuarder {

    public static boolean guardFirmwareUpgrade(Activity activity, DeviceBean deviceBean) {
        if (CSOperation.firmwareNotSupportNewCloudStorage(deviceBean)) {
            // The match ignores case, so "ONLINE" also counts; any other status, null included,
            // gets the confirm dialog.
            if ("online".equalsIgnoreCase(deviceBean.getDevice_status())) {
                CommonDialogManager.showFirmwareTipsDialog(activity, deviceBean);
            } else {
                CommonDialogManager.showFirmwareConfirmDialog(activity);
            }
            return true;
        }
        return false;
    }

    /**
     * 固件OTA
     */
    public static boolean guardFirmwareUpgrade2(Activity activity, DeviceBean deviceBean, SettingBean settingBean) {
        if (CSOperation.firmwareNotSupportNewCloudStorage(deviceBean)) {
            if ("online".equalsIgnoreCase(deviceBean.getDevice_status())) {
                CommonDialogManager.showFirmwareTipsDialog2(activity, deviceBean, settingBean);
            } else {
                CommonDialogManager.showFirmwareConfirmDialog(activity);
            }
            return true;
        }
        return false;
    }
}
