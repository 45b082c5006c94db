/*
 * Publishes a VideoParam request carrying a record type and a record schedule along with the base
 * command code, command type and session id. Values set on the Builder are copied by the private
 * constructor after the base build() has run. execute() fills a new VideoParam bean from them,
 * serializes it to JSON and sends it through the MqttClient instance on the configured topic, QoS
 * and retain flag.
 */
package com.belvirex.linghang.mqtt.command.impl;

import com.belvirex.linghang.mqtt.MqttClient;
import com.belvirex.linghang.mqtt.command.Executor;
import com.belvirex.linghang.mqtt.command.util.ObjectToJson;
import com.belvirex.linghang.mqtt.data.bean.video_param.VideoParam;

public class VideoParamCommand extends Executor {
    private int record_type;
    private VideoParam.RecordScheduleBean record_schedule;

    private VideoParamCommand(Builder builder) {
        super(builder);
        record_type = builder.record_type;
        record_schedule = builder.record_schedule;
    }

    @Override
    public void execute() {
        VideoParam videoParam = new VideoParam();
        videoParam.setCmd(cmd);
        videoParam.setCmd_type(cmd_type);
        videoParam.setSessionid(session_id);
        videoParam.setRecord_schedule(record_schedule);
        videoParam.setRecord_type(record_type);

        String json = ObjectToJson.javabeanToJson(videoParam);
        MqttClient.getInstance().publish(json, topic, qos, retained);
    }

    public static final class Builder extends Executor.Builder {
        private int record_type;
        /**
         * The schedule object is held by reference from record_schedule() through to execute(),
         * and it stays null if never set. record_type defaults to 0.
         */
        private VideoParam.RecordScheduleBean record_schedule;

        public Builder record_type(int record_type) {
            this.record_type = record_type;
            return this;
        }

        public Builder record_schedule(VideoParam.RecordScheduleBean record_schedule) {
            this.record_schedule = record_schedule;
            return this;
        }

        @Override
        public VideoParamCommand build() {
            super.build();
            return new VideoParamCommand(this);
        }
    }
}
