/*
 * Base addresses and endpoint paths for the HTTP calls. "/goform/" paths go to the camera's own
 * server at a fixed hotspot address during setup, and "/v1/" paths are appended to a cloud domain.
 * Domains have no trailing "/" and paths start with one, so joining is plain concatenation;
 * CHECK_AP_SUPPORT and SET_AP_PASSWORD end with "?" so query parameters follow directly. The
 * domain fields are non-final statics that code can reassign at runtime. getTmpServerDomainV1 and
 * getTmpServerDomainV2 pick test or development domains from BelvirexApplication.sForTesting.
 */
package com.belvirex.linghang.config;

import com.belvirex.linghang.app.BelvirexApplication;

public class HttpURLConfig {
    ////////BASIC////////

    //未激活配置
    public static final String CHECK_AP_SUPPORT = "/goform/getAPLanP2PSupport?";    //检查设备是否支持连接AP
    public static final String SET_AP_PASSWORD = "/goform/setAPLanP2PAuthkey?";      //设置设备密码
    /**
     * Ends with "/", so a firmware file name is appended directly.
     */
    public static final String FW_UPDATE_HEAD_URL = "http://www.firmware.example/file/tFirmware/";
    /**
     * DeviceConfig.getDeviceServerDomain returns this unless its system property overrides it.
     */
    public static final String DEVICE_SERVER_DOMAIN = "http://10.68.68.22";
    public static final String GET_DEVICE_UID = "/goform/getPlatformID";    //获取设备UID
    public static final String SET_DEVICE_NETWORK = "/goform/setupWifiInfo";    //设备联网

    /**
     * The same host as DEVICE_SERVER_DOMAIN without the scheme; change the two together.
     */
    public static final String GET_DEVICE_IP = "10.68.68.22";

    /**
     * The V1 and V2 production domains currently hold the same value.
     */
    public static String SERVER_DOMAIN_V1 = "https://am.server.example";     //现网服务器域名

    public static String SERVER_DOMAIN_V2 = "https://am.server.example";     //现网服务器域名


    public static String TEST_SERVER_DOMAIN_V1 = "https://api-test.service.example";     //测试服务器域名

    public static String DEV_SERVER_DOMAIN_V1 = "https://api-develop.service.example";     //开发服务器域名

    public static String TEST_SERVER_DOMAIN_V2 = "https://api2-test.service.example";
    public static String DEV_SERVER_DOMAIN_V2 = "https://api2-dev.service.example";

    /**
     * The production domain is never returned here; anything other than sForTesting being true
     * gives the development domain.
     */
    public static String getTmpServerDomainV1() {
        if (BelvirexApplication.sForTesting) {
            return TEST_SERVER_DOMAIN_V1;
        }
        return DEV_SERVER_DOMAIN_V1;
    }

    public static String getTmpServerDomainV2() {
        if (BelvirexApplication.sForTesting) {
            return TEST_SERVER_DOMAIN_V2;
        }
        return DEV_SERVER_DOMAIN_V2;
    }

    //用户APP接口
    public static final String USER_REGISTER = "/v1/user/register";      //用户注册
    public static final String GET_VERIFY_CODE = "/v1/sms";              //获取手机验证码
    public static final String USER_PASSWORD_MODIFY = "/v1/user/password_modify";        //修改用户密码
    public static final String USER_PASSWORD_RESET = "/v1/user/password_reset";        //重置用户密码
    public static final String USER_LOGIN = "/v1/user/login";      //用户登录
    public static final String USER_SELECT_PHONECODE = "/v1/sms/code";      //查询区号
    public static final String USER_SERVICE_INFO = "/v1/user/service_info";    //查询用户服务设备列表
    public static final String USER_SERVICE_BOUND = "/v1/user/service_bound";    //绑定平台服务
    public static final String USER_SERVICE_CODE = "/v1/user/service_code";    //服务到期解绑

    public static final String USER_DEVICE_BIND = "/v1/device/bound";    //添加设备
    /**
     * Same path as USER_GET_RECORD.
     */
    public static final String USER_GET_ALL_RECORD = "/v1/device/get_record";    //获取设备的所有警报记录
    public static final String USER_GET_DEVICE_ONLINE = "/v1/device/online";    //查询设备数及在线设备数
    public static final String USER_DEVICE_OWNER = "/v1/device/owner";

    public static final String USER_GET_DEVICE_INFO = "/v1/device/info";    //查询设备详情

    public static final String USER_GET_SHARE_DEVICE_ONLINE = "/v1/device/get_share";    //用户获取被分享设备列表

    public static final String USER_MODIFY_DEVICE_NAME = "/v1/device/modify";  //修改设备绑定信息接口

    public static final String USER_GET_PLAYLIST_IMAGE = "/v1/device/get_playlist_image"; //获取设备列表图像

    public static final String USER_GET_PLAYLIST_BY_IMAGE = "/v1/device/get_playlist_by_image"; //获取设备列表图像

    public static final String USER_DEVICE_MAP_PUSH = "/v1/app/push_mapping";   //推送绑定接口

    public static final String USER_GET_WARM = "/v1/device/get_warn";   //报警配置信息

    public static final String USER_DEVICE_UNBIND_REQUEST = "/v1/device/unbind_request";   //解绑请求

    public static final String USER_SHARE_DEVICE = "/v1/device/share";   //分享请求

    public static final String USER_GET_RECORD = "/v1/device/get_record";      //获取记录

    public static final String USER_QA_DEVICE_PROGRESS = "/v1/device/query_device_access_progress";      //查询设备平台接入进度

    public static final String USER_QA_CLOUD_GET_URL = "/v1/get_url";      //用户请求站对站url

}
