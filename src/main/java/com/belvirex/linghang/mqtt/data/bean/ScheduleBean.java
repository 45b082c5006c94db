package com.belvirex.linghang.mqtt.data.bean;

import java.util.List;

/**
 * A time slot on week days, as the commands and answers carry it: start_time, stop_time ("08:00")
 * and the week days. The beans name their own slot types after it.
 */
public class ScheduleBean {
    private String start_time;
    private String stop_time;
    private List<Integer> week;

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getStop_time() {
        return stop_time;
    }

    public void setStop_time(String stop_time) {
        this.stop_time = stop_time;
    }

    public List<Integer> getWeek() {
        return week;
    }

    public void setWeek(List<Integer> week) {
        this.week = week;
    }
}
