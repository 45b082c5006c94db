/*
 * Always publishes a FifthCommands bean with cmd, cmd_type, the session id and an int value, with
 * no branch on cmd. The bean is serialized to JSON and sent through MqttClient.getInstance() on
 * the inherited topic.
 */
package com.belvirex.linghang.mqtt.command.impl;

import com.belvirex.linghang.mqtt.MqttClient;
import com.belvirex.linghang.mqtt.command.Executor;
import com.belvirex.linghang.mqtt.command.util.ObjectToJson;
import com.belvirex.linghang.mqtt.data.bean.fifth_command.FifthCommands;

public class FifthGroupCommands extends Executor{
    private int value;
    /**
     * Copies value from the builder once, so later builder calls don't affect this command.
     */
    private FifthGroupCommands(Builder builder){
        super(builder);
        value = builder.value;
    }

    @Override
    public void execute() {
        FifthCommands fifthCommands = new FifthCommands();
        fifthCommands.setCmd(cmd);
        fifthCommands.setCmd_type(cmd_type);
        fifthCommands.setValue(value);
        fifthCommands.setSessionid(session_id);
        String data = ObjectToJson.javabeanToJson(fifthCommands);
        MqttClient.getInstance().publish(data,topic,qos,retained);
    }
    public static final class Builder extends Executor.Builder{
        private int value;

        /**
         * If this is never called, value stays at the int default 0 and is still sent.
         */
        public Builder value(int value){
            this.value = value;
            return this;
        }
        @Override
        public FifthGroupCommands build() {
            super.build();
            return new FifthGroupCommands(this);
        }
    }
}
