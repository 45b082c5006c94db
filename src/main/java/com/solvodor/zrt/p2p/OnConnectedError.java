package com.solvodor.zrt.p2p;

/**
 * The P2P link to the station broke; code is the link's error code.
 */
public interface OnConnectedError {
    void onConnectedError(int code);
}
