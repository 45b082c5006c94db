package com.belvirex.linghang.ui.activity.cloud.vas_open;

/**
 * 开通增值服务时的鉴权方式（header 中的 auth_mode）
 */
public enum AuthMode {

    /** 用户 token 鉴权 **/
    TOKEN("TOKEN");

    private final String value;

    AuthMode(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
