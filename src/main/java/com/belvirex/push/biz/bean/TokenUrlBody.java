/*
 * The user id and token go in the nested HeaderBean, while the app and phone details sit at the
 * top level beside the push token. It has only setters, and a field that is never set stays null.
 */
package com.belvirex.push.biz.bean;

/**
 * Request body of /v2/push/apply (serialized with Gson): the user header and the phone/app fields.
 */
public class TokenUrlBody {

    /**
     * Serialized as a nested JSON object under "header" that holds user_id and token.
     */
    private HeaderBean header;
    private String app_version;
    private String phone_manufacturer;
    private String system_version;
    private String app_id;
    private String phone_model;
    private String android_version;
    /**
     * The field names are the JSON keys, so renaming one changes the request.
     */
    private String push_token;

    public void setHeader(HeaderBean header) {
        this.header = header;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setPhone_manufacturer(String phone_manufacturer) {
        this.phone_manufacturer = phone_manufacturer;
    }

    public void setSystem_version(String system_version) {
        this.system_version = system_version;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setPhone_model(String phone_model) {
        this.phone_model = phone_model;
    }

    public void setAndroid_version(String android_version) {
        this.android_version = android_version;
    }

    public void setPush_token(String push_token) {
        this.push_token = push_token;
    }

    /**
     * Static, so it holds no reference to an outer TokenUrlBody and can be built on its own before
     * setHeader.
     */
    public static class HeaderBean {
        private String user_id;
        private String token;

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
