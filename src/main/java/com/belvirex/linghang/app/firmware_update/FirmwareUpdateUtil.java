/*
 * Checks a device for new firmware and sends upgrade commands over a P2P camera session.
 * checkNewFirmware chooses an XML address from the device type, has FirmwareUpdateXmlParser
 * download and evaluate it on a worker thread, and posts the result as an EventBus event. The two
 * upgrade methods pack a version string and a download URL into one fixed 192-byte payload and
 * send it on channel 0, but only while both session and channel are connected. Errors are printed
 * and swallowed, so callers get no failure signal.
 */
package com.belvirex.linghang.app.firmware_update;

import android.text.TextUtils;
import android.util.Log;

import com.belvirex.basic.log.LogUtil;
import com.belvirex.biz.firmware_update.bean.FirmwareUpdateData;
import com.belvirex.biz.firmware_update.bean.FirmwareUpdateInfoBean;
import com.belvirex.common.device.DeviceBean;
import com.belvirex.linghang.app.BelvirexApplication;
import com.belvirex.linghang.base.concurrent.ThreadPool;
import com.belvirex.linghang.data.bean.event.FirmWareEvent;
import com.belvirex.linghang.ui.dialog.NormalDialog;
import com.belvirex.linghang.util.StringUtil;
import com.belvirex.p2p.camera.P2PCamera;
import com.belvirex.p2p.camera.P2PPacket;

import org.greenrobot.eventbus.EventBus;

/**
 * 固件升级工具类
 */
public class FirmwareUpdateUtil {

