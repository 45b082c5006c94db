/*
 * Builds a MsgPush request that carries only the command code, command type and session id
 * inherited from Executor. It serializes the request to JSON and publishes it through the
 * MqttClient instance on the topic, QoS and retain flag held by the base class. The command has no
 * fields of its own, so its Builder adds nothing to the base builder.
 */
package com.belvirex.linghang.mqtt.command.impl;

import com.belvirex.linghang.mqtt.MqttClient;
import com.belvirex.linghang.mqtt.command.Executor;
import com.belvirex.linghang.mqtt.command.util.ObjectToJson;
import com.belvirex.linghang.mqtt.data.bean.no_disturb.MsgPush;

public class SdCapacityCommand extends Executor {

    private SdCapacityCommand(Builder builder) {
        super(builder);
    }

    @Override
    public void execute() {
        MsgPush msgPush = new MsgPush();
        msgPush.setCmd(cmd);
        msgPush.setCmd_type(cmd_type);
        msgPush.setSessionid(session_id);

        String json = ObjectToJson.javabeanToJson(msgPush);
        MqttClient.getInstance().publish(json, topic, qos, retained);
    }

    public static final class Builder extends Executor.Builder {

        @Override
        public SdCapacityCommand build() {
            super.build();
            return new SdCapacityCommand(this);
        }
    }
}
