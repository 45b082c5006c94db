// Stand-in for the TUTK IOTC SDK's OnDecodeListener: noStream == true means video has arrived.
package com.tutk.IOTC;

public interface OnDecodeListener {
    void onDecodeResult(int avChannel, long frameCount, boolean noStream, boolean icon, boolean bitType, boolean isManual);
}
