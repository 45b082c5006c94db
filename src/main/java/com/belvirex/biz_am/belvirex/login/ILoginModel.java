/*
 * Declares a login that reports username errors, password errors, success, or failure with or
 * without a message.
 */
package com.belvirex.biz_am.belvirex.login;

public interface ILoginModel {

    interface OnLoginFinishedListener {
        void onUsernameError();

        void onPasswordError();

        void onSuccess();

        void onLoginFailure();
        void onLoginFailureResult(String msg);
    }

    void login(String username, String password, OnLoginFinishedListener listener);

}
