// Stand-in for the Huawei HMS Agent (wrapper of the proprietary HMS SDK; no HMS core here): init,
// connect and the push token calls the project makes. connect succeeds; getToken hands the app's
// token (one per app, made on its first request) to the app's receiver of the token broadcast
// (a com.huawei.hms.support.api.push.PushReceiver), then answers success. deleteToken answers
// with a failure code. The calls are recorded.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.content.Intent;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.DeleteTokenHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.huawei.hms.support.api.push.PushReceiver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class HMSAgent {

    /** Result code: success. */
    public static final int RESULT_SUCCESS = 0;
    /** Result code of this stand-in: HMS is not available. */
    public static final int RESULT_HMS_UNAVAILABLE = -1005;

    private static volatile boolean sInited;
    private static final List<String> sCalls = Collections.synchronizedList(new ArrayList<String>());
    /** The push token of each app, by package name. */
    private static final Map<String, String> sTokens = new HashMap<>();

    private HMSAgent() {
    }

    public static boolean init(Application app) {
        sInited = app != null;
        sCalls.add("init");
        return sInited;
    }

    public static void connect(Activity activity, ConnectHandler handler) {
        sCalls.add("connect");
        if (handler != null) {
            handler.onConnect(RESULT_SUCCESS);
        }
    }

    /** The push token HMS gave the app with this package name, or null. */
    public static synchronized String getIssuedToken(String packageName) {
        return sTokens.get(packageName);
    }

    private static synchronized String tokenOf(String packageName) {
        if (!sTokens.containsKey(packageName)) {
            sTokens.put(packageName, UUID.randomUUID().toString().replace("-", ""));
        }
        return sTokens.get(packageName);
    }

    public static List<String> getRecordedCalls() {
        synchronized (sCalls) {
            return new ArrayList<>(sCalls);
        }
    }

    public static final class Push {

        private Push() {
        }

        public static void getToken(GetTokenHandler handler) {
            sCalls.add("getToken");
            Application app = ActivityThread.currentApplication();
            app.sendBroadcast(new Intent(PushReceiver.ACTION_TOKEN).setPackage(app.getPackageName())
                    .putExtra(PushReceiver.EXTRA_TOKEN, tokenOf(app.getPackageName())));
            if (handler != null) {
                handler.onResult(RESULT_SUCCESS);
            }
        }

        public static void deleteToken(String token, DeleteTokenHandler handler) {
            sCalls.add("deleteToken:" + token);
            if (handler != null) {
                handler.onResult(RESULT_HMS_UNAVAILABLE);
            }
        }
    }
}
