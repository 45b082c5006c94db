/*
 * Gathers string constants for the value-added service web pages: key names for page type, name
 * and URL, mode and flag values, local asset pages, payment-related URL prefixes and cloud storage
 * pause states.
 */
package com.belvirex.biz_vas.common;

public class VasConstant {
    public static final String JS_BRIDGE = "JSBridge";
    public static final String PAGE_TYPE = "page_type";
    public static final String PAGE_NAME = "page_name";
    public static final String PAGE_URL = "page_url";
    /**
     * Modes and flags are strings, and MODE_1 and FLAG_1 share the value "1", so a value alone
     * cannot tell which set it came from.
     */
    public static final String MODE_0 = "0";
    public static final String MODE_1 = "1";
    public static final String MODE_2 = "2";
    public static final String MODE_3 = "3";
    public static final String MODE_4 = "4";
    public static final String FLAG_1 = "1";
    public static final String FLAG_2 = "2";
    public static final String FLAG_3 = "3";
    public static final String TO_JS_PARAM = "toJsParam";
    public static final String HTTP = "http";
    public static final String HTTPS = "https";
    /**
     * Both asset URLs use the file scheme, so these pages load from the app's bundled assets
     * rather than from the network.
     */
    public static final String ERROR_URL = "file:///android_asset/error.html";
    public static final String INDEX_URL = "file:///android_asset/index.html";
    public static final String ALIPAY_TEST_URL = "http://h5.paydemo.example/vendorapp/";
    public static final String WEI_XING_URL = "https://wx.tenpay.com"; //微信支付地址
    public static final String ALI_PAY_URL = "https://d.alipay.com"; //阿里支付地址
    public static final String ALI_PAY = "https://openapi.alipaydev.com";
    public static final String WECHAT_TEST_URL = "http://192.168.2.28:8088/index1.html";
    public static final String BAIDU_URL = "https://www.baidu.com/";
    /**
     * Holds only a scheme prefix, with no host, so it can match any link that uses this scheme.
     */
    public static final String ALI_PAYS = "alipays:";
    /**
     * 云存暂停状态位：正常状态
     */
    public static final String CLOUD_STORAGE_PAUSE_STATE_0 = "0";

    /**
     * 云存暂停状态位：暂停云存
     */
    public static final String CLOUD_STORAGE_PAUSE_STATE_1 = "1";
    /**
     * A display string rather than a key, unlike the names around it.
     */
    public static final String USE_PASSWORD = "使用卡密";
    public static final String CONFIRM_BUTTON_TEXT = "confirm_button_text";

}
