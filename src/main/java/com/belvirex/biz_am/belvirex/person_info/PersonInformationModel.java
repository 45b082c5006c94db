/*
 * Declares a QR code request for a jid, which returns a Bitmap on success or signals failure.
 */
package com.belvirex.biz_am.belvirex.person_info;

import android.content.Context;
import android.graphics.Bitmap;

public interface PersonInformationModel {
    interface onQrCodeListener{
        void onQrCodeSuccess(Bitmap qrCode);
        void onQrCodeFailed();
    }
    void onQrCodeClick(String jid, Context context, onQrCodeListener listener);
}
