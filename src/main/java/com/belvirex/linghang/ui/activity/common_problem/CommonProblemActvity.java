/*
 * Shows a fixed help page in a WebView with a load progress bar, and closes the screen from its
 * back button. onCreate sets the title, configures the WebView's settings and clients, then loads
 * the page URL.
 */
package com.belvirex.linghang.ui.activity.common_problem;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvirex.linghang.R;
import com.belvirex.linghang.base.activity.BaseActivity;

public class CommonProblemActvity extends BaseActivity {

    public final  String COMMON_PROBLEM_URL = "https://help.example/app_qa/problemList.html";

    @BindView(R.id.webview)
    WebView webView;

    @BindView(R.id.title_tv)
    TextView tv_title;

    @BindView(R.id.return_back)
    ImageView return_back;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_problem;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // tv_title and webView are ButterKnife-bound fields, so they must be bound by the time
        // super.onCreate returns; otherwise the next lines throw NullPointerException.
        super.onCreate(savedInstanceState);
        tv_title.setText(getText(R.string.common_problem));
        // Settings and clients are applied before loadUrl so the first page load already uses
        // them.
        initWebViewSet();
        webView.loadUrl(COMMON_PROBLEM_URL);
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViewSet() {

        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 支持缩放
        webSetting.setSupportZoom(true);
        // 启用内置缩放装置
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        // 不支持多窗口，新窗口链接在当前页面打开
        webSetting.setSupportMultipleWindows(false);

        // Installing a WebViewClient whose override returns the default false keeps link
        // navigation inside this WebView instead of handing it to a browser.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar is hidden with GONE at 100 percent and never made visible again, so
                // later navigations inside the page show no progress.
                progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick(R.id.return_back)
    void back() {
        finish();
    }

}
