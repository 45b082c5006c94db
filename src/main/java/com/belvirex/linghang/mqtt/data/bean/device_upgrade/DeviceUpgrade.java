/*
 * Firmware upgrade request 66400, serialized by Gson with url_path and version as keys; it has no
 * sessionid field.
 */
package com.belvirex.linghang.mqtt.data.bean.device_upgrade;

/**
 * 固件升级请求 (66400): download path and target version.
 */
public class DeviceUpgrade {
    private int cmd;//操作命令
    private String cmd_type;//命令类型
    /**
     * Strings left null are dropped from the JSON, so an unset url_path or version is absent
     * rather than empty.
     */
    private String url_path;
    private String version;

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public String getCmd_type() {
        return cmd_type;
    }

    public void setCmd_type(String cmd_type) {
        this.cmd_type = cmd_type;
    }

    public String getUrl_path() {
        return url_path;
    }

    public void setUrl_path(String url_path) {
        this.url_path = url_path;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
