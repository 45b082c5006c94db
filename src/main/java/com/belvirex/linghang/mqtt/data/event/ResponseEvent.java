package com.belvirex.linghang.mqtt.data.event;

/**
 * Base of every response posted to the UI. Holds the header keys that each answer from the camera
 * carries; subclasses add only their payload keys (Gson rejects a field name declared twice).
 */
public class ResponseEvent {
    private int cmd;//操作命令
    private String cmd_type;//命令类型
    private int sessionid;//会话id
    private int status;//0 表示成功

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
