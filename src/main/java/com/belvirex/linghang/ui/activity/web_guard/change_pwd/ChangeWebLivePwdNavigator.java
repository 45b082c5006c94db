/*
 * Callback the password view model uses to hand the typed password to its fragment.
 */
package com.belvirex.linghang.ui.activity.web_guard.change_pwd;

import com.belvirex.linghang.ui.activity.web_guard.tool_bar.ToolbarNavigator;

interface ChangeWebLivePwdNavigator extends ToolbarNavigator {

    // 确定按钮 （设置直播密码）
    void confirmClick(String password);
}
