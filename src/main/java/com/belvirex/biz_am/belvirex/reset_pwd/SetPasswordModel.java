/*
 * Declares setting a new password read together with an Intent, with four outcomes reported
 * through the listener.
 */
package com.belvirex.biz_am.belvirex.reset_pwd;

import android.content.Intent;

public interface SetPasswordModel {
    interface  OnSetPasswordListener{
        void onSuccess(String access_token);

        void onFailed();

        void onPleaseInputPassword();

        void onPleaseBackToPreviousPage();
    }

    /**
     * 设置新密码
     */
    void onSetPassword(String newPassword,Intent intent,OnSetPasswordListener listener);
}
