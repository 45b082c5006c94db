package com.belvirex.linghang.widget.float_window;

import android.os.Build;
import android.text.TextUtils;

/**
 * Tells which vendor ROM the phone runs, for the overlay-permission quirks of MIUI and Vivo.
 */
public class RomUtil {
    /** MIUI sets ro.miui.ui.version.name; Xiaomi phones are also known by their manufacturer. */
    public static boolean isMiui() {
        return !TextUtils.isEmpty(SystemProperties.get("ro.miui.ui.version.name"))
                || "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** Funtouch OS sets ro.vivo.os.version; Vivo phones are also known by their manufacturer. */
    public static boolean isVivo() {
        return !TextUtils.isEmpty(SystemProperties.get("ro.vivo.os.version"))
                || "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
