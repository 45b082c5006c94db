package com.belvirex.push.jpush;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

import com.belvirex.basic.log.LogUtil;

/**
 * Whether the app may show notifications, and a way to the system page where the user can allow
 * them.
 */
public class JpushNotificationUtil {

    private static final String TAG = "JpushNotificationUtil";

    private JpushNotificationUtil() {
    }

    private static class Holder {
        private static final JpushNotificationUtil sInstance = new JpushNotificationUtil();
    }

    public static JpushNotificationUtil getInstance() {
        return Holder.sInstance;
    }

    public boolean isEnable(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Opens the app's notification settings (or its details page on old systems). Called from
     * receivers, so the activity is started in a new task.
     */
    public void showNotification(Context context) {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.e(TAG + " open notification settings failed: " + e.getMessage());
        }
    }
}
