/*
 * Static helpers that build explicit Intents for the app's screens and start them from a Context
 * or Activity the caller passes in. Each navigation method copies plain arguments or fields of a
 * DeviceBean into extras under fixed string keys. It then calls startActivity or
 * startActivityForResult, and the ForResult variants take an Activity because only an Activity
 * receives the result. tokenErrorToLogin works differently: it moves to the UI thread, wipes the
 * stored login token and user id, and sends the user to the login screen.
 */
package com.belvirex.linghang.ui.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.bridge.UiThreadUtil;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.common.device.DeviceBean;
import com.belvirex.linghang.R;
import com.belvirex.linghang.base.component.ActivityCollector;
import com.belvirex.linghang.ui.activity.cloud.CloudVideoListActivity;
import com.belvirex.linghang.ui.activity.main.MainDeviceListActivity;
import com.belvirex.linghang.ui.activity.personal.LoginActivity;
import com.belvirex.linghang.ui.activity.setting.camera_detail.CameraDetailInfoActivity;
import com.belvirex.linghang.ui.activity.setting.message.MessageListActivity;
import com.belvirex.linghang.util.ToastUtil;

public class Router {

    /**
     * 跳转到camera列表
     * @param activity
     */
    public static void toMainDeviceListActivity(Context activity){
        Intent intent = new Intent(activity, MainDeviceListActivity.class);
        // CLEAR_TOP finishes every activity above an existing MainDeviceListActivity in the task,
        // so the list comes back to the front instead of being stacked again.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A marker extra whose key and value are the same string.
        intent.putExtra("OnRefresh", "OnRefresh");
        activity.startActivity(intent);
    }

    /**
     * 跳转到CameraDetailInfoActivity
     * @param activity
     * @param deviceBean
     */
    public static void toCameraDetailActivity(Activity activity,DeviceBean deviceBean) {
        Intent intent = new Intent();
        // The same device id is given under the key dev_uid, and the whole DeviceBean goes in as a
        // serializable or parcelable extra.
        intent.putExtra("dev_uid", deviceBean.device_id);
        intent.putExtra("GUARD_FIRMWARE_UPDATE", true);
        intent.putExtra("DEVICE_INFO", deviceBean);
        intent.setClass(activity, CameraDetailInfoActivity.class);
        // The result comes back to the caller's onActivityResult with request code 3.
        activity.startActivityForResult(intent, 3);
    }

    /** 跳转到页面 */
    public static void toStartActivityForResult(Activity activity, Class targetClass, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        // Every entry of the caller's bundle is copied into the intent's extras unchanged.
        intent.putExtras(bundle);
        intent.setClass(activity, targetClass);
        activity.startActivityForResult(intent,requestCode);
    }

    public static void toMsgListActivity(Activity activity,String dev_id) {
        Intent intent = new Intent(activity, MessageListActivity.class);
        intent.putExtra("dev_uid", dev_id);
        activity.startActivity(intent);
    }

    public static void toCloudVideoListActivity(Activity activity,DeviceBean deviceBean) {
        Intent intent = new Intent();
        // The device id is written under three different keys, so the target can read any of them.
        intent.putExtra("dev_uid", deviceBean.device_id);
        intent.putExtra("dev_uuid", deviceBean.device_id);
        intent.putExtra("deviceID", deviceBean.device_id);
        intent.putExtra("nick_name", deviceBean.device_name);
        intent.putExtra("dev_version", deviceBean.device_version);
        intent.setClass(activity, CloudVideoListActivity.class);
        // Records which screen opened the cloud list.
        intent.putExtra("activity", "DeviceMain");
        activity.startActivity(intent);
    }

    public static void toCloudVideoListActivityWithTime(Activity activity,DeviceBean deviceBean,long currentTimeInMillis) {
        Intent intent = new Intent();
        intent.putExtra("dev_uid", deviceBean.device_id);
        intent.putExtra("dev_uuid", deviceBean.device_id);
        intent.putExtra("deviceID", deviceBean.device_id);
        intent.putExtra("nick_name", deviceBean.device_name);
        // Carries a time in milliseconds. It is the only extra that differs from
        // toCloudVideoListActivity, apart from starting for result with code 1210.
        intent.putExtra("TIMEINMILLIS", currentTimeInMillis);
        intent.putExtra("dev_version", deviceBean.device_version);
        intent.setClass(activity, CloudVideoListActivity.class);
        intent.putExtra("activity", "DeviceMain");
        activity.startActivityForResult(intent, 1210);
    }

    public static void tokenErrorToLogin(final Context context) {
        // Posted to the UI thread because showing a toast and starting an activity need it, and
        // the caller may be on a background or bridge thread.
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(context.getResources().getString(R.string.error_str_430));
                // Writing empty strings over the stored token and user id is how this code clears
                // the login state.
                SharedPrefsManager.putString("login_token","");
                SharedPrefsManager.putString("login_userid","");
                Intent intent = new Intent(context, LoginActivity.class);
                // An Activity context can start into its own task and clear activities above it.
                // Any other context, such as an application context, needs NEW_TASK, or
                // startActivity throws.
                if (context instanceof Activity){
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                // Login is started first, and then ActivityCollector's finishAllActivity runs.
                ActivityCollector.getInstance().finishAllActivity();
            }
        });

    }

}
