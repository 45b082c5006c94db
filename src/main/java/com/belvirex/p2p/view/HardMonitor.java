/*
 * A NewMediaCodecMonitor view that turns single-finger swipes into camera movement commands.
 * attachCamera must run first, because it creates the CameraPlatformController. onTouch passes
 * each event to the parent, then drops it while ScaleHelper reports a pinch or while share type is
 * off. Otherwise it hands the event to TouchHandler, which was given this view as its
 * TouchCallback; onMoveAction then forwards the swipe to the controller.
 */
package com.belvirex.p2p.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.belvirex.p2p.camera.P2PCamera;
import com.belvirex.p2p.camera.platform.CameraPlatformController;
import com.belvirex.p2p.view.touch.ScaleHelper;
import com.belvirex.p2p.view.touch.TouchCallback;
import com.belvirex.p2p.view.touch.TouchHandler;
import com.tutk.IOTC.NewMediaCodecMonitor;

public class HardMonitor extends NewMediaCodecMonitor implements TouchCallback {

    private static final String TAG = "HardMonitor";

    /**
     * Gate for swipe control: false by default, so touches reach TouchHandler only after
     * setShareType(true).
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

    public HardMonitor(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchHandler = new TouchHandler(this);
        mScaleHelper = new ScaleHelper();
    }

    public void attachCamera(P2PCamera camera, int nWhichChannel) {
        super.attachCamera(camera, nWhichChannel);
        this.mCamera = camera;
        this.mSelectedChannel = nWhichChannel;
        // A new controller is made on every attach, so later swipes target the most recently
        // attached camera and channel.
        mCameraPlatformController = new CameraPlatformController(mCamera, mSelectedChannel);
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        super.onTouch(v, event);

        if (mScaleHelper.isScaling(event))
            return true;

        if (!isShareType()) {
            // Every path returns true, so the event is consumed even when it is ignored.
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
        // Without a prior attachCamera the controller is null and the swipe is dropped.
        if (mCameraPlatformController == null || e1 == null || e2 == null)
            return;

        mCameraPlatformController.sendCameraPlatformControlCommand(e1, e2, velocityX, velocityY);
        Log.i(TAG, "onMoveAction: xOffset=" + velocityX + ", yOffset=" + velocityY);
    }

}
