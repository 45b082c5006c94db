/*
 * Declares a check of whether a device's value-added page can be opened, with a listener for
 * success, a bad vas type or failure.
 */
package com.belvirex.linghang.ui.activity.cloud.buy;

public interface IBuyCloudModel {

    /**
     * 校验是否可以跳转到h5页面
     */
    void checkVasPage(String devIdStr, String vasType, OnCheckVasPageListener listener);

    interface OnCheckVasPageListener {
        void onSuccess();

        void onVasTypeError();

        void onCheckFailure();

        void onCheckFailureResult(String msg);
    }


}
