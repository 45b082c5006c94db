/*
 * Answer to 66418, with both sizes held as ints.
 */
package com.belvirex.linghang.mqtt.data.bean.sdcard_capacity;

import com.belvirex.linghang.mqtt.data.event.ResponseEvent;

/**
 * SD卡容量响应 (66418), in MB: total > 0 card ready, -1 card error, -2 formatting, else no card.
 */
public class SdCapacityResponseEvent extends ResponseEvent {
    /**
     * Worked case: total 32768 and free 8192 means 24576 MB used; a missing key leaves total 0,
     * which falls in the no-card case.
     */
    private int sdcard_total;
    private int sdcard_free;

    public int getSdcard_total() {
        return sdcard_total;
    }

    public void setSdcard_total(int sdcard_total) {
        this.sdcard_total = sdcard_total;
    }

    public int getSdcard_free() {
        return sdcard_free;
    }

    public void setSdcard_free(int sdcard_free) {
        this.sdcard_free = sdcard_free;
    }
}
