// Stand-in for the Tencent X5 WebView SDK's QbSdk (the X5 browser core, a vendor SDK served by no
// registry here). Only what X5Helper calls: initX5Environment and its PreInitCallback. There is no
// X5 core to load, so initialisation reports at once that the core is ready and that the X5 view
// is not available (the app then uses the system WebView, as the pay screen does anyway).
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback == null) {
            return;
        }
        callback.onCoreInitFinished();
        callback.onViewInitFinished(false);
    }
}
