/*
 * Declares the retrieval steps: request a code for a phone number with a Context, check a code,
 * and go to the next step.
 */
package com.belvirex.biz_am.belvirex.registor;

import android.content.Context;

public interface RetrievePresenter {
    void onRetrieveCode(String phoneNum, Context context);
    void onCheckIdentifyCode(String phoneNum,String code);
    void onNextStep(String phoneNum,String code);
}
