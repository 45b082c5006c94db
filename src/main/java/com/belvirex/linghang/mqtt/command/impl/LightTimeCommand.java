/*
 * Publishes a LightTime bean carrying cmd, cmd_type and a LightTime.LightScheduleBean given to the
 * Builder. The bean is serialized to JSON and sent through MqttClient.getInstance() on the
 * inherited topic, qos and retained flag.
 */
package com.belvirex.linghang.mqtt.command.impl;

import com.belvirex.linghang.mqtt.MqttClient;
import com.belvirex.linghang.mqtt.command.Executor;
import com.belvirex.linghang.mqtt.command.util.ObjectToJson;
import com.belvirex.linghang.mqtt.data.bean.light.LightTime;

public class LightTimeCommand extends Executor{
    private LightTime.LightScheduleBean lightScheduleBean;
    private LightTimeCommand(Builder builder){
        super(builder);
        // The schedule bean is shared by reference, so edits to it after build change what execute
        // sends.
        lightScheduleBean = builder.lightScheduleBean;
    }

    @Override
    public void execute() {
        LightTime lightTime = new LightTime();
        lightTime.setCmd(cmd);
        lightTime.setCmd_type(cmd_type);
        // A null schedule is passed on unchanged, since nothing here checks it.
        lightTime.setLight_schedule(lightScheduleBean);
        String data = ObjectToJson.javabeanToJson(lightTime);
        MqttClient.getInstance().publish(data,topic,qos,retained);
    }


    public static final class Builder extends Executor.Builder{
        private int record_type;
        private LightTime.LightScheduleBean lightScheduleBean;

        public Builder record_type(int record_type){
            this.record_type = record_type;
            return this;
        }

        public Builder light_schedule(LightTime.LightScheduleBean lightScheduleBean){
            this.lightScheduleBean = lightScheduleBean;
            return this;
        }
        @Override
        public LightTimeCommand build() {
            super.build();
            return new LightTimeCommand(this);
        }
    }
}
