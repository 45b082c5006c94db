/*
 * Connects a password-recovery screen to its model for three actions: requesting a verification
 * code, moving to the next step, and checking the code. Each action passes the inputs to the model
 * together with an anonymous listener. Each listener method calls the matching method on the view
 * held since construction. The presenter builds its own model, so the view only ever talks to this
 * object.
 */
package com.belvirex.linghang.presenter.user;

import android.content.Context;

import com.belvirex.biz_am.belvirex.change_pwd.RetrievePasswordModel;
import com.belvirex.biz_am.belvirex.registor.RetrievePresenter;
import com.belvirex.biz_am.belvirex.registor.RetrieveView;
import com.belvirex.linghang.model.user.RetrievePasswordModelImpl;

public class RetrievePresenterImpl implements RetrievePresenter {
    private RetrieveView mRetrieveView;
    private RetrievePasswordModel mRetrievePasswordModel;

    public RetrievePresenterImpl(RetrieveView retrieveView) {
        mRetrieveView = retrieveView;
        mRetrievePasswordModel = new RetrievePasswordModelImpl();
    }

    @Override
    public void onRetrieveCode(String phoneNum, Context context) {
        // The Context argument is not passed on; only the phone number reaches the model, whose
        // listener reports an empty number, a success message or a plain failure.
        mRetrievePasswordModel.onGetIdentifyingCode(phoneNum, new RetrievePasswordModel.OnIdentifyListener() {
            @Override
            public void onPhoneIsEmpty() {
                mRetrieveView.showPhoneIsEmpty();
            }

            @Override
            public void onSuccess(String msg) {
                mRetrieveView.onSuccess(msg);
            }

            @Override
            public void onFailed() {
                mRetrieveView.onFailed();
            }
        });
    }

    @Override
    public void onNextStep(String phoneNum, String identifyingCode) {
        // The model reports the code's length as more-than or less-than, each with its own view
        // method; onSuccess maps to onNextStepSuccess so it stays separate from the code-request
        // success.
        mRetrievePasswordModel.onNextStep(phoneNum, identifyingCode, new RetrievePasswordModel.OnNextStepListener() {
            @Override
            public void onPhoneIsEmpty() {
                mRetrieveView.onPhoneIsEmpty();
            }

            @Override
            public void onMoreThanIDCode() {
                mRetrieveView.onMoreThanIdentifyCode();
            }

            @Override
            public void onLessThanIDCode() {
                mRetrieveView.onLessThanIdentifyCode();
            }

            @Override
            public void onSuccess() {
                mRetrieveView.onNextStepSuccess();
            }
        });
    }

    @Override
    public void onCheckIdentifyCode(String phoneNum, String identifyingCode) {
        mRetrievePasswordModel.onCheckIdentify(phoneNum, identifyingCode, new RetrievePasswordModel.OnCheckIdentifyListener() {
            @Override
            public void onCheckSuccess() {
                mRetrieveView.onCheckIdentifySuccess();
            }

            @Override
            public void onFailedResult(String msg) {
                // A failure message from the check goes to the view's onSuccess(msg), the same
                // method that shows the code-request message, so the view sees both through one
                // path.
                mRetrieveView.onSuccess(msg);
            }

            @Override
            public void onFailed() {
                mRetrieveView.onFailed();
            }
        });
    }
}
