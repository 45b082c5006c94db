/*
 * Recording request 66404 carrying record_type and a record_schedule object whose keys start_time,
 * stop_time and week come from ScheduleBean.
 */
package com.belvirex.linghang.mqtt.data.bean.video_param;

import com.belvirex.linghang.mqtt.data.bean.ScheduleBean;

/**
 * 录像参数请求 (66404): record type and schedule.
 */
public class VideoParam {
    private int cmd;//操作命令
    private String cmd_type;//命令类型
    private int sessionid;//会话id
    private int record_type;
    /**
     * Only VideoParam.RecordScheduleBean fits here; InfoUpload's and VideoParamResponseEvent's
     * classes of the same name are different types, so a schedule read from the answer must be
     * copied field by field before it can be sent back.
     */
    private RecordScheduleBean record_schedule;

    /**
     * 录像计划时间段
     */
    public static class RecordScheduleBean extends ScheduleBean {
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

    public int getRecord_type() {
        return record_type;
    }

    public void setRecord_type(int record_type) {
        this.record_type = record_type;
    }

    public RecordScheduleBean getRecord_schedule() {
        return record_schedule;
    }

    public void setRecord_schedule(RecordScheduleBean record_schedule) {
        this.record_schedule = record_schedule;
    }
}
