/*
 * Forwards a "set new password" click to its model and relays each of the model's four outcomes to
 * the matching view method. The model is created in the constructor, and each click registers a
 * fresh anonymous listener.
 */
package com.belvirex.linghang.presenter.user;

import android.content.Context;
import android.content.Intent;

import com.belvirex.biz_am.belvirex.reset_pwd.SetPasswordModel;
import com.belvirex.biz_am.belvirex.reset_pwd.SetPasswordPresenter;
import com.belvirex.biz_am.belvirex.reset_pwd.SetPasswordView;
import com.belvirex.linghang.model.user.SetPasswordModelImpl;

public class SetPasswordPresenterImpl implements SetPasswordPresenter {
    private SetPasswordView mSetPasswordView;
    private SetPasswordModel mSetPasswordModel;

    public SetPasswordPresenterImpl(SetPasswordView setPasswordView) {
        mSetPasswordView = setPasswordView;
        mSetPasswordModel = new SetPasswordModelImpl();
    }

    @Override
    public void setPasswordClick(String newPassword, Intent intent, Context context) {
        // The Intent is handed to the model unchanged and the Context is not used. Going back to
        // the previous page and entering a password are reported as their own callbacks, apart
        // from onFailed.
        mSetPasswordModel.onSetPassword(newPassword, intent, new SetPasswordModel.OnSetPasswordListener() {
            @Override
            public void onSuccess(String msg) {
                mSetPasswordView.onSuccessShow(msg);
            }

            @Override
            public void onFailed() {
                mSetPasswordView.onFailed();
            }

            @Override
            public void onPleaseBackToPreviousPage() {
                mSetPasswordView.onPleaseBackToPreviousPage();
            }

            @Override
            public void onPleaseInputPassword() {
                mSetPasswordView.onPleaseInputPassword();
            }
        });
    }
}
