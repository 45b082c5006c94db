/*
 * Success carries a protocol type string, failure a support flag, and a third callback covers the
 * unsupported case.
 */
package com.belvirex.linghang.ui.callback;

public interface LocalConnectionView {

    void onSupportSuccess(String protocolType);

    void onSupportFailed(boolean isSupport);

    void onNonSupport();
}
