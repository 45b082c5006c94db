package com.belvirex.linghang.mqtt.data.bean.move_sense_push;

import com.belvirex.linghang.mqtt.data.event.ResponseEvent;

/**
 * 移动侦测推送 (12304).
 */
public class MoveSensePushResponseEvents extends ResponseEvent {

}
