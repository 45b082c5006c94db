/*
 * Follows the same touch-to-camera-movement path as HardMonitor, but is built on the library's
 * Monitor view and does no logging. Touches go to the parent first. Pinches and a false share type
 * stop them, and the rest go to TouchHandler, which holds this view as its TouchCallback.
 * onMoveAction forwards the start and end events to a CameraPlatformController created in
 * attachCamera.
 */
package com.belvirex.p2p.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belvirex.p2p.camera.P2PCamera;
import com.belvirex.p2p.camera.platform.CameraPlatformController;
import com.belvirex.p2p.view.touch.ScaleHelper;
import com.belvirex.p2p.view.touch.TouchCallback;
import com.belvirex.p2p.view.touch.TouchHandler;
import com.tutk.IOTC.Monitor;

public class SoftMonitor extends Monitor implements TouchCallback {
    private static final String TAG = "SoftMonitor";

    /**
     * Defaults to false, which makes onTouch ignore single-finger gestures until
     * setShareType(true) is called.
     */
    protected boolean mShareType = false;
    public boolean isShareType() {
        return mShareType;
    }

    public void setShareType(boolean share) {
        this.mShareType = share;
    }

    private P2PCamera mCamera;
    private int mSelectedChannel;

    private TouchHandler mTouchHandler;
    private ScaleHelper mScaleHelper;

    private CameraPlatformController mCameraPlatformController;

    public SoftMonitor(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchHandler = new TouchHandler(this);
        mScaleHelper = new ScaleHelper();
    }

    public void attachCamera(P2PCamera camera, int nWhichChannel) {
        super.attachCamera(camera, nWhichChannel);
        this.mCamera = camera;
        this.mSelectedChannel = nWhichChannel;

        // Replaced on each attach; before the first attach it is null and onMoveAction returns
        // early.
        mCameraPlatformController = new CameraPlatformController(mCamera, mSelectedChannel);
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        super.onTouch(v, event);
        // 当双手指缩放的时候，不用再处理单手指的触摸事件
        if (mScaleHelper.isScaling(event))
            return true;
        // Each branch returns true, so ignored touches are consumed too.
        if (!isShareType()) {
            return true;
        }
        mTouchHandler.handleTouchEvent(v, event);
        return true;
    }


    @Override
    public void onClickAction(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

    }

    @Override
    public void onMoveAction(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Guards against a missing controller and against null start or end events.
        if (mCameraPlatformController == null || e1 == null || e2 == null)
            return;

        mCameraPlatformController.sendCameraPlatformControlCommand(e1, e2, velocityX, velocityY);

    }
}
