package com.belvirex.linghang.ui.activity.play.control.ue;

/**
 * This interface sets the play page UI.
 */
public interface UERefreshCallback {
    /**
     * After the peer is connected or play page starts,
     * this method could help player display its content quickly.
     */
    void showPlayerContent();
}
