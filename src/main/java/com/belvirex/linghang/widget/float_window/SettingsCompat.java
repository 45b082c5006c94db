package com.belvirex.linghang.widget.float_window;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Permission checks of the floating window that are always granted before Android 6.
 */
public class SettingsCompat {
    public static boolean canDrawOverlays(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static boolean canWriteSettings(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context);
    }
}
