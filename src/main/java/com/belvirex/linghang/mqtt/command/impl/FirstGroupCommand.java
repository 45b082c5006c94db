/*
 * Publishes a FirstCommand bean holding only cmd, cmd_type and the session id. The bean is
 * serialized to JSON and sent through MqttClient.getInstance() on the inherited topic, qos and
 * retained flag.
 */
package com.belvirex.linghang.mqtt.command.impl;

import com.belvirex.linghang.mqtt.MqttClient;
import com.belvirex.linghang.mqtt.command.Executor;
import com.belvirex.linghang.mqtt.command.util.ObjectToJson;
import com.belvirex.linghang.mqtt.data.bean.first_command.FirstCommand;

public class FirstGroupCommand extends Executor{
    private FirstGroupCommand(Builder builder){
        super(builder);
    }

    @Override
    public void execute() {
        FirstCommand firstCommand = new FirstCommand();
        firstCommand.setCmd(cmd);
        firstCommand.setCmd_type(cmd_type);
        firstCommand.setSessionid(session_id);
        String data = ObjectToJson.javabeanToJson(firstCommand);
        MqttClient.getInstance().publish(data,topic,qos,retained);
    }

    /**
     * Has no setters of its own; build runs the base step and then wraps this builder in a new
     * command.
     */
    public static final class Builder extends Executor.Builder{

        @Override
        public FirstGroupCommand build() {
            super.build();
            return new FirstGroupCommand(this);
        }
    }

}
