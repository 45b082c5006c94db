/*
 * Models an alarm query response: an error number, an error message and a list of alarm entries.
 * Every field, including the error number, is kept as a String, and every accessor is a plain get
 * or set with no checks. Each BodyInfoBean holds one alarm with its id, type, message, time, file
 * and value. Fields that were never set stay null, including the list.
 */
package com.belvirex.push.biz.bean;

import java.util.List;

public class MoveSensePushResult {

    private String error_no;
    private String error_msg;
    /**
     * Null until setBody_info is called, so check it before looping over it.
     */
    private List<BodyInfoBean> body_info;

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

    public List<BodyInfoBean> getBody_info() {
        return body_info;
    }

    public void setBody_info(List<BodyInfoBean> body_info) {
        this.body_info = body_info;
    }

    /**
     * A static nested class, so entries can be created without an outer MoveSensePushResult
     * instance.
     */
    public static class BodyInfoBean {

        private String warn_id;
        private String warn_type;
        private String warn_msg;
        private String warn_time;
        private String warn_file;
        private String warn_value;

        public String getWarn_type() {
            return warn_type;
        }

        public void setWarn_type(String warn_type) {
            this.warn_type = warn_type;
        }

        public String getWarn_id() {
            return warn_id;
        }

        public void setWarn_id(String warn_id) {
            this.warn_id = warn_id;
        }

        public String getWarn_value() {
            return warn_value;
        }

        public void setWarn_value(String warn_value) {
            this.warn_value = warn_value;
        }

        public String getWarn_time() {
            return warn_time;
        }

        public void setWarn_time(String warn_time) {
            this.warn_time = warn_time;
        }

        public String getWarn_file() {
            return warn_file;
        }

        public void setWarn_file(String warn_file) {
            this.warn_file = warn_file;
        }

        public String getWarn_msg() {
            return warn_msg;
        }

        public void setWarn_msg(String warn_msg) {
            this.warn_msg = warn_msg;
        }


    }
}
