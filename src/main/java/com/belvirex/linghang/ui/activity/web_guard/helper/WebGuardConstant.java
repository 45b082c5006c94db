/*
 * Holds the address used whenever no device matches the requested uid.
 */
package com.belvirex.linghang.ui.activity.web_guard.helper;

public class WebGuardConstant {

    public static final String DEFAULT_IP = "192.168.x.x";
}
