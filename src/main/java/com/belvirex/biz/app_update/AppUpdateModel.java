package com.belvirex.biz.app_update;

import android.content.Context;

/**
 * Asks the server whether a newer app version is offered. The result comes back through
 * AppUpdateCallback: the task on success, or an error code ("E_OTHER" when there is none).
 */
public interface AppUpdateModel {

    interface AppUpdateCallback {
        void onAppUpdateDataSuccess(AppUpdateResponse appUpdateResponse);

        void onAppUpdateDataFailed(String errorCode);
    }

    void checkAppUpdate(Context context, AppUpdateCallback appUpdateCallback);
}
