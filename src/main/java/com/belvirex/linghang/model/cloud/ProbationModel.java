/*
 * Binds a device by id and token, reporting success data, failure, a token error or another
 * message through OnBindResultCallback.
 */
package com.belvirex.linghang.model.cloud;

public interface ProbationModel {
    void onBindDevice( String deviceId, String token, String body, OnBindResultCallback unbindCallback);

    interface OnBindResultCallback{
        void onBindSuccess(String data);

        void onBindFailed();

        void onTokenError();

        void onBindResultOther(String errorMsg);
    }
}
