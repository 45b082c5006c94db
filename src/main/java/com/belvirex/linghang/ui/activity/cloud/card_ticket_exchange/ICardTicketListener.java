/*
 * Callback that hands over the card ticket details taken from an exchange response.
 */
package com.belvirex.linghang.ui.activity.cloud.card_ticket_exchange;

import com.belvirex.linghang.data.bean.v2.cloud.pay.CardTicketExchangeRespone;

public interface ICardTicketListener {
    void onSuccess(CardTicketExchangeRespone.CardTicketInfoBean bean);
}
