/*
 * Holds the three string values for adding a share, a device ID, the account being shared with and
 * its permissions, reachable both as public fields and through getters and setters.
 */
package com.belvirex.linghang.data.bean.shares;

public class AddShareInfoBean {

    public String device_id;//设备 ID

    public String share_user;//被分享账号

    /**
     * One string rather than a collection; how several permissions are joined is not set here.
     */
    public String share_type;//权限列表


    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getShare_user() {
        return share_user;
    }

    public void setShare_user(String share_user) {
        this.share_user = share_user;
    }

    public String getShare_type() {
        return share_type;
    }

    public void setShare_type(String share_type) {
        this.share_type = share_type;
    }
}
