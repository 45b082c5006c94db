// Part of the TUTK IOTC SDK stand-in: tells a tap from a drag on the stand-in monitors.
package com.tutk.IOTC;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

final class Taps {
    private float mDownX, mDownY;
    private boolean mDown;

    boolean handle(MotionEvent event, View view, MonitorClickListener listener) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDown = true;
                mDownX = event.getX();
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                if (mDown && listener != null && Math.abs(event.getX() - mDownX) < slop && Math.abs(event.getY() - mDownY) < slop) {
                    listener.OnClick();
                }
                mDown = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_CANCEL:
                mDown = false;
                break;
        }
        return true;
    }
}
