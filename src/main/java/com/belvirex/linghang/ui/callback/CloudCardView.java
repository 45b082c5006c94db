/*
 * Callback contract reporting a CloudCardData result, a plain failure, an error string or a token
 * error.
 */
package com.belvirex.linghang.ui.callback;

import com.belvirex.linghang.data.bean.cloud.CloudCardData;

public interface CloudCardView {

    void onCardSuccess(CloudCardData data);
    void onCardFailed();
    void onResultString(String errorMsg);
    void onTokenError();
}
