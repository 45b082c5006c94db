package com.belvirex.p2p.bean;

/**
 * One camera found by a LAN search: its UID, IP address and port.
 */
public class LanSearchInfo {
    public String UID;
    public String IP;
    public int port;

    public LanSearchInfo() {
    }
}
