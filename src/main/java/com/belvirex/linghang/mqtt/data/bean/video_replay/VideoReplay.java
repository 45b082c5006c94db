/*
 * Playback request 794 with a timestamp and a subcmd, both sent alongside the three header fields.
 */
package com.belvirex.linghang.mqtt.data.bean.video_replay;

/**
 * 录像回看请求 (794).
 */
public class VideoReplay {
    private int cmd;//操作命令
    private String cmd_type;//命令类型
    private int sessionid;//会话id
    /**
     * Both ints are always written, as 0 when unset, so a replay sent before setTimestamp carries
     * timestamp 0.
     */
    private int timestamp;
    private int subcmd;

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

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public int getSubcmd() {
        return subcmd;
    }

    public void setSubcmd(int subcmd) {
        this.subcmd = subcmd;
    }
}
