/*
 * Asks the device whether local AP connection is supported and reports success with a device id, a
 * failure, or no support.
 */
package com.belvirex.linghang.model.local_connection;

public interface LocalConnectionModel {

    void checkWifiSupport(boolean isWifi, OnSupportCallback callback);

    interface OnSupportCallback {
        void onSupportSuccess(String deviceId);

        void onSupportFailed(boolean isWifi);
        void onNonSupport();
    }
}
