/*
 * Holds the string constants used to build and check HTTP requests: the result codes, parameter
 * names shared by both API versions, the value-added service type parameter and its values, and
 * the step values of the upgrade request. Every value is a String, so comparisons need equals
 * rather than ==.
 */
package com.belvirex.common.constant.http;

/**
 * 网络请求使用的参数名与取值常量
 */
public class HttpConstant {

    /*** 错误码 ***/
    public final static String SUCCESS = "0";
    /**
     * SUCCESS and ERROR_CODE_SUCCESS hold the same "0", as do the v1 and v2 success codes.
     */
    public final static String FAILURE = "-1";

    /*** v1/v2公共请求错误码 ***/
    public final static String ERROR_CODE_SUCCESS = "0"; // 请求成功
    /*** v1/v2公共请求参数名 ***/
    public final static String TOKEN = "token";
    public final static String USER_ID = "user_id";
    public final static String APP_TYPE = "app_type";
    public final static String HEADER = "header";
    public final static String PASSWORD = "password";
    public final static String CUR_APP_VERSION = "cur_app_version";
    public final static String AUTH_CODE = "auth_code";
    public final static String CARD_TICKET_PWD = "card_ticket_pwd";
    public final static String PHONE = "phone";
    public final static String SUBSCRIBE_ID = "subscribe_id";

    /*** v2专用请求参数名 ***/
    public final static String VAS_TYPE = "vas_type";
    /*** v2服务类型取值 ***/
    public final static String VAS_TYPE_CLOUD = "0"; // 云存
    public final static String VAS_TYPE_AI = "1"; // AI

    /*** 升级请求参数 ***/
    public final static String PROGRESS_0 = "0"; // 请求固件版本
    public final static String PROGRESS_1 = "1"; // 下载升级文件
    public final static String PROGRESS_2 = "2"; // 升级设备
}
