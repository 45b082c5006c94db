/*
 * Answer to 66438 that reuses LightTime's slot type, so the returned schedule can be set straight
 * back into a LightTime request.
 */
package com.belvirex.linghang.mqtt.data.bean.light;

import com.belvirex.linghang.mqtt.data.event.ResponseEvent;

/**
 * 灯光定时响应 (66438): the schedule the camera stored.
 */
public class LightTimeResponseEvent extends ResponseEvent {
    /**
     * Null if the answer has no light_schedule key.
     */
    private LightTime.LightScheduleBean light_schedule;

    public LightTime.LightScheduleBean getLight_schedule() {
        return light_schedule;
    }

    public void setLight_schedule(LightTime.LightScheduleBean light_schedule) {
        this.light_schedule = light_schedule;
    }
}
