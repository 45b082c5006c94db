/*
 * Contract for exchanging a card ticket number for a device, reporting success or one of three
 * failure callbacks.
 */
package com.belvirex.linghang.ui.activity.cloud.card_ticket_exchange;

//卡密兑换接口
public interface ICardTicketExchangeModel {

    interface OnExchangeListener {
        void onSuccess();

        void onExchangeFailure();

        void onExchangeFailureResult(String errorCode);

        void onTicketError();
    }

    void exchange(String dev_uid, String cardTicketNum, OnExchangeListener listener);

}
