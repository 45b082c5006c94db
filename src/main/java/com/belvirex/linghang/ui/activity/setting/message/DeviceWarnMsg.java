/*
 * Plain data holder for one device warning: a string id, an integer type, message text, a time
 * stamp kept as a string, and two more strings named warn_file and warn_value. Fields are read and
 * written only through the paired getters and setters, with no checks, so unset strings stay null
 * and the type stays 0.
 */
package com.belvirex.linghang.ui.activity.setting.message;

public class DeviceWarnMsg {
    /**
     * 消息id
     */
    private String warn_id;
    /**
     * 消息类型
     */
    private int warn_type;
    /**
     * 消息文案
     */
    private String warn_msg;
    /**
     * No format is enforced here; whatever string the setter receives is returned unchanged by the
     * getter.
     */
    private String warn_file;
    /**
     * 消息时间戳
     */
    private String warn_time;
    private String warn_value;

    public String getWarn_id() {
        return warn_id;
    }

    public void setWarn_id(String warn_id) {
        this.warn_id = warn_id;
    }

    public int getWarn_type() {
        return warn_type;
    }

    public void setWarn_type(int warn_type) {
        this.warn_type = warn_type;
    }

    public String getWarn_msg() {
        return warn_msg;
    }

    public void setWarn_msg(String warn_msg) {
        this.warn_msg = warn_msg;
    }

    public String getWarn_file() {
        return warn_file;
    }

    public void setWarn_file(String warn_file) {
        this.warn_file = warn_file;
    }

    public String getWarn_time() {
        return warn_time;
    }

    public void setWarn_time(String warn_time) {
        this.warn_time = warn_time;
    }

    public String getWarn_value() {
        return warn_value;
    }

    public void setWarn_value(String warn_value) {
        this.warn_value = warn_value;
    }
}
