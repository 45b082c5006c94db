/*
 * Account name key and a 120-step countdown for phone verification codes.
 */
package com.belvirex.linghang.config;

public class AccountConfig {

    public static final String ACCOUNT_NAME = "account";    //账号名

    public static final int COUNT_DOWN = 120;  //获取手机验证码倒计时
}
