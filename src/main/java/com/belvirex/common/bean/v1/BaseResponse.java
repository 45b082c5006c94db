/*
 * Wraps a response as an error number, an error message and a body of caller-chosen type T,
 * through plain getters and setters. SUCCESS and FAIL give the string error numbers for success
 * and failure.
 */
package com.belvirex.common.bean.v1;

public class BaseResponse<T> {

    public static final String SUCCESS = "200";//成功
    public static final String FAIL = "-200";//失败

    private String error_no;
    private String error_msg;
    private T body_info;

    public String getErrorNo() {
        return error_no;
    }

    public void setErrorNo(String error_no) {
        this.error_no = error_no;
    }

    public String getErrorMsg() {
        return error_msg;
    }

    public void setErrorMsg(String error_msg) {
        this.error_msg = error_msg;
    }

    public T getBodyInfo() {
        return body_info;
    }

    public void setBodyInfo(T body_info) {
        this.body_info = body_info;
    }

}
