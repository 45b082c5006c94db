// Stand-in for the TUTK IOTC SDK's Monitor (software-decoding video view of the native SDK): a
// TextureView that attaches to a Camera, reports a tap and the first frame shown; it draws nothing.
package com.tutk.IOTC;

import android.content.Context;
import android.util.AttributeSet;

public class Monitor extends AttachedMonitor {
    private OnPlaySuccessListener mPlaySuccessListener;

    public Monitor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void onFrameShown(Camera camera, int avChannel, int width, int height) {
        if (camera == mCamera && avChannel == mChannel && mPlaySuccessListener != null) {
            mPlaySuccessListener.onSuccess(avChannel);
        }
    }

    public void setMonitorBackgroundColor(int color) {
    }

    public void setOnPlaySuccessListener(OnPlaySuccessListener listener) {
        mPlaySuccessListener = listener;
    }
}
