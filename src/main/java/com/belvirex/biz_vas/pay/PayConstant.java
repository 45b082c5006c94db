/*
 * Holds payment URLs and two static switches that choose the pay result page. setEnvConfig writes
 * both switches, and getAliPayResult reads them on every call, so the switches must be set before
 * URL matching depends on the result page.
 */
package com.belvirex.biz_vas.pay;

public class PayConstant {

    public final static String WEI_XIN_PAY = "weixin://wap/pay?"; //微信支付
    public final static String WEI_XIN_PAY_TO_H5_URL = "https://pay.camcloud.example"; //正式环境
    public final static String ALI_PAY_RESULT = "https://pay.camcloud.example/pay_result.html"; //正式环境

    public final static String ALI_PAY_RESULT_TEST = "https://pay-test.camcloud.example/pay_result.html"; //用于调试的环境
    public final static String ALI_PAY_RESULT_DEV = "https://pay-dev.camcloud.example/pay_result.html"; //用于调试的环境


    /**
     * Defaults to true, but it only matters once sTmpEnv is true.
     */
    public static boolean sForTesting = true;

    public static boolean sTmpEnv = false; //是否是测试环境

    public static void setEnvConfig(boolean sTmpEnv, boolean forTesting) {
        PayConstant.sTmpEnv = sTmpEnv;
        sForTesting = forTesting;
    }

    public static String getAliPayResult() {
        // Example: sTmpEnv false gives the production page whatever sForTesting holds; sTmpEnv
        // true with sForTesting true gives the test page, and otherwise the dev page.
        return !sTmpEnv ? ALI_PAY_RESULT : sForTesting ? ALI_PAY_RESULT_TEST : ALI_PAY_RESULT_DEV;
    }
}
