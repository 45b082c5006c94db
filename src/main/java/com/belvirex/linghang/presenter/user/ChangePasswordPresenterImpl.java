/*
 * Forwards a change-password request from the view to a model it creates itself. It maps each
 * model callback onto a matching view method: success with the phone, general failure, empty
 * phone, empty password, bad password length and token error. Checking and the network call are
 * left to the model, and the presenter only translates callback names.
 */
package com.belvirex.linghang.presenter.user;

import android.content.Context;

import com.belvirex.biz_am.belvirex.change_pwd.ChangePasswordModel;
import com.belvirex.biz_am.belvirex.change_pwd.ChangePasswordPresenter;
import com.belvirex.biz_am.belvirex.change_pwd.ChangePasswordView;
import com.belvirex.linghang.model.user.ChangePasswordModelImpl;

public class ChangePasswordPresenterImpl implements ChangePasswordPresenter {
    private ChangePasswordView mChangePasswordView;
    private ChangePasswordModel mChangePasswordModel;

    public ChangePasswordPresenterImpl(ChangePasswordView mChangePasswordView) {
        this.mChangePasswordView = mChangePasswordView;

        // The model is created per presenter rather than injected.
        mChangePasswordModel = new ChangePasswordModelImpl();
    }

    @Override
    public void onChangePassword(String phone, String oldPsd, String newPsd, Context context) {
        // The Context argument is not passed on to the model. Only the phone and the two passwords
        // go in, together with this listener.
        mChangePasswordModel.onChangePassword(phone, oldPsd, newPsd, new ChangePasswordModel.onChangePasswordListener() {
            @Override
            public void onChangeSuccess(String phone) {
                // The phone the model returns is passed on, so the view gets whatever value the
                // model reports.
                mChangePasswordView.onChangeSuccess(phone);
            }

            @Override
            public void onChangeFailed() {
                mChangePasswordView.onChangeFailed();
            }

            @Override
            public void onPhoneIsEmpty() {
                // The model's empty-phone signal maps to the view's onShowPhoneIsEmpty. Only the
                // name changes, and no argument is passed.
                mChangePasswordView.onShowPhoneIsEmpty();
            }

            @Override
            public void onPasswordIsEmpty() {
                mChangePasswordView.onShowPasswordIsEmpty();
            }

            @Override
            public void onPasswordLengthError() {
                // The length rule itself sits in the model. This line only relays that the rule
                // was broken.
                mChangePasswordView.onPasswordLengthError();
            }

            @Override
            public void onTokenError() {
                // A token error has its own view callback, separate from onChangeFailed.
                mChangePasswordView.onTokenError();
            }
        });
    }
}
