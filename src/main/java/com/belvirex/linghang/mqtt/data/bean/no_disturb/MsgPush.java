package com.belvirex.linghang.mqtt.data.bean.no_disturb;

import java.util.List;

/**
 * 免打扰请求; SdCapacityCommand (66418) reuses it with only the header fields set.
 */
public class MsgPush {
    private int cmd;//操作命令
    private String cmd_type;//命令类型
    private int sessionid;//会话id
    private int disturb_enable;
    private DisturbScheduleBean disturb_schedule;

    /**
     * 免打扰时间段
     */
    public static class DisturbScheduleBean {
        private String start_time;
        private String stop_time;
        private List<Integer> week;

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getStop_time() {
            return stop_time;
        }

        public void setStop_time(String stop_time) {
            this.stop_time = stop_time;
        }

        public List<Integer> getWeek() {
            return week;
        }

        public void setWeek(List<Integer> week) {
            this.week = week;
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
