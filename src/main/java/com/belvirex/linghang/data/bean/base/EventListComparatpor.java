package com.belvirex.linghang.data.bean.base;

import java.util.Comparator;

/**
 * 事件排序比较器，按开始时间从新到旧排序
 */
public class EventListComparatpor implements Comparator<DeviceEventInfo> {

    private long startTime;

    /**
     * Sorts by startTime, larger first. For start times 200 and 100 this returns a positive value, so the 200
     * event comes first.
     */
    @Override
    public int compare(DeviceEventInfo o1, DeviceEventInfo o2) {
        return Long.compare(o2.getStartTime(), o1.getStartTime());
    }

}
