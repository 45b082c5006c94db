/*
 * Loads one web document into a WebView under a title bar. onViewCreated reads both extras,
 * configures the WebView and only then loads the address. While the page loads, the progress bar
 * follows it. The back key steps back through the page history before it leaves the screen.
 */
package com.belvirex.linghang.ui.activity.launcher;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvirex.linghang.R;
import com.belvirex.linghang.base.activity.BaseActivity;

/**
 * Shows a document (user agreement, privacy policy) in a WebView. Extras: "cn_privacy_preview_url"
 * is loaded, "cn_privacy_name" is the title. The progress bar is hidden once loading reaches 100.
 */
public class CNPrivacyPreviewActvity extends BaseActivity {

    private WebView webView;
    private ProgressBar progressBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cn_privacy_preview;
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        TextView tv_title = (TextView) findViewById(R.id.title_tv);
        webView = (WebView) findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        findViewById(R.id.return_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String name = getIntent().getStringExtra("cn_privacy_name");
        String url = getIntent().getStringExtra("cn_privacy_preview_url");
        tv_title.setText(name == null ? "" : name);
        initWebView();
        // initWebView runs first so that the settings and the progress listener apply to this
        // load. Without an address the page stays blank and the bar is never hidden.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings webSetting = webView.getSettings();
        // JavaScript is turned on, and the page is laid out for its own viewport and scaled to fit
        // the screen width.
        webSetting.setJavaScriptEnabled(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        // Links stay inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                // The bar is hidden and never shown again, so a later link opened inside the
                // WebView shows no progress.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first walks back through the WebView's history, for example after following a link
        // in the document. It closes the screen only when there is no earlier page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
