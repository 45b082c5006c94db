package com.belvirex.biz.firmware_update.bean;

import java.util.List;

/**
 * What the camera detail screen knows about an available firmware update: whether there is one,
 * its change log lines, download URL(s) and the new and current versions. Sub-version URLs and
 * versions are appended to the main ones with "|".
 */
public class FirmwareUpdateData {

    private boolean hasNew;
    private List<String> updateLogList;
    private String updateUrl;
    private String newVersion;
    private String currentVersion;

    public boolean isHasNew() {
        return hasNew;
    }

    public void setHasNew(boolean hasNew) {
        this.hasNew = hasNew;
    }

    public List<String> getUpdateLogList() {
        return updateLogList;
    }

    public void setUpdateLogList(List<String> updateLogList) {
        this.updateLogList = updateLogList;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }
}
