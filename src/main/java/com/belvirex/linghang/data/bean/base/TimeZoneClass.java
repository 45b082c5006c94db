package com.belvirex.linghang.data.bean.base;

/**
 * A time zone entry: its offset text ("GMT+08:00") and its name ("Asia/Shanghai" or a label).
 */
public class TimeZoneClass {
    private String time;
    private String name;

    public TimeZoneClass(String time, String name) {
        this.time = time;
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public String getName() {
        return name;
    }
}
