/*
 * Holds the fields of a request for one event video: date, event_id, bucket_name, end_point and a
 * HeaderBeanV2 header. The accessors store and return values as given, with no validation, and a
 * field never set reads back as null. Nothing here checks that event_id, bucket_name and end_point
 * are set together.
 */
package com.belvirex.linghang.model.cloud.bean;

import com.belvirex.common.bean.v2.HeaderBeanV2;

public class EventVideoReq {

    private String date;
    private String event_id;
    private String bucket_name;
    private String end_point;
    private HeaderBeanV2 header;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public HeaderBeanV2 getHeader() {
        return header;
    }

    public void setHeader(HeaderBeanV2 header) {
        this.header = header;
    }

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public String getBucket_name() {
        return bucket_name;
    }

    public void setBucket_name(String bucket_name) {
        this.bucket_name = bucket_name;
    }

    public String getEnd_point() {
        return end_point;
    }

    public void setEnd_point(String end_point) {
        this.end_point = end_point;
    }
}
