package com.belvirex.p2p.view.touch;

import android.view.MotionEvent;

/**
 * Gestures that TouchHandler recognises on a monitor. The floats are the distance moved.
 */
public interface TouchCallback {
    void onClickAction(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

    void onMoveAction(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
