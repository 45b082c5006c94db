/*
 * Answer to 66404; Gson reads record_type and the record_schedule object with its start_time,
 * stop_time and week keys.
 */
package com.belvirex.linghang.mqtt.data.bean.video_param;

import com.belvirex.linghang.mqtt.data.bean.ScheduleBean;

import com.belvirex.linghang.mqtt.data.event.ResponseEvent;

/**
 * 录像参数响应 (66404): record type and schedule.
 */
public class VideoParamResponseEvent extends ResponseEvent {
    /**
     * Missing keys leave record_type 0 and record_schedule null; a slot with no week key has a
     * null list.
     */
    private int record_type;
    private RecordScheduleBean record_schedule;

    /**
     * 录像计划时间段
     */
    public static class RecordScheduleBean extends ScheduleBean {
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
