// Stand-in for the TUTK IOTC SDK's IRegisterIOTCListener (the SDK is native and can't be had here):
// the callbacks a Camera delivers to its registered listeners.
package com.tutk.IOTC;

import android.graphics.Bitmap;

public interface IRegisterIOTCListener {
    void receiveFrameData(Camera camera, int avChannel, Bitmap bmp, boolean isIFrame);

    default void receiveFrameData(Camera camera, int avChannel, int width, int height, boolean isIFrame) {
    }

    /** A YUV show (startShowWithYUV): each decoded picture as I420 (Y, then U, then V planes), width x height. */
    default void receiveFrameDataYUV(Camera camera, int avChannel, byte[] yuv, int width, int height) {
    }

    void receiveFrameDataForMediaCodec(Camera camera, int avChannel, byte[] buf, int offset, int length, byte[] infoBuf, boolean isIFrame, int frameType);

    void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int onlineNum, int frameCount, int incompleteFrameCount);

    void receiveSessionInfo(Camera camera, int resultCode);

    void receiveChannelInfo(Camera camera, int avChannel, int resultCode);

    void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data);

    void retStartChannel(Camera camera, int avChannel, int result);

    void retStartListen(Camera camera, int avChannel, Boolean success);

    void debugSessionInfo(Camera camera, int resultCode);

    void debugChannelInfo(Camera camera, int avChannel, int resultCode);

    void debugIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, int result, byte[] data);
}
