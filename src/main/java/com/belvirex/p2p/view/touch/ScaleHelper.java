/*
 * Tracks whether a second finger went down, so the last ACTION_UP of a multi-finger gesture counts
 * as scaling while a one-finger release does not.
 */
package com.belvirex.p2p.view.touch;

import android.util.Log;
import android.view.MotionEvent;

public class ScaleHelper {
    private static final String TAG = "ScaleHelper";
    private boolean mScaleDowned = false;

    public boolean isScaling(MotionEvent e) {
        int action = e.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_POINTER_DOWN:
                mScaleDowned = true;
                break;
            case MotionEvent.ACTION_UP:
                if (mScaleDowned) {
                    mScaleDowned = false;
                    // True is reported once for that release and the flag is cleared first, so the
                    // next gesture starts unscaled.
                    return true;
                }
                break;
        }
        Log.e(TAG, "hwq isScaling action = " + action + ", mScaleDowned = " + mScaleDowned);
        // 返回缩放状态（在ACTION_UP后设置为false）
        return mScaleDowned;
    }
}
