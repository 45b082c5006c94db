/*
 * Holds one device alarm event: start time, event type and status bytes, recorded duration and a
 * display string for the time. All five values come from one constructor and stay mutable through
 * setters; EventListComparatpor sorts lists of these newest first by getStartTime.
 */
package com.belvirex.linghang.data.bean.base;

public class DeviceEventInfo {

    /**
     * 报警开始时间
     */
    private long startTime;

    /**
     * 事件发生的类型
     */
    private byte event;

    /**
     * 事件状态
     */
    private byte status;

    /**
     * 报警时长
     */
    private short recordeDuration;

    /**
     * 报警时间描述
     */
    private String viewTime;

    /**
     * No checks are made, so viewTime may be null and any byte or short value is kept as given.
     */
    public DeviceEventInfo(long startTime, byte event, byte status, short recordeDuration, String viewTime) {
        this.startTime = startTime;
        this.event = event;
        this.status = status;
        this.recordeDuration = recordeDuration;
        this.viewTime = viewTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public byte getEvent() {
        return event;
    }

    public void setEvent(byte event) {
        this.event = event;
    }

    public byte getStatus() {
        return status;
    }

    public void setStatus(byte status) {
        this.status = status;
    }

    /**
     * Being a short, the duration holds at most 32767; larger counts cannot be stored.
     */
    public short getRecordeDuration() {
        return recordeDuration;
    }

    public void setRecordeDuration(short recordeDuration) {
        this.recordeDuration = recordeDuration;
    }

    public String getViewTime() {
        return viewTime;
    }

    public void setViewTime(String viewTime) {
        this.viewTime = viewTime;
    }
}
