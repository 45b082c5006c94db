/*
 * Carries the user, the push tokens, and the app and phone details for one report. It has setters
 * only, so values leave the object solely through serialization of its fields.
 */
package com.belvirex.push.biz.bean;

/**
 * Request body of /v1/app/push_report (serialized with Gson; the JSON keys are the field names).
 */
public class TokenAliUrlBody {

    /**
     * The field names are the JSON keys, so renaming any field changes what the server receives.
     */
    private String user_id;
    private String token;
    private String appid;
    private String app_token;
    private String phone_manufacturer;
    private String phone_model;
    private String lang;
    private String os;
    private String appver;
    private String osver;
    /**
     * Held as a String like every field here, so its JSON value is text.
     */
    private String interval;
    private String alias;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setApp_token(String app_token) {
        this.app_token = app_token;
    }

    public void setPhone_manufacturer(String phone_manufacturer) {
        this.phone_manufacturer = phone_manufacturer;
    }

    public void setPhone_model(String phone_model) {
        this.phone_model = phone_model;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setAppver(String appver) {
        this.appver = appver;
    }

    public void setOsver(String osver) {
        this.osver = osver;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }
}
