/*
 * Builds the JSON object passed to an H5 page after payment, wrapping one header of four text
 * fields. The outer class only places those values under a header key, so the JSON nests them one
 * level deep.
 */
package com.belvirex.linghang.data.bean.js;

/**
 * Data handed to the H5 pay_result page so it can query the order:
 * {"header":{"user_id","token","device_list","seqno"}}
 */
public class PassToJsPayResultBean {

    private HeaderBean header;

    public HeaderBean getHeader() {
        return header;
    }

    public void setHeader(HeaderBean header) {
        this.header = header;
    }

    public static class HeaderBean {

        private String user_id;
        private String token;
        /**
         * A single device id, not a list, as in PayPassBean.HeaderBean.
         */
        private String device_list;
        /**
         * Passed through as text; nothing here generates or checks it.
         */
        private String seqno;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getDevice_list() {
            return device_list;
        }

        public void setDevice_list(String device_list) {
            this.device_list = device_list;
        }

        public String getSeqno() {
            return seqno;
        }

        public void setSeqno(String seqno) {
            this.seqno = seqno;
        }
    }
}
