/*
 * Plain data holder for one reply, with getters and setters only. The outer object carries the
 * result code and message, and body_info wraps the list of tasks. Each task names its device and
 * force flag, one main version and a list of sub versions. FirmwareUpdateResponse.UpgradeTaskBean
 * extends UpgradeTaskBean here, so a field added to the task shows up on both reply paths.
 */
package com.belvirex.biz.firmware_update.bean;

import java.util.List;

/**
 * Whole reply of /v2/dm/query_device_upgrade_task as read through OkHttp: the v2 envelope with the
 * upgrade tasks in body_info. A task has a main version and optional sub versions.
 */
public class FirmwareResultBean {

    /**
     * Kept as text; per BaseHeaderV2 the v2 success code is "0", so compare strings, not numbers.
     */
    private String error_code;
    private String error_msg;
    /**
     * Null until set, so a reply without body_info leaves it null and callers must check before
     * reading the tasks.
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
         * Null until set; a null list and an empty list both mean no task was read.
         */
        private List<UpgradeTaskBean> upgrade_task;

        public List<UpgradeTaskBean> getUpgrade_task() {
            return upgrade_task;
        }

        public void setUpgrade_task(List<UpgradeTaskBean> upgrade_task) {
            this.upgrade_task = upgrade_task;
        }
    }

    public static class UpgradeTaskBean {
        /**
         * The only field that links a task back to a device of the request's device list.
         */
        private String device_id;
        /**
         * String flag as sent, not a boolean; its values are not checked here.
         */
        private String is_force;
        private MainVersionBean main_version;
        /**
         * Can be null as well as empty, so both cases need handling before iterating.
         */
        private List<SubVersionsBean> sub_versions;

        public String getDevice_id() {
            return device_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public String getIs_force() {
            return is_force;
        }

        public void setIs_force(String is_force) {
            this.is_force = is_force;
        }

        public MainVersionBean getMain_version() {
            return main_version;
        }

        public void setMain_version(MainVersionBean main_version) {
            this.main_version = main_version;
        }

        public List<SubVersionsBean> getSub_versions() {
            return sub_versions;
        }

        public void setSub_versions(List<SubVersionsBean> sub_versions) {
            this.sub_versions = sub_versions;
        }
    }

    public static class MainVersionBean {
        /**
         * Version string of the main image, kept as text and never parsed here.
         */
        private String device_version;
        private String url;
        private String version_type;
        private String remark;

        public String getDevice_version() {
            return device_version;
        }

        public void setDevice_version(String device_version) {
            this.device_version = device_version;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getVersion_type() {
            return version_type;
        }

        public void setVersion_type(String version_type) {
            this.version_type = version_type;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

    public static class SubVersionsBean {
        /**
         * Sub version string; its download address is the url field below.
         */
        private String subversion;
        private String url;

        public String getSubversion() {
            return subversion;
        }

        public void setSubversion(String subversion) {
            this.subversion = subversion;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
