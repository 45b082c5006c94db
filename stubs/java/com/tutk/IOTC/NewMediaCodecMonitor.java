// Stand-in for the TUTK IOTC SDK's NewMediaCodecMonitor (hardware-decoding video view of the native
// SDK): a TextureView that attaches to a Camera, reports a tap, the video size and monitorIsReady()
// on the first frame; it draws nothing.
package com.tutk.IOTC;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;

public class NewMediaCodecMonitor extends TextureView implements View.OnTouchListener {
    private Camera mCamera;
    private int mChannel = -1;
    private int mVideoWidth, mVideoHeight;
    private float mMaxZoom = 1f;
    private final Taps mTaps = new Taps();
    private MonitorClickListener mClickListener;
    private MediaCodecListener mMediaCodecListener;

    public NewMediaCodecMonitor(Context context, AttributeSet attrs) {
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
    void onFrameShown(Camera camera, int avChannel, int width, int height) {
        if (camera != mCamera || avChannel != mChannel) return;
        mVideoWidth = width;
        mVideoHeight = height;
        if (mMediaCodecListener != null) mMediaCodecListener.monitorIsReady();
    }

    public void cleanFrameQueue() {
    }

    public int getVideoWidth() {
        return mVideoWidth;
    }

    public int getVideoHeight() {
        return mVideoHeight;
    }

    public void enableDither(boolean dither) {
    }

    public void setMaxZoom(float maxZoom) {
        mMaxZoom = maxZoom;
    }

    public void setMediaCodecListener(MediaCodecListener listener) {
        mMediaCodecListener = listener;
    }

    public void SetOnMonitorClickListener(MonitorClickListener listener) {
        mClickListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return mTaps.handle(event, this, mClickListener);
    }
}
