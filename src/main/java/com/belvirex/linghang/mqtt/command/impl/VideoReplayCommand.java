/*
 * Builds a VideoReplay request from a subcommand code and a timestamp plus the base command code,
 * command type and session id. It serializes the request to JSON and publishes it through the
 * MqttClient instance on the topic, QoS and retain flag held by Executor. Builder setters return
 * the builder for chaining, and build() runs the base build() before the private constructor
 * copies subcmd and timestamp.
 */
package com.belvirex.linghang.mqtt.command.impl;

import com.belvirex.linghang.mqtt.MqttClient;
import com.belvirex.linghang.mqtt.command.Executor;
import com.belvirex.linghang.mqtt.command.util.ObjectToJson;
import com.belvirex.linghang.mqtt.data.bean.video_replay.VideoReplay;

/**
 * 录像播放命令
 */
public class VideoReplayCommand extends Executor {

    private int subcmd;
    private int timestamp;

    private VideoReplayCommand(Builder builder) {
        super(builder);
        subcmd = builder.subcmd;
        timestamp = builder.timestamp;
    }

    @Override
    public void execute() {
        VideoReplay videoReplay = new VideoReplay();
        videoReplay.setCmd(cmd);
        videoReplay.setCmd_type(cmd_type);
        videoReplay.setSessionid(session_id);
        videoReplay.setTimestamp(timestamp);
        videoReplay.setSubcmd(subcmd);

        String json = ObjectToJson.javabeanToJson(videoReplay);
        MqttClient.getInstance().publish(json, topic, qos, retained);
    }

    public static final class Builder extends Executor.Builder {
        private int subcmd;
        /**
         * An unset subcmd or timestamp stays 0, the int default, and is copied as 0 into the
         * command.
         */
        private int timestamp;

        public Builder subcmd(int subcmd) {
            this.subcmd = subcmd;
            return this;
        }

        public Builder timestamp(int timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        @Override
        public VideoReplayCommand build() {
            super.build();
            return new VideoReplayCommand(this);
        }
    }
}
