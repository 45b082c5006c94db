/*
 * Holds the fields of a cloud video request: date, flush, size, start_event_id, marker and a
 * HeaderBeanV2 header. Every field except the header is a String, and the accessors only store and
 * return values with no checks or defaults, so any field not set stays null. The snake_case field
 * names matter if the object is serialized by field name, as Gson does.
 */
package com.belvirex.linghang.model.cloud.bean;

import com.belvirex.common.bean.v2.HeaderBeanV2;

public class CloudVideoReq {

    private String date;
    private String flush;
    private String size;
    private String start_event_id;
    private String marker;
    private HeaderBeanV2 header;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getFlush() {
        return flush;
    }

    public void setFlush(String flush) {
        this.flush = flush;
    }

    /**
     * size is kept as text, so a caller must format any number before setting it.
     */
    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getStart_event_id() {
        return start_event_id;
    }

    public void setStart_event_id(String start_event_id) {
        this.start_event_id = start_event_id;
    }

    public String getMarker() {
        return marker;
    }

    public void setMarker(String marker) {
        this.marker = marker;
    }

    public HeaderBeanV2 getHeader() {
        return header;
    }

    public void setHeader(HeaderBeanV2 header) {
        this.header = header;
    }
}
