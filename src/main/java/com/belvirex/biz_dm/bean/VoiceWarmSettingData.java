/*
 * Holds one setting row: a title, a selected flag, an int mqttCmd and an optional mqttValues
 * string, all changed through plain setters.
 */
package com.belvirex.biz_dm.bean;

public class VoiceWarmSettingData {

    private String title;
    /**
     * No constructor sets this; it is null until setMqttValues is called.
     */
    private String mqttValues;
    private boolean select;
    private int mqttCmd;

    public VoiceWarmSettingData() {
    }

    /**
     * Leaves mqttValues null. The no-arg constructor leaves select false and mqttCmd 0.
     */
    public VoiceWarmSettingData(String title, boolean select,int mqttCmd) {
        this.title = title;
        this.select = select;
        this.mqttCmd = mqttCmd;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getMqttCmd() {
        return mqttCmd;
    }

    public void setMqttCmd(int mqttCmd) {
        this.mqttCmd = mqttCmd;
    }

    public String getMqttValues() {
        return mqttValues;
    }

    public void setMqttValues(String mqttValues) {
        this.mqttValues = mqttValues;
    }
}
