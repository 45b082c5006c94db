/*
 * Callbacks WebGuardViewModel uses to ask its fragment to open the next step or to explain a page
 * that won't open.
 */
package com.belvirex.linghang.ui.activity.web_guard.main;

import com.belvirex.linghang.ui.activity.web_guard.tool_bar.ToolbarNavigator;

interface WebGuardNavigator extends ToolbarNavigator{

    // 下一步按钮
    void nextStepActivity();
    // 网页无法打开 操作
    void webPageCantOpenClick();
}
