/*
 * Shows centered toasts through the application context, short or long, from text or a resource
 * id. showMsgOnUi moves a short toast onto an activity's UI thread, and the legacy showToast
 * overloads all route to showShort.
 */
package com.belvirex.linghang.util;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;

import com.belvirex.linghang.app.BelvirexApplication;

import java.lang.ref.WeakReference;

public class ToastUtil {
    /**
     * Each show call replaces this reference with a new toast and does not cancel the previous
     * one.
     */
    private static Toast toast;

    public static void showShort(String text) {
        toast = Toast.makeText(BelvirexApplication.getAppContext(), text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showShort(int resId) {
        toast = Toast.makeText(BelvirexApplication.getAppContext(), resId, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showLong(String text) {
        toast = Toast.makeText(BelvirexApplication.getAppContext(), text, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showMsgOnUi(final Activity activity, final String msg) {
        WeakReference<Activity> weak_activity = new WeakReference<Activity>(activity);
        // A null activity returns without showing anything.
        if(weak_activity.get() == null) return;
        weak_activity.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showShort(msg);
            }
        });
    }


    //--------------------------- 兼容老代码 --------------------------//

    public static void showToast(CharSequence text, int duration) {
        // Any CharSequence is converted to a String before showing.
        showShort(text == null ? null : text.toString());
    }

    /**
     * The duration argument is ignored here and in the other overloads, so every message uses the
     * short duration.
     */
    public static void showToast(String text, int duration) {
        showShort(text);
    }

    public static void showToast(int resId, int duration) {
        showShort(resId);
    }

    public static void showToast(String text) {
        showShort(text);
    }
    //--------------------------- End of "兼容老代码" --------------------------//

}
