/*
 * Answer to the Wi-Fi switch command. ResponseEvent supplies the header and status, and this class
 * adds only the ssid.
 */
package com.belvirex.linghang.mqtt.data.bean.wifi_switch;

import com.belvirex.linghang.mqtt.data.event.ResponseEvent;

/**
 * 切换wifi响应 (66417): the ssid now in use.
 */
public class WifiSwitchResponseEvent extends ResponseEvent {
    private String ssid;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }
}
