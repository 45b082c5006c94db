/*
 * Request for 66440 with header cmd and cmd_type but no sessionid field, so no session key is
 * sent.
 */
package com.belvirex.linghang.mqtt.data.bean.cloud_storage;

/**
 * 云存回放播放状态请求 (66440): value 0 resumes, 1 pauses cloud recording.
 */
public class CloudPlayReq {
    private int cmd;//操作命令
    private String cmd_type;//命令类型
    /**
     * Sent even when unset, as 0, which the command reads as resume.
     */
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
