/*
 * Linear, case-insensitive lookups of a device record and a P2P camera by id in two shared static
 * lists, returning the first match or null.
 */
package com.belvirex.linghang.device;

import com.belvirex.common.device.DeviceBean;
import com.belvirex.linghang.ui.activity.main.MainBaseActivity;
import com.belvirex.p2p.P2PManager;
import com.belvirex.p2p.camera.P2PCamera;

public class DeviceHelper {

    public static DeviceBean getDeviceInfo(String deviceId) {
        DeviceBean bean = null;
        for (DeviceBean deviceBean : MainBaseActivity.mDeviceListData) {
            // deviceId must be non-null, since equalsIgnoreCase is called on it; an entry with a
            // null device_id simply does not match.
            if (deviceId.equalsIgnoreCase(deviceBean.device_id)) {
                bean = deviceBean;
                break;
            }
        }
        return bean;
    }

    public static P2PCamera getCamera(String deviceId) {
        P2PCamera camera = null;
        for (P2PCamera p2PCamera : P2PManager.mP2PCameraList) {
            if (deviceId.equalsIgnoreCase(p2PCamera.getUID())) {
                camera = p2PCamera;
                break;
            }
        }
        return camera;
    }
}
