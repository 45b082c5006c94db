/*
 * Routes push setup and teardown by the device maker read from Build.MANUFACTURER: Huawei goes to
 * the HMS agent, Xiaomi goes to the MI methods, and any other maker uses JPush aliases keyed by
 * the user id. JPush alias requests share TagAliasOperatorHelper's static sequence counter, which
 * is raised before each request. deleteToken reads the Huawei token back from SharedPrefsManager
 * under "huawei_token". toMessageListActivity opens either the device list or the login screen,
 * depending on the saved login values.
 */
package com.belvirex.push;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.DeleteTokenHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.basic.log.LogUtil;
import com.belvirex.push.jpush.TagAliasOperatorHelper;

import java.util.List;

public class PushManager {

    private PushManager() {
    }

    /**
     * Tag used for every log line written by the HMS connect and token callbacks below.
     */
    public final static String TAG = "PushTag";

    /**
     * Both constants are compared with equalsIgnoreCase, so a maker reported as "HUAWEI" or
     * "Huawei" still matches.
     */
    public static final String MANUFACTURER_HUAWEI = "huawei";//手机制造商为huawei
    public static final String MANUFACTURER_XIAOMI = "xiaomi";//手机制造商为xiaomi

    private final static String MI_APP_ID = "YOUR_MI_APP_ID";
    private final static String MI_APP_KEY = "YOUR_MI_APP_KEY";


    /**
     * A maker that is neither Huawei nor Xiaomi gets no work here. Any exception thrown by the HMS
     * or MI init is caught and printed, so startup carries on without it.
     */
    public static void initPush(Application context) {
        try {
            String deviceManufacturer = Build.MANUFACTURER;//获取手机制造商的方法
            if (MANUFACTURER_HUAWEI.equalsIgnoreCase(deviceManufacturer)){
                HMSAgent.init(context);
            }else if (MANUFACTURER_XIAOMI.equalsIgnoreCase(deviceManufacturer)){
                initMIPush(context);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Calls JPush for every maker; this method does not check the manufacturer.
     */
    public static void stopPush(Application context){
        JPushInterface.stopPush(context);
    }

    /**
     * Uses the same manufacturer rule as initPush. Huawei deletes the HMS push token it was given;
     * a device that is neither Huawei nor Xiaomi falls back to deleting the JPush alias for uid.
     */
    public void deleteToken(Context context, String uid) {
        String deviceManufacturer = Build.MANUFACTURER;//获取手机制造商的方法
        if (MANUFACTURER_HUAWEI.equalsIgnoreCase(deviceManufacturer)){
            deleteHuaWeiToken(SharedPrefsManager.getString("huawei_token", ""));

        }else if (MANUFACTURER_XIAOMI.equalsIgnoreCase(deviceManufacturer)){
            deleteMIAlias(uid, context);

        }else {
            deleteJPushAlias(uid, context);
        }
    }

    /**
     * Returns true only when a running process has this pid and a name equal to the package name,
     * i.e. the app's main process. A process named like "package:remote" fails the name test and
     * gives false.
     */
    private static boolean shouldInit(Application context) {
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = mActivityManager.getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    ///////////////////jpush相关//////////////////////begin
    public static void setJPushAlias(String uid, Context context) {
        // Builds an alias-set request. The bean's alias is the uid, so messages sent to that uid
        // reach this device.
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.isAliasAction = true;
        tagAliasBean.action = 2;// 设置别名
        // Raising the shared static counter first gives this request a number one above the
        // previous one (for example 4 becomes 5). That same number is passed to handleAction.
        TagAliasOperatorHelper.sequence++;
        tagAliasBean.alias = uid;
        TagAliasOperatorHelper.getInstance().handleAction(context, TagAliasOperatorHelper.sequence, tagAliasBean);
    }

    // 注销时，注销别名
    public void deleteJPushAlias(String uid, Context context) {
        // Same shape as setJPushAlias, with action 3 in place of 2. The order of the assignments
        // has no effect, because the bean is only used once handleAction receives it.
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = 3;// 删除别名
        tagAliasBean.isAliasAction = true;
        TagAliasOperatorHelper.sequence++;
        tagAliasBean.alias = uid;
        TagAliasOperatorHelper.getInstance().handleAction(context, TagAliasOperatorHelper.sequence, tagAliasBean);
    }

    ///////////////////jpush相关//////////////////////end
    ///////////////////MI相关//////////////////////begin
    public static void initMIPush(Application context) {

    }

    public static void setMIAlias(String uid, Context context) {

    }

    public void deleteMIAlias(String uid, Context context) {

    }
    ///////////////////MI相关//////////////////////end
    ///////////////////HS相关//////////////////////begin
    public static void getHuaWeiToken(Activity context) {
        // getToken runs as soon as connect returns, not from onConnect. The token request
        // therefore does not wait on the connect result, which is only logged.
        HMSAgent.connect(context, new ConnectHandler() {
            @Override
            public void onConnect(int rst) {
                LogUtil.i(TAG, "rst = " + rst);
            }
        });

        // get token
        getToken();
    }

    private static void getToken() {
        LogUtil.i(TAG, "get token: begin");
        // onResult receives only a return code. This method logs it and stores no token itself.
        HMSAgent.Push.getToken(new GetTokenHandler() {
            @Override
            public void onResult(int rtnCode) {
                LogUtil.i(TAG, "get token: end" + rtnCode);
            }
        });
    }

    /**
     * args is handed to HMS as the token to delete. deleteToken passes the token HMS last gave.
     */
    public void deleteHuaWeiToken(String args) {
        LogUtil.i(TAG, "get token: begin");
        // The outcome is only logged. The "huawei_token" value in SharedPrefsManager is not
        // cleared here.
        HMSAgent.Push.deleteToken(args, new DeleteTokenHandler() {
            @Override
            public void onResult(int rtnCode) {
                LogUtil.i(TAG, "delete token :end" + rtnCode);
            }
        });
    }

    /////////////////////HS相关///////////////////end

    public static void toMessageListActivity(Context context,String deviceuid) {
        String login_token = "";
        String login_userid = "";
        // Reads the saved login from the private "belvirex_share_prefs" file, with "" as the
        // default for a missing key.
        SharedPreferences prefs = context.getSharedPreferences("belvirex_share_prefs", Context.MODE_PRIVATE);
        login_token = prefs.getString("login_token", "");
        login_userid = prefs.getString("login_userid", "");
        Intent i = new Intent("android.intent.action.MAIN");
        ComponentName cn = null;
        // Both values must be non-empty to open the device list. For example, token "abc" with an
        // empty userid still leads to LoginActivity.
        if (!TextUtils.isEmpty(login_token) && !TextUtils.isEmpty(login_userid)) {
            cn = new ComponentName(context, "com.wulianlink.p2pam.ui.activity.main.MainDeviceListActivity");
        } else {
            cn = new ComponentName(context, "com.wulianlink.p2pam.ui.activity.personal.LoginActivity");
        }
        i.setComponent(cn);
        // Both target activities receive the same extras, so either one can tell that it was
        // opened from a notification and for which device.
        i.putExtra("dev_uid",deviceuid);
        i.putExtra("OnRefresh", "OnRefresh");
        i.putExtra("INTENT_FROM", "INTENT_FROM_NOTIFICATION");
        // FLAG_ACTIVITY_NEW_TASK is required because the context may not be an Activity.
        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance and removes the activities above it.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
    }

}
