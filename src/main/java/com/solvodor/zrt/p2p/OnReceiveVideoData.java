package com.solvodor.zrt.p2p;

/**
 * Video frames of the stream started by ZRTAPI.startStream.
 */
public interface OnReceiveVideoData {
    void onReceiveVideoData(byte[] data, int length);
}
