/*
 * Request for the web live password, with header cmd and cmd_type, an int value and no sessionid;
 * value goes out as 0 when unset.
 */
package com.belvirex.linghang.mqtt.data.bean.web_live;

/**
 * 获取web直播密码请求 (66439).
 */
public class WebLiveCmdReq {
    private int cmd;//操作命令
    private String cmd_type;//命令类型
    private int value;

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

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
