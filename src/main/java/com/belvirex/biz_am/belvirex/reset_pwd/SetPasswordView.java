/*
 * Lists the four screen results of setting a password.
 */
package com.belvirex.biz_am.belvirex.reset_pwd;

public interface SetPasswordView {

    void onSuccessShow(String toa);

    void onFailed();

    void onPleaseInputPassword();

    void onPleaseBackToPreviousPage();
}
