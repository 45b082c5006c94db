/*
 * Single-method callback that receives a device uid and a bound flag.
 */
package com.belvirex.linghang.ui.activity.cloud.callback;

public interface  OnCloudBindForDeviceList {
    void onSuccess(String uid, boolean isBind);
}
