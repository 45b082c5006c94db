/*
 * Starts the X5 environment through QbSdk.initX5Environment and only logs its two callbacks: the
 * boolean passed to onViewInitFinished, and the moment onCoreInitFinished fires. Nothing else
 * waits on or reacts to them.
 */
package com.belvirex.common.webview.x5;

import android.content.Context;

import com.belvirex.basic.log.LogUtil;
import com.tencent.smtt.sdk.QbSdk;

public class X5Helper {
    private static final String TAG = "X5Helper";

    public static void initX5(Context context) {
        QbSdk.initX5Environment(context, new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean b) {
                LogUtil.i(TAG, " onViewInitFinished is " + b);
            }

            @Override
            public void onCoreInitFinished() {
                LogUtil.i(TAG, "onCoreInitFinished: ");
            }
        });
    }

}
