package com.belvirex.push.biz.bean;

/**
 * Reply of /v2/push/apply. error_code "0" means success; push_token is the token the server issued
 * (used as the push alias).
 */
public class PushResultData {

    private String error_code;
    private String error_msg;
    private String push_token;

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

    public String getPush_token() {
        return push_token;
    }

    public void setPush_token(String push_token) {
        this.push_token = push_token;
    }
}
