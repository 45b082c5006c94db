package com.belvirex.biz.firmware_update.bean;

import java.util.List;

/**
 * body_info of /v2/dm/query_device_upgrade_task as read through Retrofit: one upgrade task per
 * device that has one.
 */
public class FirmwareUpdateResponse {

    private List<UpgradeTaskBean> upgrade_task;

    public List<UpgradeTaskBean> getUpgrade_task() {
        return upgrade_task;
    }

    public void setUpgrade_task(List<UpgradeTaskBean> upgrade_task) {
        this.upgrade_task = upgrade_task;
    }

    public static class UpgradeTaskBean {
        private String device_id;
        private String is_force;
        private MainVersionBean main_version;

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
    }

    public static class MainVersionBean {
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
}
