/*
 * Standalone helpers for an Android app: whether Wi-Fi or mobile data is usable, dp and sp to
 * pixels, and formatting of version numbers, zero-terminated byte buffers, dates and two-digit
 * numbers. Others shift a start time by a clock offset and scan the system media codec list for a
 * hardware decoder. Only getTodayZero depends on other members, calling getTimeZone and
 * getLocalDatetimeLong.
 */
package com.belvirex.linghang.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class MainUtil {

	/**
	 * 检查WIFI或移动网络是否可用
	 */
	public static boolean isWifiOrMobileConnected(Context mContext, boolean isWifi) {
		NetworkInfo networkInfo;
		boolean isNetworkAvailable = false;

		if (mContext != null) {
			ConnectivityManager connectivityManager = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			// From API 23 every known network is scanned and the first one of the requested type
			// is kept; older releases ask for that type directly.
			if (Build.VERSION.SDK_INT >= 23) {
				Network[] nets = connectivityManager.getAllNetworks();
				networkInfo = null;
				for (int i = 0; nets != null && i < nets.length; i++) {
					if (nets[i] != null) {
						NetworkInfo jaiNetWorkInfo = connectivityManager.getNetworkInfo(nets[i]);
						if (jaiNetWorkInfo != null) {
							if (!isWifi) {
								if (jaiNetWorkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
									networkInfo = jaiNetWorkInfo;
									break;
								}
							} else {
								if (jaiNetWorkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
									networkInfo = jaiNetWorkInfo;
									break;
								}
							}
						}
					}
				}
			} else {
				if (!isWifi) {
					networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				} else {
					networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				}
			}
			// A network counts only when it is connected or connecting, has the requested type and
			// reports itself available. A null context or no matching network leaves the result
			// false.
			if (networkInfo != null) {
				if (networkInfo.isConnectedOrConnecting()) {
					if (!isWifi) {
						if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
							isNetworkAvailable = networkInfo.isAvailable();
						}
					} else {
						if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
							isNetworkAvailable = networkInfo.isAvailable();
						}
					}
				}
			}
		}
		return isNetworkAvailable;
	}


	public static float dip2px(Context ctx, float dip) {
		float scale = ctx.getResources().getDisplayMetrics().density;

		return (dip * scale + 0.5f);
	}

	public static int sp2px(Context context, float spValue) {
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		// Adding 0.5 before the int cast rounds to nearest: 13sp at a scaled density of 1.5 gives
		// 19.5 + 0.5 = 20 px.
		return (int) (spValue * fontScale + 0.5f);
	}


	public static String getVersion(int version) {
		byte bytes[] = new byte[4];
		StringBuffer sb = new StringBuffer();
		bytes[3] = (byte) version;
		bytes[2] = (byte) (version >>> 8);
		bytes[1] = (byte) (version >>> 16);
		bytes[0] = (byte) (version >>> 24);
		// Bytes are read as unsigned. With 0x01020304 the output is "12.3.4", the first two bytes
		// being appended with no separator.
		sb.append(bytes[0] & 0XFF);
		sb.append(bytes[1] & 0XFF);
		sb.append('.');
		sb.append(bytes[2] & 0XFF);
		sb.append('.');
		sb.append(bytes[3] & 0XFF);
		return sb.toString();
	}


	// Convert byte to String
	public static String getString(byte[] bytes) {
		StringBuilder builder;
		// A null or empty array gives null, while an array whose first byte is zero gives an empty
		// string.
		if (bytes != null && bytes.length > 0) {
			builder= new StringBuilder();
			for (int i = 0; i < bytes.length; i++) {
				if (bytes[i] == 0) break;// null terminal char
				builder.append((char) bytes[i]);
			}
			return builder.toString();
		}
		return null;
	}

	/**
	 * Decodes the bytes before the first zero byte with the default charset. With no zero byte,
	 * the whole buffer is decoded.
	 */
	public static String byteToSsid(byte[] orgData) {
		int index = orgData.length;
		for (int i = 0; i < orgData.length; i++) {
			if (orgData[i] == 0) {
				index = i;
				break;
			}
		}

		return new String(orgData, 0, index);
	}

	/**
	 * @function 获取本地时间
	 */
	public static String getLocalDate(long timeLong) {
		SimpleDateFormat dateformat=new SimpleDateFormat("yyyy年MM月dd日");
		String date1=dateformat.format(timeLong);
		return date1;
	}

	/**
	 * @function 通过时间戳计算获取秒数
	 */
	public static long getSeconds(long datetime) {
		long milliseconds;
		if (datetime == 0) {
			return 0;
		}
		Date  date=new Date(datetime);
		// The value is milliseconds since midnight in the default time zone: 01:02:03 gives (3600
		// + 120 + 3) * 1000 = 3723000.
		milliseconds = (date.getHours()*60*60 + date.getMinutes()*60 + date.getSeconds()) * 1000;

		return milliseconds;
	}

	/**
	 * 矫正最新一天的时间
	 */
	public static long getTodayZero(long startTime, String rowStartTime) {
		// A null row start returns 0, while an empty one returns startTime unchanged.
		if (rowStartTime == null) {
			return 0;
		}

		long localTimezoneLong = 0;
		long rowStartTimeLing;
		long rowStartTimeLong;

		if (rowStartTime.equals("") | rowStartTime.isEmpty()) {
			rowStartTimeLing = 0;
		}else{
			localTimezoneLong = getLocalDatetimeLong(MainUtil.getTimeZone());
			rowStartTimeLong = getLocalDatetimeLong(rowStartTime);
			rowStartTimeLing = localTimezoneLong - rowStartTimeLong;
		}

		// The offset is applied only when it exceeds one minute either way; smaller differences
		// leave startTime as is.
		return startTime + (Math.abs(rowStartTimeLing) > (60 * 1000) ? rowStartTimeLing:0);
	}

	public static String getTimeZone() {
		return TimeZone.getDefault().getDisplayName();
	}

	public static long getLocalDatetimeLong(String timeZoneString) {
		if (timeZoneString.equals("") | timeZoneString.isEmpty()) {
			return 0;
		}

		new GregorianCalendar(TimeZone.getTimeZone(timeZoneString));

		long timestamp = Calendar.getInstance().getTimeInMillis() ;//注意转化long类型
		return timestamp;
	}

	public static boolean isSupportMediaCodecHardDecoder() {
		FileInputStream fin;
		try {
			// A missing or unreadable codec list reports no hardware decoder.
			fin = new FileInputStream(new File("/system/etc/media_codecs.xml"));
		} catch (Exception e) {
			return false; // 读取不到配置文件则返回不支持
		}

		boolean result = false;
		if (fin != null) {
			XmlPullParserFactory factory;
			try {
				factory = XmlPullParserFactory.newInstance();
				XmlPullParser xmlPullParser = factory.newPullParser();
				xmlPullParser.setInput(fin, "UTF-8");

				int eventType = xmlPullParser.getEventType();
				// 一直循环，直到文档结束
				while (eventType != XmlPullParser.END_DOCUMENT) {
					String tagName = xmlPullParser.getName();
					// 一直找MediaCodec这个节点
					if (eventType == XmlPullParser.START_TAG
							&& "MediaCodec".equals(tagName)) {
						// Relies on the codec name being the tag's first attribute.
						String codecName = xmlPullParser.getAttributeValue(0);
						if (codecName.startsWith("OMX."))// MediaCodec节点中的name值为OMX.开头的即为硬件解码器
						{
							// Names starting with OMX.google. are excluded. One other OMX. codec
							// is enough, and later tags cannot clear the result.
							if (!codecName.startsWith("OMX.google.")) {
								result = true;
							}
						}
					}
					eventType = xmlPullParser.next();
				}
			} catch (Exception e) {
				// A parse failure keeps whatever result was found before it; the stream is closed
				// either way.
				e.printStackTrace();
			} finally {
				try {
					fin.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * 数字转换为两位字符串，不足两位前面补0
	 * @param time
	 * @return
	 */
	public static String intSwitchToString(int time){
		String hhmmTime = "";
		if(time > 9){
			hhmmTime = time + "";
		}else{
			hhmmTime = "0" + time;
		}

		return hhmmTime + "";
	}




}
