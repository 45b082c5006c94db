/*
 * Groups cloud video events by hour for display: each instance carries one hour title and the list
 * of thumbnail cells shown under it. VideoContent repeats the event fields of a thumbnail list
 * entry, holds the hour slot in time_stamp, and adds isLeft for laying out rows of four cells.
 * Objects are plain mutable holders filled through setters.
 */
package com.belvirex.linghang.data.bean.cloud;

import java.util.List;

/**
 * One hour group of the cloud video list: the "HH:00" title and the events in that hour.
 */
public class CloudVideoData {

    private String timeTitle;
    /**
     * Unset until setVideoContentList is called, so a freshly built group has a null list rather
     * than an empty one.
     */
    private List<VideoContent> videoContentList;

    public String getTimeTitle() {
        return timeTitle;
    }

    public void setTimeTitle(String timeTitle) {
        this.timeTitle = timeTitle;
    }

    public List<VideoContent> getVideoContentList() {
        return videoContentList;
    }

    public void setVideoContentList(List<VideoContent> videoContentList) {
        this.videoContentList = videoContentList;
    }

    /**
     * One thumbnail cell. time_stamp holds the hour slot ("HH:00").
     */
    public static class VideoContent {
        private String image_url;
        private String event_id;
        /**
         * Despite its name this holds no epoch value; parsing or comparing it as a number would
         * fail on text like "14:00".
         */
        private String time_stamp;
        private String date;
        private String time;
        private String bucket_name;
        private String end_point;
        private String flag;
        /** 是否为一行（4 列）中的第一个 **/
        private boolean isLeft;

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public String getEvent_id() {
            return event_id;
        }

        public void setEvent_id(String event_id) {
            this.event_id = event_id;
        }

        public String getTime_stamp() {
            return time_stamp;
        }

        public void setTime_stamp(String time_stamp) {
            this.time_stamp = time_stamp;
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

        public boolean isLeft() {
            return isLeft;
        }

        /**
         * Whoever fills the list sets this. Under the four-column rule in the field comment, it is
         * true for the cells at positions 0, 4, 8 and so on in a group (index % 4 == 0).
         */
        public void setLeft(boolean left) {
            isLeft = left;
        }
    }
}
