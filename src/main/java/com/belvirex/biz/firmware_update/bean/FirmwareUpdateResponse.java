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

    /**
     * The same task as the OkHttp reply carries (FirmwareResultBean), under the name callers use.
     */
    public static class UpgradeTaskBean extends FirmwareResultBean.UpgradeTaskBean {
    }
}
