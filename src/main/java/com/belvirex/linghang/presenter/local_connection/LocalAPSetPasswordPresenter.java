/*
 * Contract for passing a new local access point password from the view to a presenter.
 */
package com.belvirex.linghang.presenter.local_connection;

public interface LocalAPSetPasswordPresenter {
    void onSetPassword(String password);
}
