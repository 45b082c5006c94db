package com.belvirex.biz_dm.bean;

/**
 * One time window row ("HH:mm:ss-HH:mm:ss") of a schedule list, with its delete-mode flag.
 */
public class TimeDeleteData {
    private String time;
    private boolean delete;

    public TimeDeleteData(String time, boolean delete) {
        this.time = time;
        this.delete = delete;
    }

    public String getTime() {
        return time;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }
}
