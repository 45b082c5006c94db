/*
 * Starts push registration based on the device maker. On Huawei, it registers a broadcast receiver
 * for the token and asks PushManager to fetch one. On other makers, it asks the presenter
 * singleton to apply for a server token. The receiver is kept in a static field so that
 * unregisterReceiver can remove it later.
 */
package com.belvirex.linghang.push;

import android.content.IntentFilter;
import android.os.Build;

import com.belvirex.linghang.app.BelvirexApplication;
import com.belvirex.linghang.push.receiver.HuaweiTokenBroadcastReceiver;
import com.belvirex.push.PushManager;

public class PushHelper {

    private static HuaweiTokenBroadcastReceiver huaweiTokenBroadcastReceiver;

    public static void setupPushAlias() {
        if ("huawei".equalsIgnoreCase(Build.MANUFACTURER)) {
            //华为：注册广播接收token
            IntentFilter intentFilter  = new IntentFilter(HuaweiTokenBroadcastReceiver.ACTION_HUAWEI_TOKEN);
            huaweiTokenBroadcastReceiver = new HuaweiTokenBroadcastReceiver();
            // The receiver is registered before the token request so that a broadcast sent in
            // reply is not missed.
            BelvirexApplication.getAppContext().registerReceiver(huaweiTokenBroadcastReceiver, intentFilter);
            PushManager.getHuaWeiToken(null);
        }else {
            PushPresenterImpl.getInstance().onApplyToken();
        }
    }

    public static void unregisterReceiver(){
        if (huaweiTokenBroadcastReceiver != null){
            // The field is never cleared, so a second call tries again; Android then throws
            // IllegalArgumentException for the unregistered receiver, which is caught here.
            try {
                BelvirexApplication.getAppContext().unregisterReceiver(huaweiTokenBroadcastReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }
}
