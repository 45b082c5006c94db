/*
 * Publishes a WebLiveSetPasswdCmdReq holding a password together with the base command code and
 * command type. The Builder collects the password next to the Executor settings, and build() runs
 * the base build() before the private constructor copies the password. execute() fills the
 * request, serializes it to JSON and sends it through the MqttClient instance on the configured
 * topic, QoS and retain flag.
 */
package com.belvirex.linghang.mqtt.command.impl;

import com.belvirex.linghang.mqtt.MqttClient;
import com.belvirex.linghang.mqtt.command.Executor;
import com.belvirex.linghang.mqtt.command.util.ObjectToJson;
import com.belvirex.linghang.mqtt.data.bean.web_live.WebLiveSetPasswdCmdReq;

public class SetWebLivePasswdCommand extends Executor {

    private String password;

    private SetWebLivePasswdCommand(Builder builder) {
        super(builder);
        password = builder.password;
    }

    @Override
    public void execute() {
        WebLiveSetPasswdCmdReq webLiveGetInfoCmdReq = new WebLiveSetPasswdCmdReq();
        webLiveGetInfoCmdReq.setCmd(cmd);
        webLiveGetInfoCmdReq.setCmd_type(cmd_type);
        webLiveGetInfoCmdReq.setPassword(password);

        String json = ObjectToJson.javabeanToJson(webLiveGetInfoCmdReq);
        MqttClient.getInstance().publish(json, topic, qos, retained);
    }

    public static final class Builder extends Executor.Builder {
        /**
         * Stays null unless password() is called, and that null is then copied into the command.
         */
        private String password;

        public Builder password(String password) {
            this.password = password;
            return this;
        }

        @Override
        public SetWebLivePasswdCommand build() {
            super.build();
            return new SetWebLivePasswdCommand(this);
        }
    }
}
