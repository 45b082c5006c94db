/*
 * Answer parsed by Gson from the keys msgpush_enable and msgpush_schedule, the same keys MsgPushs
 * sends, not the disturb_* keys of MsgPush in this package.
 */
package com.belvirex.linghang.mqtt.data.bean.no_disturb;

import com.belvirex.linghang.mqtt.data.bean.ScheduleBean;

import com.belvirex.linghang.mqtt.data.event.ResponseEvent;

/**
 * 预警消息推送响应 (66406): switch and schedule.
 */
public class MsgPushResponseEvent extends ResponseEvent {
    private int msgpush_enable;
    /**
     * Its own slot type, so copying into MsgPushs means moving start_time, stop_time and week one
     * by one.
     */
    private MsgpushScheduleBean msgpush_schedule;

    /**
     * 推送时间段
     */
    public static class MsgpushScheduleBean extends ScheduleBean {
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
