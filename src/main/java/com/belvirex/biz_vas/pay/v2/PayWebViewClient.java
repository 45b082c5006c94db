/*
 * Routes navigation inside the payment WebView. WeChat pay links and Alipay app links are handed
 * to outside apps through ACTION_VIEW intents. Alipay web pages and the pay result page load in
 * the same WebView. Every other link is reloaded there with a Referer header set to the H5 payment
 * host. The result URL comes from PayConstant, so its environment switches decide which page
 * counts as the result page.
 */
package com.belvirex.biz_vas.pay.v2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.belvirex.basic.log.LogUtil;
import com.belvirex.biz_vas.pay.PayConstant;

import java.util.HashMap;
import java.util.Map;

public class PayWebViewClient extends WebViewClient {

    private Activity mActivity = null;

    public PayWebViewClient(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                   SslError error) {
        // Cancelling makes every page with a certificate error fail to load, with no prompt to
        // proceed.
        handler.cancel();// 证书无效时拒绝加载
    }

    /**
     * 解决一进去就跳转到外部浏览器的问题
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // Every branch returns true, so the WebView never loads a URL on its own; each branch
        // either loads the URL explicitly or launches it outside.
        LogUtil.i("shouldOverrideUrlLoading 跳转地址: " + url);
        if (url.startsWith(PayConstant.WEI_XIN_PAY)) {
            toWeChatPay(url);
            return true;
        } else if (url.startsWith("https://mclient.alipay.com/") || url.startsWith(PayConstant.getAliPayResult())) {
            view.loadUrl(url);
            return true;
        } else if (url.contains("platformapi/startApp") || url.contains("alipays")
                || url.contains("alipay")) {
            toAliPay(url);
            return true;
        } else {
            Map<String, String> extraHeaders = new HashMap<>();
            // Each fallthrough load carries this Referer, including URLs whose scheme is not http
            // or https.
            extraHeaders.put("Referer", PayConstant.WEI_XIN_PAY_TO_H5_URL);
            view.loadUrl(url, extraHeaders);
            if (!(url.startsWith("http") || url.startsWith("https"))) {
                return true;
            }
            return true;
        }

    }


    private void toWeChatPay(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(android.net.Uri.parse(url));

        if (mActivity != null) {
            try {
                // startActivity throws when no installed app handles the link, and the toast then
                // asks the user to install and sign in to WeChat.
                mActivity.startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(mActivity, "请确保已经安装并登录微信", Toast.LENGTH_LONG).show();
                LogUtil.d("请确保已经安装并登录微信");
            }
        }
    }

    private void toAliPay(String url) {

        if (mActivity != null) {
            try {
                mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                // Unlike the WeChat path, a failure here is only logged, and the user sees
                // nothing.
                LogUtil.d("请确保已经安装并登录支付宝");
            }
        }
    }

}
