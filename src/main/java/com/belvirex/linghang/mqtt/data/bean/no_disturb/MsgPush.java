/*
 * Do-not-disturb request: Gson writes the header, the disturb_enable switch and a disturb_schedule
 * object carrying start_time, stop_time and week from ScheduleBean. Its nested DisturbScheduleBean
 * is a different type from InfoUpload's class of the same name, so one cannot be passed where the
 * other is expected.
 */
package com.belvirex.linghang.mqtt.data.bean.no_disturb;

import com.belvirex.linghang.mqtt.data.bean.ScheduleBean;

/**
 * 免打扰请求; SdCapacityCommand (66418) reuses it with only the header fields set.
 */
public class MsgPush {
    private int cmd;//操作命令
    private String cmd_type;//命令类型
    private int sessionid;//会话id
    /**
     * An int, so it is sent as 0 even when the bean serves the SD capacity query; a null
     * disturb_schedule is omitted from the JSON.
     */
    private int disturb_enable;
    private DisturbScheduleBean disturb_schedule;

    /**
     * 免打扰时间段
     */
    public static class DisturbScheduleBean extends ScheduleBean {
    }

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

    public int getDisturb_enable() {
        return disturb_enable;
    }

    public void setDisturb_enable(int disturb_enable) {
        this.disturb_enable = disturb_enable;
    }

    public DisturbScheduleBean getDisturb_schedule() {
        return disturb_schedule;
    }

    public void setDisturb_schedule(DisturbScheduleBean disturb_schedule) {
        this.disturb_schedule = disturb_schedule;
    }
}
