/*
 * Wraps ConnectivityManager and WifiManager queries: whether any network or Wi-Fi is up, whether
 * the device is joined to a given SSID, forgetting a saved network, and naming the current Wi-Fi's
 * security type. SSID checks accept names with or without the surrounding double quotes Android
 * stores them in. disConnectWifi chains isConnectWifi and IsExits, so it drops the link only when
 * joined to that SSID and removes any saved configuration either way.
 */
package com.belvirex.linghang.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.belvirex.basic.log.LogUtil;

import java.util.List;

public class NetworkUtil {

	/**
	 * 获取网络连接对象
	 * @param context
	 * @return
	 */
	private static NetworkInfo getActiveNetworkInfo(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo();
	}

	/**
	 * 检测是否有网络
	 * @param context
	 * @return
	 */
	public static boolean isAvailable(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.isAvailable();
	}

	/**
	 * WIFI
	 * 
	 * @param wifiManager
	 *            当前配置
	 * @param ssid
	 *            wifi ssid号
	 * @return 已存在的wifi配置
	 */
	public static WifiConfiguration IsExits(WifiManager wifiManager, String ssid) {
		if (ssid == null || wifiManager == null) {
			return null;
		}

		List<WifiConfiguration> existingConfigs = wifiManager.getConfiguredNetworks();

		if (existingConfigs != null) {
			for (WifiConfiguration existingConfig : existingConfigs) {
				if (existingConfig != null && existingConfig.SSID != null) {
					// The first saved entry that matches is returned. A null SSID or manager, or
					// no saved list, gives null.
					if (existingConfig.SSID.equals("\"" + ssid + "\"") || existingConfig.SSID.equals(ssid)) {
						return existingConfig;
					}
				}
			}
		}
		return null;
	}

	/**
	 * is connect ssid's Network connection
	 * 
	 * @param wifiManager
	 * @param ssid
	 * @return
	 */
	public static boolean isConnectWifi(WifiManager wifiManager, String ssid) {
		if (wifiManager == null) {
			return false;
		}

		String connectedSSID = null;
		int connectedWifiId = -1;
		LogUtil.e("wifiInfo-->" + wifiManager.getConnectionInfo().toString());
		connectedSSID = wifiManager.getConnectionInfo().getSSID();
		connectedWifiId = wifiManager.getConnectionInfo().getNetworkId();

		// A network id of -1 means the device is not joined to any network, so a leftover SSID
		// alone does not count.
		if (!TextUtils.isEmpty(connectedSSID) && connectedWifiId != -1) {
			if (connectedSSID.equals("\"" + ssid + "\"") || connectedSSID.equals(ssid)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * DISCONNECT ssid's Network connection
	 * 
	 * @param wifiManager
	 * @param ssid
	 */
	public static void disConnectWifi(WifiManager wifiManager, String ssid) {
		// Disconnecting comes before removing the saved entry; the removal is attempted even when
		// not joined to this SSID.
		if (isConnectWifi(wifiManager, ssid)) {
			wifiManager.disconnect();
		}
		WifiConfiguration exitConfig = IsExits(wifiManager, ssid);
		if (exitConfig != null) {
			wifiManager.removeNetwork(exitConfig.networkId);
		}
	}

	/**
	 * Whether is connect wifi
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isWifiConnected(Context context) {
		if (context != null) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Looks up the Wi-Fi network by type, whether or not it is the active one.
			NetworkInfo networkINfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (networkINfo != null) {
				return networkINfo.isConnected();
			}
		}
		return false;
	}


	/**
	 * 检查网络是否是wifi网络
	 *
	 * @param context
	 * @return
	 */
	public static boolean isWifiNetwork(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		boolean isNetworkAvailable;
		// True only when the active network is Wi-Fi; with Wi-Fi and mobile both up, the active
		// one decides.
		if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			isNetworkAvailable = true;
		} else {
			isNetworkAvailable = false;
		}
		if (isNetworkAvailable) {
			LogUtil.i("是否连接wifi：" + isNetworkAvailable);
			return true;
		} else
			return false;
	}



	/**
	 * 检测网络是否可用
	 *
	 * @param context
	 * @return
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connMgr != null) {
			NetworkInfo networkInfo[] = connMgr.getAllNetworkInfo();
			if (networkInfo != null) {
				for (int i = 0; i < networkInfo.length; i++) {
					// One network in the CONNECTED state is enough; connecting states do not
					// count.
					if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/***
	 * 判断当前Wifi网络时什么加密
	 * @param mContext
	 */
	public static String getWifiSecurity(Context mContext) {
		WifiManager wifiManager = (WifiManager) mContext
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		List<WifiConfiguration> list = wifiManager.getConfiguredNetworks();
		if (list == null) {
			return "NONE";
		}
		for (WifiConfiguration wifiConfiguration : list) {
			String ssid = wifiConfiguration.SSID.replace("\"", "");
			// Quotes are stripped from both names and the network ids must also match, so a saved
			// entry with the same name but another id is passed over.
			if (wifiInfo.getSSID().replace("\"", "").equals(ssid)
					&& wifiInfo.getNetworkId() == wifiConfiguration.networkId) {
				return getSecurity(wifiConfiguration);
			}
		}
		return "NONE";
	}


	private static String getSecurity(WifiConfiguration wifiConfig) {
		// Checks run in order, so a configuration allowing WPA_PSK is reported as such before
		// other key managements or WEP keys are looked at.
		if (wifiConfig.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
			return "WPA-PSK";
		}
		if (wifiConfig.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)
				|| wifiConfig.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
			return "WPA-PSK";
		}
		// With no key management matched, a key in WEP slot 0 marks the network as WEP; otherwise
		// the result is NONE.
		if (wifiConfig.wepKeys[0] != null) {
			return "WEP";
		}
		return "NONE";
	}







}
