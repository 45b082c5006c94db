/*
 * Exposes two methods to page JavaScript through @JavascriptInterface. setValue logs the string it
 * receives, and getValue logs and returns the fixed string JS_Value.
 */
package com.belvirex.common.webview.js;

import android.webkit.JavascriptInterface;

import com.belvirex.basic.log.LogUtil;

/**
 * 交互桥，JS桥建立，主要是暴露接口给JS，供其调用，因此接口命名规则最好与JS保持一致，方便维护
 */
public class JSBridge {

    private static final String TAG = "JSBridge";


    @JavascriptInterface
    public void setValue(String str) {
        LogUtil.i(TAG, "JS setValue: " + str);
    }

    @JavascriptInterface
    public String getValue() {
        LogUtil.i(TAG, "JS getValue: " + "JS_Value");
        return "JS_Value";
    }

}
