/*
 * Holds the 66355 request that ObjectToJson turns into JSON; Gson uses each field name as its key,
 * so the message carries cmd, cmd_type, sessionid, control and speed.
 */
package com.belvirex.linghang.mqtt.data.bean.cloud_platform;

/**
 * 云台控制请求 (66355): control and speed.
 */
public class CloudPlatform {
    private int cmd;//操作命令
    private String cmd_type;//命令类型
    private int sessionid;//会话id
    /**
     * Primitive ints are never null, so Gson always writes them: leaving control or speed unset
     * sends 0, not an absent key.
     */
    private int control;
    private int speed;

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

    public int getControl() {
        return control;
    }

    public void setControl(int control) {
        this.control = control;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }
}
