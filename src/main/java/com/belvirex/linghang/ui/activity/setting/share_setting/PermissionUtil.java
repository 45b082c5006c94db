/*
 * Holds one device's granted share permissions in a static list and turns switch changes into the
 * bracketed string that the share request sends. initPermission must run first for the device
 * being edited, because setPermission edits whatever list the previous call left behind.
 */
package com.belvirex.linghang.ui.activity.setting.share_setting;

import com.belvirex.linghang.device.SharePermission;

import java.util.ArrayList;

public class PermissionUtil {
    public static ArrayList<String> mPermissionList = new ArrayList<String>();
    public static final int CLOSE = 1;
    public static final int OPEN = 2;

    /**
     * Each known constant is added if its text appears anywhere in the raw string, in the fixed
     * order 201, 202, 203. Other content is ignored, and null leaves the list empty.
     */
    public static void initPermission(String permission) {
        mPermissionList.clear();
        if (permission != null) {
            if (permission.contains(SharePermission.PERMISSION_201_PLAYBACK_VIDEO))
                mPermissionList.add(SharePermission.PERMISSION_201_PLAYBACK_VIDEO);
            if (permission.contains(SharePermission.PERMISSION_202_VOICE_INTERCOM))
                mPermissionList.add(SharePermission.PERMISSION_202_VOICE_INTERCOM);
            if (permission.contains(SharePermission.PERMISSION_203_CLOUD_CONTROL))
                mPermissionList.add(SharePermission.PERMISSION_203_CLOUD_CONTROL);
        }
    }

    /**
     * OPEN adds the permission only if it is absent and CLOSE removes it only if present, so no
     * duplicates arise; any other status changes nothing. The result joins the list as "[a,b]"
     * without quotes or spaces.
     */
    public static String setPermission(String permission, int checkedStatus) {
        if (null != mPermissionList) {
            if (mPermissionList.contains(permission)) {
                if (checkedStatus == CLOSE)
                    mPermissionList.remove(permission);
            } else if (checkedStatus == OPEN)
                mPermissionList.add(permission);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (String str : mPermissionList) {
            sb.append(str.toString() + ",");
        }
        // Drops the trailing comma; an empty list has no comma, so the result stays "[]".
        if (sb.toString().endsWith(",")) {
            sb.deleteCharAt(sb.length() - 1);
        }
        sb.append("]");
        return sb.toString();
    }
}
