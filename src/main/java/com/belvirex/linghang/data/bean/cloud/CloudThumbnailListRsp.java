/*
 * Holds one page of event thumbnails for a day. The v2 envelope fields sit at the top level beside
 * the page data rather than inside a body wrapper. All fields are text that mirrors the JSON keys
 * listed above, each with a getter and setter. EventImageInfo describes one event on the page,
 * including the bucket and end point needed to fetch its clip.
 */
package com.belvirex.linghang.data.bean.cloud;

import java.util.List;

/**
 * Cloud event thumbnails of one day (v2/cs/get_event_images), parsed from the whole body:
 * {"error_code":"0","error_msg":"","marker":"","image_info":[{"event_id","date","time","time_slot","image_url","bucket_name","end_point","flag"}]}
 * An empty marker means there is no further page.
 */
public class CloudThumbnailListRsp {

    /**
     * error_code and error_msg sit directly on this object, not inside a body_info wrapper as they
     * do in CloudStorageServerToVasListData.
     */
    private String error_code;
    private String error_msg;
    /** 分页标记，为空表示没有更多数据 **/
    private String marker;
    /**
     * Has no initializer, so it is null when the reply lacks the key. Check it before iterating,
     * and separately from marker.
     */
    private List<EventImageInfo> image_info;

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public String getMarker() {
        return marker;
    }

    public void setMarker(String marker) {
        this.marker = marker;
    }

    public List<EventImageInfo> getImage_info() {
        return image_info;
    }

    public void setImage_info(List<EventImageInfo> image_info) {
        this.image_info = image_info;
    }

    /**
     * One event: time_slot is the hour it falls in ("HH:00"); flag is the ThumbnailState
     * ("0" not opened, "1" opened, "-1" upload failed); bucket_name and end_point locate the
     * clip and are sent back to get_event_video.
     */
    public static class EventImageInfo {
        private String event_id;
        private String date;
        private String time;
        /**
         * Kept as the raw "HH:00" text, so events of the same hour share the same value and can be
         * grouped under one title, such as CloudVideoData's timeTitle.
         */
        private String time_slot;
        private String image_url;
        private String bucket_name;
        private String end_point;
        /**
         * A text code compared with equals. An unknown or absent flag matches none of the listed
         * states.
         */
        private String flag;

        public String getEvent_id() {
            return event_id;
        }

        public void setEvent_id(String event_id) {
            this.event_id = event_id;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getTime_slot() {
            return time_slot;
        }

        public void setTime_slot(String time_slot) {
            this.time_slot = time_slot;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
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

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }
    }
}
