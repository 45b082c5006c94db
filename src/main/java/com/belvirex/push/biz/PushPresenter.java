/*
 * Contract with a single entry point that starts a token request.
 */
package com.belvirex.push.biz;

public interface PushPresenter {
    void onApplyToken();
}
