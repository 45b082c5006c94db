/*
 * Declares the password-change entry point, which takes the username, both password fields and a
 * Context.
 */
package com.belvirex.biz_am.belvirex.change_pwd;

import android.content.Context;

public interface ChangePasswordPresenter {
    void onChangePassword(String userName,String password,String cfPassword,Context context);
}
