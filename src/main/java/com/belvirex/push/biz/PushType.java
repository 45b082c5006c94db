/*
 * Type codes are strings, so compare them with equals against ExtraBean.getPush_type().
 */
package com.belvirex.push.biz;

public class PushType {

    public static final String MOVE = "0";//检测到有人走动提醒
    public static final String PERSON = "3";//检测到有人提醒
    public static final String EXPIRED = "-1";//到期提醒
    public static final String LOW_POWER = "5";//低电量提醒
}
