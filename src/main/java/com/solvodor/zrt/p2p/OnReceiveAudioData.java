package com.solvodor.zrt.p2p;

/**
 * Audio frames of the stream started by ZRTAPI.startStream.
 */
public interface OnReceiveAudioData {
    void onReceiveAudioData(byte[] data, int length);
}
