/*
 * Two no-argument callbacks, one reporting that setting the password succeeded and one that it
 * failed.
 */
package com.belvirex.linghang.ui.callback;

public interface LocalApSetPasswordView {

    void onSetSuccess();

    void onSetFailed();
}
