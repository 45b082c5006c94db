package com.belvirex.linghang.ui.activity.play.control.status;

/**
 * This class helps play activity check the current status of camera.
 */
public class StatusManager {
    /**
     * Starts false. Only setupLivingStatus can make it true, and resetStatus clears it.
     */
    private boolean mCameraLiving = false;

    public StatusManager() {

    }

    public void setupLivingStatus(boolean isPlaying) {
        mCameraLiving = isPlaying;
    }

    public boolean getLivingStatus() {
        return mCameraLiving;
    }

    public void resetStatus() {
        mCameraLiving = false;
    }
}
