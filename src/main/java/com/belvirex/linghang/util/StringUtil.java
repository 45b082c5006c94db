/*
 * Parses the error header from a JSON response, encodes characters as UTF-8 bytes, and formats
 * dates and weekdays in the default time zone and locale. It also tests strings for plain digits
 * or a placeholder value, with isNumeric relying on isNotNone to reject empty input first.
 */
package com.belvirex.linghang.util;

import android.text.TextUtils;

import com.belvirex.common.bean.v1.BaseHeader;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class StringUtil {
	public static BaseHeader getBaseHeader(String str) {
		BaseHeader baseHeader = new BaseHeader();
		try {
			JSONObject json = new JSONObject(str);
			// Bad JSON or a missing field is only logged; the header keeps whatever was set before
			// the failure, such as error_no without error_msg.
			baseHeader.setError_no(json.getString("error_no"));
			baseHeader.setError_msg(json.getString("error_msg"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return baseHeader;
	}
	
	public static byte[] getBytes(char[] chars) {  
		Charset cs = Charset.forName("UTF-8");  
		CharBuffer cb = CharBuffer.allocate(chars.length);  
		cb.put(chars);  
		((Buffer) cb).flip();  
		// After flip the buffer reads from its start. The array is sized by the encoded length,
		// since a char such as '中' becomes three bytes.
		ByteBuffer bb = cs.encode(cb);  
		byte[] bytes = new byte[bb.remaining()];
		bb.get(bytes);
		return bytes;
	}  

	/**
	 * 返回日期,格式为yyyyMMdd
	 * 
	 * @param date
	 * @return
	 */
	public static String getDateString(Date date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		return format.format(date);
	}
	public static String getDate(long timemillions) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
		return format.format(new Date(timemillions));
	}
	public static String getWeek(long timemillions) {
		SimpleDateFormat format = new SimpleDateFormat("EEEE");
		return format.format(new Date(timemillions));
	}
	
	public static boolean isNumeric(String str){
        if (!isNotNone(str)) {
            return false;
        }
        // matches() needs the whole string to be digits: "123" passes, while "12a" and "-1" fail.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if( !isNum.matches() ){
            return false;
        }
        return true;
     }


	/**判断String是否具有实际的数值*
	 * @param str
	 * @return
     */
	public static boolean isNotNone(String str){
		boolean result = false;
		// null, "" and "None" in any letter case count as having no value.
		if(!TextUtils.isEmpty(str) && !"None".equalsIgnoreCase(str)){
			result = true;
		}
		return result;
	}
}
