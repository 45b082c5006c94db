/*
 * Response envelope for a cloud video message: error code and message plus a body whose only field
 * is the play URL, laid out like UrlData.
 */
package com.belvirex.linghang.data.bean.cloud;

/**
 * Cloud video message JSON
 */

public class CloudVideoMessageData {

    /**
     * error_no : 0x0000
     * error_msg : Success
     */

    private String error_no;
    private BodyInfoBean body_info;
    private String error_msg;

    public String getError_no() {
        return error_no;
    }

    public void setError_no(String error_no) {
        this.error_no = error_no;
    }

    public BodyInfoBean getBody_info() {
        return body_info;
    }

    public void setBody_info(BodyInfoBean body_info) {
        this.body_info = body_info;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public static class BodyInfoBean {

        /**
         * Starts as null until set, so callers must check it before use.
         */
        private String play_url;

        public String getPlay_url() {
            return play_url;
        }

        public void setPlay_url(String play_url) {
            this.play_url = play_url;
        }
    }
}
