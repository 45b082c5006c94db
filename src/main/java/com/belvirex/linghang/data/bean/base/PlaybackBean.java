/*
 * Public-field holder for one playback recording's type, start, end, date and raw data.
 */
package com.belvirex.linghang.data.bean.base;

public class PlaybackBean {

    /**
     * 0 所有类型录像
     * 1 移动侦测/告警录制
     * 2 手动录制
     * 3 计划录制
     * 4 门铃录制
     */
    public int mEventType = 0;
    public long startTime;
    public long endTime;
    public long startDate;
    /**
     * The constructor stores this array reference without copying it.
     */
    public byte[] data;

    public PlaybackBean(int mEventType, long startTime, long endTime, long startDate, byte[] data) {
        this.mEventType = mEventType;
        this.startTime = startTime;
        this.endTime = endTime;
        this.startDate = startDate;
        this.data = data;
    }
}
