/*
 * Publishes a WebLiveCmdReq bean with cmd, cmd_type and one int value from the Builder. The bean
 * is serialized to JSON and sent through MqttClient.getInstance() using the inherited topic, qos
 * and retained flag.
 */
package com.belvirex.linghang.mqtt.command.impl;

import com.belvirex.linghang.mqtt.MqttClient;
import com.belvirex.linghang.mqtt.command.Executor;
import com.belvirex.linghang.mqtt.command.util.ObjectToJson;
import com.belvirex.linghang.mqtt.data.bean.web_live.WebLiveCmdReq;

public class GetWebLivePasswdCommand extends Executor{
    private int value;

    private GetWebLivePasswdCommand(Builder builder){
        super(builder);
        value = builder.value;
    }

    @Override
    public void execute() {
        WebLiveCmdReq webLiveCmdReq = new WebLiveCmdReq();
        webLiveCmdReq.setCmd(cmd);
        webLiveCmdReq.setCmd_type(cmd_type);
        // No session id is set; value is 0 when the builder's value method was never called.
        webLiveCmdReq.setValue(value);
        String data = ObjectToJson.javabeanToJson(webLiveCmdReq);
        MqttClient.getInstance().publish(data,topic,qos,retained);
    }

    public static final class Builder extends Executor.Builder{
        private int value;
        public Builder value(int value){
            this.value = value;
            return this;
        }

        @Override
        public GetWebLivePasswdCommand build() {
            super.build();
            return new GetWebLivePasswdCommand(this);
        }
    }
}
