/*
 * Answer to 66439; Gson puts the password key into password, which stays null if the key is
 * missing.
 */
package com.belvirex.linghang.mqtt.data.bean.web_live;

import com.belvirex.linghang.mqtt.data.event.ResponseEvent;

/**
 * web直播密码响应 (66439).
 */
public class WebLiveCmdRspEvent extends ResponseEvent {
    private String password;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
