/*
 * Holds device-onboarding progress in static fields shared across the app, and turns server
 * callbacks into state changes or toasts. resetOnlineCheckStatus returns all four fields to their
 * starting values. handleSuccessCallback reads mOnlineProgress to set mDeviceOnline, and
 * handleErrorCallback maps error codes to messages.
 */
package com.belvirex.linghang.ui.activity.add_device.util;

import android.text.TextUtils;

import com.belvirex.biz_dm.bean.DeviceAccessProgress;
import com.belvirex.linghang.ui.dialog.NormalDialog;
import com.belvirex.linghang.util.ToastUtil;

public class  DeviceProgressUtil {

    public static boolean mDeviceOnline = false; // 设备是否上线了
    public static String mOnlineProgress = "1";// 上线进度："0" 表示设备已上线
    /**
     * Both counters are only reset to zero in this class and are never advanced here.
     */
    public static int mOnlineCheckTime = 0;
    public static int mWaitForOnlineCheckTime = 0;

    /**
     * 重置设备在线检测状态
     */
    public static void resetOnlineCheckStatus() {
        mOnlineCheckTime = 0;
        mWaitForOnlineCheckTime = 0;
        mDeviceOnline = false;
        mOnlineProgress = "1";
    }

    public static void handleSuccessCallback() {
        // Only "0" marks the device online and closes the waiting dialog; "1" and "2" clear the
        // flag, and any other value leaves it unchanged.
        switch (mOnlineProgress) {
            case "0":
                mDeviceOnline = true;
                NormalDialog.getInstance().dismissWaitingDialog();
                break;
            case "1":
                mDeviceOnline = false;
                break;
            case "2":
                mDeviceOnline = false;
                break;
            default:
                break;
        }
    }

    public static void handleErrorCallback(DeviceAccessProgress data) {
        // A null or empty error code shows nothing.
        if (TextUtils.isEmpty(data.getError_no()))
            return;

        switch (data.getError_no()) {
            case "E001":
                ToastUtil.showToast("请求字段有误");
                break;
            case "E002":
                ToastUtil.showToast("Token校验失败");
                break;
            case "E003":
                ToastUtil.showToast("设备ID不存在");
                break;
            // E004 is matched but shows no toast.
            case "E004":
                break;
            case "E005":
                ToastUtil.showToast("绑定意愿校验未通过");
                break;
            default:
                break;
        }
    }
}
