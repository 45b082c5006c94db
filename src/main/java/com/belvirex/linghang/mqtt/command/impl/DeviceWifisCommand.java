/*
 * Publishes a DeviceWifis request that carries only cmd, cmd_type and the session id. The bean is
 * serialized to JSON and sent through MqttClient.getInstance() on the inherited topic, qos and
 * retained flag.
 */
package com.belvirex.linghang.mqtt.command.impl;

import com.belvirex.linghang.mqtt.MqttClient;
import com.belvirex.linghang.mqtt.command.Executor;
import com.belvirex.linghang.mqtt.command.util.ObjectToJson;
import com.belvirex.linghang.mqtt.data.bean.device_wifis.DeviceWifis;

public class DeviceWifisCommand extends Executor{
    private DeviceWifisCommand(Builder builder){
        super(builder);
    }

    @Override
    public void execute() {
        DeviceWifis deviceWifis = new DeviceWifis();
        deviceWifis.setCmd(cmd);
        deviceWifis.setCmd_type(cmd_type);
        deviceWifis.setSessionid(session_id);
        String data = ObjectToJson.javabeanToJson(deviceWifis);
        MqttClient.getInstance().publish(data,topic,qos,retained);
    }

    /**
     * Adds no setters of its own, so every value comes from the inherited Executor.Builder.
     */
    public static final class Builder extends Executor.Builder{

        @Override
        public DeviceWifisCommand build() {
            super.build();
            return new DeviceWifisCommand(this);
        }
    }
}
