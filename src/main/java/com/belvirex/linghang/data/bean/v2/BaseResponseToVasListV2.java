/*
 * Holds a reply envelope: a text status code checked against SUCCESS or FAIL, a message, and an
 * untyped body that the caller must cast or convert itself.
 */
package com.belvirex.linghang.data.bean.v2;

public class BaseResponseToVasListV2<T> {

    /**
     * Codes are compared as text, so a caller must test error_code with equals against these
     * constants and not with ==.
     */
    public static final String SUCCESS = "200";
    public static final String FAIL = "-200";  // 其它失败情况

    private String error_code; //错误码，取值200标识成功
    private String error_msg;  //错误描述
    private Object body_info;  //返回信息

    public String getErrorCode() {
        return error_code;
    }

    public void setErrorCode(String errorCode) {
        this.error_code = errorCode;
    }

    public String getErrorMsg() {
        return error_msg;
    }

    public void setErrorMsg(String errorMsg) {
        this.error_msg = errorMsg;
    }


    public Object getBody_info() {
        return body_info;
    }

    public void setBody_info(Object body_info) {
        this.body_info = body_info;
    }
}
