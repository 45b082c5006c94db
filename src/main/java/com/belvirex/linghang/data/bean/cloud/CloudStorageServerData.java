/*
 * Holds the parsed result of a V1 cloud package query: an envelope with error_no and error_msg,
 * plus a list of per-device package entries. Every value, including the dates and the remaining
 * days, stays a string, so callers must parse or compare the values themselves. The class only
 * stores what it is given, and each field has a plain getter and setter.
 */
package com.belvirex.linghang.data.bean.cloud;

import java.util.List;

/**
 * Cloud package detail JSON (V1 style, one entry per device)
 * {"error_no":"0","error_msg":"","body_info":[{"device_id","service_name","service_create_time","service_expire_time","remain_days"}]}
 */
public class CloudStorageServerData {

    private String error_no;
    private String error_msg;
    /**
     * Has no initializer, so it stays null unless it is set or filled from the reply; callers must
     * check it before iterating.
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
     * Entry for one device. remain_days arrives as text such as "30", so parse it before doing
     * arithmetic with it. The two time fields are kept in whatever format the server sends.
     */
    public static class BodyInfoBean {
        /** 设备ID **/
        private String device_id;
        /** 套餐名 **/
        private String service_name;
        /** 开通时间 **/
        private String service_create_time;
        /** 到期时间 **/
        private String service_expire_time;
        /** 剩余天数 **/
        private String remain_days;

        public String getDevice_id() {
            return device_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public String getService_name() {
            return service_name;
        }

        public void setService_name(String service_name) {
            this.service_name = service_name;
        }

        public String getService_create_time() {
            return service_create_time;
        }

        public void setService_create_time(String service_create_time) {
            this.service_create_time = service_create_time;
        }

        public String getService_expire_time() {
            return service_expire_time;
        }

        public void setService_expire_time(String service_expire_time) {
            this.service_expire_time = service_expire_time;
        }

        public String getRemain_days() {
            return remain_days;
        }

        public void setRemain_days(String remain_days) {
            this.remain_days = remain_days;
        }
    }
}
