package com.belvirex.linghang.widget.float_window;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Sends the user to the system screen that grants this app the overlay permission. The result
 * comes back to the activity's onActivityResult with request code 514.
 */
public class FloatWindowPermissionChecker {
    public static final int REQUEST_CODE_FLOAT_WINDOW = 514;

    public static void askForFloatWindowPermission(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, REQUEST_CODE_FLOAT_WINDOW);
    }
}
