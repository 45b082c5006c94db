/*
 * Int twin of FifthCommandResponseEvent: a non-numeric value makes JsonToObject return null, and a
 * missing one stays 0.
 */
package com.belvirex.linghang.mqtt.data.bean.fifth_command;

import com.belvirex.linghang.mqtt.data.event.ResponseEvent;

/**
 * Fifth-group response with an int value.
 */
public class FifthCommandResponseEvents extends ResponseEvent {
    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
