package com.belvirex.biz_vas.cloud_storage.v2;

/**
 * H5 支付页面回传给原生的支付结果
 */
public interface OnPayResponseResultListener {

    /**
     * 支付失败，由页面通知
     */
    void onPayFailed();
}
