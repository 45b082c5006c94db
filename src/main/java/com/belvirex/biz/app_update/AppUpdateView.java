package com.belvirex.biz.app_update;

/**
 * Receives the app update check result.
 */
public interface AppUpdateView {

    void onAppUpdateSuccess(AppUpdateResponse appUpdateResponse);

    void onAppUpdateFailed(String errorCode);
}
