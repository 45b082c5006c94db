package com.belvirex.linghang.ui.activity.device;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.belvirex.common.device.DeviceBean;
import com.belvirex.linghang.R;
import com.belvirex.linghang.app.BelvirexApplication;
import com.belvirex.linghang.config.PathConfig;
import com.belvirex.linghang.mqtt.command.Executor;
import com.belvirex.linghang.ui.activity.main.MainBaseActivity;
import com.belvirex.linghang.ui.activity.play.suspension.SuspensionHelper;
import com.belvirex.linghang.util.MyBitmapUtil;
import com.belvirex.p2p.camera.P2PCamera;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Helper over the shared device list (MainBaseActivity.mDeviceListData) and the parallel list of
 * per-device maps, plus the request bodies, switch drawing and MQTT dispatch the device screens share.
 */
public class DeviceListUtil {

    private static volatile DeviceListUtil sInstance;

    /**
     * One map per device, same order as the device list. Keys: device_owner, storage_status,
     * device_status, mdsensitivity, person_detect.
     */
    private final List<Map<String, String>> mList = new ArrayList<>();

    private DeviceListUtil() {
    }

    public static DeviceListUtil getInstance() {
        if (sInstance == null) {
            synchronized (DeviceListUtil.class) {
                if (sInstance == null) {
                    sInstance = new DeviceListUtil();
                }
            }
        }
        return sInstance;
    }

    /**
     * The shared device list itself (not a copy): callers remove rows from it and clear it.
     */
    public List<DeviceBean> getDeviceListData() {
        return MainBaseActivity.mDeviceListData;
    }

    public List<Map<String, String>> getList() {
        return mList;
    }

    /**
     * A new mutable map with the signed-in user's user_id and token.
     */
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", BelvirexApplication.getUserId_2());
        params.put("token", BelvirexApplication.getToken());
        return params;
    }

    /**
     * Body of /v1/device/share for the shared user's own operations (share_del).
     */
    public Map<String, String> getBody(String deviceId, String shareType) {
        Map<String, String> body = getParams();
        body.put("device_id", deviceId);
        body.put("share_type", shareType);
        body.put("share_user", BelvirexApplication.getPhone());
        return body;
    }

    /**
     * Body of /v1/device/bound; boundStatus "true" binds, "false" unbinds.
     */
    public Map<String, String> getBody(String deviceId, String deviceName, String boundStatus) {
        Map<String, String> body = getParams();
        body.put("device_id", deviceId);
        body.put("device_name", deviceName);
        body.put("bound_status", boundStatus);
        return body;
    }

    /**
     * Body of /v1/device/share for the owner's operations (owner_add, owner_del, owner_modify).
     */
    public Map<String, String> getBody(String deviceId, String shareUser, String shareType, String permission) {
        Map<String, String> body = getParams();
        body.put("device_id", deviceId);
        body.put("share_user", shareUser);
        body.put("share_type", shareType);
        body.put("share_permission", permission);
        return body;
    }

    /**
     * Sends an MQTT command built by CommandFactory. The topic was fixed when it was built.
     */
    public void dispatch(Executor executor) {
        if (executor != null) {
            executor.execute();
        }
    }

    /**
     * Parses a device field ("1", "1.0", ...) to an int; null, empty, "None" or non-numeric give -1.
     */
    public int parseToInteger(String value) {
        if (TextUtils.isEmpty(value) || "None".equalsIgnoreCase(value.trim())) {
            return -1;
        }
        String s = value.trim();
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(s);
            } catch (NumberFormatException e2) {
                return -1;
            }
        }
    }

    /**
     * The toggled value of a switch: off (0 or less) gives 1, on (any level above 0) gives 0.
     */
    public int switchValues(int value) {
        return value <= 0 ? 1 : 0;
    }

    public int switchValues(String value) {
        return switchValues(parseToInteger(value));
    }

    /**
     * 1 when the device's auto-track is on, else 0.
     */
    public int autoTrackTip(DeviceBean bean) {
        if (bean == null) {
            return 0;
        }
        return parseToInteger(bean.autotrack) == 1 ? 1 : 0;
    }

    /**
     * status 2 (PermissionUtil.OPEN) draws the switch on, anything else off.
     */
    public void setCheckBoxBg(int status, View view) {
        if (view == null) {
            return;
        }
        view.setBackgroundResource(status == 2 ? R.drawable.show_turn : R.drawable.show_off);
    }

    /**
     * On for any value above 0 (levels 1-3 included), off for 0 or -1.
     */
    public void setCheckBoxBg2(int value, View view) {
        if (view == null) {
            return;
        }
        view.setBackgroundResource(value > 0 ? R.drawable.show_turn : R.drawable.show_off);
    }

    public void setCheckBoxBg3(int value, View view) {
        setCheckBoxBg2(value, view);
    }

    /**
     * Draws the device's latest snapshot as the view's background, or a plain default without one.
     */
    public void setItemBackground(View view, String deviceId, int width, int height) {
        if (view == null) {
            return;
        }
        Bitmap bitmap = null;
        if (deviceId != null) {
            bitmap = MyBitmapUtil.getItemBg(PathConfig.getMainSnapshotParentPath(deviceId), width, height);
        }
        if (bitmap != null) {
            view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
        } else {
            view.setBackgroundResource(R.drawable.menu_item_small_bg);
        }
    }

    public void closeAllNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }

    /**
     * Stops and disconnects every camera; the list is kept, as cameras are reused later.
     */
    public void disconnectAll(List<P2PCamera> cameras) {
        if (cameras == null) {
            return;
        }
        for (P2PCamera camera : cameras) {
            if (camera != null) {
                camera.stop(0);
                camera.disconnect();
            }
        }
    }

    /**
     * Stops the floating live window service if it runs.
     */
    public void closeFloatingWindow(Context context) {
        SuspensionHelper.clearIPCService();
    }

    /**
     * Posts an alarm notification; a tap opens target with the device id.
     */
    public void showMoveSense_MSG(Context context, int notifyId, String devUid, String title, String subText,
                                  String content, Class<?> target, String channelId, String channelName) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        Intent intent = new Intent(context, target);
        intent.putExtra("dev_uid", devUid);
        intent.putExtra("OnRefresh", "OnRefresh");
        intent.putExtra("INTENT_FROM", "INTENT_FROM_NOTIFICATION");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyId, intent, flags);

        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName,
                    NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(channel);
            builder = new Notification.Builder(context, channelId);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent);
        if (!TextUtils.isEmpty(subText)) {
            builder.setSubText(subText);
        }
        manager.notify(notifyId, builder.build());
    }
}
