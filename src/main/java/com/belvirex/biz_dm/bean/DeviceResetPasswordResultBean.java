package com.belvirex.biz_dm.bean;

/**
 * Plain result of /v1/device/modify and /v1/app/push_mapping.
 */
public class DeviceResetPasswordResultBean {
    public String error_no;
    public String error_msg;
}
