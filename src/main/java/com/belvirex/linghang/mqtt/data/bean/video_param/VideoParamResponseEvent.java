package com.belvirex.linghang.mqtt.data.bean.video_param;

import com.belvirex.linghang.mqtt.data.event.ResponseEvent;
import java.util.List;

/**
 * 录像参数响应 (66404): record type and schedule.
 */
public class VideoParamResponseEvent extends ResponseEvent {
    private int record_type;
    private RecordScheduleBean record_schedule;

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
