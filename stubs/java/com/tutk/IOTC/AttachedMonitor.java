// Part of the TUTK IOTC SDK stand-in: what its two video views (Monitor, NewMediaCodecMonitor) share
// here. A TextureView that attaches to a Camera and reports a tap; it draws nothing.
package com.tutk.IOTC;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;

abstract class AttachedMonitor extends TextureView implements View.OnTouchListener {
    Camera mCamera;
    int mChannel = -1;
    private final Taps mTaps = new Taps();
    private MonitorClickListener mClickListener;

    AttachedMonitor(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);
    }

    public void attachCamera(Camera camera, int avChannel) {
        deattachCamera();
        mCamera = camera;
        mChannel = avChannel;
        camera.attachMonitor(this);
    }

    public void deattachCamera() {
        if (mCamera != null) mCamera.detachMonitor(this);
        mCamera = null;
        mChannel = -1;
    }

    /** Called by the Camera when a frame of the attached channel is shown, at width x height. */
    abstract void onFrameShown(Camera camera, int avChannel, int width, int height);

    public void enableDither(boolean dither) {
    }

    public void setMaxZoom(float maxZoom) {
    }

    public void SetOnMonitorClickListener(MonitorClickListener listener) {
        mClickListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return mTaps.handle(event, this, mClickListener);
    }
}
