package com.belvirex.p2p.camera;

/**
 * Buffer flushes of an AV channel, called when the floating window closes. The stand-in SDK keeps
 * no frame buffers, so there is nothing to flush.
 */
public class AVAPIs {
    public static int avClientCleanBuf(int avIndex) {
        return 0;
    }

    public static int avClientCleanVideoBuf(int avIndex) {
        return 0;
    }

    public static int avClientCleanAudioBuf(int avIndex) {
        return 0;
    }
}
