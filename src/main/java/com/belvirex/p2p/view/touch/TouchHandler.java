/*
 * Records where a one-finger gesture starts and where it last moved, and on release passes the
 * callback the down and latest move events with the x and y offsets between them.
 */
package com.belvirex.p2p.view.touch;

import android.view.MotionEvent;
import android.view.View;

public class TouchHandler {
    private boolean mMoved = false;

    private float downX;
    private float downY;
    private float moveX;
    private float moveY;
    private MotionEvent downEvent;
    private MotionEvent moveEvent;
    private TouchCallback mTouchCallback;

    public TouchHandler(TouchCallback callback) {
        this.mTouchCallback = callback;
    }

    public void handleTouchEvent(View view, MotionEvent event) {
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                //记录down事件
                downEvent = MotionEvent.obtain(event);

                moveX = downX;
                moveY = downY;
                // With no move yet the move event is the down copy itself, so a tap without
                // movement reports offsets of 0.
                moveEvent = downEvent;
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = event.getX();
                moveY = event.getY();
                // A copy is kept because the framework may reuse the dispatched event.
                moveEvent = MotionEvent.obtain(event);
                break;
            case MotionEvent.ACTION_UP:
                // Offsets use the last move point, not the release point: down at (100, 50) and
                // last move at (160, 20) give 60 and -30.
                mTouchCallback.onMoveAction(downEvent, moveEvent, moveX - downX, moveY - downY);
                break;
        }
    }
}
