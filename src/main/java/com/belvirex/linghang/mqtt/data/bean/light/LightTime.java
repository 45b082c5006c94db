/*
 * Light timer request 66438: one LightScheduleBean goes out under light_schedule, which Gson
 * writes as an object holding the start_time, stop_time and week keys inherited from ScheduleBean.
 */
package com.belvirex.linghang.mqtt.data.bean.light;

import com.belvirex.linghang.mqtt.data.bean.ScheduleBean;

/**
 * 灯光定时请求 (66438).
 */
public class LightTime {
    private int cmd;//操作命令
    private String cmd_type;//命令类型
    /**
     * Left null, the light_schedule key is omitted entirely.
     */
    private LightScheduleBean light_schedule;

    /**
     * 灯光时间段: start and stop time (HH:mm) and the week days.
     */
    public static class LightScheduleBean extends ScheduleBean {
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

    public LightScheduleBean getLight_schedule() {
        return light_schedule;
    }

    public void setLight_schedule(LightScheduleBean light_schedule) {
        this.light_schedule = light_schedule;
    }
}
