/*
 * Small static helpers with no shared state: packing an int into four bytes, parsing a string of
 * binary digits into an int, checking whether the current Wi-Fi link is in the 5 GHz band, and
 * building a time-stamped random sequence number.
 */
package com.belvirex.linghang.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.facebook.stetho.common.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CommonUtil {

	public static byte[] intToByteArray(int a) {
		// Big-endian order: 0x01020304 becomes {1, 2, 3, 4}.
		return new byte[] {
				(byte) ((a >> 24) & 0xFF),
				(byte) ((a >> 16) & 0xFF),
				(byte) ((a >> 8) & 0xFF),
				(byte) (a & 0xFF)
		};
	}

	public static int binaryToInt(String str) {
		long result = 0l;
		int length;

		// 输入的字符串为null时打印提示
		if (str == null) {
			LogUtil.i("can't input null ！");
		}
		// 判断字符串是否为空值
		if (str.isEmpty()) {
			LogUtil.i("you input is Empty !");
		}

		length = str.length();

		// 如果开头为0则将其去掉
		if (length >= 2) {
			// Leading zeros are dropped: "0010" becomes "10", and an all-zero string such as "000"
			// keeps only its last "0".
			if (str.startsWith("0")) {
				int num = 0;
				for (int i = 0; i < str.length(); i++) {
					if (str.charAt(i) != 0x30) {
						num = i;
						break;
					}
				}
				if (num == 0) {
					str = str.substring(length - 1, length);
				} else {
					str = str.substring(num, length);
				}
			}
		}

		length = str.length();

		// Each digit is weighted by its place from the right, so "10" gives 1*2 + 0*1 = 2. An
		// empty string gives 0, and so does a string of more than 32 digits.
		if (length < 32) {
			for (int i = length; i > 0; i--) {
				result = (long) (result + Math.pow(2.0, length - i) * (str.charAt(i - 1) - 0x30));
			}
		} else if (length == 32) {
			for (int i = length; i > 1; i--) {
				result = (long) (result + Math.pow(2.0, length - i) * (str.charAt(i - 1) - 0x30));
			}
			// 最高位作为符号位
			result += -2147483648L;
		}

		return new Long(result).intValue();
	}

	public static boolean isWifi5G(Context context) {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();

		int frequency;
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
			frequency = wifiInfo.getFrequency();
		} else {
			frequency = 0;
			// getSSID wraps the name in double quotes, which are cut off before matching scan
			// results; with no match the frequency stays 0.
			String ssid = wifiInfo.getSSID();
			if (ssid != null && ssid.length() > 2) {
				ssid = ssid.substring(1, ssid.length() - 1);
				List<ScanResult> scanResults = wifiManager.getScanResults();
				for (ScanResult scanResult : scanResults) {
					if (scanResult.SSID.equals(ssid)) {
						frequency = scanResult.frequency;
						break;
					}
				}
			}
		}

		// Frequencies are in MHz, so only values strictly between 4900 and 5900 count as 5 GHz;
		// 2412 gives false.
		if (frequency > 4900 && frequency < 5900) {
			// 此处就是 5GHz 频段;
			return true;
		} else {
			return false;
		}
	}

	public static String getSeqno() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		String date = sdf.format(new Date());
		StringBuilder sb = new StringBuilder();
		// The 17-digit timestamp plus 13 random digits, each 0 to 9, gives a 30-character string.
		for (int i = 0; i < 13; i++) {
			sb.append(String.valueOf((int) (Math.random() * 10)));
		}
		return date + sb.toString();
	}




}
