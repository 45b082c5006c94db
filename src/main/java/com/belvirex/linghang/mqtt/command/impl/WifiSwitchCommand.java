/*
 * Publishes a WifiSwitch request carrying an SSID, an encryption type code and a password together
 * with the base command code, command type and session id. The Builder gathers the three values,
 * and build() calls the base build() before the private constructor copies them. execute() fills a
 * new WifiSwitch bean, serializes it to JSON and sends it through the MqttClient instance on the
 * configured topic, QoS and retain flag.
 */
package com.belvirex.linghang.mqtt.command.impl;

import com.belvirex.linghang.mqtt.MqttClient;
import com.belvirex.linghang.mqtt.command.Executor;
import com.belvirex.linghang.mqtt.command.util.ObjectToJson;
import com.belvirex.linghang.mqtt.data.bean.wifi_switch.WifiSwitch;

public class WifiSwitchCommand extends Executor {
    private String ssid;
    private int enctype;
    private String password;

    private WifiSwitchCommand(Builder builder) {
        super(builder);
        ssid = builder.ssid;
        enctype = builder.enctype;
        password = builder.password;
    }

    @Override
    public void execute() {
        WifiSwitch wifiSwitch = new WifiSwitch();
        wifiSwitch.setCmd(cmd);
        wifiSwitch.setCmd_type(cmd_type);
        wifiSwitch.setSessionid(session_id);
        wifiSwitch.setEnctype(enctype);
        wifiSwitch.setSsid(ssid);
        wifiSwitch.setPassword(password);

        String json = ObjectToJson.javabeanToJson(wifiSwitch);
        MqttClient.getInstance().publish(json, topic, qos, retained);
    }

    public static final class Builder extends Executor.Builder {
        private String ssid;
        private int enctype;
        /**
         * ssid and password stay null and enctype stays 0 unless their setters are called.
         */
        private String password;

        public Builder ssid(String ssid) {
            this.ssid = ssid;
            return this;
        }

        public Builder enctype(int enctype) {
            this.enctype = enctype;
            return this;
        }

        public Builder password(String password) {
            this.password = password;
            return this;
        }

        @Override
        public WifiSwitchCommand build() {
            super.build();
            return new WifiSwitchCommand(this);
        }
    }
}
