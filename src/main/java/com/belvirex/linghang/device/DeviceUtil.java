/*
 * Static helpers that connect, start and tear down P2P camera channel 0, and that search or edit
 * the shared device and camera lists by id without regard to case. Lookups stop at the first match
 * and return null or -1 when nothing matches.
 */
package com.belvirex.linghang.device;

import android.os.SystemClock;

import com.belvirex.common.device.DeviceBean;
import com.belvirex.linghang.app.BelvirexApplication;
import com.belvirex.linghang.ui.activity.main.MainDeviceListActivity;
import com.belvirex.p2p.P2PManager;
import com.belvirex.p2p.camera.P2PCamera;
import com.belvirex.p2p.presenter.IRegisterIOTCListener;

import java.util.List;

public class DeviceUtil {

    /**
     * 连接并启动视频通道
     */
    public static void conAndStart(P2PCamera camera, String UID, String password) {
        if (camera != null) {
            // Acts only when the session or channel 0 is down and leaves a fully connected camera
            // alone. Otherwise it stops and disconnects first, sleeps 500 ms on the calling
            // thread, then reconnects with UID and starts channel 0 under the admin account.
            if (!camera.isSessionConnected() || !camera.isChannelConnected(0)) {
                camera.stop(0);
                camera.disconnect();
                SystemClock.sleep(500);
                camera.connect(UID);
                camera.start(0, "admin", password);
            }
        }
    }

    public static void disconnect(P2PCamera camera, IRegisterIOTCListener listener) {
        if (camera != null) {
            // The channel is stopped before the session is dropped, and the listener is
            // unregistered last; a null camera is ignored.
            camera.stop(0);
            camera.disconnect();
            camera.unregisterIOTCListener(listener);
        }
    }

    public static String getDeviceVersion(String devVersionTemp) {
        if (devVersionTemp == null) {
            return "";
        } else if ("v1".equals(devVersionTemp) | "V1".equals(devVersionTemp)) {
            return "";
        } else {
            return "new version";
        }
    }

    /**
     * 通过ID获取设备列表中的设备
     */
    public static DeviceBean getDeviceBeanById(String deviceId) {
        List<DeviceBean> deviceList = MainDeviceListActivity.mDeviceListData;
        DeviceBean deviceBean = null;
        for (int position = 0; position < deviceList.size(); position++) {
            DeviceBean bean = deviceList.get(position);
            // A null deviceId or a null list entry never matches, so the result is null rather
            // than an exception.
            if (deviceId != null) {
                if (bean != null) {
                    if (deviceId.equalsIgnoreCase(bean.device_id)) {
                        deviceBean = bean;
                        break;
                    }
                }
            }
        }
        return deviceBean;
    }

    /**
     * 通过UID获取P2P中的camera
     */
    public static P2PCamera getCamera(String UID) {
        List<P2PCamera> p2PCameraList = P2PManager.mP2PCameraList;
        P2PCamera camera = null;
        for (int position = 0; position < p2PCameraList.size(); position++) {
            P2PCamera cameraTemp = p2PCameraList.get(position);

            // Same null handling as getDeviceBeanById, keyed on the camera UID.
            if (UID != null) {
                if (cameraTemp != null) {
                    if (UID.equalsIgnoreCase(cameraTemp.getUID())) {
                        camera = cameraTemp;
                        break;
                    }
                }
            }
        }
        return camera;
    }

    /**
     * 通过deviceId获取当前设备在设备列表中的位置，找不到时返回-1
     */
    public static int getDevicePosition(String deviceId) {
        List<DeviceBean> deviceList = MainDeviceListActivity.mDeviceListData;
        int devicePostion = -1;
        for (int position = 0; position < deviceList.size(); position++) {
            if (deviceId != null) {
                DeviceBean bean = deviceList.get(position);
                // Entries with a null device_id are skipped, but each entry itself must be
                // non-null. For example, a match at index 2 returns 2.
                if (bean.device_id != null) {
                    if (deviceId.equalsIgnoreCase(bean.device_id)) {
                        devicePostion = position;
                        break;
                    }
                }
            }
        }
        return devicePostion;
    }

    /**
     * 从P2P列表中移除与该camera的UID相同的camera
     *
     * @return true：已移除，false：未找到
     */
    public static boolean removeCamera(P2PCamera camera) {
        List<P2PCamera> p2PCameraList = P2PManager.mP2PCameraList;
        boolean result = false;
        for (int position = 0; position < p2PCameraList.size(); position++) {
            P2PCamera cameraTemp = p2PCameraList.get(position);

            // A null camera gives false; a non-null camera must have a non-null UID.
            if (camera != null) {
                if (cameraTemp.getUID() != null) {
                    if (camera.getUID().equalsIgnoreCase(cameraTemp.getUID())) {
                        // The loop breaks right after the removal, so the later entries that shift
                        // down one index are never visited; only the first match is removed.
                        p2PCameraList.remove(position);
                        result = true;
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * 是否是自己的设备
     * @return true：是，false：不是
     */
    public static boolean selfDevice(DeviceBean deviceBean){
        if (deviceBean != null) {
            if (deviceBean.getDevice_owner() != null) {
                // Compares the current user id from BelvirexApplication.getUserId_2 with the
                // owner, ignoring case; a null bean or owner gives false.
                return BelvirexApplication.getUserId_2().equalsIgnoreCase(deviceBean.getDevice_owner());
            }
        }
        return false;
    }
}
