/*
 * Declares the login action, which takes a username and a password.
 */
package com.belvirex.biz_am.belvirex.login;

public interface ILoginPresenter {

    void login(String username, String password);

}
