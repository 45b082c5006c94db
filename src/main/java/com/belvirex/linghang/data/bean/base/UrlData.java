/*
 * Response envelope carrying an error code, an error message and a body with an HTTP URL and an
 * MQTT URL; the cloud card and video message beans share this shape.
 */
package com.belvirex.linghang.data.bean.base;

public class UrlData {

    /**
     * error_no : 0x0000
     * error_msg : Success
     */

    private String error_no;

    private BodyInfoBean body_info;
    private String error_msg;

    /**
     * error_no is a String, so a hex-style code like the sample's stays text and must be compared
     * as a string.
     */
    public String getError_no() {
        return error_no;
    }

    public void setError_no(String error_no) {
        this.error_no = error_no;
    }

    public BodyInfoBean getBody_info() {
        return body_info;
    }

    public void setBody_info(BodyInfoBean body_info) {
        this.body_info = body_info;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public static class BodyInfoBean {
        private String http_url;
        private String mqtt_url;

        public String getHttp_url() {
            return http_url;
        }

        public void setHttp_url(String http_url) {
            this.http_url = http_url;
        }

        public String getMqtt_url() {
            return mqtt_url;
        }

        public void setMqtt_url(String mqtt_url) {
            this.mqtt_url = mqtt_url;
        }
    }
}
