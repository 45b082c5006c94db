/*
 * Connects the update view to AppUpdateModelImpl: checkAppUpdate asks the model and relays its
 * success payload or error code to the view unchanged. The model is created in the constructor,
 * and the view passed in is held for the presenter's lifetime.
 */
package com.belvirex.linghang.app.app_update;

import android.content.Context;

import com.belvirex.biz.app_update.AppUpdateModel;
import com.belvirex.biz.app_update.AppUpdatePresenter;
import com.belvirex.biz.app_update.AppUpdateResponse;
import com.belvirex.biz.app_update.AppUpdateView;

public class AppUpdatePresenterImpl implements AppUpdatePresenter {

    private AppUpdateModel appUpdateModel;
    private AppUpdateView appUpdateView;

    public AppUpdatePresenterImpl(AppUpdateView appUpdateView) {
        this.appUpdateView = appUpdateView;
        appUpdateModel = new AppUpdateModelImpl();
    }

    @Override
    public void checkAppUpdate(Context context) {
        // Results arrive on the main thread because of the model's observeOn, so the view is
        // called there.
        appUpdateModel.checkAppUpdate(context, new AppUpdateModel.AppUpdateCallback() {
            @Override
            public void onAppUpdateDataSuccess(AppUpdateResponse appUpdateResponse) {
                appUpdateView.onAppUpdateSuccess(appUpdateResponse);
            }

            @Override
            public void onAppUpdateDataFailed(String errorCode) {
                appUpdateView.onAppUpdateFailed(errorCode);
            }
        });
    }
}
