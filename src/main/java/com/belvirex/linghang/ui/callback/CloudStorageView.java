/*
 * Callback contract for loading a VasListRespones list, its failure, toast text and token errors,
 * plus separate order outcomes, one per error code and one for all others.
 */
package com.belvirex.linghang.ui.callback;

import com.belvirex.linghang.data.bean.v2.cloud.pay.VasListRespones;

import java.util.List;

public interface CloudStorageView {

    void onInitDataSuccess(List<VasListRespones> list);
    void onInitDataFailed();
    void onResultToastShow(String errorMsg);
    void onTokenError();

    // 下单
    void onErrrorE_000_001();
    void onErrrorE_000_002();
    void onErrrorE_000_004();
    void onErrrorOther();
}
