/*
 * Asks a model to build a QR code image from a scan message and a Context, then shows the result
 * on the view. A Bitmap from the model goes to onQrCodeShow, and a failure goes to
 * onQrCodeShowFailed. The presenter holds no state besides the view and the model it creates.
 */
package com.belvirex.linghang.presenter.user;

import android.content.Context;
import android.graphics.Bitmap;

import com.belvirex.biz_am.belvirex.person_info.PersonInformationModel;
import com.belvirex.biz_am.belvirex.person_info.PersonInformationPresenter;
import com.belvirex.biz_am.belvirex.person_info.PersonalInformationView;
import com.belvirex.linghang.model.user.PersonInformationModelImpl;

public class PersonInformationPresenterImpl implements PersonInformationPresenter {
    private PersonalInformationView mPersonalInformationView;
    private PersonInformationModel mPersonInformationModel;

    public PersonInformationPresenterImpl(PersonalInformationView mPersonalInformationView) {
        this.mPersonalInformationView = mPersonalInformationView;

        // Each presenter creates its own model rather than receiving one.
        mPersonInformationModel = new PersonInformationModelImpl();
    }

    @Override
    public void onQrCodeClick(String scanMsg, Context context) {
        // Both the message and the Context go to the model unchanged. The listener only relays the
        // two outcomes.
        mPersonInformationModel.onQrCodeClick(scanMsg, context, new PersonInformationModel.onQrCodeListener() {
            @Override
            public void onQrCodeSuccess(Bitmap bitmap) {
                mPersonalInformationView.onQrCodeShow(bitmap);
            }

            @Override
            public void onQrCodeFailed() {
                mPersonalInformationView.onQrCodeShowFailed();
            }
        });
    }
}
