/*
 * Publishes an upgrade request. A DeviceUpgrade bean holding a version string, a url_path string,
 * cmd and cmd_type is serialized to JSON and sent on the inherited topic through
 * MqttClient.getInstance(). The two strings come from the Builder and are passed on as given,
 * since nothing here checks them for null or emptiness.
 */
package com.belvirex.linghang.mqtt.command.impl;

import com.belvirex.linghang.mqtt.MqttClient;
import com.belvirex.linghang.mqtt.command.Executor;
import com.belvirex.linghang.mqtt.command.util.ObjectToJson;
import com.belvirex.linghang.mqtt.data.bean.device_upgrade.DeviceUpgrade;

public class DeviceUpgradeCommand extends Executor{
    private String version;
    private String url_path;

    /**
     * Strings are immutable, so copying the references fixes both values for this command.
     */
    private DeviceUpgradeCommand(Builder builder){
        super(builder);
        version = builder.version;
        url_path = builder.url_path;
    }

    @Override
    public void execute() {
        DeviceUpgrade deviceUpgrade = new DeviceUpgrade();
        deviceUpgrade.setUrl_path(url_path);
        deviceUpgrade.setVersion(version);
        // No session id is set on this bean.
        deviceUpgrade.setCmd_type(cmd_type);
        deviceUpgrade.setCmd(cmd);
        String data = ObjectToJson.javabeanToJson(deviceUpgrade);
        MqttClient.getInstance().publish(data,topic,qos,retained);
    }

    public static final class Builder extends Executor.Builder{
        private String version;
        private String url_path;

        public Builder version(String version){
            this.version = version;
            return this;
        }

        public Builder url_path(String url_path){
            this.url_path = url_path;
            return this;
        }

        @Override
        public DeviceUpgradeCommand build() {
            super.build();
            return new DeviceUpgradeCommand(this);
        }
    }
}
