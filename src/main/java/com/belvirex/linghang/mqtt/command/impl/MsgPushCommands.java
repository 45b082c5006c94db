/*
 * Publishes a MsgPushs bean holding cmd, cmd_type, the session id, an int msgpush_enable and a
 * MsgPushs.DisturbScheduleBean schedule. The bean is serialized to JSON and sent through
 * MqttClient.getInstance() on the inherited topic, qos and retained flag. The Builder takes the
 * schedule either through the chained msgpush_schedule method or through the plain setter, and
 * both write the same field.
 */
package com.belvirex.linghang.mqtt.command.impl;

import com.belvirex.linghang.mqtt.MqttClient;
import com.belvirex.linghang.mqtt.command.Executor;
import com.belvirex.linghang.mqtt.command.util.ObjectToJson;
import com.belvirex.linghang.mqtt.data.bean.warm_msg_push.MsgPushs;

public class MsgPushCommands extends Executor{
    private int msgpush_enable;
    private MsgPushs.DisturbScheduleBean msgpush_schedule;

    /**
     * The schedule reference is shared with the builder rather than copied.
     */
    private MsgPushCommands(Builder builder){
        super(builder);
        msgpush_enable = builder.msgpush_enable;
        msgpush_schedule = builder.msgpush_schedule;
    }

    @Override
    public void execute() {
        MsgPushs msgPushs = new MsgPushs();
        msgPushs.setCmd(cmd);
        msgPushs.setCmd_type(cmd_type);
        msgPushs.setSessionid(session_id);
        msgPushs.setMsgpush_enable(msgpush_enable);
        msgPushs.setMsgpush_schedule(msgpush_schedule);
        String data = ObjectToJson.javabeanToJson(msgPushs);
        MqttClient.getInstance().publish(data,topic,qos,retained);
    }

    public static final class Builder extends Executor.Builder{
        private int msgpush_enable;
        private MsgPushs.DisturbScheduleBean msgpush_schedule;

        /**
         * Returns whichever schedule either setter stored last, or null if neither ran.
         */
        public MsgPushs.DisturbScheduleBean getMsgpush_schedule() {
            return msgpush_schedule;
        }

        /**
         * Same effect as msgpush_schedule, but it returns nothing, so it can't be chained.
         */
        public void setMsgpush_schedule(MsgPushs.DisturbScheduleBean msgpush_schedule) {
            this.msgpush_schedule = msgpush_schedule;
        }

        public Builder msgpush_enable(int msgpush_enable){
            this.msgpush_enable = msgpush_enable;
            return this;
        }

        public Builder msgpush_schedule(MsgPushs.DisturbScheduleBean msgpush_schedule){
            this.msgpush_schedule = msgpush_schedule;
            return this;
        }
        @Override
        public MsgPushCommands build() {
            super.build();
            return new MsgPushCommands(this);
        }
    }
}
