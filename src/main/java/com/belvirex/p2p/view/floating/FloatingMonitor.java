/*
 * A HardMonitor variant whose onTouch fully replaces the parent's, so no camera movement or pinch
 * check runs here. Instead it reports double taps, per-event drag deltas and drag end to an
 * OnTouchHandler. Two ACTION_DOWN events within 350 ms count as a double tap, and the counter and
 * timestamps persist between events.
 */
package com.belvirex.p2p.view.floating;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belvirex.p2p.view.HardMonitor;

public class FloatingMonitor extends HardMonitor {

    private OnTouchHandler mTouchHandler;

    public FloatingMonitor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchHandler(OnTouchHandler listener){
        this.mTouchHandler = listener;
    }

    //------------判断双击所用的变量-------
    private int mCount = 0; //记录点击的次数
    private long firstTime = 0; //记录第一次点击时的系统时间
    private long secondTime = 0; //记录第二次点击时的系统时间
    private long totalTime = 350; //两次点击的时间间隔

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Example: downs at 1000 and 1200 ms differ by 200, which is under 350, so
                // onDoubleClick fires and the state resets. Downs at 1000 and 1500 differ by 500,
                // so the second becomes the new first tap with mCount 1.
                mCount++;
                if (mCount == 1) {
                    firstTime = System.currentTimeMillis();
                } else if (mCount == 2) {
                    secondTime = System.currentTimeMillis();
                    if (secondTime - firstTime < totalTime) {
                        if (mTouchHandler != null){
                            mTouchHandler.onDoubleClick();
                        }
                        mCount = 0;
                        firstTime = 0;
                    } else {
                        firstTime = secondTime;
                        mCount = 1;
                    }
                    secondTime = 0;
                }
                lastX = event.getRawX();
                lastY = event.getRawY();
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                // Deltas use raw screen coordinates measured against the previous event, so each
                // onMove gets only the movement since the last one.
                float dx = event.getRawX() - lastX;
                float dy = event.getRawY() - lastY;
                lastX = event.getRawX();
                lastY = event.getRawY();
                if (mTouchHandler != null){
                    mTouchHandler.onMove(dx, dy);
                }
            }
            break;
            case MotionEvent.ACTION_UP: {
                if (mTouchHandler != null){
                    mTouchHandler.onMoveEnd();
                }

            }
            break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Static, so these last positions are shared by every FloatingMonitor instance.
     */
    private static float lastX, lastY;
}
