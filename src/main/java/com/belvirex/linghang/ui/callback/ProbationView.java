/*
 * Bind result callbacks: success carries the device id, the others report failure, another error
 * message or a token error.
 */
package com.belvirex.linghang.ui.callback;

public interface ProbationView {

    void onBindSuccess(String deviceId);

    void onBindFailed();

    void onBindResultOther(String errorMsg);

    void onTokenError();
}
