package com.belvirex.linghang.config;

public class WifiConfig {

    /**
     * WPA /WPA2 密码为 WPA-PSK，需去掉前缀 “"”
     * WEP 密码为 WEP ，需去掉前缀 “"”并增加 “0x” 标志
     * OPEN 无密码，密码为 NONE
     */

    public static final String SECURITY_PSK = "WPA-PSK";
    /**
     * Each value is only a security-type label; the note above describes how passwords are handled
     * for each type.
     */
    public static final String SECURITY_WEP = "WEP";
    public static final String SECURITY_EAP = "WPA-EAP";
    public static final String SECURITY_NONE = "NONE";
}
