package com.belvirex.linghang.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.basic.log.LogUtil;
import com.belvirex.linghang.app.AppUtil;
import com.belvirex.linghang.push.PushModelImpl;
import com.belvirex.push.biz.PushModel;

/**
 * Receives the Huawei push token (HMS hands it over by broadcast, see PushHelper), keeps it and
 * reports it to the server through /v1/app/push_report.
 */
public class HuaweiTokenBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "HuaweiTokenReceiver";

    /** Action of the broadcast that carries the HMS token. */
    public static final String ACTION_HUAWEI_TOKEN = "com.belvirex.linghang.action.HUAWEI_PUSH_TOKEN";
    /** Extra holding the token string. */
    public static final String EXTRA_TOKEN = "token";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String token = intent.getStringExtra(EXTRA_TOKEN);
        LogUtil.i(TAG, "huawei token = " + token);
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // Kept so that a logout can ask HMS to delete this token (PushManager.deleteToken).
        SharedPrefsManager.putString("huawei_token", token);
        new PushModelImpl().onReportToken(token, AppUtil.getAppVersionName(), new PushModel.ReportCallback() {
            @Override
            public void onReportSuccess() {
                LogUtil.i(TAG, "huawei token reported");
            }

            @Override
            public void onReportFailed() {
                LogUtil.i(TAG, "huawei token report failed");
            }
        });
    }
}
