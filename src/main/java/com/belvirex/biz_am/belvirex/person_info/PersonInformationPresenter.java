/*
 * Declares the QR code click handler, which takes a jid and a Context.
 */
package com.belvirex.biz_am.belvirex.person_info;

import android.content.Context;

public interface PersonInformationPresenter{
    void onQrCodeClick(String jid, Context context);
}
