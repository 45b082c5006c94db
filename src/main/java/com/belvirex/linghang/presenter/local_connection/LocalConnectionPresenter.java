/*
 * Contract for a single support check that takes one boolean flag and reports back through the
 * view.
 */
package com.belvirex.linghang.presenter.local_connection;

public interface LocalConnectionPresenter {
    void onCheckWifiSupport(boolean isConnect);

}
