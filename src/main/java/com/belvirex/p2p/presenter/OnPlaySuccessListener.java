package com.belvirex.p2p.presenter;

/**
 * The soft monitor shows the first frame of a channel.
 */
public interface OnPlaySuccessListener extends com.tutk.IOTC.OnPlaySuccessListener {
    @Override
    void onSuccess(int channel);
}
