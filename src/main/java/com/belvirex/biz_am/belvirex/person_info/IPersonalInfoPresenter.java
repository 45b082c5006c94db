/*
 * Declares a logout action that takes an account id and an fbToken.
 */
package com.belvirex.biz_am.belvirex.person_info;

public interface IPersonalInfoPresenter{
    void logout(String accountId, String fbToken);
}
