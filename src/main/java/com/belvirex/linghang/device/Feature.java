package com.belvirex.linghang.device;

/**
 * Optional features a device reports in DeviceBean.feature_list (a list of integer codes).
 * The code of WEB_GUARD is not given anywhere in the app; 1 is this app's choice, and a device
 * (or the server standing in for it) must report 1 for the web guard entry to open.
 */
public enum Feature {
    WEB_GUARD(1);

    private final int code;

    Feature(int code) {
        this.code = code;
    }

    /**
     * Boxed, so that List<Integer>.contains(getCode()) compares values.
     */
    public Integer getCode() {
        return code;
    }
}
