/*
 * Declares the set-password click handler, which takes a password, an Intent and a Context.
 */
package com.belvirex.biz_am.belvirex.reset_pwd;

import android.content.Context;
import android.content.Intent;

public interface SetPasswordPresenter {
    void setPasswordClick(String password,Intent intent,Context context);
}
