package com.belvirex.biz.app_update;

import android.content.Context;

/**
 * Starts the app update check. The outcome is shown on AppUpdateView.
 */
public interface AppUpdatePresenter {
    void checkAppUpdate(Context context);
}
