/*
 * Claims a device's free package; the outcome arrives through OnClaimVasPackageCallback.
 */
package com.belvirex.biz_vas.cloud_storage.v2;

import com.belvirex.biz_vas.cloud_storage.v2.bean.NewVasPkg;

/**
 * 云存储套餐设置：领取免费（体验）套餐。
 */
public interface NewCloudStorageSet {

    /**
     * 为设备领取免费套餐
     *
     * @param deviceId 设备ID
     * @param callback 领取结果回调
     */
    void claimVasPackage(String deviceId, OnClaimVasPackageCallback callback);

    /**
     * onSuccess passes the created subscription, and a token error has its own method, apart from
     * plain failure.
     */
    interface OnClaimVasPackageCallback {
        void onSuccess(NewVasPkg pkg);

        void onFailed();

        void onTokenError();

        void onResultString(String msg);
    }
}