    /**
     * P2P方式固件升级
     * @param mCamera         用于向设备发送升级命令
     * @param fwUpdateInfo    固件升级信息,如果为空,认为没有更新信息
     */
    public static void doFirmwareUpgrade(P2PCamera mCamera, FirmwareUpdateInfoBean fwUpdateInfo) {
        if (fwUpdateInfo == null) {
            return;
        }

        // Version bytes start at offset 0 and URL bytes at offset 64; unused bytes stay zero.
        byte[] data = new byte[192];

        try {
            byte[] bVersion = fwUpdateInfo.getVersion().getBytes();
            byte[] bURL = fwUpdateInfo.getUrl().getBytes();

            //C9设备使用新版本固件信息
            String deviceType = fwUpdateInfo.getDeviceType();
            // For C9 types the versionNew and urlNew values from the XML replace the plain version
            // and url.
            if (deviceType != null && deviceType.equalsIgnoreCase("C9")) {
                bVersion = fwUpdateInfo.getVersionNew().getBytes();
                bURL = fwUpdateInfo.getUrlNew().getBytes();
            }

            // A version longer than 64 bytes runs into the URL region, which the next copy
            // overwrites; a URL over 128 bytes makes arraycopy throw, the catch swallows it, and
            // nothing is sent.
            System.arraycopy(bVersion, 0, data, 0, bVersion.length);
            System.arraycopy(bURL, 0, data, 64, bURL.length);

            // The command is sent only on a live session with channel 0 connected; otherwise the
            // call silently does nothing.
            if (mCamera.isSessionConnected() && mCamera.isChannelConnected(0)) {
                mCamera.sendIOCtrl(0, 262286, data);
                LogUtil.i("doFirmwareUpgrade ===============");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a display version from the device's numeric device_version and then dismisses the
     * waiting dialog; nothing happens when mCamera is null.
     */
    public static void parseFirmwareInfo(P2PCamera mCamera, DeviceBean deviceInfo) {
        if (mCamera != null) {
            String firmwareVersion = "";
            String deviceVersion = deviceInfo.model;
            // A missing or non-numeric device_version leaves the model string untouched and skips
            // the byte conversion.
            if (deviceInfo.device_version != null && StringUtil.isNumeric(deviceInfo.device_version)) {
                int nVersion = Integer.parseInt(deviceInfo.device_version);
                try {
                    byte[] byteArrayBig = P2PPacket.intToByteArray_Big(nVersion);
                    StringBuffer versionStr = new StringBuffer();
                    // The first two bytes are joined without a dot, so bytes 1, 2, 3, 4 give
                    // "12.3.4".
                    versionStr.append(byteArrayBig[0] & 0xFF);
                    versionStr.append(byteArrayBig[1] & 0xFF);
                    versionStr.append('.');
                    versionStr.append(byteArrayBig[2] & 0xFF);
                    versionStr.append('.');
                    versionStr.append(byteArrayBig[3] & 0xFF);

                    deviceVersion = versionStr.toString();
                    LogUtil.i("deviceVersion:" + deviceVersion);
                } catch (Exception e) {
                    e.printStackTrace();
                    deviceVersion = "";
                }

                firmwareVersion = deviceVersion;
                LogUtil.i("deviceFirmwareVersion:" + firmwareVersion);
            }
            NormalDialog.getInstance().dismissWaitingDialog();
        }
    }

    /**
     * 获取新固件信息,检查是否有更新
     * @param deviceInfo             设备信息
     * @param mCamera                用于向设备发送升级命令(如果是P2P方式升级的话)
     * @param position
     */
    public static void checkNewFirmware(final DeviceBean deviceInfo, final P2PCamera mCamera, final int position) {
        // Without a device type no XML address can be chosen, so the check is skipped and no event
        // is posted.
        if (TextUtils.isEmpty(deviceInfo.device_type)) {
            return;
        }

        final Runnable r = new Runnable() {
            @Override
            public void run() {
                try {
                    // Any type that is a substring of "JA-C9C", such as "C9C" or "c9", is
                    // rewritten in place on the shared DeviceBean.
                    if ("JA-C9C".toUpperCase().contains(deviceInfo.device_type.toUpperCase())) {
                        deviceInfo.device_type = "JA-C9C".toUpperCase();
                    }

                    // Setting: system property belvirex.firmware.server replaces the firmware XML host
                    // (default the given one), so a run can point it at a local server.
                    String fwUpdateXmlUrl = getFwXmlUrlByModel(deviceInfo.device_type).replace("http://firmware.example",
                            System.getProperty("belvirex.firmware.server", "http://firmware.example"));

                    FirmwareUpdateXmlParser parser = new FirmwareUpdateXmlParser();
                    FirmwareUpdateInfoBean fwUpdateInfo = parser.getFwUpdateInfo(fwUpdateXmlUrl, deviceInfo);

                    FirmWareEvent firmWareEvent = new FirmWareEvent();
                    firmWareEvent.setPosition(position);
                    firmWareEvent.setFwUpdateInfo(fwUpdateInfo);
                    firmWareEvent.setDeviceInfo(deviceInfo);
                    firmWareEvent.setmCamera(mCamera);
                    // The event carries 1 when the parser found newer firmware and 0 otherwise; it
                    // is posted from the worker thread, so subscribers choose their own thread.
                    firmWareEvent.setSuccess(fwUpdateInfo.isHasNew() ? 1 : 0);
                    EventBus.getDefault().post(firmWareEvent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // A new single-thread pool is built for each check, so separate checks run in parallel.
        ThreadPool threadPool = ThreadPool.Builder.single()
                .setImmediatelyShutdown(true)
                .builder();
        threadPool.execute(r);
    }


    /**
     * The first matching substring wins, so a model containing both "C9E" and "F8E" resolves to
     * the C9E file.
     */
    public static String getFwXmlUrlByModel(String model) {
        String firmwareInfoServer = "";

         if (!TextUtils.isEmpty(model) && model.contains("C9E")) {
            return "http://firmware.example/file/tFirmware/C9E/C9E.xml";
        }  else if (!TextUtils.isEmpty(model) && model.contains("C9Q")) {
            return "http://firmware.example/file/tFirmware/C9Q/C9Q.xml";
        } else if (!TextUtils.isEmpty(model) && model.contains("F8E")) {
            return "http://firmware.example/file/tFirmware/F8E/F8E.xml";
         } else if (!TextUtils.isEmpty(model) && model.contains("F2E-T")) {
             return "http://firmware.example/file/tFirmware/F2E-T/F2E-T.xml";
         } else if (!TextUtils.isEmpty(model) && model.contains("F8Q")) {
             return "http://firmware.example/file/tFirmware/F8Q/F8Q.xml";
         } else if (!TextUtils.isEmpty(model) && model.contains("770")) {
             return "http://firmware.example/file/tFirmware/770/770.xml";
         }


        // Fallback key: the first two characters after the first hyphen; "JA-C9C" gives "C9". A
        // model with no hyphen or a second part shorter than two characters throws here.
        String key = model.split("-")[1].substring(0, 2);
        // The temporary environment flag selects the "_develop" variant of the XML file.
        if (BelvirexApplication.sTmpEnv) {

            firmwareInfoServer = "http://firmware.example/file/tFirmware/" + key + "/" + key + "_develop.xml";
        } else {
            firmwareInfoServer = "http://firmware.example/file/tFirmware/" + key + "/" + key + ".xml";

        }

        Log.i("xml网络地址：", firmwareInfoServer);
        return firmwareInfoServer;

    }

    /**
     * 通过P2P方式升级固件
     * @param mCamera
     * @param fwUpdateInfo
     */
    public static void doFirmwareUpgradeByP2P(P2PCamera mCamera, FirmwareUpdateData fwUpdateInfo) {
        if (fwUpdateInfo == null) {
            return;
        }

        try {
            byte[] data = new byte[192];
            byte[] bVersion = fwUpdateInfo.getNewVersion().getBytes();
            byte[] bURL = fwUpdateInfo.getUpdateUrl().getBytes();
            System.arraycopy(bVersion, 0, data, 0, bVersion.length);
            System.arraycopy(bURL, 0, data, 64, bURL.length);

            if (mCamera.isSessionConnected() && mCamera.isChannelConnected(0)) {
                mCamera.sendIOCtrl(0, 262286, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
