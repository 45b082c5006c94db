/*
 * Declares the main page's actions: load the device list for a jid, share a device, bind a device
 * to a server URL, and push a mapping.
 */
package com.belvirex.biz.main_page;

import java.util.Map;

public interface IMainPagePresenter {
    void getDeviceList(String jid);
    void shareDevice(Map<String, String> props, int resultFlag);
    void deviceBind2Server(String url, Map<String, String> map, int resultFlag);
    void pushMapping(String token, String url, String extend);
}
