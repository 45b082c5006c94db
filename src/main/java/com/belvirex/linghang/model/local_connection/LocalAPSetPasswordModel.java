/*
 * Sets the password on the device's local access point, with the outcome reported through
 * OnSetPasswordCallback.
 */
package com.belvirex.linghang.model.local_connection;

public interface LocalAPSetPasswordModel {
    void onSetPassword(String password, LocalAPSetPasswordModel.OnSetPasswordCallback onSetPasswordCallback);


    interface OnSetPasswordCallback{
        void onSetSuccess();

        void onSetFailed();

    }
}
