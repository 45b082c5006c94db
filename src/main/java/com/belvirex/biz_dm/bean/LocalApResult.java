package com.belvirex.biz_dm.bean;

/**
 * Reply of the camera's goform/getAPLanP2PSupport: result "success" and the device id when the
 * camera supports P2P over its own hotspot.
 */
public class LocalApResult {
    private String result;
    private String device_id;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }
}
