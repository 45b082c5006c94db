/*
 * String codes for permissions on a shared device: playback video, voice intercom and cloud
 * control.
 */
package com.belvirex.linghang.device;

public class SharePermission {

    public static String PERMISSION_201_PLAYBACK_VIDEO = "201";

    public static String PERMISSION_202_VOICE_INTERCOM = "202";

    public static String PERMISSION_203_CLOUD_CONTROL = "203";


}
