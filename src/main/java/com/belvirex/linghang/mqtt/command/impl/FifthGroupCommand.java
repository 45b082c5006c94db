/*
 * Publishes one of two request beans depending on cmd. When cmd equals 66357 it sends a
 * FifthCommand carrying the string valueStr; otherwise it sends a FifthCommands carrying the int
 * value. Both beans also get cmd, cmd_type and the session id, are turned into JSON and are
 * published through MqttClient.getInstance(). The Builder holds both values, so callers set
 * whichever one matches the cmd they chose.
 */
package com.belvirex.linghang.mqtt.command.impl;

import com.belvirex.linghang.mqtt.MqttClient;
import com.belvirex.linghang.mqtt.command.Executor;
import com.belvirex.linghang.mqtt.command.util.ObjectToJson;
import com.belvirex.linghang.mqtt.data.bean.fifth_command.FifthCommand;
import com.belvirex.linghang.mqtt.data.bean.fifth_command.FifthCommands;

public class FifthGroupCommand extends Executor{
    private int value;
    private String valueStr;
    private FifthGroupCommand(Builder builder){
        super(builder);
        value = builder.value;
        valueStr = builder.valueStr;
    }

    @Override
    public void execute() {
        // Example: with cmd 66357, valueStr is sent and value is ignored. With any other cmd, such
        // as 1, value is sent (0 if never set) and valueStr is ignored.
        if(66357 == cmd){
            FifthCommand fifthCommand = new FifthCommand();
            fifthCommand.setCmd(cmd);
            fifthCommand.setCmd_type(cmd_type);
            fifthCommand.setValue(valueStr);
            fifthCommand.setSessionid(session_id);
            String data = ObjectToJson.javabeanToJson(fifthCommand);
            MqttClient.getInstance().publish(data,topic,qos,retained);
        } else {
            FifthCommands fifthCommands = new FifthCommands();
            fifthCommands.setCmd(cmd);
            fifthCommands.setCmd_type(cmd_type);
            fifthCommands.setValue(value);
            fifthCommands.setSessionid(session_id);
            String data = ObjectToJson.javabeanToJson(fifthCommands);
            MqttClient.getInstance().publish(data,topic,qos,retained);
        }
    }

    public static final class Builder extends Executor.Builder{
        private int value;
        private String valueStr;

        public Builder value(int value){
            this.value = value;
            return this;
        }

        public Builder valueStr(String valueStr){
            this.valueStr = valueStr;
            return this;
        }

        @Override
        public FifthGroupCommand build() {
            super.build();
            return new FifthGroupCommand(this);
        }
    }
}
