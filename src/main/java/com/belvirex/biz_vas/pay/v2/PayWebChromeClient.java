/*
 * Handles JavaScript dialogs and console output from a payment page's WebView. Confirm and prompt
 * dialogs are accepted at once, without any UI. Alerts whose message matches a known error code
 * open a native confirm dialog, and its OK button also closes the hosting activity. Unmatched
 * alerts fall back to WebView's default handling. Console messages are copied to the app log with
 * their level and source position.
 */
package com.belvirex.biz_vas.pay.v2;

import android.app.Activity;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.belvirex.basic.log.LogUtil;
import com.belvirex.biz_vas.R;
import com.belvirex.common.dialog.CommonConfirmDialog;

/**
 * 错误弹框处理
 */
public class PayWebChromeClient extends WebChromeClient {

    /**
     * The hosting activity supplies string resources and the dialog context, and it is the
     * activity finished when OK is pressed.
     */
    private Activity mActivity;

    public PayWebChromeClient(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String str2, JsResult result) {
        LogUtil.d("onJsConfirm, str1 = " + url + " , str2 = " + str2 + ", , result = " + result.toString());

        // Confirming without showing anything means the page's confirm() call always gets true.
        result.confirm(); //同意
        return true;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String errorCode, final JsResult result) {

        LogUtil.d("onJsAlert, url = " + url + " , errorCode = " + errorCode + ", , result = " + result.toString());

        if ("E_008_008".equalsIgnoreCase(errorCode)
                || "E_008_012".equalsIgnoreCase(errorCode)
                || "E_008_014".equalsIgnoreCase(errorCode)
                || "E_008_027".equalsIgnoreCase(errorCode)) {
            // The four E_008 codes share one string resource, so the code itself is appended to
            // tell them apart in the dialog.
            showJsAlert(mActivity.getResources().getString(R.string.E_008_0XX) + errorCode);
            // The JsResult must be confirmed or cancelled, or the page's alert() call stays
            // blocked.
            result.confirm();
        } else if ("E_000_001".equalsIgnoreCase(errorCode)) {
            showJsAlert(mActivity.getResources().getString(R.string.E_000_001));
            result.confirm();
        } else if ("E_000_002".equalsIgnoreCase(errorCode)) {
            showJsAlert(mActivity.getResources().getString(R.string.E_000_002));
            result.confirm();
        } else if ("E_000_003".equalsIgnoreCase(errorCode)) {
            showJsAlert(mActivity.getResources().getString(R.string.E_000_003));
            result.confirm();
        } else if ("E_000_004".equalsIgnoreCase(errorCode)) {
            showJsAlert(mActivity.getResources().getString(R.string.E_000_004));
            result.confirm();
        } else if ("E_000_005".equalsIgnoreCase(errorCode)) {
            showJsAlert(mActivity.getResources().getString(R.string.E_000_005));
            result.confirm();
        } else if ("E_000_006".equalsIgnoreCase(errorCode)) { //正常走流程的提示
            // This code releases the page's alert without showing any dialog.
            result.confirm();
        } else {
            // Returning false lets WebView show its own default alert for every unmatched message.
            return false;
        }
        return true;

    }

    //用于支付的错误提示框
    private void showJsAlert(String content) {

        // Each alert builds its own dialog, and the OK listener closes over this instance to
        // dismiss it.
        final CommonConfirmDialog confirmDialog = new CommonConfirmDialog(mActivity);
        confirmDialog.setContent(content);
        confirmDialog.setOkClickListener(new CommonConfirmDialog.OkClickListener() {
            @Override
            public void okClick() {

                if (confirmDialog != null) {
                    confirmDialog.dismissDialog();
                }

                // Finishing the activity closes the payment page, so every error alert shown here
                // ends the flow.
                if (mActivity != null) { //同时把当前的activity也需要关闭
                    mActivity.finish();
                }

            }
        });
        confirmDialog.showDialog();

    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // Confirming before logging releases the page's prompt() call at once, without showing an
        // input field.
        result.confirm();
        LogUtil.d("onJsPrompt, url = " + url + " , message = " + message + ", , result = " + result.toString());
        return true;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        LogUtil.i("H5中的console日志[" + consoleMessage.messageLevel() + "] " + consoleMessage.message() + "(" + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber() + ")");
        // Calling super keeps the default console handling after the message is logged.
        return super.onConsoleMessage(consoleMessage);
    }
}
