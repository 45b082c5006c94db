/*
 * Contract for asking for a push token and reporting it, with results delivered through callbacks.
 */
package com.belvirex.push.biz;

public interface PushModel {

    interface ApplyCallback {
        void onApplySuccess(String token);
        void onApplyFailed();
    }

    interface ReportCallback {
        void onReportSuccess();
        void onReportFailed();
    }

    void onApplyToken(ApplyCallback applyCallback);
    /**
     * Sends the old token alongside the new one, so the receiver can replace the old registration.
     */
    void onReportToken(String newToken, String oldToken,ReportCallback reportCallback);
}
