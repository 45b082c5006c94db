/*
 * Heartbeat request 69905; unlike most requests it has no sessionid and names its sender with the
 * strings from_type and from_id.
 */
package com.belvirex.linghang.mqtt.data.bean.heart_beat;

/**
 * 心跳请求 (69905), addressed by sender type and id.
 */
public class HeartBeat {
    private int cmd;//操作命令
    private String cmd_type;//命令类型
    /**
     * Left null, either key is dropped from the JSON by Gson.
     */
    private String from_type;
    private String from_id;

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

    public String getFrom_type() {
        return from_type;
    }

    public void setFrom_type(String from_type) {
        this.from_type = from_type;
    }

    public String getFrom_id() {
        return from_id;
    }

    public void setFrom_id(String from_id) {
        this.from_id = from_id;
    }
}
