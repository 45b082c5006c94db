/*
 * Request for 66421 that sets the PIR switch and its sensitivity in one message; Gson writes every
 * int field, so both settings always go out together.
 */
package com.belvirex.linghang.mqtt.data.bean.device_pir;

/**
 * PIR开关及灵敏度请求 (66421).
 */
public class DevicePirBean {
    private int cmd;//操作命令
    private String cmd_type;//命令类型
    private int sessionid;//会话id
    /**
     * Changing only the switch still sends pir_strength, so set both before sending, or
     * pir_strength goes out as 0.
     */
    private int pir_on;
    private int pir_strength;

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

    public int getPir_on() {
        return pir_on;
    }

    public void setPir_on(int pir_on) {
        this.pir_on = pir_on;
    }

    public int getPir_strength() {
        return pir_strength;
    }

    public void setPir_strength(int pir_strength) {
        this.pir_strength = pir_strength;
    }
}
