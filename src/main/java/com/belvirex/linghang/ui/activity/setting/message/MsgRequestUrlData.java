/*
 * Mutable bean filled through its setters. It checks nothing, so each field holds whatever the
 * caller last set. String fields left unset stay null and the two ints stay 0.
 */
package com.belvirex.linghang.ui.activity.setting.message;

/**
 * JSON body of {V2}/v1/device/warn_info: the day (yyyyMMdd), the alarm type ("all"), the device
 * and the signed-in user, and the page wanted (msg_index, page_size).
 */
public class MsgRequestUrlData {
    private String warn_date;
    private String warn_type;
    private String device_id;
    private String token;
    private String user_id;
    /**
     * msg_index and page_size have setters but no getters, unlike the string fields, and are 0
     * until set.
     */
    private int msg_index;
    private int page_size;

    public String getWarn_date() {
        return warn_date;
    }

    public void setWarn_date(String warn_date) {
        this.warn_date = warn_date;
    }

    public String getWarn_type() {
        return warn_type;
    }

    public void setWarn_type(String warn_type) {
        this.warn_type = warn_type;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setMsg_index(int msg_index) {
        this.msg_index = msg_index;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }
}
