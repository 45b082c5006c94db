/*
 * Pairs one device ID with the list of users it is shared with; the setter keeps the given list
 * reference, so later changes to that list show here.
 */
package com.belvirex.linghang.data.bean.shares;

import java.util.List;

/**
 * 分享设备的body
 */

public class ShareDeviceBodyInfoBean {
    public String device_id;
    /**
     * Null until set; not copied or checked for duplicates.
     */
    public List<ShareUserInfoBean> share_user;

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public List<ShareUserInfoBean> getShare_user() {
        return share_user;
    }

    public void setShare_user(List<ShareUserInfoBean> share_user) {
        this.share_user = share_user;
    }
}
