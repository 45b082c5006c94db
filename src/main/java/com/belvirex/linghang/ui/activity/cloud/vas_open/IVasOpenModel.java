/*
 * Declares a subscription-opening request whose outcome reaches a listener as a missing subscribe
 * id, transport failure, server rejection text or success.
 */
package com.belvirex.linghang.ui.activity.cloud.vas_open;

public interface IVasOpenModel {

    void vasOpen(String deviceId, String subscribeId, OnVasOpenListener listener);

    interface OnVasOpenListener{

        void onSubscribeIdError();

        void onOpenFailure();

        void onOpenFailureResult(String result);


        void onSuccess();

    }

}
