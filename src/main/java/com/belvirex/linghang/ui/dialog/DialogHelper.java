/*
 * Shows the shared NormalDialog waiting dialog and posts a timer on the application's main
 * handler: one variant hides it after 5 seconds, the other runs the caller's runnable after 10
 * seconds.
 */
package com.belvirex.linghang.ui.dialog;

import android.app.Activity;

import com.belvirex.linghang.app.BelvirexApplication;

public class DialogHelper {

    /**
     * 显示 messgae时长5秒的dialog
     *
     * @param activity
     * @param message
     */
    public static void showToDismissDialog(Activity activity, String message) {
        NormalDialog.getInstance().showWaitingDialog(activity, message, true);
        BelvirexApplication.getAppContext().getMainHandler().postDelayed(() -> NormalDialog.getInstance().dismissWaitingDialog(), 5000);
    }

    public static void showToTimeoutDialog(Activity activity, String message, Runnable runnable) {
        NormalDialog.getInstance().showWaitingDialog(activity, message, true);
        // Only the runnable ends the wait. This method never dismisses the dialog itself.
        BelvirexApplication.getAppContext().getMainHandler().postDelayed(runnable, 10*1000);
    }
}
