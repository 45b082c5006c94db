package com.belvirex.p2p.presenter;

/**
 * State of a hardware-decoding monitor. unavailable() is the project's own spelling of the
 * library's Unavailable().
 */
public interface MediaCodecListener extends com.tutk.IOTC.MediaCodecListener {
    void unavailable();
}
