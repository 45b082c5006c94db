/*
 * Publishes a MsgPush bean with cmd, cmd_type, the session id, an int disturb_enable and a
 * MsgPush.DisturbScheduleBean, all set through the Builder. Execute serializes the bean to JSON
 * and sends it through MqttClient.getInstance() on the inherited topic.
 */
package com.belvirex.linghang.mqtt.command.impl;

import com.belvirex.linghang.mqtt.MqttClient;
import com.belvirex.linghang.mqtt.command.Executor;
import com.belvirex.linghang.mqtt.command.util.ObjectToJson;
import com.belvirex.linghang.mqtt.data.bean.no_disturb.MsgPush;

public class MsgPushCommand extends Executor{
    private int disturb_enable;
    private MsgPush.DisturbScheduleBean disturb_schedule;

    /**
     * disturb_enable is copied by value, while disturb_schedule is the same object the builder
     * holds, so changing that object after build alters the next publish.
     */
    private MsgPushCommand(Builder builder){
        super(builder);
        disturb_enable = builder.disturb_enable;
        disturb_schedule = builder.disturb_schedule;
    }

    @Override
    public void execute() {
        MsgPush msgPush = new MsgPush();
        msgPush.setCmd(cmd);
        msgPush.setCmd_type(cmd_type);
        msgPush.setSessionid(session_id);
        msgPush.setDisturb_enable(disturb_enable);
        // A schedule that was never set reaches the bean as null.
        msgPush.setDisturb_schedule(disturb_schedule);
        String data = ObjectToJson.javabeanToJson(msgPush);
        MqttClient.getInstance().publish(data,topic,qos,retained);
    }

    public static final class Builder extends Executor.Builder{
        private int disturb_enable;
        private MsgPush.DisturbScheduleBean disturb_schedule;

        public Builder disturb_enable(int disturb_enable){
            this.disturb_enable = disturb_enable;
            return this;
        }

        public Builder disturb_schedule(MsgPush.DisturbScheduleBean disturb_schedule){
            this.disturb_schedule = disturb_schedule;
            return this;
        }
        @Override
        public MsgPushCommand build() {
            super.build();
            return new MsgPushCommand(this);
        }
    }
}
