package com.belvirex.linghang.ui.activity.web_guard.tool_bar;

import com.belvirex.basic.arch.mvvm.INavigator;

/**
 * 工具栏 navigator
 */
public interface ToolbarNavigator extends INavigator {
	/**
	 * 返回事件
	 */
	public void onBackPress();
}
