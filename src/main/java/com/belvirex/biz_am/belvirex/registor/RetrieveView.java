/*
 * Lists the screen updates for retrieval, covering code requests, the code check, the next step
 * and two empty-phone notices.
 */
package com.belvirex.biz_am.belvirex.registor;

public interface RetrieveView {

    void onSuccess(String toa);

    void onFailed();

    void onPhoneIsEmpty();

    void onCheckIdentifySuccess();

    void onMoreThanIdentifyCode();

    void onLessThanIdentifyCode();

    void onNextStepSuccess();

    void showPhoneIsEmpty();
}
