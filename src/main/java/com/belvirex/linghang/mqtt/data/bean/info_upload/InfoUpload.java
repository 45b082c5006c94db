/*
 * Request for 66385; its JSON holds cmd, cmd_type and record_type, since the two nested slot
 * classes are types, not fields, and add no keys.
 */
package com.belvirex.linghang.mqtt.data.bean.info_upload;

import com.belvirex.linghang.mqtt.data.bean.ScheduleBean;

/**
 * 设备信息上报请求 (66385).
 */
public class InfoUpload {
    private int cmd;//操作命令
    private String cmd_type;//命令类型
    /**
     * An int, so always sent, as 0 if unset; this request has no sessionid.
     */
    private int record_type;

    /**
     * 免打扰时间段
     */
    public static class DisturbScheduleBean extends ScheduleBean {
    }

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

    public int getRecord_type() {
        return record_type;
    }

    public void setRecord_type(int record_type) {
        this.record_type = record_type;
    }
}
