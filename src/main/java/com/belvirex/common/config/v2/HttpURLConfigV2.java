/*
 * Lists relative request paths for the server API and mixes v1 and v2 routes. None carries a
 * scheme or host, so callers must join each path to a base address.
 */
package com.belvirex.common.config.v2;

public class HttpURLConfigV2 {

    //消息列表
    public static final String WARN_MSG_LIST = "/v1/device/warn_info";
    /**
     * 获取事件图片
     */
    public static final String GET_CLOUD_VIDEO_LIST = "/v2/cs/get_event_images";
    //获取事件视频
    public static final String GET_EVENT_VIDEO = "/v2/cs/get_event_video";
    //领取服务包
    public static final String CLAIN_VAS_PKG = "/v2/pay/claim_vas_pkg";
    // 删除当前登录用户。
    public static final String USER_DELETE = "/v1/user/delete";
    // App上报推送Token
    public static final String USER_REPORT_TOKEN = "/v1/app/push_report";
    // 查询用户服务包信息
    public static final String USER_SERVICE_INFO_V2 = "/v2/pay/my_vas_pkg";

    /**
     * Paths for querying device upgrade tasks and for applying for a push token.
     */
    public static final String USER_QUERY_UPDATE_TASK = "/v2/dm/query_device_upgrade_task";
    public static final String USER_APPLY_TOKEN = "/v2/push/apply";

}
