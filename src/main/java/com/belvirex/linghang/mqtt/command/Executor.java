/*
 * Holds the fields every MQTT command shares: the command code, session id and type from the
 * builder, plus the topic, QoS and retained flag that the builder fixes at build time. Concrete
 * subclasses supply execute().
 */
package com.belvirex.linghang.mqtt.command;

import com.belvirex.linghang.mqtt.global.CameraStatus;

public abstract class Executor {
    protected int cmd;//操作命令
    protected int session_id;//单次点播会话id
    protected String cmd_type;//命令类型

    protected String topic;//mqtt topic
    protected int qos;//mqtt qos
    protected boolean retained;//mqtt retained

    /**
     * Copies all six values from the builder, so later calls on that builder do not change this
     * object.
     */
    protected Executor(Builder builder) {
        cmd = builder.cmd;
        cmd_type = builder.cmd_type;
        session_id = builder.session_id;
        topic = builder.topic;
        qos = builder.qos;
        retained = builder.retained;
    }

    public abstract void execute();

    public static class Builder {
        protected int cmd;//操作命令
        protected int session_id;//单次点播会话id
        protected String cmd_type;//命令类型

        protected String topic;//mqtt topic
        protected int qos;//mqtt qos
        protected boolean retained;//mqtt retained

        public Builder cmd(int cmd) {
            this.cmd = cmd;
            return this;
        }

        public Builder sessionId(int session_id) {
            this.session_id = session_id;
            return this;
        }

        public Builder cmdType(String cmdType) {
            this.cmd_type = cmdType;
            return this;
        }

        public Executor build() {
            // The topic is recomputed from CameraStatus on every build, so it follows the current
            // UID. QoS 1 and retained false cannot be changed because the builder has no setters
            // for them.
            topic = CameraStatus.PUBLIC_TOPIC_SUF + CameraStatus.UID;
            qos = 1;
            retained = false;
            // An executor built straight from this base builder does nothing when executed.
            return new Executor(this) {
                @Override
                public void execute() {

                }
            };
        }
    }
}
