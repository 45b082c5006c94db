/*
 * Publishes a request that carries just cmd, cmd_type and the session id in a DevicePowerBean. The
 * bean is serialized to JSON and sent through MqttClient.getInstance() on the inherited topic, qos
 * and retained flag.
 */
package com.belvirex.linghang.mqtt.command.impl;

import com.belvirex.linghang.mqtt.MqttClient;
import com.belvirex.linghang.mqtt.command.Executor;
import com.belvirex.linghang.mqtt.command.util.ObjectToJson;
import com.belvirex.linghang.mqtt.data.bean.device_power.DevicePowerBean;

public class DeviceGetPowerCommand extends Executor {
    /**
     * Reads nothing from the builder beyond what the Executor constructor takes, so the request
     * body comes from the inherited fields alone.
     */
    private DeviceGetPowerCommand(Builder builder){
        super(builder);
    }

    @Override
    public void execute() {
        DevicePowerBean devicePowerBean = new DevicePowerBean();
        devicePowerBean.setCmd(cmd);
        devicePowerBean.setCmd_type(cmd_type);
        devicePowerBean.setSessionid(session_id);
        String data = ObjectToJson.javabeanToJson(devicePowerBean);
        MqttClient.getInstance().publish(data,topic,qos,retained);
    }

    public static final class Builder extends Executor.Builder{
        private int capacity;
        private int chargingStatus;
        private String mcu_version;

        public Builder capacity(int capacity){
            this.capacity = capacity;
            return this;
        }

        public Builder chargingStatus(int chargingStatus){
            this.chargingStatus = chargingStatus;
            return this;
        }

        public Builder mcu_version(String mcu_version){
            this.mcu_version = mcu_version;
            return this;
        }

        @Override
        public DeviceGetPowerCommand build() {
            super.build();
            return new DeviceGetPowerCommand(this);
        }
    }
}
