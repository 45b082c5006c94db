// Stand-in for the TUTK IOTC SDK's Monitor (software-decoding video view of the native SDK): a
// TextureView that attaches to a Camera, reports a tap and the first frame shown; it draws nothing.
package com.tutk.IOTC;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;

public class Monitor extends TextureView implements View.OnTouchListener {
    private Camera mCamera;
    private int mChannel = -1;
    private float mMaxZoom = 1f;
    private final Taps mTaps = new Taps();
    private MonitorClickListener mClickListener;
    private OnPlaySuccessListener mPlaySuccessListener;

    public Monitor(Context context, AttributeSet attrs) {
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

    /** Called by the Camera when a frame of the attached channel is shown. */
    void onFrameShown(Camera camera, int avChannel) {
        if (camera == mCamera && avChannel == mChannel && mPlaySuccessListener != null) {
            mPlaySuccessListener.onSuccess(avChannel);
        }
    }

    public void enableDither(boolean dither) {
    }

    public void setMaxZoom(float maxZoom) {
        mMaxZoom = maxZoom;
    }

    public void setMonitorBackgroundColor(int color) {
    }

    public void SetOnMonitorClickListener(MonitorClickListener listener) {
        mClickListener = listener;
    }

    public void setOnPlaySuccessListener(OnPlaySuccessListener listener) {
        mPlaySuccessListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return mTaps.handle(event, this, mClickListener);
    }
}
