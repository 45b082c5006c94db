package com.belvirex.linghang.mqtt.data.bean.heart_beat;

import com.belvirex.linghang.mqtt.data.event.ResponseEvent;

/**
 * 心跳响应 (69905).
 */
public class HeartBeatResponseEvent extends ResponseEvent {

}
