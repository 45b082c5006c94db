/*
 * Request body for switching the camera's Wi-Fi: the command header fields cmd, cmd_type and
 * sessionid, followed by the target network's ssid, enctype and password, each with a plain getter
 * and setter.
 */
package com.belvirex.linghang.mqtt.data.bean.wifi_switch;

/**
 * 切换摄像机wifi请求 (66417).
 */
public class WifiSwitch {
    private int cmd;//操作命令
    private String cmd_type;//命令类型
    private int sessionid;//会话id
    /**
     * These three fields describe the network the camera is asked to join. This class passes
     * enctype through as a bare int without interpreting it.
     */
    private String ssid;
    private int enctype;
    private String password;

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

    public int getSessionid() {
        return sessionid;
    }

    public void setSessionid(int sessionid) {
        this.sessionid = sessionid;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public int getEnctype() {
        return enctype;
    }

    public void setEnctype(int enctype) {
        this.enctype = enctype;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
