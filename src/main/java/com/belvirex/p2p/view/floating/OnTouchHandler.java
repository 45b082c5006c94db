package com.belvirex.p2p.view.floating;

/**
 * Gestures of the floating monitor: drag the window, release it, double tap to open the player.
 */
public interface OnTouchHandler {
    void onMove(float dx, float dy);

    void onMoveEnd();

    void onDoubleClick();
}
