/*
 * Holds a large snapshot of device settings, all copied from its Builder at construction. These
 * cover identity strings such as model, ip, mac and version, many int settings, the current SSID,
 * two schedule beans and an Integer list. When executed, it fills an InfoUpload bean with cmd,
 * cmd_type and record_type, turns it into JSON and publishes it through MqttClient.getInstance()
 * on the inherited topic, qos and retained flag.
 */
package com.belvirex.linghang.mqtt.command.impl;

import com.belvirex.linghang.mqtt.MqttClient;
import com.belvirex.linghang.mqtt.command.Executor;
import com.belvirex.linghang.mqtt.command.util.ObjectToJson;
import com.belvirex.linghang.mqtt.data.bean.info_upload.InfoUpload;

import java.util.List;

public class InfoUploadCommand extends Executor {
    private String from_type;
    private String from_id;
    private String server_id;
    private String sdp;
    private String model;
    private String ip;
    private String mac;
    private String version;
    private int total;
    private int free;
    private int md_enable;
    private int timezone;
    private int qualitymode;
    private int flipmirror;
    private int powerfrequency;
    private int mdsensitivity;
    private int recordechannel;
    private int audiosensitive;
    private int led;
    private int autotrack;
    private int buzzer;
    private int cloud;
    private String current_ssid;
    private int disturb_enable;
    /**
     * Nested InfoUpload schedule type, kept as the same object the builder held.
     */
    private InfoUpload.DisturbScheduleBean disturb_schedule;
    private int record_type;
    private InfoUpload.RecordScheduleBean record_schedule;
    /**
     * Integer list passed on as is; nothing here copies it or checks it for null.
     */
    private List<Integer> feture_list;

    /**
     * Copies every builder field one to one. The two schedule beans and feture_list are object
     * references, so the command and the builder share those objects, and later changes to them
     * show up here.
     */
    private InfoUploadCommand(Builder builder){
        super(builder);
        from_type = builder.from_type;
        from_id = builder.from_id;
        server_id = builder.server_id;
        sdp = builder.sdp;
        model = builder.model;
        ip = builder.ip;
        mac = builder.mac;
        version = builder.version;
        total = builder.total;
        free = builder.free;
        md_enable = builder.md_enable;
        timezone = builder.timezone;
        qualitymode = builder.qualitymode;
        flipmirror = builder.flipmirror;
        powerfrequency = builder.powerfrequency;
        mdsensitivity = builder.mdsensitivity;
        recordechannel = builder.recordechannel;
        audiosensitive = builder.audiosensitive;
        led = builder.led;
        autotrack = builder.autotrack;
        buzzer = builder.buzzer;
        cloud = builder.cloud;
        current_ssid = builder.current_ssid;
        disturb_enable = builder.disturb_enable;
        disturb_schedule = builder.disturb_schedule;
        record_type = builder.record_type;
        record_schedule = builder.record_schedule;
        feture_list = builder.feture_list;
    }

    @Override
    public void execute() {
        // A fresh bean is built on each call, so executing twice publishes two separate messages.
        InfoUpload infoUpload = new InfoUpload();
        infoUpload.setCmd(cmd);
        infoUpload.setCmd_type(cmd_type);
        infoUpload.setRecord_type(record_type);
        String data = ObjectToJson.javabeanToJson(infoUpload);
        MqttClient.getInstance().publish(data,topic,qos,retained);
    }

    public static final class Builder extends Executor.Builder{
        private String cmd;
        private String cmd_type;
        private String from_type;
        private String from_id;
        private String server_id;
        private String sdp;
        private String model;
        private String ip;
        private String mac;
        private String version;
        private int total;
        private int free;
        private int md_enable;
        private int timezone;
        private int qualitymode;
        private int flipmirror;
        private int powerfrequency;
        private int mdsensitivity;
        private int recordechannel;
        private int audiosensitive;
        private int led;
        private int autotrack;
        private int buzzer;
        private int cloud;
        private String current_ssid;
        private int disturb_enable;
        private InfoUpload.DisturbScheduleBean disturb_schedule;
        private int record_type;
        private InfoUpload.RecordScheduleBean record_schedule;
        private List<Integer> feture_list;

        @Override
        public InfoUploadCommand build() {
            super.build();
            return new InfoUploadCommand(this);
        }
    }
}
