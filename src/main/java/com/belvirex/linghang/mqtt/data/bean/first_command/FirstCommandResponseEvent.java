package com.belvirex.linghang.mqtt.data.bean.first_command;

import com.belvirex.linghang.mqtt.data.event.ResponseEvent;

/**
 * First-group response; only the header fields.
 */
public class FirstCommandResponseEvent extends ResponseEvent {

}
