/*
 * Answer to 66432, parsed with JsonToObject into capacity, charging state and the mcu_version
 * string.
 */
package com.belvirex.linghang.mqtt.data.bean.device_power;

import com.belvirex.linghang.mqtt.data.event.ResponseEvent;

/**
 * 电量响应 (66432): capacity in percent; chargingStatus 0 未充电, 1 充电中, 2 电满.
 */
public class DevicePowerResponseEvent extends ResponseEvent {
    /**
     * Missing keys stay at their defaults: capacity 0 reads as an empty battery and chargingStatus
     * 0 as not charging, so an absent value cannot be told apart from a real one.
     */
    private int capacity;
    private int chargingStatus;
    /**
     * Null when the answer has no mcu_version key.
     */
    private String mcu_version;

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public int getChargingStatus() {
        return chargingStatus;
    }

    public void setChargingStatus(int chargingStatus) {
        this.chargingStatus = chargingStatus;
    }

    public String getMcu_version() {
        return mcu_version;
    }

    public void setMcu_version(String mcu_version) {
        this.mcu_version = mcu_version;
    }
}
