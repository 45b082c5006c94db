/*
 * Request envelope holding one header object and nothing else. Its fields are private and have
 * setters only, so values leave the object only through serialization by field name.
 */
package com.belvirex.biz.firmware_update.bean;

import java.util.List;

/**
 * Request body of /v2/dm/query_device_upgrade_task sent through OkHttp (serialized with Gson).
 */
public class FirmwareUrlData {

    /**
     * Null until setHeader; Gson by default writes no key for a null field.
     */
    private HeaderBean header;

    public HeaderBean getHeader() {
        return header;
    }

    public void setHeader(HeaderBean header) {
        this.header = header;
    }

    /**
     * Field names are the request's JSON keys because Gson writes private fields by name; renaming
     * one changes what is sent.
     */
    public static class HeaderBean {
        private String seqno;
        private String user_id;
        private String token;
        /**
         * The devices whose upgrade tasks are asked for; each task in the reply names its
         * device_id.
         */
        private List<String> device_list;
        private String app_version;
        private String phone_model;
        private String system_version;

        public void setSeqno(String seqno) {
            this.seqno = seqno;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setDevice_list(List<String> device_list) {
            this.device_list = device_list;
        }

        public void setApp_version(String app_version) {
            this.app_version = app_version;
        }

        public void setPhone_model(String phone_model) {
            this.phone_model = phone_model;
        }

        public void setSystem_version(String system_version) {
            this.system_version = system_version;
        }
    }
}
