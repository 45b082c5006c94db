/*
 * Sends a CloudPlayReq over MQTT holding the inherited cmd and cmd_type plus one int value set
 * through the Builder. Execute serializes the bean to JSON and publishes it on the inherited topic
 * with the inherited qos and retained settings.
 */
package com.belvirex.linghang.mqtt.command.impl;

import com.belvirex.linghang.mqtt.MqttClient;
import com.belvirex.linghang.mqtt.command.Executor;
import com.belvirex.linghang.mqtt.command.util.ObjectToJson;
import com.belvirex.linghang.mqtt.data.bean.cloud_storage.CloudPlayReq;

public class CloudPlayCommand extends Executor{
    private int value;

    private CloudPlayCommand(Builder builder){
        super(builder);
        value = builder.value;
    }

    @Override
    public void execute() {
        CloudPlayReq cloudPlayReq = new CloudPlayReq();
        cloudPlayReq.setCmd(cmd);
        cloudPlayReq.setCmd_type(cmd_type);
        // No session id is placed on this request; the bean gets only cmd, cmd_type and value.
        cloudPlayReq.setValue(value);
        String data = ObjectToJson.javabeanToJson(cloudPlayReq);
        MqttClient.getInstance().publish(data,topic,qos,retained);
    }

    public static final class Builder extends Executor.Builder{
        private int value;
        public Builder value(int value){
            this.value = value;
            return this;
        }

        @Override
        public CloudPlayCommand build() {
            super.build();
            return new CloudPlayCommand(this);
        }
    }
}
