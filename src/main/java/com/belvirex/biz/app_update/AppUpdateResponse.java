package com.belvirex.biz.app_update;

import java.io.Serializable;

/**
 * body_info of /v2/dm/query_app_upgrade_task. It travels to ApkDownloadService as a Serializable
 * extra. is_force "Y" marks a forced update; version_upgrade_to is also the name of the downloaded
 * APK file.
 */
public class AppUpdateResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private String is_force;
    private String version_upgrade_to;
    private String release_notes;
    private String url;

    public String getIs_force() {
        return is_force;
    }

    public void setIs_force(String is_force) {
        this.is_force = is_force;
    }

    public String getVersion_upgrade_to() {
        return version_upgrade_to;
    }

    public void setVersion_upgrade_to(String version_upgrade_to) {
        this.version_upgrade_to = version_upgrade_to;
    }

    public String getRelease_notes() {
        return release_notes;
    }

    public void setRelease_notes(String release_notes) {
        this.release_notes = release_notes;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
