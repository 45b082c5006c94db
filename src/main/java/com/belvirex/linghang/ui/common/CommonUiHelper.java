/*
 * Throttles rapid taps using one static timestamp shared by every caller.
 */
package com.belvirex.linghang.ui.common;

import android.widget.Toast;

import com.belvirex.linghang.R;
import com.belvirex.linghang.util.ToastUtil;

/**
 * desc：常规
 */
public class CommonUiHelper {

    private static long firstTime=0;

    public static boolean interruptOverClick() {
        // A tap within 600 ms of the previous one is refused and still resets the timer: with taps
        // at 0, 500 and 1000 ms, only the first passes.
        if (System.currentTimeMillis() - firstTime < 600) {
            ToastUtil.showToast(R.string.click_so_fast, Toast.LENGTH_SHORT);
            firstTime = System.currentTimeMillis();
            return false;
        }
        firstTime = System.currentTimeMillis();
        return true;
    }

}
