/*
 * Decides whether device firmware counts as old: a null or empty version string, or
 * C9C_OLD_VERSION ignoring case. The no-argument form checks the version held in
 * PlayerStatus.devVersion.
 */
package com.belvirex.linghang.device;

import android.text.TextUtils;

import com.belvirex.linghang.ui.activity.play.PlayerStatus;

public class FirmwareUtil {

    public static boolean isOldVersion() {
        return isOldVersion(PlayerStatus.devVersion);
    }

    public static boolean isOldVersion(String devVersion) {
        return TextUtils.isEmpty(devVersion) || DeviceConstant.C9C_OLD_VERSION.equalsIgnoreCase(devVersion);
    }
}
