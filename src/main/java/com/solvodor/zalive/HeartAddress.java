package com.solvodor.zalive;

/**
 * Address of the keepalive heart server that the master named for a device.
 */
public class HeartAddress {
    private String heartIp;
    private int heartPort;

    public int getHeartPort() {
        return heartPort;
    }

    public void setHeartPort(int heartPort) {
        this.heartPort = heartPort;
    }

    public void setHeartIp(String heartIp) {
        this.heartIp = heartIp;
    }

    /** The heart server's IP as dotted text, for opening a socket. */
    public String getIpStr() {
        return heartIp == null ? null : heartIp.trim();
    }
}
