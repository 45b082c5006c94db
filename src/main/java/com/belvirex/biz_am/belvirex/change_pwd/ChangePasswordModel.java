/*
 * Declares a password change that takes the username, the new password and its confirmation, and
 * reports one of six outcomes through the listener.
 */
package com.belvirex.biz_am.belvirex.change_pwd;

public interface ChangePasswordModel {
    interface onChangePasswordListener{
        void onChangeSuccess(String s);
        void onChangeFailed();
        void onTokenError();
        void onPasswordLengthError();
        void onPasswordIsEmpty();
        void onPhoneIsEmpty();
    }
    void onChangePassword(String username, String password,String cfPassword,onChangePasswordListener listener);
}
