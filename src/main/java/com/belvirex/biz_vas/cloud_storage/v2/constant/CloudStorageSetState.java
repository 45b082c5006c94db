/*
 * Maps each package state to the string code the server sends.
 */
package com.belvirex.biz_vas.cloud_storage.v2.constant;

/**
 * 云存储套餐状态（my_vas_pkg 返回的 status）
 */
public enum CloudStorageSetState {

    /** 未使用 **/
    UNUSE("0"),
    /** 使用中 **/
    USED("1"),
    /** 已过期 **/
    EXPIRED("2");

    private final String value;

    CloudStorageSetState(String value) {
        this.value = value;
    }

    /**
     * The wire code, e.g. USED gives "1"; compare it with the status string as received.
     */
    public String getValue() {
        return value;
    }
}
