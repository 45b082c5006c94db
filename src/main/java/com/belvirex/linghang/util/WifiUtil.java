package com.belvirex.linghang.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the WifiManager: switching Wi-Fi on, the current connection, and scanning.
 */
public class WifiUtil {
    private final WifiManager mWifiManager;

    public WifiUtil(Context context) {
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public WifiManager getWifiManager() {
        return mWifiManager;
    }

    /**
     * Switches Wi-Fi on when it is off. Returns whether it is on or being switched on.
     */
    public boolean openWifi() {
        if (mWifiManager == null) {
            return false;
        }
        if (!mWifiManager.isWifiEnabled()) {
            return mWifiManager.setWifiEnabled(true);
        }
        return true;
    }

    /**
     * One of the WifiManager.WIFI_STATE_* values.
     */
    public int getWifiState() {
        return mWifiManager == null ? WifiManager.WIFI_STATE_UNKNOWN : mWifiManager.getWifiState();
    }

    public WifiInfo getWifiInfo() {
        return mWifiManager == null ? null : mWifiManager.getConnectionInfo();
    }

    /**
     * The phone's address on the current Wi-Fi, lowest byte first (see IPUtil.intToIp); 0 when
     * not connected.
     */
    public int getIPAddress() {
        WifiInfo info = getWifiInfo();
        return info == null ? 0 : info.getIpAddress();
    }

    public void Scan_startScan() {
        if (mWifiManager != null) {
            mWifiManager.startScan();
        }
    }

    /**
     * Results of the latest scan; an empty list when there are none.
     */
    public List<ScanResult> scanToGetWifiList() {
        List<ScanResult> results = mWifiManager == null ? null : mWifiManager.getScanResults();
        return results == null ? new ArrayList<ScanResult>() : results;
    }
}
