/*
 * Models the v2 answer that lists the user's value-added packages: an envelope with error_code and
 * error_msg, wrapping a body whose pkg_info list holds one record per package. Unlike the V1
 * package detail, this body is an object rather than a list, so the packages sit one level deeper,
 * at getBody_info().getPkg_info(). Every field is text, including counts, times and the status
 * code, and each field has a matching getter and setter.
 */
package com.belvirex.linghang.data.bean.cloud;

import java.util.List;

/**
 * My value-added packages (v2/pay/my_vas_pkg)
 * {"error_code":"0","error_msg":"","body_info":{"pkg_info":[{"vas_pkg_id","vas_pkg_name","vas_pkg_desc","vas_type","device_id","status","expire_time","duration_unit","duration","purchase_time","subscribe_id","left_days"}]}}
 */
public class CloudStorageServerToVasListData {

    /**
     * Named error_code, the v2 spelling, rather than the error_no used by v1 answers such as
     * CloudStorageServerData. The field name must match the JSON key for the value to be filled.
     */
    private String error_code;
    private String error_msg;
    /**
     * Unset means null. Check it before calling getPkg_info, which is also null when the body
     * lacks that key.
     */
    private BodyInfoBean body_info;

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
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
         * Kept in the order the reply lists the packages; nothing here sorts them or removes
         * duplicates by device.
         */
        private List<PkgInfoBean> pkg_info;

        public List<PkgInfoBean> getPkg_info() {
            return pkg_info;
        }

        public void setPkg_info(List<PkgInfoBean> pkg_info) {
            this.pkg_info = pkg_info;
        }

        /**
         * status: "0" 未使用, "1" 使用中, "2" 已过期 (CloudStorageSetState)
         */
        public static class PkgInfoBean {
            private String vas_pkg_id;
            private String vas_pkg_name;
            private String vas_pkg_desc;
            private String vas_type;
            private String device_id;
            /**
             * A string code, so compare it with equals against "0", "1" or "2". A missing key
             * leaves it null, which matches none of them.
             */
            private String status;
            private String expire_time;
            /**
             * Read it together with duration: the number in duration only has meaning in the unit
             * this field names, and both are kept as raw text.
             */
            private String duration_unit;
            private String duration;
            private String purchase_time;
            private String subscribe_id;
            /**
             * left_days is numeric text and must be parsed before it is compared or counted down.
             * subscribe_id is passed through untouched.
             */
            private String left_days;

            public String getVas_pkg_id() {
                return vas_pkg_id;
            }

            public void setVas_pkg_id(String vas_pkg_id) {
                this.vas_pkg_id = vas_pkg_id;
            }

            public String getVas_pkg_name() {
                return vas_pkg_name;
            }

            public void setVas_pkg_name(String vas_pkg_name) {
                this.vas_pkg_name = vas_pkg_name;
            }

            public String getVas_pkg_desc() {
                return vas_pkg_desc;
            }

            public void setVas_pkg_desc(String vas_pkg_desc) {
                this.vas_pkg_desc = vas_pkg_desc;
            }

            public String getVas_type() {
                return vas_type;
            }

            public void setVas_type(String vas_type) {
                this.vas_type = vas_type;
            }

            public String getDevice_id() {
                return device_id;
            }

            public void setDevice_id(String device_id) {
                this.device_id = device_id;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getExpire_time() {
                return expire_time;
            }

            public void setExpire_time(String expire_time) {
                this.expire_time = expire_time;
            }

            public String getDuration_unit() {
                return duration_unit;
            }

            public void setDuration_unit(String duration_unit) {
                this.duration_unit = duration_unit;
            }

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public String getPurchase_time() {
                return purchase_time;
            }

            public void setPurchase_time(String purchase_time) {
                this.purchase_time = purchase_time;
            }

            public String getSubscribe_id() {
                return subscribe_id;
            }

            public void setSubscribe_id(String subscribe_id) {
                this.subscribe_id = subscribe_id;
            }

            public String getLeft_days() {
                return left_days;
            }

            public void setLeft_days(String left_days) {
                this.left_days = left_days;
            }
        }
    }
}
