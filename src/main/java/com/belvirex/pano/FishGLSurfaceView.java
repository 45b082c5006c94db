/*
 * Sets up a GLSurfaceView for OpenGL ES 2 that redraws fisheye video continuously through
 * FishGLSurfaceRender and turns touches into renderer calls. Frame, lifecycle and parameter calls
 * from other threads are queued to the GL thread in call order. One finger drives a
 * GestureDetector for down, scroll, fling and taps; two fingers feed the pinch call on each move
 * plus a ScaleGestureDetector for zoom. Taps are also reported to an optional listener.
 */
package com.belvirex.pano;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.belvirex.basic.log.LogUtil;

public class FishGLSurfaceView extends GLSurfaceView {
    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleGestureDetector;
    private FishGLSurfaceRender mFishGLSurfaceRender;
    /**
     * Optional; when null, taps still reach the renderer but nobody else is told.
     */
    private OnClickListener mOnClickListener;

    public FishGLSurfaceView(Context context) {
        this(context, null);
    }

    public FishGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The GL ES version must be chosen before setRenderer, which starts the GL thread.
        setEGLContextClientVersion(2);
        mFishGLSurfaceRender = new FishGLSurfaceRender(context);
        setRenderer(mFishGLSurfaceRender);
        initGestureDetector(context);
        // setRenderMode is only allowed after setRenderer; continuous mode redraws even when no
        // new frame has arrived.
        setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
    }

    //call on other threads
    public void setFrameData(final int w, final int h, final byte[] frameData, final int playStyle) {
        if (mFishGLSurfaceRender != null) {
            // Queued so SDK init and buffer storing happen on the GL thread that also runs
            // onDrawFrame; the array is stored by reference, so later writes to it by the caller
            // show up in what is drawn.
            runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    mFishGLSurfaceRender.setFrameData(w, h, frameData, playStyle);
                }
            });
        }
    }

    private void initGestureDetector(Context context) {
        //缩放手势
        mScaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            //缩放结束
            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                super.onScaleEnd(detector);
                if (mFishGLSurfaceRender != null)
                    mFishGLSurfaceRender.muOnScaleEnd();
            }

            //缩放
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (mFishGLSurfaceRender != null)
                    mFishGLSurfaceRender.muOnScale(detector.getScaleFactor());
                // Returning false keeps the detector from resetting its base span, so each factor
                // is relative to the span when scaling began: fingers 200 px apart growing to 300
                // px give 1.5.
                return false;
            }

            //缩放开始
            @Override
            public boolean onScaleBegin(final ScaleGestureDetector detector) {
                if (mFishGLSurfaceRender != null)
                    mFishGLSurfaceRender.muOnScaleBegin();
                return super.onScaleBegin(detector);
            }

        });
        //普通手势:单击 双击 滑动
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            //松开，单击事件
            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                return super.onSingleTapUp(event);
            }

            //移动事件
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (mFishGLSurfaceRender != null) {
                    // GestureDetector distances are previous minus current position, so dragging
                    // from x 300 to 280 gives distanceX 20.
                    mFishGLSurfaceRender.updateRotate(distanceX, distanceY);
                    mFishGLSurfaceRender.muOnScroll(e2.getX(), e2.getY());
                }
                return false;
            }

            //飞一样的移动
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (mFishGLSurfaceRender != null)
                    mFishGLSurfaceRender.muOnFling(e2.getX(), e2.getY());
                return false;
            }

            //点住
            @Override
            public boolean onDown(MotionEvent event) {
                if (mFishGLSurfaceRender != null) {
                    float x = event.getX();
                    float y = event.getY();
                    mFishGLSurfaceRender.muOnDown(x, y);
                }
                // Return values from this listener are ignored, since onTouchEvent returns true
                // regardless.
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent event) {
                if (mFishGLSurfaceRender != null) {
                    mFishGLSurfaceRender.muOnDoubleTap();
                    if (mOnClickListener != null) {
                        mOnClickListener.onDoubleTap();
                    }
                }
                return true;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return super.onDoubleTapEvent(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent event) {
                if (mFishGLSurfaceRender != null) {
                    mFishGLSurfaceRender.onSingleTapConfirmed();
                    if (mOnClickListener != null) {
                        mOnClickListener.onSingleTap();
                    }
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        int pointCount = event.getPointerCount();
        // One finger: everything goes to the gesture detector; three or more fingers fall through
        // and are ignored.
        if (pointCount == 1) {
            mGestureDetector.onTouchEvent(event);
            int action = event.getAction();
            // Raw getAction equals ACTION_UP only for the last finger, so every one-finger
            // release, including the end of a drag or fling, reaches muOnSingleTapUp.
            if (action == MotionEvent.ACTION_UP) {
                if (mFishGLSurfaceRender != null) {
                    mFishGLSurfaceRender.muOnSingleTapUp();
                }
            }
        } else if (pointCount == 2) {
            int index1 = 0;
            int index2 = 1;
            int action = event.getActionMasked();
            // Only the second finger's arrival is passed on, so the one-finger detector sees the
            // touch become multi-finger without getting two-finger moves.
            if (action == MotionEvent.ACTION_POINTER_DOWN) {
                mGestureDetector.onTouchEvent(event);
            }
            if (action == MotionEvent.ACTION_MOVE) {
                float x1 = event.getX(index1);
                float y1 = event.getY(index1);
                float x2 = event.getX(index2);
                float y2 = event.getY(index2);
                if (mFishGLSurfaceRender != null) {
                    mFishGLSurfaceRender.muOnPinch(x1, y1, x2, y2);
                }
            }
            // Gets every event while exactly two pointers are down, including the second finger's
            // POINTER_DOWN and POINTER_UP that begin and end scaling.
            mScaleGestureDetector.onTouchEvent(event);
        }
        // Always consuming the event keeps the rest of each gesture coming to this view.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        LogUtil.i("FishGLSurfaceRender", "mFishGLSurfaceView onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.i("FishGLSurfaceRender", "mFishGLSurfaceView onPause");
    }

    /**
     * onStop is queued onto the GL thread, as is destroy() below.
     */
    public void onStop() {
        // Queued behind earlier events, so frames already queued are handled before the renderer
        // is reset.
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                mFishGLSurfaceRender.onStop();
            }
        });
    }

    public void destroy() {
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                mFishGLSurfaceRender.onDestroy();
            }
        });
    }

    /**
     * Like setParameter and setExpansionParameter below, this has no effect until an SDK renderer
     * exists.
     */
    public final void setPlayMode(final int value) {
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                mFishGLSurfaceRender.setPlayMode(value);
            }
        });
    }

    public final void setParameter(final float param) {
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                mFishGLSurfaceRender.setParameter(param);
            }
        });
    }

    public void setExpansionParameter(final int param) {
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                mFishGLSurfaceRender.setExpansionParameter(param);
            }
        });
    }

    public void runOnGLThread(Runnable r) {
        // queueEvent runs each Runnable on the GL thread in the order queued.
        queueEvent(r);
    }

    /**
     * Replaces any earlier listener; passing null stops tap notifications.
     */
    public void setOnCheckListener(OnClickListener clickListener) {
        mOnClickListener = clickListener;
    }

    public interface OnClickListener {
        void onSingleTap();

        void onDoubleTap();
    }
}
