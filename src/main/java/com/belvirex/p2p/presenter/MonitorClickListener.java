package com.belvirex.p2p.presenter;

/**
 * A tap on the video; the screens toggle their control bars with it.
 */
public interface MonitorClickListener extends com.tutk.IOTC.MonitorClickListener {
    @Override
    void OnClick();
}
