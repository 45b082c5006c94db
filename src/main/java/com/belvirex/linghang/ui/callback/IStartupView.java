/*
 * Single no-argument callback the startup view implements to move on to login.
 */
package com.belvirex.linghang.ui.callback;

public interface IStartupView {

    void toNewLoginActivity();
}
