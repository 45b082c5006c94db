package com.belvirex.linghang.ui.activity.play.control.gesture;

/**
 * This interface helps detector could control players.
 */
public interface GestureCallback {
    /**
     * Set the player's lightness percent
     *
     * @param percentSpeed the speed that the lightness changes with the finger's movement.
     */
    void setLightness(float percentSpeed);

    /**
     * Adjust the player's volume
     *
     * @param direction the direction of the change, -1 or 1
     */
    void setAudio(int direction);
}
