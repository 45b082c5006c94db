package com.belvirex.linghang.mqtt.data.bean.info_upload;

import java.util.List;

/**
 * 设备信息上报请求 (66385).
 */
public class InfoUpload {
    private int cmd;//操作命令
    private String cmd_type;//命令类型
    private int record_type;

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

    /**
     * 录像计划时间段
     */
    public static class RecordScheduleBean {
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

    public int getRecord_type() {
        return record_type;
    }

    public void setRecord_type(int record_type) {
        this.record_type = record_type;
    }
}
