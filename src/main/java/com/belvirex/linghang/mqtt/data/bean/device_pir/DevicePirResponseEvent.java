/*
 * Answer to 66421, read by Gson into pir_on and pir_strength, whose names match the request's
 * keys, so values copy field for field between the two beans.
 */
package com.belvirex.linghang.mqtt.data.bean.device_pir;

import com.belvirex.linghang.mqtt.data.event.ResponseEvent;

/**
 * PIR设置响应 (66421).
 */
public class DevicePirResponseEvent extends ResponseEvent {
    /**
     * Keys absent from the answer leave 0.
     */
    private int pir_on;
    private int pir_strength;

    public int getPir_on() {
        return pir_on;
    }

    public void setPir_on(int pir_on) {
        this.pir_on = pir_on;
    }

    public int getPir_strength() {
        return pir_strength;
    }

    public void setPir_strength(int pir_strength) {
        this.pir_strength = pir_strength;
    }
}
