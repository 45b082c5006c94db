package com.belvirex.p2p.presenter;

/**
 * Told when a snapshot requested through setSnapshotByCurrentBitmap has been written.
 */
public interface CameraListener extends com.tutk.IOTC.CameraListener {
    @Override
    void OnSnapshotComplete();
}
