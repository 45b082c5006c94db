// Stand-in for the fisheye SDK's FisheyeSurfaceRender (a native GL de-warping renderer that is not
// rebuilt here): accepts every call and draws nothing.
package com.fisheye.sdk;

public class FisheyeSurfaceRender {
    public boolean initFisheyeRender(int playStyle, int winWidth, int winHeight, int videoWidth, int videoHeight,
                                     int centerX, int centerY, float radius) {
        return true;
    }

    public void onSurfaceChanged(int width, int height) {
    }

    public void onDrawFrame(int width, int height, byte[] yuv) {
    }

    public void onDestroy() {
    }

    public void setPlayMode(int mode) {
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
    }

    public void setExpansionParameter(int value) {
    }
}
