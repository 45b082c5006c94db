package com.belvirex.biz_dm.util;

import java.nio.charset.Charset;

/**
 * Turns text into the hex of its bytes, as the camera's setupWifiInfo form takes the SSID and key
 * (ssid_hex, key_hex).
 */
public class AsciiUtil {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * "ab" gives "6162"; null gives "". UTF-8 bytes, two lower-case hex digits each.
     */
    public static String convertToAscii(String s) {
        if (s == null) {
            return "";
        }
        byte[] bytes = s.getBytes(Charset.forName("UTF-8"));
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(HEX[(b >> 4) & 0x0f]).append(HEX[b & 0x0f]);
        }
        return sb.toString();
    }
}
