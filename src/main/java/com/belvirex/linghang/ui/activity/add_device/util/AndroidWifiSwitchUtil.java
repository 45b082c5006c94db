/*
 * Exposes Wi‑Fi control to React Native JavaScript as a native module registered under the name
 * from getName. findAndConnect looks through the latest scan results for the requested SSID and
 * passes each match to connectTo. connectTo builds a WifiConfiguration from the scan result's
 * security capabilities, drops an earlier saved profile for that SSID, adds or reuses a network
 * ID, then disconnects and enables that network. isRemoveWifiNetwork and IsExist search the saved
 * network list by the SSID wrapped in double quotes, which is how saved entries are compared here.
 * Every method works through the one WifiManager fetched in the constructor.
 */
package com.belvirex.linghang.ui.activity.add_device.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.List;

public class AndroidWifiSwitchUtil extends ReactContextBaseJavaModule {

    private WifiManager wifiManager;
    private ReactApplicationContext reactContext;

    @SuppressLint("WifiManagerLeak")
    public AndroidWifiSwitchUtil(ReactApplicationContext reactContext) {
        super(reactContext);
        // Fetched once here and shared by every method below.
        wifiManager = (WifiManager) reactContext.getSystemService(Context.WIFI_SERVICE);
        this.reactContext = reactContext;
    }

    @ReactMethod
    public boolean findAndConnect(String SSID, String Password) {

        boolean returnBack = false;
        // getScanResults only returns the results of the latest scan and starts no new one, so an
        // SSID that has not been seen yet gives false.
        List<ScanResult> mScanResult = wifiManager.getScanResults();
        // Every matching scan result is tried, and the result of the last match is what gets
        // returned; with no match the method returns false.
        for (ScanResult sr : mScanResult) {
            // 若扫描到指定的无线网络，则连接
            if (SSID.equals(sr.SSID + "")) {
                // Appending "" turns a null sr.SSID into the text "null", so equals is never
                // handed null.
                returnBack = connectTo(sr, Password, SSID);
            }
        }
        return returnBack;
    }


    /**
     * Returns true only when a network ID was obtained and both disconnect and
     * enableNetwork(netID, true) succeeded; passing true asks the system to disable other networks
     * so the device joins this one.
     */
    public Boolean connectTo(ScanResult sr, String Password, String SSID) {
        WifiConfiguration wc = new WifiConfiguration();
        // Clears every bit set so that only the flags chosen by the security branch below remain.
        wc.allowedAuthAlgorithms.clear();
        wc.allowedGroupCiphers.clear();
        wc.allowedKeyManagement.clear();
        wc.allowedPairwiseCiphers.clear();
        wc.allowedProtocols.clear();
        // SSID and key are stored in quotes, e.g. MyNet becomes "MyNet" with the quote marks as
        // part of the string.
        wc.SSID = String.format("\"%s\"", SSID);
        wc.preSharedKey = String.format("\"%s\"", Password);

        // Removing an older saved profile first means the lookup further down normally finds
        // nothing, so the fresh configuration with the new password gets added.
        WifiConfiguration tempConfig = this.IsExist(SSID);
        if (tempConfig != null) {
            wifiManager.removeNetwork(tempConfig.networkId);
        }
        String capabilities = sr.capabilities;//获取加密方式
        // capabilities is text such as [WPA2-PSK-CCMP][ESS]; any text containing WPA, which
        // already covers WPA2, gets a WPA/WPA2 PSK profile allowing both TKIP and CCMP.
        if (capabilities.contains("WPA") || capabilities.contains("WPA2") || capabilities.contains("WPA/WPA2 PSK")) {
            wc.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            wc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            wc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            wc.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            wc.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            wc.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            wc.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
            wc.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            wc.status = WifiConfiguration.Status.ENABLED;
        } else if (capabilities.contains("WEP")) {  //wifi wep 加密方式
            // The quoted password goes in the first WEP key slot, and that slot is used for
            // transmit.
            wc.wepKeys[0] = "\"" + Password + "\"";
            wc.wepTxKeyIndex = 0;
            wc.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            wc.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            wc.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            wc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
        } else {  // wifi NONE 加密方式
            wc.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            // Open networks carry no key, so the quoted password set above is dropped.
            wc.preSharedKey = null;
        }
        // 查找已保存的同名网络，找到则复用其网络 ID（为 -1 表示不存在）
        int netID = -1;
        List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
        if (configuredNetworks != null)
        for (WifiConfiguration existingConfig : configuredNetworks) {
            if (existingConfig != null) {
                // If several saved entries match, the last one wins, and wc is replaced by it, so
                // the settings built above are not used for that network.
                if (null != existingConfig.SSID && existingConfig.SSID.equals(wc.SSID)) {
                    netID = existingConfig.networkId;
                    wc = existingConfig;
                }
            }
        }
        if (netID == -1) {
            // addNetwork returns -1 on failure, which the next check catches; saveConfiguration
            // persists a successful add.
            netID = wifiManager.addNetwork(wc);
            wifiManager.saveConfiguration();
        }
        if (netID == -1) {
            // Removes any saved entry for the SSID before reporting failure.
            isRemoveWifiNetwork(SSID);
            return false;
        }
        if (!wifiManager.disconnect()) {
            return false;
        }
        if (!wifiManager.enableNetwork(netID, true)) {
            isRemoveWifiNetwork(SSID);
            return false;
        }
        return true;
    }

    // 断开当前连接的网络
    @ReactMethod
    public  void disconnect() {
        wifiManager.disconnect();
    }

    @ReactMethod
    public  boolean isRemoveWifiNetwork(String SSID) {
        List<WifiConfiguration> netconfiglist = wifiManager.getConfiguredNetworks();
        if (netconfiglist == null) {
            return false;
        }
        for (WifiConfiguration existingConfig : netconfiglist) {
            if (("\"" + SSID + "\"").equals(existingConfig.SSID)) {
                wifiManager.removeNetwork(existingConfig.networkId);
                wifiManager.saveConfiguration();
                return true;
            }
        }
        return false;
    }


    //查看以前是否保存过,若有则取出来，没有返回null;
    private WifiConfiguration IsExist(String SSID) {
        List<WifiConfiguration> existingConfigs = wifiManager.getConfiguredNetworks();
        if (existingConfigs == null) {
            return null;
        }
        for (WifiConfiguration existingConfig : existingConfigs) {
            if (existingConfig == null) {
                continue;
            }
            if (null != existingConfig.SSID && existingConfig.SSID.equals("\"" + SSID + "\"")) {
                return existingConfig;
            }
        }
        return null;
    }

    @Override
    public String getName() {
        // JavaScript reaches this module by this name.
        return "AndroidWifiSwitchUtil";
    }

}
