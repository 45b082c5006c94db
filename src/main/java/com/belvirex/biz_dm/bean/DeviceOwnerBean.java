package com.belvirex.biz_dm.bean;

import java.util.List;

/**
 * Response of /v1/device/owner: the binding state of each device asked about.
 */
public class DeviceOwnerBean {
    public String error_no;
    public String error_msg;
    public List<DeviceOwnerBodyBean> body_info;

    public String getError_no() {
        return error_no;
    }

    public String getError_msg() {
        return error_msg;
    }

    public List<DeviceOwnerBodyBean> getBody_info() {
        return body_info;
    }
}
