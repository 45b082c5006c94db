/*
 * Translates Wi-Fi encryption type codes into readable names for access points reported by the
 * device SDK. getEncryptTypes builds a fresh map from string codes "2" to "10" on each call, while
 * getSecurity reads the integer enctype field directly and also labels codes 0 and 1.
 */
package com.belvirex.biz_dm.util;

import android.support.annotation.NonNull;

import com.tutk.IOTC.AVIOCTRLDEFs;

import java.util.HashMap;

public class WPAUtil {
    public static HashMap getEncryptTypes() {
        HashMap datas = new HashMap();
        datas.put("2","WEP");
        datas.put("3","WPA-TKIP");
        datas.put("4","WPA-CCMP");
        datas.put("5","WPA2-TKIP");
        datas.put("6","WPA2-CCMP");
        datas.put("7","WPA-PSK-TKIP");
        datas.put("8","WPA-PSK-CCMP");
        datas.put("9","WPA2-PSK-TKIP");
        datas.put("10","WPA2-PSK-CCMP");
        return datas;
    }

    @NonNull
    public static String getSecurity(AVIOCTRLDEFs.SWifiAp AP) {
        // Codes outside 0 to 10 yield "Unknown"; for example, enctype 6 gives "WPA2 AES", while
        // the map above gives "WPA2-CCMP" for key "6".
        return AP.enctype == 0 ? "Invalid" : (AP.enctype == 1 ? "None" : (AP.enctype == 2 ? "WEP" : (AP.enctype == 6 ? "WPA2 AES" : (AP.enctype == 5 ? "WPA2 TKIP" : (AP.enctype == 4 ? "WPA AES" : (AP.enctype == 3 ? "WPA TKIP" : (AP.enctype == 7 ? "WPA PSK TKIP" : (AP.enctype == 8 ? "WPA PSK AES" : (AP.enctype == 9 ? "WPA2 PSK TKIP" : (AP.enctype == 10 ? "WPA2 PSK AES" : "Unknown"))))))))));
    }
}
