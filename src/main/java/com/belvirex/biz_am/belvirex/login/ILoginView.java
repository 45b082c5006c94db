/*
 * Extends IBaseView with progress display, field errors, login results and navigation to the
 * device list.
 */
package com.belvirex.biz_am.belvirex.login;

import com.belvirex.basic.arch.mvp.IBaseView;

public interface ILoginView extends IBaseView {
    void hideProgress();

    void setUsernameError();

    void setPasswordError();

    void showProgress();

    void navigateToDeviceList();

    void onLoginFailure();
    void onLoginFailureResult(String errorResult);
    void onLoginSuccess();
}
