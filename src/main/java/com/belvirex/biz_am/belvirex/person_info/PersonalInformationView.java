/*
 * Extends IBaseView with logout outcomes and with showing a QR code Bitmap or reporting that
 * showing it failed.
 */
package com.belvirex.biz_am.belvirex.person_info;

import android.graphics.Bitmap;

import com.belvirex.basic.arch.mvp.IBaseView;

public interface PersonalInformationView extends IBaseView {
    void onLogoutSuccess();

    void onLogoutFailed();

    void onQrCodeShow(Bitmap qrCode);

    void onQrCodeShowFailed();
}
