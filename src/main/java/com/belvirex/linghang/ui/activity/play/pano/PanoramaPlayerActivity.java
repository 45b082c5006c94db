package com.belvirex.linghang.ui.activity.play.pano;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belvirex.basic.log.LogUtil;
import com.belvirex.linghang.R;
import com.belvirex.linghang.ui.activity.play.CameraPlayerActivity;
import com.belvirex.linghang.util.MainUtil;
import com.belvirex.linghang.util.ToastUtil;
import com.belvirex.pano.FishGLSurfaceView;
import com.tutk.IOTC.Camera;
import com.zyyoona7.popup.EasyPopup;

/**
 * Player for the panoramic (fisheye) models, Q5 and Q3H-T. CameraPlayerActivity runs these models
 * through the YUV show on the PANO monitor (both monitors hidden); this screen puts a
 * FishGLSurfaceView in the monitor area, hands it the camera's I420 frames, and lets the user pick
 * the de-warping mode from PanoPopup. Snapshots are taken from the last I420 frame.
 */
public class PanoramaPlayerActivity extends CameraPlayerActivity implements PanoPopupCallback {

    private FishGLSurfaceView mFishGLSurfaceView;
    private PanoPopup mPanoPopup;
    //竖屏、横屏的模式按钮
    private ImageView mPortModeBtn;
    private ImageView mLandModeBtn;
    //当前全景模式, 默认鱼眼视图
    private int mPanoPlayMode = 1;
    //最近一帧YUV, 截图用
    private byte[] mLastYuv;
    private int mYuvWidth;
    private int mYuvHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // CameraPlayerActivity finishes when the device or camera is unknown; its views are then not set up.
        if (isFinishing()) {
            return;
        }
        initPanoViews();
    }

    private void initPanoViews() {
        mFishGLSurfaceView = new FishGLSurfaceView(this);
        // Below the background, spinner and play button of the monitor area
        ViewGroup monitorLayout = findViewById(R.id.live_monitor_layout);
        monitorLayout.addView(mFishGLSurfaceView, 0, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mPanoPopup = PanoPopup.create();
        mPortModeBtn = addModeButton((ViewGroup) findViewById(R.id.ll_small_set_show), R.id.pano_mode_port_layout);
        mPortModeBtn.setImageResource(R.drawable.yuyan_normal);
        mLandModeBtn = addModeButton((ViewGroup) findViewById(R.id.iv_landscape_shotscreen).getParent(),
                R.id.pano_mode_land_layout);
        mPanoPopup.switchLandUI(mLandModeBtn, mPanoPlayMode);
    }

    /**
     * A mode button in a control bar, inside the anchor layout PanoPopup tells portrait from
     * landscape by. A tap opens the mode popup at that anchor.
     */
    private ImageView addModeButton(ViewGroup bar, int anchorId) {
        final FrameLayout anchor = new FrameLayout(this);
        anchor.setId(anchorId);
        ImageView modeBtn = new ImageView(this);
        modeBtn.setContentDescription(getString(R.string.player_pano_mode));
        int size = (int) MainUtil.dip2px(this, 40);
        anchor.addView(modeBtn, new FrameLayout.LayoutParams(size, size));
        anchor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPanoPopup(anchor);
            }
        });
        bar.addView(anchor);
        return modeBtn;
    }

    private void showPanoPopup(View anchor) {
        mPanoPopup.setupPopup(this, mPanoPopup, anchor);
        mPanoPopup.startPopWindow(mPanoPopup, anchor, mPortModeBtn, mLandModeBtn, this, mPanoPlayMode);
        mPanoPopup.showAtAnchorView(anchor, EasyPopup.VERTICAL_ABOVE, EasyPopup.HORIZONTAL_CENTER, 0, 0);
    }

    /**
     * The YUV show delivers each picture here (no monitor draws it); the fisheye view de-warps it
     * in the current mode.
     */
    @Override
    public void receiveFrameDataYUV(Camera camera, int avChannel, byte[] yuv, int width, int height) {
        if (mCamera != camera || avChannel != mSelectedChannel || mFishGLSurfaceView == null) return;
        mLastYuv = yuv;
        mYuvWidth = width;
        mYuvHeight = height;
        mFishGLSurfaceView.setFrameData(width, height, yuv, mPanoPlayMode);
    }

    @Override
    public void setPlayMode(int playMode) {
        mPanoPlayMode = playMode;
        mFishGLSurfaceView.setPlayMode(playMode);
    }

    @Override
    public void setSpeed(float speed) {
        mFishGLSurfaceView.setParameter(speed);
    }

    /**
     * With no monitor the SDK keeps no bitmap of the YUV show, so the picture is the last I420
     * frame, written as JPEG by SnapshotHelper.
     */
    @Override
    public void sendSnapshotCommand(String snapshotPath, boolean showToast) {
        boolean ret = mLastYuv != null && new SnapshotHelper().snapshot(mLastYuv, mYuvWidth, mYuvHeight, snapshotPath);
        if (ret && showToast) {
            if (null != mImgFile && mImgFile.exists()) {
                handleMsgSnappic();
            }
            ToastUtil.showToast(getText(R.string.tips_snapshot_ok).toString());
        } else {
            LogUtil.d("截图失败");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mPanoPopup != null && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mPanoPopup.switchLandUI(mLandModeBtn, mPanoPlayMode);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mFishGLSurfaceView != null) {
            mFishGLSurfaceView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // CameraPlayerActivity stops the live show here; the next show starts a new renderer.
        if (mFishGLSurfaceView != null) {
            mFishGLSurfaceView.onStop();
            mFishGLSurfaceView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mFishGLSurfaceView != null) {
            mFishGLSurfaceView.destroy();
        }
    }
}
