/*
 * Names the cloud-storage operations a device can be guided to and tests device state against
 * them. Checks return false on null beans or empty strings and compare ignoring case.
 */
package com.belvirex.biz_vas.cloud_storage.v2.constant;

import android.text.TextUtils;

import com.belvirex.common.device.DeviceBean;

public class CSOperation {
    /** 去购买 **/
    public static final String GUIDE_BUY = "GUIDE_BUY";
    /** 去续费 **/
    public static final String GUIDE_RENEW = "GUIDE_RENEW";

    /** 升级固件 不可开通或续费 **/
    public static final String GUIDE_UPGRADE = "GUIDE_UPGRADE";

    public static boolean firmwareNotSupportNewCloudStorage(DeviceBean deviceBean) {
        // Putting the constant first keeps a null operation from throwing; the result is simply
        // false.
        return deviceBean != null && GUIDE_UPGRADE.equalsIgnoreCase(deviceBean.getCs_operation());
    }

    /**
     * All three must hold: a device, an operation of GUIDE_BUY or GUIDE_RENEW, and a non-empty
     * guide string; for example GUIDE_UPGRADE with a guide still gives false.
     */
    public static boolean firmwareGuardBuyCloudStorage(DeviceBean deviceBean, String csBuyGuider) {
        if (deviceBean != null
                && buyOrRenew(deviceBean.getCs_operation())
                && !TextUtils.isEmpty(csBuyGuider)) {
            return true;
        }
        return false;
    }


    /**
     * Compares the given string against the CSDisplay OPEN and EXPIRE_SOON values, not against the
     * operation constants in this class.
     */
    public static boolean vasOpened(String csOperation) {
        if (!TextUtils.isEmpty(csOperation)) {
            if (CSDisplay.OPEN.equalsIgnoreCase(csOperation)
                    || CSDisplay.EXPIRE_SOON.equalsIgnoreCase(csOperation)) {
                return true;
            }
        }

        return false;
    }


    public static boolean buyOrRenew(String csOperation) {
        if (!TextUtils.isEmpty(csOperation)) {
            if (CSOperation.GUIDE_BUY.equalsIgnoreCase(csOperation)
                    || CSOperation.GUIDE_RENEW.equalsIgnoreCase(csOperation)) {
                return true;
            }
        }

        return false;
    }


    /**
     * Matches OPEN alone, so EXPIRE_SOON gives false here while CSDisplay.vasOpened treats it as
     * opened.
     */
    public static boolean firstOpened(String csDisplay) {
        if (!TextUtils.isEmpty(csDisplay)) {
            if (CSDisplay.OPEN.equalsIgnoreCase(csDisplay)
            ) {
                return true;
            }
        }
        return false;
    }

}
