package com.belvirex.linghang.widget.float_window;

import android.content.Context;

/**
 * Size of the system status bar, which the floating window keeps clear of.
 */
public class SystemBarUtils {
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
