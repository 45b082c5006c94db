/*
 * Declares a provisioning query whose result reaches a listener as a bad service type, failure,
 * rejection text or success.
 */
package com.belvirex.linghang.ui.activity.cloud.vas_provision;

public interface IVasProvisionModel {

    void vasProvision(String deviceId, String serviceType, OnVasProvisionListener listener);

    interface OnVasProvisionListener{

        void onVasTypeError();

        void onProvisionFailure();

        void onProvisionFailureResult(String result);

        void onSuccess();

    }
}
