/*
 * Turns vertical drags on the player into brightness and volume steps on a GestureCallback. A drag
 * that starts right of x = 500 changes lightness by ±30, and any other drag changes volume by ±1.
 * onScroll uses mGestureCallback without a null check, so setGestureCallback must run before the
 * first scroll event. Every other gesture is left unhandled.
 */
package com.belvirex.linghang.ui.activity.play.control.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.belvirex.linghang.ui.activity.play.CameraPlayerActivity;

/**
 * This class is designed for detecting gestures at player.
 * <p>
 * Currently, this detector can detect scroll events.
 */
public class CloudPlayGestureDetector implements GestureDetector.OnGestureListener {
    private GestureCallback mGestureCallback;

    public void setGestureCallback(CameraPlayerActivity c) {
        mGestureCallback = c;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Screen y grows downward, so a start-minus-current difference above 0.5 is an upward
        // drag: start y 800, now 700, gives 100. The distanceY test needs more than half a pixel
        // of movement since the previous scroll event.
        if((e1.getY() - e2.getY() > 0.5) && Math.abs(distanceY) > 0.5) {
            if(e1.getX() > 500) {
                mGestureCallback.setLightness(30);
            } else {
                mGestureCallback.setAudio(1);
            }
        }
        // A difference below 0.5, which covers every downward drag, lowers lightness by 30 or
        // steps the volume down.
        if((e1.getY() - e2.getY() < 0.5) && Math.abs(distanceY) > 0.5) {
            if(e1.getX() > 500) {
                mGestureCallback.setLightness(-30);
            } else {
                mGestureCallback.setAudio(-1);
            }
        }
        // Returning true reports the scroll as consumed.
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
