/*
 * Connects a GLSurfaceView render loop to an SDK fisheye renderer that is created lazily from the
 * first frame with a non-zero size. setFrameData uses that frame to initialize the SDK against the
 * current window size and stores later frames, which onDrawFrame hands to the SDK with the video
 * size on every draw. Touch, mode and parameter calls pass straight through while an SDK renderer
 * exists, and onStop or onDestroy clear size, buffer and the initialized flag.
 */
package com.belvirex.pano;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.WindowManager;

import com.fisheye.sdk.FisheyeSurfaceRender;
import com.belvirex.basic.log.LogUtil;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class FishGLSurfaceRender implements GLSurfaceView.Renderer {
    private static final String TAG = "FishGLSurfaceRender";

    //视频宽
    private int videoWidth = 0;
    //视频高
    private int videoHeight = 0;
    //需要绘制的数据
    private byte[] frameBuffer;
    //mFisheyeSurfaceRender init count
    private int number = 0;
    /**
     * Start as the display size and are replaced by the surface size from onSurfaceChanged; they
     * only matter at SDK initialization.
     */
    private int windowWidth;
    private int windowHeight;
    private final Object mObject = new Object();
    private FisheyeSurfaceRender mFisheyeSurfaceRender;
    /**
     * True only after the SDK reported a successful init; drawing and resize forwarding wait for
     * it.
     */
    private volatile boolean initialized = false;

    public FishGLSurfaceRender(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowWidth = wm.getDefaultDisplay().getWidth();
        windowHeight = wm.getDefaultDisplay().getHeight();
        initialized = false;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        //onSurfaceChanged and onSurfaceCreated call on the same thread
        this.windowWidth = width;
        this.windowHeight = height;

        // Before initialization the new size is only stored; setFrameData passes it to the SDK
        // when it creates the renderer.
        if (initialized && mFisheyeSurfaceRender != null)
            mFisheyeSurfaceRender.onSurfaceChanged(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        synchronized (mObject) {
            // Nothing is drawn until the renderer exists and a frame after the initializing one
            // has been stored.
            if (mFisheyeSurfaceRender != null && frameBuffer != null && initialized) {
                LogUtil.e(TAG, "onDrawFrame: -------------->");
                mFisheyeSurfaceRender.onDrawFrame(videoWidth, videoHeight, frameBuffer);
            }
            LogUtil.e(TAG, "onDrawFrame: +++++++++++++++++++");
        }
    }

    // The first frame with a valid size initializes the renderer; later frames are stored for drawing
    public void setFrameData(int w, int h, byte[] frameData, int playStyle) {
        this.videoWidth = w;
        this.videoHeight = h;
        // The initializing frame's data is not stored, so drawing starts with the frame after it.
        if (!initialized && videoWidth != 0 && videoHeight != 0) {
            // Center and radius come from integer halves of the video size: 1920x1080 gives center
            // (960, 540) and radius 540, half of the shorter side.
            float radius = videoWidth > videoHeight ? videoHeight / 2 : videoWidth / 2;
            number++;
            mFisheyeSurfaceRender = new FisheyeSurfaceRender();

            initialized = mFisheyeSurfaceRender.initFisheyeRender(
                    playStyle, windowWidth, windowHeight, videoWidth, videoHeight,
                    videoWidth / 2, videoHeight / 2, radius);

            LogUtil.e(TAG, "setFrameData: -------------->init " + initialized + " wwwwwwwwwwwwwwww " + number);
            mFisheyeSurfaceRender.onSurfaceChanged(windowWidth, windowHeight);
            // A failed init discards the SDK renderer, so the next sized frame tries again and
            // number counts that attempt too.
            if (!initialized) {
                mFisheyeSurfaceRender.onDestroy();
                mFisheyeSurfaceRender = null;
            }
        } else {
            this.frameBuffer = frameData;
        }
    }

    /**
     * Dropping the reference lets the next frame with a non-zero size build a fresh SDK renderer.
     */
    public void onStop() {
        initialized = false;
        videoWidth = 0;
        videoHeight = 0;
        frameBuffer = null;

        if(mFisheyeSurfaceRender != null){
            LogUtil.e(TAG, "setFrameData: -------------->onstop");
            mFisheyeSurfaceRender.onDestroy();
            mFisheyeSurfaceRender = null;
        }
    }

    /**
     * Same reset as onStop, but the SDK renderer reference stays set after its onDestroy.
     */
    public void onDestroy() {
        initialized = false;
        videoWidth = 0;
        videoHeight = 0;
        frameBuffer = null;
        if (mFisheyeSurfaceRender != null) {
            mFisheyeSurfaceRender.onDestroy();
        }
    }

    /**
     * This and the forwarders below do nothing until a renderer exists, for example before the
     * first sized frame or after onStop.
     */
    public void setPlayMode(int value) {
        if (mFisheyeSurfaceRender != null)
            mFisheyeSurfaceRender.setPlayMode(value);
    }

    /**
     * The view passes a ScaleGestureDetector scale factor here, not a distance.
     */
    public void muOnScale(float distanceX) {
        if (mFisheyeSurfaceRender != null)
            mFisheyeSurfaceRender.muOnScale(distanceX);
    }

    public void muOnScaleBegin() {
        if (mFisheyeSurfaceRender != null)
            mFisheyeSurfaceRender.muOnScaleBegin();
    }

    public void muOnScaleEnd() {
        if (mFisheyeSurfaceRender != null)
            mFisheyeSurfaceRender.muOnScaleEnd();
    }

    public void muOnScroll(float sx, float sy) {
        if (mFisheyeSurfaceRender != null)
            mFisheyeSurfaceRender.muOnScroll(sx, sy);
    }

    public void updateRotate(float sx, float sy) {
        if (mFisheyeSurfaceRender != null)
            mFisheyeSurfaceRender.updateRotate(sx, sy);
    }

    public void muOnFling(float sx, float sy) {
        if (mFisheyeSurfaceRender != null)
            mFisheyeSurfaceRender.muOnFling(sx, sy);
    }

    public void muOnDown(float sx, float sy) {
        if (mFisheyeSurfaceRender != null)
            mFisheyeSurfaceRender.muOnDown(sx, sy);
    }

    public void muOnPinch(float x1, float y1, float x2, float y2) {
        if (mFisheyeSurfaceRender != null)
            mFisheyeSurfaceRender.muOnPinch(x1, y1, x2, y2);
    }

    public void muOnSingleTapUp() {
        if (mFisheyeSurfaceRender != null)
            mFisheyeSurfaceRender.muOnSingleTapUp();
    }

    /**
     * Empty; the view calls these before notifying its own tap listener.
     */
    public void muOnDoubleTap() {

    }

    public void onSingleTapConfirmed() {

    }

    public void setParameter(float param) {
        if (mFisheyeSurfaceRender != null)
            mFisheyeSurfaceRender.setParameter(param);
    }

    public void setExpansionParameter(int param) {
        if (mFisheyeSurfaceRender != null)
            mFisheyeSurfaceRender.setExpansionParameter(param);
    }
}
