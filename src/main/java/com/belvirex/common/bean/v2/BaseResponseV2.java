/*
 * Generic envelope; T is the body type, chosen per endpoint.
 */
package com.belvirex.common.bean.v2;

/**
 * v2 response: error_code ("0" is success), error_msg and the typed body_info.
 */
public class BaseResponseV2<T> {

    /**
     * Fields keep the snake_case JSON keys while the accessors use camel case, so the fields, not
     * the getters, decide parsing.
     */
    private String error_code;
    private String error_msg;
    private T body_info;

    public String getErrorCode() {
        return error_code;
    }

    public void setErrorCode(String error_code) {
        this.error_code = error_code;
    }

    public String getErrorMsg() {
        return error_msg;
    }

    public void setErrorMsg(String error_msg) {
        this.error_msg = error_msg;
    }

    /**
     * Null until set.
     */
    public T getBodyInfo() {
        return body_info;
    }

    public void setBodyInfo(T body_info) {
        this.body_info = body_info;
    }
}
