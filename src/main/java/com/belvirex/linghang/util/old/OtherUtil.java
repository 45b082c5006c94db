/*
 * Static helpers that keep no shared state. They build random alphanumeric strings, remove folder
 * trees through two methods that call each other, create files along with their parent folders,
 * zero-pad small numbers, map event codes to localized text, mask phone numbers and email names
 * with regular expressions, check mobile numbers, and build a fixed list of GMT-offset and zone-ID
 * pairs. Failures in the file and masking helpers are printed and swallowed, not thrown.
 */
package com.belvirex.linghang.util.old;

import android.content.Context;

import com.belvirex.linghang.R;
import com.belvirex.linghang.data.bean.base.TimeZoneClass;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OtherUtil {
	/**
	 * 随机生成指定位数的字符串
	 *
	 * @param count
	 *            生成的字符串的位数
	 * @return 返回生成的字符串
	 */
	public static String getStringRandom(int count) {
		// The result is built by concatenation, so a count of zero or less returns an empty
		// string.
		String val = "";
		Random random = new Random();
		// 控制生成多少个随机字符
		for (int i = 0; i < count; i++) {
			// 控制要生成char还是int类型的,通过条件表达式生成0 到2之间的随机数,数字0是char类型，1就是int类型
			String charOrNum = random.nextInt(2) % 2 == 0 ? "char" : "num";
			if ("char".equalsIgnoreCase(charOrNum)) {
				// 要生成char类型,如果生成的是0 大写字母 如果是1就生成小写字母
				int choice = random.nextInt(2) % 2 == 0 ? 65 : 97;
				// 生成a到z的随机数,赋值给val
				val += (char) (choice + random.nextInt(26));
			} else if ("num".equalsIgnoreCase(charOrNum)) {
				// 要生成num(数字)类型的随机字符
				// 赋值
				val += String.valueOf(random.nextInt(10));
			}
		}
		return val;
	}

	/**
	 * 删除指定文件夹下的文件包括指定的文件夹
	 */
	public static void delFolder(String folderPath) {
		try {
			// The contents are removed first because File.delete on a non-empty directory does
			// nothing and returns false.
			delAllFile(folderPath); // 删除完里面所有内容
			String filePath = folderPath.toString();
			File myFilePath = new File(filePath);
			myFilePath.delete(); // 删除空文件夹

		} catch (Exception e) {
			// Delete results and errors are never reported to the caller, so it cannot tell
			// whether the folder is gone.
			e.printStackTrace();
		}

	}

	/** * 删除文件夹里面的所有文件 *
	 *
	 * @param path 文件夹完整绝对路径 */
	public static void delAllFile(String path) {
		try {
			File file = new File(path);
			// 路径不是文件夹时,删除后重新创建为文件夹
			if (!file.isDirectory()) {
				file.delete();
				file.mkdirs();
			}
			// 列出路径下所有(文件/夹)
			String[] tempList = file.list();
			File temp = null;
			// If list() returns null, reading its length throws, and the catch below prints that
			// exception.
			if (tempList.length > 0) {
				for (int i = 0; i < tempList.length; i++) {
					// Checking for a trailing separator avoids joining paths like "dir//name".
					if (path.endsWith(File.separator)) {
						temp = new File(path + tempList[i]);
					} else {
						temp = new File(path + File.separator + tempList[i]);
					}
					if (temp.isFile()) {
						temp.delete();
					}
					if (temp.isDirectory()) {
						// The subfolder is emptied first; delFolder then empties it again, finds
						// nothing, and removes the now-empty folder.
						delAllFile(path + "/" + tempList[i]);// 先删除文件夹里面的文件
						delFolder(path + "/" + tempList[i]);// 再删除空文件夹
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 如果文件不存在，先创建目录，再创建文件
	 *
	 * @param filePath
	 */
	public static void createNewFile(String filePath) {
		File file = new File(filePath);
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		try {
			// createNewFile returns false and leaves the file untouched when it already exists.
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 将一位byte类型数据转为String
	 *
	 * @param b
	 * @return
	 */
	public static String byteToString(byte b) {
		// Examples: 7 becomes "07" and 12 becomes "12".
		return String.valueOf(b < 10 ? "0" + b : b);
	}

	/**
	 * 将一位int类型数据转为String
	 * 10以上的正常转格式,10以下的在数字前面添加0
	 *
	 * @param b
	 * @return
	 */
	public static String intToString(int b) {
		// Examples: 5 becomes "05" and 23 becomes "23"; larger values keep all their digits.
		return b < 10 ? "0" + b : b + "";
	}

	/**
	 * 根据事件类型返回对应的描述文字,未知类型返回空字符串
	 **/
	public static String getEventType(Context context, int type, boolean isBattery) {
		String eventType = "";
		// Only codes 0, 1, 2, 3, 5, 16 and 17 have text; any other code, such as 4, returns the
		// empty string.
		switch (type) {
			case 0:
				eventType = context.getText(R.string.txtFullTimeRecording).toString();
				break;
			case 1:
				eventType = context.getText(R.string.evttype_motion_detection).toString();
				break;
			case 3:
				eventType = context.getText(R.string.evttype_io_alarm).toString();
				break;
			case 2:
				eventType = context.getText(R.string.evttype_video_lost).toString();
				break;
			case 5:
				eventType = context.getText(R.string.evttype_video_resume).toString();
				break;
			case 16:
				eventType = context.getText(R.string.evttype_expt_reboot).toString();
				break;
			case 17:
				eventType = context.getText(R.string.evttype_sd_fault).toString();
				break;
			default:
				break;
		}

		return eventType;
	}

	/**
	 * 替换手机号中间四位
	 *
	 * @param phone
	 * @return
	 */
	public static String resetPhone(String phone) {
		String result = null;
		try {
			// Any run of 11 digits keeps its first 3 and last 4, e.g. "13812345678" becomes
			// "138****5678". A null phone throws inside the try, and the method returns null.
			String regex = "(\\d{3})\\d{4}(\\d{4})";
			result = phone.replaceAll(regex, "$1****$2");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 隐藏邮箱用户名的中间部分
	 *
	 * @param email
	 * @return
	 */
	public static String resetEmail(String email) {
		String result = null;
		try {
			String regex = "(\\w?)(\\w+)(\\w{3})(@\\w+\\.[a-z]+(\\.[a-z]+)?)";
			result = email.replaceAll(regex, "$1****$3$4");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 验证手机号是否正确(以1开头的11位数字)
	 *
	 * @param mobiles
	 * @return
	 */
	public static boolean isMobile(String mobiles) {
		// matches() must cover the whole string, so a prefix such as "+86" or any extra character
		// makes the check false.
		Pattern pattern = Pattern.compile("1[0-9]{10}");
		Matcher matcher = pattern.matcher(mobiles);
		return matcher.matches();
	}

	/**
	 * Each call returns a fresh list of 34 entries in order from GMT-12:00 to GMT+12:00. Each
	 * entry pairs an offset label with a region zone ID, and both "GMT-00:00" and "GMT+00:00"
	 * appear.
	 */
	public static List<TimeZoneClass> getDateEn() {
		List<TimeZoneClass> dateList = new ArrayList<TimeZoneClass>();
		dateList.add(new TimeZoneClass("GMT-12:00", "Pacific/Kwajalein"));
		dateList.add(new TimeZoneClass("GMT-11:00", "Pacific/Samoa"));
		dateList.add(new TimeZoneClass("GMT-10:00", "US/Hawaii"));
		dateList.add(new TimeZoneClass("GMT-09:00", "US/Alaska"));
		dateList.add(new TimeZoneClass("GMT-08:00", "America/Los_Angeles"));
		dateList.add(new TimeZoneClass("GMT-07:00", "US/Arizona"));
		dateList.add(new TimeZoneClass("GMT-06:00", "America/Monterrey"));
		dateList.add(new TimeZoneClass("GMT-05:00", "America/Bogota"));
		dateList.add(new TimeZoneClass("GMT-04:30", "America/Caracas"));
		dateList.add(new TimeZoneClass("GMT-04:00", "America/Santiago"));
		dateList.add(new TimeZoneClass("GMT-03:30", "Canada/Newfoundland"));
		dateList.add(new TimeZoneClass("GMT-03:00", "America/Buenos_Aires"));
		dateList.add(new TimeZoneClass("GMT-02:00", "Atlantic/South_Georgia"));
		dateList.add(new TimeZoneClass("GMT-01:00", "Atlantic/Azores"));
		dateList.add(new TimeZoneClass("GMT-00:00", "Europe/London"));
		dateList.add(new TimeZoneClass("GMT+00:00", "Africa/Casablanca"));
		dateList.add(new TimeZoneClass("GMT+01:00", "Europe/Rome"));
		dateList.add(new TimeZoneClass("GMT+02:00", "Africa/Cairo"));
		dateList.add(new TimeZoneClass("GMT+03:00", "Asia/Baghdad"));
		dateList.add(new TimeZoneClass("GMT+03:30", "Asia/Tehran"));
		dateList.add(new TimeZoneClass("GMT+04:00", "Asia/Baku"));
		dateList.add(new TimeZoneClass("GMT+04:30", "Asia/Kabul"));
		dateList.add(new TimeZoneClass("GMT+05:00", "Asia/Tashkent"));
		dateList.add(new TimeZoneClass("GMT+05:30", "Asia/Kolkata"));
		dateList.add(new TimeZoneClass("GMT+05:45", "Asia/Kathmandu"));
		dateList.add(new TimeZoneClass("GMT+06:00", "Asia/Almaty"));
		dateList.add(new TimeZoneClass("GMT+06:30", "Asia/Rangoon"));
		dateList.add(new TimeZoneClass("GMT+07:00", "Asia/Bangkok"));
		dateList.add(new TimeZoneClass("GMT+08:00", "Asia/Shanghai"));
		dateList.add(new TimeZoneClass("GMT+09:00", "Asia/Tokyo"));
		dateList.add(new TimeZoneClass("GMT+09:30", "Australia/Darwin"));
		dateList.add(new TimeZoneClass("GMT+10:00", "Australia/Canberra"));
		dateList.add(new TimeZoneClass("GMT+11:00", "Asia/Magadan"));
		dateList.add(new TimeZoneClass("GMT+12:00", "Pacific/Auckland"));
		return dateList;
	}
}
