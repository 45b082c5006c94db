/*
 * Receives the 66355 answer through JsonToObject; Gson fills control and speed from keys of the
 * same name.
 */
package com.belvirex.linghang.mqtt.data.bean.cloud_platform;

import com.belvirex.linghang.mqtt.data.event.ResponseEvent;

/**
 * 云台控制响应 (66355).
 */
public class CouldPlatformResponseEvent extends ResponseEvent {
    /**
     * A key missing from the answer leaves its int at 0.
     */
    private int control;
    private int speed;

    public int getControl() {
        return control;
    }

    public void setControl(int control) {
        this.control = control;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }
}
