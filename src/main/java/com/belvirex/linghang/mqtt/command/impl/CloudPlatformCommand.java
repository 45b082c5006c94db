/*
 * Builds a command that carries a control code and a speed. On execute it copies them, with the
 * inherited cmd, cmd_type and session id, into a CloudPlatform bean, turns the bean into JSON and
 * publishes it through MqttClient.getInstance() using the inherited topic, qos and retained flag.
 * Callers set values on the nested Builder, call build, then execute.
 */
package com.belvirex.linghang.mqtt.command.impl;

import com.belvirex.linghang.mqtt.MqttClient;
import com.belvirex.linghang.mqtt.command.Executor;
import com.belvirex.linghang.mqtt.command.util.ObjectToJson;
import com.belvirex.linghang.mqtt.data.bean.cloud_platform.CloudPlatform;

public class CloudPlatformCommand extends Executor{
    private int control;
    private int speed;
    /**
     * Private, so instances come only from Builder.build. Both ints are copied once, so later
     * builder calls don't reach this command.
     */
    private CloudPlatformCommand(Builder builder){
        super(builder);
        control = builder.control;
        speed = builder.speed;
    }

    @Override
    public void execute() {
        CloudPlatform cloudPlatform = new CloudPlatform();
        cloudPlatform.setCmd(cmd);
        cloudPlatform.setCmd_type(cmd_type);
        cloudPlatform.setSessionid(session_id);
        cloudPlatform.setSpeed(speed);
        cloudPlatform.setControl(control);
        String data = ObjectToJson.javabeanToJson(cloudPlatform);
        MqttClient.getInstance().publish(data,topic,qos,retained);
    }

    public static final class Builder extends Executor.Builder{
        private int control;
        private int speed;

        public Builder control(int control){
            this.control = control;
            return this;
        }
        public Builder speed(int speed){
            this.speed = speed;
            return this;
        }

        @Override
        public CloudPlatformCommand build() {
            super.build();
            return new CloudPlatformCommand(this);
        }
    }
}
