// Stand-in for the Huawei HMS Agent (wrapper of the proprietary HMS SDK; no HMS core here): init,
// connect and the push token calls the project makes. No HMS service exists here, so connect and
// getToken answer with a failure code; the calls are recorded.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.DeleteTokenHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HMSAgent {

    /** Result code: success. */
    public static final int RESULT_SUCCESS = 0;
    /** Result code of this stand-in: HMS is not available. */
    public static final int RESULT_HMS_UNAVAILABLE = -1005;

    private static volatile boolean sInited;
    private static final List<String> sCalls = Collections.synchronizedList(new ArrayList<String>());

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
            handler.onConnect(RESULT_HMS_UNAVAILABLE);
        }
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
            if (handler != null) {
                handler.onResult(RESULT_HMS_UNAVAILABLE);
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
