package com.belvirex.common.bean.v1;

import com.google.gson.annotations.SerializedName;

/**
 * Result header of a v1 response: error_no is the result code as a string ("200" is success),
 * error_msg the server's message. A v2 response's error_code is read into error_no too, for the
 * callers that parse a v2 response with this header.
 */
public class BaseHeader {

    @SerializedName(value = "error_no", alternate = {"error_code"})
    public String error_no;
    public String error_msg;

    public BaseHeader() {
    }

    public String getError_no() {
        return error_no;
    }

    public void setError_no(String error_no) {
        this.error_no = error_no;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }
}
