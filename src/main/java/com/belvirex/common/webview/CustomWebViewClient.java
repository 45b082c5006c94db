/*
 * A WebViewClient subclass that overrides nothing, so every callback keeps its default behavior.
 */
package com.belvirex.common.webview;

import android.webkit.WebViewClient;

public class CustomWebViewClient extends WebViewClient {
}
