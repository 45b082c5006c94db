/*
 * Re-declares the library's video callback in this package: frame bytes, parameter bytes,
 * timestamp and full-frame flag.
 */
package com.belvirex.p2p.presenter;

import com.tutk.IOTC.Camera;

public interface IRegisterVideoDataListener extends com.tutk.IOTC.IRegisterVideoDataListener {
    @Override
    void onReceiveVideoData(Camera camera, int avChannel, byte[] videoData, byte[] videoParams, long timeStamp, boolean isFullFrame);
}
