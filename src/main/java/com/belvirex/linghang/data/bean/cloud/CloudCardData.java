/*
 * Response envelope for a cloud card: error code and message plus a body describing one service by
 * its name, code, expiry day count and expiry time. It matches the UrlData envelope except for the
 * body type, so the top-level accessors of these envelopes behave alike.
 */
package com.belvirex.linghang.data.bean.cloud;

/**
 * Cloud Card JSON
 */

public class CloudCardData {

    /**
     * error_no : 0x0000
     * body_info : {"service_expire_day":0,"service_name":"1天","service_expire_time":"","service_code":""}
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

    /**
     * Static nested class with no tie to an outer instance, so it can be built on its own.
     */
    public static class BodyInfoBean {
        /**
         * service_expire_day : 0
         * service_name : 1天
         * service_expire_time :
         * service_code :
         */

        private int service_expire_day;
        private String service_name;
        private String service_expire_time;
        private String service_code;

        /**
         * An int field defaults to 0, so an unfilled body reads the same as zero days, as in the
         * sample.
         */
        public int getService_expire_day() {
            return service_expire_day;
        }

        public void setService_expire_day(int service_expire_day) {
            this.service_expire_day = service_expire_day;
        }

        public String getService_name() {
            return service_name;
        }

        public void setService_name(String service_name) {
            this.service_name = service_name;
        }

        /**
         * Expiry time is a free-form String, empty in the sample, and no date parsing happens
         * here.
         */
        public String getService_expire_time() {
            return service_expire_time;
        }

        public void setService_expire_time(String service_expire_time) {
            this.service_expire_time = service_expire_time;
        }

        public String getService_code() {
            return service_code;
        }

        public void setService_code(String service_code) {
            this.service_code = service_code;
        }
    }
}
