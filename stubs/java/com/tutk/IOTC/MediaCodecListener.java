// Stand-in for the TUTK IOTC SDK's MediaCodecListener: state of a hardware-decoding monitor.
package com.tutk.IOTC;

public interface MediaCodecListener {
    void Unavailable();

    void monitorIsReady();

    void zoomSurface(float scale);
}
