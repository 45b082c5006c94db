/*
 * Request for 66406: Gson writes the header, msgpush_enable and a msgpush_schedule object, the
 * same keys MsgPushResponseEvent parses. The schedule's class is named DisturbScheduleBean yet
 * goes out under the msgpush_schedule key.
 */
package com.belvirex.linghang.mqtt.data.bean.warm_msg_push;

import com.belvirex.linghang.mqtt.data.bean.ScheduleBean;

/**
 * 预警消息推送请求 (66406): switch and schedule.
 */
public class MsgPushs {
    private int cmd;//操作命令
    private String cmd_type;//命令类型
    private int sessionid;//会话id
    private int msgpush_enable;
    /**
     * Null leaves msgpush_schedule out of the JSON.
     */
    private DisturbScheduleBean msgpush_schedule;

    /**
     * 推送时间段; the start time setter is named set_Start_time.
     */
    public static class DisturbScheduleBean extends ScheduleBean {
        /**
         * Delegates to the inherited setStart_time, so both setters write ScheduleBean's
         * start_time field and the JSON key stays start_time.
         */
        public void set_Start_time(String start_time) {
            setStart_time(start_time);
        }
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

    public int getMsgpush_enable() {
        return msgpush_enable;
    }

    public void setMsgpush_enable(int msgpush_enable) {
        this.msgpush_enable = msgpush_enable;
    }

    public DisturbScheduleBean getMsgpush_schedule() {
        return msgpush_schedule;
    }

    public void setMsgpush_schedule(DisturbScheduleBean msgpush_schedule) {
        this.msgpush_schedule = msgpush_schedule;
    }
}
