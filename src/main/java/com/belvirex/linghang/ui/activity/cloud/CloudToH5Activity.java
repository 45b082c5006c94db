/*
 * Displays a payment web page in a WebView and links it to the app through a JavaScript bridge.
 * onViewCreated reads the page URL, title, payment parameters and device details from the intent
 * extras, then configures the WebView and loads the URL. Each time a page finishes, the bridge
 * receives the stored payment JSON, and pay-result pages also receive toJsParam. The card-password
 * button is shown only when the confirm text equals the open-service label. A failed payment
 * reloads the starting URL.
 */
package com.belvirex.linghang.ui.activity.cloud;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvirex.basic.log.LogUtil;
import com.belvirex.biz_vas.cloud_storage.v2.OnPayResponseResultListener;
import com.belvirex.biz_vas.pay.v2.PayWebChromeClient;
import com.belvirex.biz_vas.pay.v2.PayWebViewClient;
import com.belvirex.linghang.R;
import com.belvirex.linghang.base.activity.BaseActivity;
import com.belvirex.linghang.ui.activity.mall.AndroidJsInterface;

public class CloudToH5Activity extends BaseActivity implements OnPayResponseResultListener {

    @BindView(R.id.progressBar_to_h5)
    ProgressBar pb_toH5;
    @BindView(R.id.cloud_h5_wv)
    WebView mWebView;
    @BindView(R.id.title_tv)
    TextView tv_h5Title;
    @BindView(R.id.iv_return_back)
    ImageView iv_back;
    @BindView(R.id.function_tv)
    TextView tv_useCardPassword;

    private String pageName;
    private String pageUrl;
    private String deviceId;
    private String deviceName;
    private String deviceModel;
    private String mJsonObject; //新增接口生成订单所需支付参数
    private String toJsParam;//用于支付结果页面传入参数
    private String textString;
    private String mPageType;
    private WebSettings webSetting;

    /**
     * Name under which androidJsInterface is exposed to page scripts; onDestroy uses the same name
     * to remove it.
     */
    private static final String NAME = "webkit";
    private AndroidJsInterface androidJsInterface;



    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        getBundleValue();
        setTextString();
        initWebView();
        loadH5Url(pageUrl);
    }

    private void getBundleValue() {
        Bundle bundle= getIntent().getExtras();
        // Keys are read as the caller sends them: the device ID arrives as "dev_uid" and its
        // display name as "nick_name". A missing key leaves its field null.
        pageUrl = bundle.getString("page_url");
        pageName = bundle.getString("page_name");
        mJsonObject = bundle.getString("payPassBean");
        toJsParam = bundle.getString("toJsParam");
        textString = bundle.getString("confirm_button_text");
        deviceId = bundle.getString("dev_uid");
        deviceModel = bundle.getString("device_model");
        mPageType = bundle.getString("page_type");
        deviceName = bundle.getString("nick_name");

        LogUtil.i("deviceName:"+deviceName+"  deviceModel:"+deviceModel);
    }

    private void setTextString() {
            // The card-password button starts hidden; onPageFinished decides later whether to show
            // it.
            tv_useCardPassword.setVisibility(View.GONE);
            tv_useCardPassword.setText("使用卡密");
        tv_h5Title.setText(pageName);
    }

    private void loadH5Url(final String url) {
        // runOnUiThread runs the load at once when already on the UI thread and posts it
        // otherwise, so onPayFailed can call this from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(url);
            }
        });
    }

    private void initWebView() {
        webSetting = mWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);//支持js
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过js打开新的窗口
        webSetting.setAllowFileAccess(true);// 设置允许访问文件数据
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//支持内容重新布局
        webSetting.setSupportZoom(true);//设置支持缩放
        webSetting.setBuiltInZoomControls(true);//支持缩放
        webSetting.setUseWideViewPort(true);//扩大比例的缩放
        webSetting.setSupportMultipleWindows(false);//不支持多窗口，新窗口链接在当前页面打开
        webSetting.setAppCacheEnabled(true);//是否开启缓存
        webSetting.setDomStorageEnabled(true); // 开启 DOM storage API 功能
        webSetting.setGeolocationEnabled(true); // 开启 Geolocation 定位
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);// 设置缓存最大容量
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // No-cache mode makes each load fetch from the network, even though the app cache is
        // enabled above.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);//使其不加载缓存

        androidJsInterface  = new AndroidJsInterface(this,this);
        // Added before loadH5Url runs, because a WebView exposes a newly added interface only to
        // pages loaded afterwards.
        mWebView.addJavascriptInterface(androidJsInterface,NAME);


        mWebView.setWebChromeClient(new PayWebChromeClient(this) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if(pb_toH5 != null) {
                    pb_toH5.setProgress(newProgress);
                    // The null check covers progress reported after the binding has cleared
                    // pb_toH5.
                    if(newProgress == 100)
                        pb_toH5.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }

        });
        mWebView.setWebViewClient(new PayWebViewClient(this) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtil.i("onPageFinished---url: "+ url);
                LogUtil.i("onPageFinished---mJsonObject: "+ mJsonObject);
                androidJsInterface.loadPageFinishedUrl(view,mJsonObject);
                // Pages whose URL contains "pay_result" also receive toJsParam, after the payment
                // JSON.
                if(url.contains("pay_result")){
                    androidJsInterface.loadPayResultPageFinishedUrl(view,toJsParam);
                }
                // With no confirm text, the button stays hidden as setTextString left it.
                if (textString == null) {
                    return;
                }
                if (textString.equals(getResources().getString(R.string.cloud_to_opened))) {
                    tv_useCardPassword.setVisibility(View.VISIBLE);
                } else {
                    tv_useCardPassword.setVisibility(View.GONE);
                }
            }
        });

    }

    @OnClick(R.id.iv_return_back)
    void back(View v) {
        finish();
    }

    @OnClick(R.id.function_tv)
    void enterCardPasswordPage(View v) {
        // Forwards the same page URL and device details, with the device ID under both "dev_uid"
        // and "dev_uuid" and page_type fixed at "2".
        Intent intent = new Intent(this, CloudCardActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("dev_uid", deviceId);
        bundle.putString("dev_uuid", deviceId);
        bundle.putString("page_url", pageUrl);
        bundle.putString("page_name", pageName);
        bundle.putString("page_type", "2");
        bundle.putString("device_model",deviceModel);
        bundle.putString("nick_name",deviceName);

        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first steps back through web history, and reaches the base class only when
        // there is none.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPayFailed() {
        // A failed payment restarts from the original page_url rather than the current page.
        loadH5Url(pageUrl);
    }

    @Override
    protected void onDestroy() {
        // Before super.onDestroy(), whose unbind sets mWebView to null.
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.clearHistory();
            mWebView.clearCache(true);
            mWebView.onPause();
            // The WebView is detached from its parent and stripped of the bridge before destroy.
            // It is then nulled so nothing uses the destroyed instance.
            if (mWebView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
            mWebView.removeJavascriptInterface(NAME);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cloud_to_h5_layout;
    }
}
