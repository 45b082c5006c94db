/*
 * Answer to 66416: Gson maps the wifilist JSON array to a list of WifilistBean, one entry per
 * network.
 */
package com.belvirex.linghang.mqtt.data.bean.device_wifis;

import com.belvirex.linghang.mqtt.data.event.ResponseEvent;
import java.util.List;

/**
 * 摄像机wifi列表响应 (66416).
 */
public class DeviceWifisResponseEvent extends ResponseEvent {
    /**
     * Null when the answer has no wifilist key, so check before iterating; an empty array gives an
     * empty list.
     */
    private List<WifilistBean> wifilist;

    /**
     * One network seen by the camera: ssid, signal (0-100) and encryption type.
     */
    public static class WifilistBean {
        /**
         * The class is static so Gson can build entries without an enclosing instance; an entry
         * missing signal or enctype reads as 0, the weakest value of the 0-100 signal range.
         */
        private String ssid;
        private int signal;
        private int enctype;

        public String getSsid() {
            return ssid;
        }

        public void setSsid(String ssid) {
            this.ssid = ssid;
        }

        public int getSignal() {
            return signal;
        }

        public void setSignal(int signal) {
            this.signal = signal;
        }

        public int getEnctype() {
            return enctype;
        }

        public void setEnctype(int enctype) {
            this.enctype = enctype;
        }
    }

    public List<WifilistBean> getWifilist() {
        return wifilist;
    }

    public void setWifilist(List<WifilistBean> wifilist) {
        this.wifilist = wifilist;
    }
}
