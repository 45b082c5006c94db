/*
 * Request for the security event list 66342, filtered by event and anchored at timestamp; its
 * answer is read as VideoReplayResponseEvent.
 */
package com.belvirex.linghang.mqtt.data.bean.video_events;

/**
 * 安全事件列表回看请求 (66342).
 */
public class VideoEvent {
    private int cmd;//操作命令
    private String cmd_type;//命令类型
    private int sessionid;//会话id
    private int event;
    /**
     * Gson writes the field directly, so the set_Timestamp setter name does not change the JSON
     * key, which stays timestamp; unset, it goes out as 0.
     */
    private int timestamp;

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

    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void set_Timestamp(int timestamp) {
        this.timestamp = timestamp;
    }
}
