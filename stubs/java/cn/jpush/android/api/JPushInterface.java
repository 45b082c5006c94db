// Stand-in for the JPush (Aurora) SDK's JPushInterface (proprietary push SDK that can't be had here):
// the intent action/extra names the project's receiver reads, and alias/stop calls that are recorded
// so a run can see what the app asked for.
package cn.jpush.android.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static volatile String sAlias;
    private static volatile boolean sStopped;
    private static final List<String> sCalls = Collections.synchronizedList(new ArrayList<String>());

    public static void setAlias(Context context, int sequence, String alias) {
        sAlias = alias;
        sCalls.add("setAlias:" + sequence + ":" + alias);
    }

    public static void deleteAlias(Context context, int sequence) {
        sAlias = null;
        sCalls.add("deleteAlias:" + sequence);
    }

    public static void stopPush(Context context) {
        sStopped = true;
        sCalls.add("stopPush");
    }

    /** The alias last set (null after deleteAlias or before any set). */
    public static String getRecordedAlias() {
        return sAlias;
    }

    public static boolean isStopped() {
        return sStopped;
    }

    /** Calls made so far, in order ("setAlias:seq:alias", "deleteAlias:seq", "stopPush"). */
    public static List<String> getRecordedCalls() {
        synchronized (sCalls) {
            return new ArrayList<>(sCalls);
        }
    }

    public static void resetRecorded() {
        sAlias = null;
        sStopped = false;
        sCalls.clear();
    }
}
