package com.belvirex.linghang.util;

/**
 * IPv4 address helpers.
 */
public class IPUtil {

    /**
     * Formats an address as WifiInfo.getIpAddress() gives it (lowest byte first), e.g.
     * 0x0100A8C0 -> "192.168.0.1"; 0 gives "0.0.0.0".
     */
    public static String intToIp(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }
}
