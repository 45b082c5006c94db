package com.belvirex.linghang.mqtt.command.util;

import com.google.gson.Gson;

/**
 * Serialises a request bean to the JSON sent over MQTT. Keys are the field names; null fields are
 * left out.
 */
public class ObjectToJson {

    public static String javabeanToJson(Object bean) {
        return new Gson().toJson(bean);
    }
}
