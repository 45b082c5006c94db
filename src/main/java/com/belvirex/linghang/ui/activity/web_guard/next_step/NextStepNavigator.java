/*
 * Callbacks through which the next-step view model asks its fragment to show dialogs or change
 * screens.
 */
package com.belvirex.linghang.ui.activity.web_guard.next_step;

import com.belvirex.linghang.ui.activity.web_guard.tool_bar.ToolbarNavigator;

interface NextStepNavigator extends ToolbarNavigator {
	/**
	 * 密码错误
	 */
	void passwordErrorClick();

	/**
	 * 返回主页面
	 */
	void backToMainActivity();

	/**
	 * 修改动态密码
	 */
	void modifyPasswordClick();
}
