/*
 * Publishes a HeartBeat bean that names the sender by the from_type and from_id strings, together
 * with cmd and cmd_type. The bean is serialized to JSON and sent through MqttClient.getInstance()
 * on the inherited topic. The Builder's fromType and fromId methods fill the two strings; if
 * unset, they stay null.
 */
package com.belvirex.linghang.mqtt.command.impl;

import com.belvirex.linghang.mqtt.MqttClient;
import com.belvirex.linghang.mqtt.command.Executor;
import com.belvirex.linghang.mqtt.command.util.ObjectToJson;
import com.belvirex.linghang.mqtt.data.bean.heart_beat.HeartBeat;

public class HeartBeatCommand extends Executor{
    private String from_type;
    private String from_id;

    private HeartBeatCommand(Builder builder){
        super(builder);
        from_type = builder.from_type;
        from_id = builder.from_id;
    }

    @Override
    public void execute() {
        HeartBeat heartBeat  = new HeartBeat();
        // No session id goes into a heartbeat; only the sender fields and the command codes are
        // set.
        heartBeat.setFrom_type(from_type);
        heartBeat.setFrom_id(from_id);
        heartBeat.setCmd_type(cmd_type);
        heartBeat.setCmd(cmd);
        String data = ObjectToJson.javabeanToJson(heartBeat);
        MqttClient.getInstance().publish(data,topic,qos,retained);
    }

    public static final class Builder extends Executor.Builder{
        private String from_type;
        private String from_id;

        public Builder fromType(String from_type){
            this.from_type = from_type;
            return this;
        }
        public Builder fromId(String from_id){
            this.from_id = from_id;
            return this;
        }

        @Override
        public HeartBeatCommand build() {
            super.build();
            return new HeartBeatCommand(this);
        }
    }
}
