// Stand-in for the fisheye SDK's FisheyeSurfaceRender (a native GL de-warping renderer that is not
// rebuilt here): draws nothing, keeps what it was given (the set-up, the play mode and parameter) and
// lists every renderer made.
package com.fisheye.sdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FisheyeSurfaceRender {
    /** Every renderer made, oldest first. */
    public static final List<FisheyeSurfaceRender> sMade = new CopyOnWriteArrayList<>();

    public volatile int playStyle;
    public volatile int videoWidth;
    public volatile int videoHeight;
    public volatile int playMode;
    public volatile float parameter;

    public FisheyeSurfaceRender() {
        sMade.add(this);
    }

    public boolean initFisheyeRender(int playStyle, int winWidth, int winHeight, int videoWidth, int videoHeight,
                                     int centerX, int centerY, float radius) {
        this.playStyle = playStyle;
        this.playMode = playStyle;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        return true;
    }

    public void onSurfaceChanged(int width, int height) {
    }

    public void onDrawFrame(int width, int height, byte[] yuv) {
    }

    public void onDestroy() {
    }

    public void setPlayMode(int mode) {
        playMode = mode;
    }

    public void muOnScale(float scale) {
    }

    public void muOnScaleBegin() {
    }

    public void muOnScaleEnd() {
    }

    public void muOnScroll(float x, float y) {
    }

    public void updateRotate(float x, float y) {
    }

    public void muOnFling(float x, float y) {
    }

    public void muOnDown(float x, float y) {
    }

    public void muOnPinch(float x1, float y1, float x2, float y2) {
    }

    public void muOnSingleTapUp() {
    }

    public void setParameter(float value) {
        parameter = value;
    }

    public void setExpansionParameter(int value) {
    }
}
