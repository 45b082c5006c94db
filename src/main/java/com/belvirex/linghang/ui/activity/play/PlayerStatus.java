/*
 * Groups screen, monitor and video-type enums with one static, process-wide mutable string that
 * starts empty.
 */
package com.belvirex.linghang.ui.activity.play;

@SuppressWarnings({"unused"})
public class PlayerStatus {
    public enum ScreenMode {PORTRAIT, LANDSCAPE_ROW_MAJOR, LANDSCAPE_COL_MAJOR}
    public enum MonitorType {SOFT, HARD, PANO, IJK}
    public enum VideoType {LIVING, PLAYBACK, CLOUD_PLAY}

    public static String devVersion = "";


}
