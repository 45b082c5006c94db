/*
 * Declares getting an auth code for an account and type, and registering with the account, a
 * password and the verification code.
 */
package com.belvirex.biz_am.belvirex.registor;

public interface IIdentifyPresenter {

    //获取验证码
    void getAuthCode(String account, String accountType);

    //注册
    void register(String account, String password, String verificationCode);

}
