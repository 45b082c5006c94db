package com.belvirex.linghang.mqtt.data.bean.web_live;

import com.belvirex.linghang.mqtt.data.event.ResponseEvent;

/**
 * 设置web直播密码响应 (66441).
 */
public class WebLiveSetPasswdCmdRspEvent extends ResponseEvent {

}
