/*
 * Plain holder for the response. Its field names match the JSON keys exactly, underscores
 * included, so a reflective mapper fills them without annotations, and renaming a field breaks
 * parsing.
 */
package com.belvirex.linghang.model.cloud.bean;

/**
 * Answer of v2/cs/get_event_video, parsed from the whole body:
 * {"error_code":"0","error_msg":"","index_info":{"play_url","play_info","play_duration","play_url_header"}}
 */
public class EventVideoRsp {

    private String error_code;
    private String error_msg;
    /**
     * Stays null when the body has no index_info, so callers must check it before reading the play
     * fields.
     */
    private EventVideoIndexInfo index_info;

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

    public EventVideoIndexInfo getIndex_info() {
        return index_info;
    }

    public void setIndex_info(EventVideoIndexInfo index_info) {
        this.index_info = index_info;
    }
}
