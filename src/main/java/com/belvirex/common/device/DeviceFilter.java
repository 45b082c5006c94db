package com.belvirex.common.device;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks devices out of the device list.
 */
public class DeviceFilter {

    /**
     * The ids of the devices in list owned by userId, as an ArrayList (callers pass it on as an
     * intent's string-array-list extra).
     */
    public static List<String> getSelfDevice(List<DeviceBean> list, String userId) {
        ArrayList<String> ids = new ArrayList<>();
        if (list == null || userId == null) {
            return ids;
        }
        for (DeviceBean bean : list) {
            if (bean != null && userId.equals(bean.device_owner)) {
                ids.add(bean.device_id);
            }
        }
        return ids;
    }
}
