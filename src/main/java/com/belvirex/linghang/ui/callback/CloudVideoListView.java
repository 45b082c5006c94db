/*
 * Separate success and failure callbacks for a refresh and for a load-more; each success carries
 * an untyped list plus lastKey and lastValue strings.
 */
package com.belvirex.linghang.ui.callback;

import java.util.List;

public interface CloudVideoListView {

    void onGetFreshDataSuccess(List<Object> list, String lastKey, String lastValue);
    void onGetFreshDataFailed();

    void onGetLoadMoreDataSuccess(List<Object> list, String lastKey, String lastValue);
    void onGetLoadMoreDataFailed();

    void onFailedResult(String errorMsg);
    void onTokenError();
}
