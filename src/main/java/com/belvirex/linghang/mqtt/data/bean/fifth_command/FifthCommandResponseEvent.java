/*
 * Gson reads the value key as text; use FifthCommandResponseEvents when the answer carries a
 * number.
 */
package com.belvirex.linghang.mqtt.data.bean.fifth_command;

import com.belvirex.linghang.mqtt.data.event.ResponseEvent;

/**
 * Fifth-group response with a string value (66356, 66357).
 */
public class FifthCommandResponseEvent extends ResponseEvent {
    /**
     * Null if the key is absent.
     */
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
