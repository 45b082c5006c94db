package com.belvirex.linghang.ui.activity.setting.message;

/**
 * Response of {V2}/v1/device/warn_info. This API reports its result in error_code ("200" ok,
 * "430" token expired, "460" no messages), not error_no.
 */
public class MsgResponseData {
    private String error_code;
    private String error_msg;
    private DeviceWarnMsg[] body_info;

    public String getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public DeviceWarnMsg[] getBody_info() {
        return body_info;
    }
}
