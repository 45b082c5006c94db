/*
 * Sends a DevicePirBean with cmd, cmd_type, session id and two ints, pir_on and pir_strength,
 * taken from the Builder at build time. Execute turns the bean into JSON and publishes it through
 * MqttClient.getInstance().
 */
package com.belvirex.linghang.mqtt.command.impl;

import com.belvirex.linghang.mqtt.MqttClient;
import com.belvirex.linghang.mqtt.command.Executor;
import com.belvirex.linghang.mqtt.command.util.ObjectToJson;
import com.belvirex.linghang.mqtt.data.bean.device_pir.DevicePirBean;

public class DevicePirCommand extends Executor{
    private int pir_on;
    private int pir_strength;

    /**
     * Copies both values once at construction, so the builder can be reused without changing this
     * command.
     */
    private DevicePirCommand(Builder builder){
        super(builder);
        pir_on = builder.pir_on;
        pir_strength = builder.pir_strength;
    }

    @Override
    public void execute() {
        DevicePirBean devicePirBean = new DevicePirBean();
        devicePirBean.setCmd(cmd);
        devicePirBean.setCmd_type(cmd_type);
        devicePirBean.setSessionid(session_id);
        devicePirBean.setPir_on(pir_on);
        devicePirBean.setPir_strength(pir_strength);
        String data = ObjectToJson.javabeanToJson(devicePirBean);
        MqttClient.getInstance().publish(data,topic,qos,retained);
    }

    public static final class Builder extends Executor.Builder{
        public int pir_on;
        private int pir_strength;

        /**
         * Stores its argument in pir_on, which execute sends through setPir_on.
         */
        public Builder control(int pir_on){
            this.pir_on = pir_on;
            return this;
        }
        /**
         * Stores its argument in pir_strength, which execute sends through setPir_strength.
         */
        public Builder speed(int pir_strength){
            this.pir_strength = pir_strength;
            return this;
        }

        @Override
        public DevicePirCommand build() {
            super.build();
            return new DevicePirCommand(this);
        }
    }
}
