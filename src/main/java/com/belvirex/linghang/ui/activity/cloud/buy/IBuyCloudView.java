/*
 * Declares the progress and page-check result callbacks that the presenter calls on its view.
 */
package com.belvirex.linghang.ui.activity.cloud.buy;

import com.belvirex.basic.arch.mvp.IBaseView;

public interface IBuyCloudView extends IBaseView {

    void showProgress();

    void hideProgress();

    void onVasTypeError();

    void onCheckVasPageSuccess();

    void onCheckVasPageFailure();

    void onCheckVasPageFailureResult(String msg);

}
