package com.belvirex.pano;

/**
 * Holds the fisheye SDK's set-up: the lens picture size that panoramic cameras stream, given once
 * at application start.
 */
public class PanoManger {
    private static volatile PanoManger sInstance;

    private int mLensWidth;
    private int mLensHeight;

    private PanoManger() {
    }

    public static PanoManger getInstance() {
        if (sInstance == null) {
            synchronized (PanoManger.class) {
                if (sInstance == null) {
                    sInstance = new PanoManger();
                }
            }
        }
        return sInstance;
    }

    public void initFishEyeSDK(int width, int height) {
        mLensWidth = width;
        mLensHeight = height;
    }
}
