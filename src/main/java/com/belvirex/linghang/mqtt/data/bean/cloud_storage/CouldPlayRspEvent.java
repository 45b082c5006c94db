/*
 * Answer to 66440, parsed by Gson into value.
 */
package com.belvirex.linghang.mqtt.data.bean.cloud_storage;

import com.belvirex.linghang.mqtt.data.event.ResponseEvent;

/**
 * 云存播放状态响应 (66440): value 0 = in use, 1 = paused.
 */
public class CouldPlayRspEvent extends ResponseEvent {
    /**
     * If the answer lacks value, it stays 0 and so reads as in use.
     */
    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
