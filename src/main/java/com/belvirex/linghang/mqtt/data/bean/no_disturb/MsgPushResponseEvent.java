package com.belvirex.linghang.mqtt.data.bean.no_disturb;

import com.belvirex.linghang.mqtt.data.event.ResponseEvent;
import java.util.List;

/**
 * 预警消息推送响应 (66406): switch and schedule.
 */
public class MsgPushResponseEvent extends ResponseEvent {
    private int msgpush_enable;
    private MsgpushScheduleBean msgpush_schedule;

    /**
     * 推送时间段
     */
    public static class MsgpushScheduleBean {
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

    public int getMsgpush_enable() {
        return msgpush_enable;
    }

    public void setMsgpush_enable(int msgpush_enable) {
        this.msgpush_enable = msgpush_enable;
    }

    public MsgpushScheduleBean getMsgpush_schedule() {
        return msgpush_schedule;
    }

    public void setMsgpush_schedule(MsgpushScheduleBean msgpush_schedule) {
        this.msgpush_schedule = msgpush_schedule;
    }
}
