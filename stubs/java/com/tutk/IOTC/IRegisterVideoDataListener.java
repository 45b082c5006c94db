// Stand-in for the TUTK IOTC SDK's IRegisterVideoDataListener: raw frames of a playback channel.
package com.tutk.IOTC;

public interface IRegisterVideoDataListener {
    void onReceiveVideoData(Camera camera, int avChannel, byte[] videoData, byte[] videoParams, long timeStamp, boolean isFullFrame);
}
