/*
 * Extends IBaseView for the registration screen: progress display, username and password errors,
 * and the outcomes of both requesting the auth code and registering. Both failure callbacks
 * receive a BaseHeader, so the view can read the response header details.
 */
package com.belvirex.biz_am.belvirex.registor;

import com.belvirex.basic.arch.mvp.IBaseView;
import com.belvirex.common.bean.v1.BaseHeader;

public interface IIdentifyView extends IBaseView {

    void showProgress();

    void hideProgress();

    void setUsernameError();

    void setPasswordError();

    //获取验证码失败
    void getAuthCodeFailure(BaseHeader baseResponseMessage);
    void getAuthCodeSuccess();

    //注册成功
    void onRegisterSuccess();

    //注册失败
    void onRegisterFailure(BaseHeader baseResponseMessage);
}
