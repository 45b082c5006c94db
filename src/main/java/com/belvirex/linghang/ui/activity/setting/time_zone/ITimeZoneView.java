/*
 * Declares the view callback through which a presenter hands over the list of selectable time
 * zones.
 */
package com.belvirex.linghang.ui.activity.setting.time_zone;

import com.belvirex.basic.arch.mvp.IBaseView;
import com.belvirex.linghang.data.bean.base.TimeZoneClass;

import java.util.List;

/**
 * 时区选择接口
 */
public interface ITimeZoneView extends IBaseView {

    void getTimeZoneSuccess(List<TimeZoneClass> list);
}
