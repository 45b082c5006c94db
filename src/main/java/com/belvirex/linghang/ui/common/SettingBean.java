/*
 * Serializable holder of a device's model, firmware version and two PIR integers; CommonData
 * copies all four into a Bundle, and the dialog and guard helpers pass it along to build that
 * Bundle.
 */
package com.belvirex.linghang.ui.common;

import java.io.Serializable;

public class SettingBean implements Serializable {
    private String deviceModel; //设备型号
    private String deviceFirmwareVersion; //固件版本号
    /**
     * The int fields stay 0 when never set, and that 0 is what goes into the Bundle.
     */
    private int currentPirValue; //当前PIR值
    private int currentPirSensityValue; //当前PIR灵敏度值

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getDeviceFirmwareVersion() {
        return deviceFirmwareVersion;
    }

    public void setDeviceFirmwareVersion(String deviceFirmwareVersion) {
        this.deviceFirmwareVersion = deviceFirmwareVersion;
    }

    public int getCurrentPirValue() {
        return currentPirValue;
    }

    public void setCurrentPirValue(int currentPirValue) {
        this.currentPirValue = currentPirValue;
    }

    public int getCurrentPirSensityValue() {
        return currentPirSensityValue;
    }

    public void setCurrentPirSensityValue(int currentPirSensityValue) {
        this.currentPirSensityValue = currentPirSensityValue;
    }
}
