/*
 * Listens for connectivity broadcasts and turns the current Wi-Fi and mobile state into one of
 * four message codes sent to the Handler given at construction. onReceive filters the action,
 * checks availability through NetworkUtil and the API level, and reads both NetworkInfo objects
 * into fields. It then calls dealNetWork, which picks the code from those fields.
 */
package com.belvirex.linghang.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;

import com.belvirex.basic.log.LogUtil;
import com.belvirex.linghang.util.NetworkUtil;

public class NetworkBroadcastReceiver extends BroadcastReceiver {

    /**
     * These are Message what values 10 to 13, all derived from WIFI_CONNECTED: 10 means Wi-Fi
     * only, 11 mobile only, 12 both, and 13 neither.
     */
    public static final int WIFI_CONNECTED = 10;
    public static final int MOBILE_CONNECTED = WIFI_CONNECTED + 1;
    public static final int NETWORK_CONNECTED = WIFI_CONNECTED + 2;
    public static final int NETWORK_DISCONNECTED = WIFI_CONNECTED + 3;

    private NetworkInfo wifiNetworkInfo;
    private NetworkInfo dataNetworkInfo;

    private boolean isWifiConnectOrConnecting = false;

    private Handler handler;

    /**
     * Every message goes to this handler, so it must be non-null before a matching broadcast
     * arrives.
     */
    public NetworkBroadcastReceiver(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.i("网络状态发生变化");
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            if (NetworkUtil.isAvailable(context)) {
                // The NetworkInfo lookup runs only up to API level M; on newer levels no message
                // is sent.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {

                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (connectivityManager != null) {

                        wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                        dataNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                        dealNetWork();
                    }
                }
            }
        }
    }

    private void dealNetWork() {
        // If either NetworkInfo is null, for example when the device does not support that network
        // type, no message is sent at all.
        if (wifiNetworkInfo != null && dataNetworkInfo != null) {
            // Connecting counts as connected here: Wi-Fi connecting with mobile disconnected
            // yields WIFI_CONNECTED (10).
            if (wifiNetworkInfo.isConnectedOrConnecting() && dataNetworkInfo.isConnectedOrConnecting())
                handler.sendEmptyMessage(NETWORK_CONNECTED);
            else if (wifiNetworkInfo.isConnectedOrConnecting() && !dataNetworkInfo.isConnectedOrConnecting())
                handler.sendEmptyMessage(WIFI_CONNECTED);
            else if (!wifiNetworkInfo.isConnectedOrConnecting() && dataNetworkInfo.isConnectedOrConnecting())
                handler.sendEmptyMessage(MOBILE_CONNECTED);
            else {
                handler.sendEmptyMessage(NETWORK_DISCONNECTED);
            }
        }
    }
}
