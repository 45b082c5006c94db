/*
 * Holds the key under which a push message carries its type code.
 */
package com.belvirex.push.biz;

public class PushConstant {
    /**
     * The values listed here are the ones defined in PushType.
     */
    public static final String PUSH_TYPE = "push_type";//0：有人走动提醒，3：检测到有人提醒，-1：到期提醒，5：电量不足提醒
}
