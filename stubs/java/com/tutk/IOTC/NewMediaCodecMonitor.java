// Stand-in for the TUTK IOTC SDK's NewMediaCodecMonitor (hardware-decoding video view of the native
// SDK): a TextureView that attaches to a Camera, reports a tap, the video size and monitorIsReady()
// on the first frame; it draws nothing.
package com.tutk.IOTC;

import android.content.Context;
import android.util.AttributeSet;

public class NewMediaCodecMonitor extends AttachedMonitor {
    private int mVideoWidth, mVideoHeight;
    private MediaCodecListener mMediaCodecListener;

    public NewMediaCodecMonitor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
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

    public void setMediaCodecListener(MediaCodecListener listener) {
        mMediaCodecListener = listener;
    }
}
