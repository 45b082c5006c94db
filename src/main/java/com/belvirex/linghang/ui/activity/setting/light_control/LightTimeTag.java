package com.belvirex.linghang.ui.activity.setting.light_control;

/**
 * 灯光定时的标记
 */
public enum LightTimeTag {
    /**
     * Tells the time dialog whether a result goes to the start or end label.
     */
    START, //开始时间
    END  //结束时间
}
