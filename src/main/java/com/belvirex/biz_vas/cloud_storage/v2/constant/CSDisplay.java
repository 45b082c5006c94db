/*
 * Names the cloud-storage display states and groups them for UI decisions. Each check returns
 * false on a null or empty string and compares ignoring case, so "open" counts as OPEN.
 */
package com.belvirex.biz_vas.cloud_storage.v2.constant;

import android.text.TextUtils;

public class CSDisplay {
    /**
     * 开通
     */
    public static final String OPEN = "OPEN";
    /**
     * 未开通
     */
    public static final String UN_OPEN = "UN_OPEN";
    /**
     * 设备不支持
     */
    public static final String NOT_SUPPORT = "NOT_SUPPORT";

    /**
     * 即将过期
     */
    public static final String EXPIRE_SOON = "EXPIRE_SOON";

    /**
     * 过期
     */
    public static final String EXPIRED = "EXPIRED";

    /**
     * True only for OPEN and EXPIRE_SOON; EXPIRED, UN_OPEN and NOT_SUPPORT all give false.
     */
    public static boolean vasOpened(String csDisplay) {
        if (!TextUtils.isEmpty(csDisplay)) {
            if (csDisplay.equalsIgnoreCase(OPEN)
                    || csDisplay.equalsIgnoreCase(EXPIRE_SOON)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Only UN_OPEN gives true, so NOT_SUPPORT is not treated as not opened.
     */
    public static boolean vasNotOpened(String csDisplay) {
        if (!TextUtils.isEmpty(csDisplay)) {
            if (csDisplay.equalsIgnoreCase(UN_OPEN)) {
                return true;
            }
        }

        return false;
    }


    /**
     * Thumbnails show for OPEN, EXPIRE_SOON and EXPIRED, so an expired service still shows them
     * while vasOpened returns false for it.
     */
    public static boolean showThumbnail(String csDisplay) {
        if (!TextUtils.isEmpty(csDisplay)) {
            if (csDisplay.equalsIgnoreCase(OPEN)
                    || csDisplay.equalsIgnoreCase(EXPIRE_SOON)
                    || csDisplay.equalsIgnoreCase(EXPIRED)
            ) {
                return true;
            }
        }
        return false;
    }

}
