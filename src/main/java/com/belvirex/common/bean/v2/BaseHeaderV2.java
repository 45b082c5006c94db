package com.belvirex.common.bean.v2;

/**
 * Result header of a v2 response: error_code is "0" on success or one of HttpErrorCodeV2's named
 * codes, error_msg the server's message.
 */
public class BaseHeaderV2 {

    public String error_code;
    public String error_msg;

    public BaseHeaderV2() {
    }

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
}
