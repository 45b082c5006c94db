/*
 * Holds playback details for one event video: play_info, play_url, play_duration and
 * play_url_header, all as Strings. The accessors only get and set, with no parsing; play_duration
 * stays text, so a caller must convert it before doing any arithmetic with it. Unset fields stay
 * null.
 */
package com.belvirex.linghang.model.cloud.bean;

public class EventVideoIndexInfo {

    private String play_info;
    private String play_url;
    private String play_duration;
    private String play_url_header;

    public String getPlay_info() {
        return play_info;
    }

    public void setPlay_info(String play_info) {
        this.play_info = play_info;
    }

    public String getPlay_url() {
        return play_url;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }

    public String getPlay_duration() {
        return play_duration;
    }

    public void setPlay_duration(String play_duration) {
        this.play_duration = play_duration;
    }

    public String getPlay_url_header() {
        return play_url_header;
    }

    public void setPlay_url_header(String play_url_header) {
        this.play_url_header = play_url_header;
    }
}
