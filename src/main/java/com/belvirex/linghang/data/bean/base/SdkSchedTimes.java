/*
 * Models one recording time-plan entry: an enable flag, a type byte, and start and stop times as
 * hour, minute and second bytes. getSdkSchedTime packs these into an eight-byte array whose order
 * matches the constructor's parameter order, and toString prints the same eight fields.
 */
package com.belvirex.linghang.data.bean.base;

/**
 * 时间计划表结构体
 */

public class SdkSchedTimes {

    /**
     * “0”：该时间段不生效,不录像;
     * "1"：该时间段生效,录像;
     */
    private byte enable;

    /**
     * 目前用于区分录像类型.0x00 表示定时录像, 0x01 表示报警录像.
     */
    private byte res = 0;

    /**
     * 开始时间: 时
     */
    private byte start_hour;

    /**
     * 开始时间: 分
     */
    private byte start_min;

    /**
     * 开始时间: 秒
     */
    private byte start_sec;

    /**
     * 结束时间: 时
     */
    private byte stop_hour;

    /**
     * 结束时间: 分
     */
    private byte stop_min;

    /**
     * 结束时间: 秒
     */
    private byte stop_sec;

    /**
     * No range checks: an hour of 25 or a stop time before the start time is stored and packed
     * unchanged.
     */
    public SdkSchedTimes(byte enable, byte res, byte start_hour, byte start_min, byte start_sec, byte stop_hour, byte stop_min, byte stop_sec) {
        this.enable = enable;
        this.res = res;
        this.start_hour = start_hour;
        this.start_min = start_min;
        this.start_sec = start_sec;
        this.stop_hour = stop_hour;
        this.stop_min = stop_min;
        this.stop_sec = stop_sec;
    }

    public byte getEnable() {
        return enable;
    }

    public void setEnable(byte enable) {
        this.enable = enable;
    }

    public byte getRes() {
        return res;
    }

    public void setRes(byte res) {
        this.res = res;
    }

    public byte getStart_hour() {
        return start_hour;
    }

    public void setStart_hour(byte start_hour) {
        this.start_hour = start_hour;
    }

    public byte getStart_min() {
        return start_min;
    }

    public void setStart_min(byte start_min) {
        this.start_min = start_min;
    }

    public byte getStart_sec() {
        return start_sec;
    }

    public void setStart_sec(byte start_sec) {
        this.start_sec = start_sec;
    }

    public byte getStop_hour() {
        return stop_hour;
    }

    public void setStop_hour(byte stop_hour) {
        this.stop_hour = stop_hour;
    }

    public byte getStop_min() {
        return stop_min;
    }

    public void setStop_min(byte stop_min) {
        this.stop_min = stop_min;
    }

    public byte getStop_sec() {
        return stop_sec;
    }

    public void setStop_sec(byte stop_sec) {
        this.stop_sec = stop_sec;
    }

    /**
     * Builds a new array on every call, so changing it leaves this object alone. Example: an
     * enabled timed entry from 08:00:00 to 18:30:00 gives {1, 0, 8, 0, 0, 18, 30, 0}.
     */
    public byte[] getSdkSchedTime() {
        // Index order is fixed: 0 enable, 1 res, 2 to 4 start, 5 to 7 stop; any reader of this
        // array depends on it.
        byte[] bytes = new byte[8];
        bytes[0] = enable;
        bytes[1] = res;
        bytes[2] = start_hour;
        bytes[3] = start_min;
        bytes[4] = start_sec;
        bytes[5] = stop_hour;
        bytes[6] = stop_min;
        bytes[7] = stop_sec;

        return bytes;
    }

    /**
     * Bytes print as signed decimals, so a value stored above 127 shows as negative.
     */
    @Override
    public String toString() {
        return "SdkSchedTimes{" +
                "enable=" + enable +
                ", res=" + res +
                ", start_hour=" + start_hour +
                ", start_min=" + start_min +
                ", start_sec=" + start_sec +
                ", stop_hour=" + stop_hour +
                ", stop_min=" + stop_min +
                ", stop_sec=" + stop_sec +
                '}';
    }
}
