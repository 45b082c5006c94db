/*
 * Battery query 66432; Gson serializes it into cmd, cmd_type and sessionid, and the answer is read
 * as DevicePowerResponseEvent.
 */
package com.belvirex.linghang.mqtt.data.bean.device_power;

/**
 * 电量查询请求 (66432); carries only the header fields.
 */
public class DevicePowerBean {
    private int cmd;//操作命令
    private String cmd_type;//命令类型
    private int sessionid;//会话id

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
}
