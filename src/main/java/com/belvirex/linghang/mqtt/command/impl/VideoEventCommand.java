/*
 * Publishes a VideoEvent request made from an event code and a timestamp plus the base command
 * code, command type and session id. The fluent Builder collects both values, and build() runs the
 * base build() before the private constructor copies them. execute() turns them into a VideoEvent
 * bean, serializes it to JSON and sends it through the MqttClient instance on the configured
 * topic, QoS and retain flag.
 */
package com.belvirex.linghang.mqtt.command.impl;

import com.belvirex.linghang.mqtt.MqttClient;
import com.belvirex.linghang.mqtt.command.Executor;
import com.belvirex.linghang.mqtt.command.util.ObjectToJson;
import com.belvirex.linghang.mqtt.data.bean.video_events.VideoEvent;

public class VideoEventCommand extends Executor {

    private int timestamp;
    private int event;

    private VideoEventCommand(Builder builder) {
        super(builder);
        timestamp = builder.timestamp;
        event = builder.event;
    }

    @Override
    public void execute() {
        VideoEvent videoEvent = new VideoEvent();
        videoEvent.setCmd(cmd);
        videoEvent.setCmd_type(cmd_type);
        videoEvent.setSessionid(session_id);
        videoEvent.setEvent(event);
        videoEvent.set_Timestamp(timestamp);

        String json = ObjectToJson.javabeanToJson(videoEvent);
        MqttClient.getInstance().publish(json, topic, qos, retained);
    }

    public static final class Builder extends Executor.Builder {
        /**
         * Both ints default to 0, so an unset timestamp or event reaches the VideoEvent as 0.
         */
        private int timestamp;
        private int event;

        public Builder timestamp(int timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder event(int event) {
            this.event = event;
            return this;
        }

        @Override
        public VideoEventCommand build() {
            super.build();
            return new VideoEventCommand(this);
        }
    }
}
