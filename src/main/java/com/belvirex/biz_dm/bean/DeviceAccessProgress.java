package com.belvirex.biz_dm.bean;

/**
 * Progress of a device joining the network and the cloud. error_no is one of "E001".."E005";
 * for E004 error_msg holds the account the device is bound to.
 */
public class DeviceAccessProgress {
    private String error_no;
    private String error_msg;

    public String getError_no() {
        return error_no;
    }

    public void setError_no(String error_no) {
        this.error_no = error_no;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }
}
