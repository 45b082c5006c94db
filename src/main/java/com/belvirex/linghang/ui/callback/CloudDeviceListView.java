/*
 * Callback contract delivering a list of CloudListData on success, or a plain failure, an error
 * message or a token error.
 */
package com.belvirex.linghang.ui.callback;

import com.belvirex.linghang.data.bean.cloud.CloudListData;

import java.util.List;

public interface CloudDeviceListView {

    void onGetListDataSuccess(List<CloudListData> list);
    void onGetListDataFailed();
    void onGetListDataFailedResult(String errorMsg);
    void onTokenError();
}
