/*
 * Contract for fetching a device's value-added service package list and reporting success,
 * transport failure or a server error code.
 */
package com.belvirex.linghang.ui.activity.cloud.vas_list;

//获取某一个设备增值服务包列表接口
public interface IVasListModel {

    interface OnVasListListener {
        void onSuccess();

        void getVasListFailure();

        void getVasListFailureResult(String errorCode);
    }

    void getVasList(String dev_uid, final OnVasListListener listener);

}
