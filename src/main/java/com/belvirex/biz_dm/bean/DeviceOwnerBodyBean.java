package com.belvirex.biz_dm.bean;

/**
 * One device of /v1/device/owner: device_bound is "true"/"false", device_owner a phone or e-mail.
 */
public class DeviceOwnerBodyBean {
    public String device_id;
    public String device_bound;
    public String device_owner;
}
