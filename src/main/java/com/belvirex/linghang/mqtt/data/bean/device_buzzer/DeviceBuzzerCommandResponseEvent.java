/*
 * Answer to the buzzer switch 66392; Gson copies the value key into value, leaving 0 when the key
 * is absent.
 */
package com.belvirex.linghang.mqtt.data.bean.device_buzzer;

import com.belvirex.linghang.mqtt.data.event.ResponseEvent;

/**
 * 蜂鸣器开关响应 (66392).
 */
public class DeviceBuzzerCommandResponseEvent extends ResponseEvent {
    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
