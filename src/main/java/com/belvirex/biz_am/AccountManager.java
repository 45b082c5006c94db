/*
 * Declares an account-management class that has no fields or methods.
 */
package com.belvirex.biz_am;

public class AccountManager {
}
