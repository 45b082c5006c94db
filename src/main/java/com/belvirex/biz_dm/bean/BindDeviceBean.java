/*
 * Data-only holder for the bind reply: a result code, a message and an optional body.
 */
package com.belvirex.biz_dm.bean;

/**
 * Response of /v1/device/bound when binding. On 441 body_info carries the account that already
 * holds the device.
 */
public class BindDeviceBean {
    /**
     * Result code as text, so compare it with "441" as a string, not as an int.
     */
    private String error_no;
    private String error_msg;
    private BodyInfoBean body_info;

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

    public BodyInfoBean getBody_info() {
        return body_info;
    }

    public void setBody_info(BodyInfoBean body_info) {
        this.body_info = body_info;
    }

    public static class BodyInfoBean {
        /**
         * Null unless the reply sets it, so check it before showing the bound account.
         */
        private String bound_phone;

        public String getBound_phone() {
            return bound_phone;
        }

        public void setBound_phone(String bound_phone) {
            this.bound_phone = bound_phone;
        }
    }
}
