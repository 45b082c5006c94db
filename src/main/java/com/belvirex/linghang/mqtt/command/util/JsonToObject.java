package com.belvirex.linghang.mqtt.command.util;

import com.belvirex.basic.log.LogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Reads a JSON message from MQTT into a bean of the given class.
 */
public class JsonToObject {
    private static final String TAG = "JsonToObject";

    /**
     * Returns null when the JSON does not fit the class (e.g. a string where an int is expected).
     */
    public static <T> T jsonToJavaBean(String json, Class<T> clazz) {
        try {
            return new Gson().fromJson(json, clazz);
        } catch (JsonParseException e) {
            LogUtil.i(TAG, "jsonToJavaBean failed: " + e.getMessage());
            return null;
        }
    }
}
