package com.belvirex.linghang.ui.activity.mall;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.belvirex.basic.log.LogUtil;
import com.belvirex.biz_vas.cloud_storage.v2.OnPayResponseResultListener;

import org.json.JSONObject;

/**
 * Bridge between the H5 pay pages and the app. It is added to the WebView as window.webkit.
 * <p>
 * App to page: when a page has loaded, the pay data (PayPassBean JSON) is handed to the page's
 * {@link #JS_SET_PAY_PARAMS}(json); on pay_result pages the query data (PassToJsPayResultBean JSON)
 * goes to {@link #JS_SET_PAY_RESULT_PARAMS}(json). Both receive the JSON as a string; a page that
 * does not define the function is left alone.
 * <p>
 * Page to app: window.webkit.payFailed() when the payment did not go through.
 */
public class AndroidJsInterface {

    private static final String TAG = "AndroidJsInterface";

    /** 页面接收支付参数的 JS 函数 **/
    public static final String JS_SET_PAY_PARAMS = "setPayParams";
    /** 支付结果页面接收查询参数的 JS 函数 **/
    public static final String JS_SET_PAY_RESULT_PARAMS = "setPayResultParams";

    private Activity mActivity;
    private OnPayResponseResultListener mListener;

    public AndroidJsInterface(Activity activity, OnPayResponseResultListener listener) {
        this.mActivity = activity;
        this.mListener = listener;
    }

    /**
     * 页面加载完成后传入支付参数
     */
    public void loadPageFinishedUrl(WebView view, String payPassBeanJson) {
        callJs(view, JS_SET_PAY_PARAMS, payPassBeanJson);
    }

    /**
     * 支付结果页面加载完成后传入查询参数
     */
    public void loadPayResultPageFinishedUrl(WebView view, String toJsParamJson) {
        callJs(view, JS_SET_PAY_RESULT_PARAMS, toJsParamJson);
    }

    private void callJs(WebView view, String function, String json) {
        if (view == null || TextUtils.isEmpty(json)) {
            LogUtil.i(TAG, "callJs " + function + ": nothing to pass");
            return;
        }
        // The JSON travels as a quoted JS string literal, so quotes and line breaks in it can't
        // break out of the call.
        String script = "if (typeof window." + function + " === 'function') { window." + function
                + "(" + JSONObject.quote(json) + "); }";
        view.evaluateJavascript(script, null);
    }

    /**
     * 页面通知支付失败，回到原生线程处理
     */
    @JavascriptInterface
    public void payFailed() {
        LogUtil.i(TAG, "JS payFailed");
        if (mActivity == null || mListener == null) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mListener.onPayFailed();
            }
        });
    }
}
