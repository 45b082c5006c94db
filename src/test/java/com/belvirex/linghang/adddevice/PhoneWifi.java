/*
 * Keeps the radio in static fields so every WifiManager shadow reads the same state. reset must
 * run before getConnectionInfo or current, since both read sInfo, which only join sets. Saved
 * networks get ids from a counter that reset sets back to zero. After reset, enableNetwork is the
 * only call that moves the phone to another network.
 */
package com.belvirex.linghang.adddevice;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone's one Wi-Fi radio on Robolectric's WifiManager shadow: every WifiManager instance
 * (each context has its own) sees the same scan results, saved networks and connection, and
 * enabling a saved network joins it at once, as the system would.
 */
@Implements(WifiManager.class)
public class PhoneWifi extends ShadowWifiManager {
    /**
     * Replaced as a whole in reset; ap reads its size while the run's results are still being
     * built.
     */
    private static List<ScanResult> sScan = new ArrayList<>();
    private static final List<WifiConfiguration> sSaved = new ArrayList<>();
    private static WifiInfo sInfo;
    /**
     * The last id given out; addNetwork increments it first, so saved networks start at 1 and 0
     * stays with the network joined by reset.
     */
    private static int sNextId;

    /** Scan results the run gives, and the phone on the first one (its home Wi-Fi). */
    public static void reset(ScanResult... scan) {
        sScan = new ArrayList<>();
        for (ScanResult r : scan) {
            sScan.add(r);
        }
        sSaved.clear();
        sNextId = 0;
        // Needs at least one result: the first one is joined as the home network with id 0.
        join(scan[0].SSID, 0);
    }

    public static ScanResult ap(String ssid, String capabilities, int frequency) {
        ScanResult r = new ScanResult();
        r.SSID = ssid;
        // The BSSID's last byte is 0x10 plus the current result count, so with two results stored
        // it ends in 12.
        r.BSSID = "02:00:00:00:00:" + Integer.toHexString(0x10 + sScan.size());
        r.capabilities = capabilities;
        r.frequency = frequency;
        r.level = -50;
        return r;
    }

    /** The SSID the phone is on, as WifiInfo gives it (quoted). */
    public static String current() {
        return sInfo.getSSID();
    }

    private static void join(String ssid, int netId) {
        // A new WifiInfo on each join, so an info object read earlier keeps its old network.
        WifiInfo info = ShadowWifiInfo.newInstance();
        ShadowWifiInfo s = org.robolectric.shadow.api.Shadow.extract(info);
        s.setSSID(ssid);
        s.setNetworkId(netId);
        s.setFrequency(2437);
        try {
            s.setInetAddress(InetAddress.getByName(ssid.startsWith("JA-") ? "10.68.68.100" : "192.168.1.23"));
        } catch (Exception e) {
            // getByName declares a checked exception even for a literal address, so it is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
        sInfo = info;
    }

    @Implementation
    protected boolean isWifiEnabled() {
        return true;
    }

    @Implementation
    protected int getWifiState() {
        return WifiManager.WIFI_STATE_ENABLED;
    }

    @Implementation
    protected WifiInfo getConnectionInfo() {
        return sInfo;
    }

    @Implementation
    protected boolean startScan() {
        return true;
    }

    @Implementation
    protected List<ScanResult> getScanResults() {
        // Copies, so callers that change the list leave the shared results as they are.
        return new ArrayList<>(sScan);
    }

    @Implementation
    protected List<WifiConfiguration> getConfiguredNetworks() {
        return new ArrayList<>(sSaved);
    }

    @Implementation
    protected int addNetwork(WifiConfiguration config) {
        // The id is written into the config too, so the app and removeNetwork see the same number.
        config.networkId = ++sNextId;
        sSaved.add(config);
        return config.networkId;
    }

    @Implementation
    protected boolean removeNetwork(int netId) {
        // True only when a saved network with that id was there to remove.
        return sSaved.removeIf(c -> c.networkId == netId);
    }

    @Implementation
    protected boolean disconnect() {
        // Leaves sInfo as it is: the phone stays on its old network until a saved one is enabled.
        return true;
    }

    @Implementation
    protected boolean enableNetwork(int netId, boolean attemptConnect) {
        for (WifiConfiguration c : sSaved) {
            if (c.networkId == netId) {
                // Saved SSIDs carry quotes; join gets the bare name, and current then reads it
                // back quoted.
                join(c.SSID.replace("\"", ""), netId);
                return true;
            }
        }
        // An unknown id leaves the phone on the network it was on.
        return false;
    }
}
