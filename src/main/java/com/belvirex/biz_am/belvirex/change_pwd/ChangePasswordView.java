/*
 * Lists the screen updates for a password change, including success with a new token, failure,
 * token error and input errors.
 */
package com.belvirex.biz_am.belvirex.change_pwd;

public interface ChangePasswordView {
    void onChangeSuccess(String newToken);

    void onChangeFailed();

    void onPasswordLengthError();

    void onShowPhoneIsEmpty();

    void onShowPasswordIsEmpty();

    void onTokenError();
}
