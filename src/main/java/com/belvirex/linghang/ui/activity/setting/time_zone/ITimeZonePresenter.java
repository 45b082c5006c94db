/*
 * Declares the presenter call that asks for the list of selectable time zones.
 */
package com.belvirex.linghang.ui.activity.setting.time_zone;

/**
 * 时区选择接口
 */
public interface ITimeZonePresenter {

    void getTimeZone();
}
