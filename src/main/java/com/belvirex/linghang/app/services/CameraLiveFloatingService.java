/*
 * Shows a camera's live stream in a draggable overlay window drawn above other apps. onCreate
 * inflates the overlay layout and takes a timed wake lock. onStartCommand then looks up the device
 * and its P2PCamera from the intent's uid, registers the camera listener, binds the
 * hardware-decoding FloatingMonitor, adds the overlay, reconnects if the session is down and
 * starts the stream. Camera callbacks update the shared frame-size and play-state fields, then
 * forward SDK codes as Messages to mHandler, whose switch reacts to connection states, click
 * counts and error codes. A hardware decoder that yields no frame size switches the static
 * PlayerBaseActivity.isRunSoft flag and restarts the stream; onDestroy stops the stream, detaches
 * the monitor, removes the overlay and releases the lock.
 */
package com.belvirex.linghang.app.services;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvirex.basic.log.LogUtil;
import com.belvirex.common.device.DeviceBean;
import com.belvirex.linghang.R;
import com.belvirex.linghang.app.BelvirexApplication;
import com.belvirex.linghang.config.PathConfig;
import com.belvirex.linghang.device.DeviceHelper;
import com.belvirex.linghang.ui.activity.play.CameraPlayerActivity;
import com.belvirex.linghang.ui.activity.play.PlayerBaseActivity;
import com.belvirex.linghang.ui.dialog.NormalDialog;
import com.belvirex.linghang.util.MyBitmapUtil;
import com.belvirex.linghang.util.ToastUtil;
import com.belvirex.linghang.util.old.ActivityManagerUtil;
import com.belvirex.linghang.widget.float_window.RomUtil;
import com.belvirex.linghang.widget.float_window.SystemBarUtils;
import com.belvirex.p2p.P2PManager;
import com.belvirex.p2p.camera.AVAPIs;
import com.belvirex.p2p.camera.P2PCamera;
import com.belvirex.p2p.presenter.IRegisterIOTCListener;
import com.belvirex.p2p.presenter.MediaCodecListener;
import com.belvirex.p2p.presenter.MonitorClickListener;
import com.belvirex.p2p.presenter.impl.SimpleIOTCListener;
import com.belvirex.p2p.view.HardMonitor;
import com.belvirex.p2p.view.floating.FloatingMonitor;
import com.belvirex.p2p.view.floating.OnTouchHandler;
import com.tutk.IOTC.Camera;

import java.util.Calendar;

/**
 * Implements both listener interfaces so that the FloatingMonitor, once initData registers this
 * service with it, can report decoder failure, readiness, zoom and clicks back here.
 */
public class CameraLiveFloatingService extends Service implements MediaCodecListener, MonitorClickListener {

    private static final String TAG = "CameraLiveFloatingService";

    /**
     * Application context from BelvirexApplication, not the service itself; it is used for
     * inflation and for the WindowManager lookup, and toCameraPlayerActivity restores it if it is
     * null.
     */
    private Context mContext;

    private LayoutInflater mLayoutInflater;

    private WindowManager mWindowManager;

    /**
     * Overlay layout params built in initView; with gravity CENTER_HORIZONTAL|TOP, x is an offset
     * from the horizontal centre and y an offset from the top. The drag handlers change x and y in
     * place and push them with updateViewLayout, so they must not run before initView has set this
     * field.
     */
    private WindowManager.LayoutParams mSmallWindowParams;

    /**
     * Inflated root of the overlay, the view passed to WindowManager.addView; removeFromWindow
     * sets it to null, after which addToWindow and removeFromWindow skip it.
     */
    private View mFloatingWindowLayout;
    private DisplayMetrics mDisplayMetrics;

    private DeviceBean mDevice = null;
    private P2PCamera mCamera = null;
    private String devUID;
    private String devUUID;

    private int mStatusBarHeight; //状态栏高度
    private int mWindowWidth;   //Window宽度
    private int mWindowHeight;  //Window高度
    private int mNavigationBarHeight;  //虚拟按键高度
    /**
     * Both root sizes stay 0 until the global layout listener from getFloatingWindowRootWH has run
     * once, so any clamp that uses them before the first layout pass treats the overlay as
     * zero-sized.
     */
    private int mFloatingWindowRootWidth;   //悬浮球宽度
    private int mFloatingWindowRootHeight;  //悬浮球高度
    /**
     * Compared with arg2 of handler message 16 and reset to 0 once a click sequence settles; a
     * value of 2 opens the full player.
     */
    private int mClickCount;
    /**
     * AV channel used for show, stop and buffer calls; it is never reassigned here, so it stays 0,
     * which matches the literal 0 passed in several calls.
     */
    private int mSelectedChannel = 0;
    /**
     * Set lazily by rescaleMonitor to mHardMonitor in hardware mode; in software mode it stays
     * null, and rescaleMonitor then does nothing.
     */
    private TextureView mTextureView;

    private Bitmap mBitmap;
    /**
     * Size of the last decoded frame; 0 means none seen yet. rescaleMonitor returns early on 0,
     * and stopVideoPlay resets both to 0 so the next frame with a real size triggers a rescale
     * again.
     */
    private int mVideoWidth;
    private int mVideoHeight;

    /**
     * Keeps addToWindow from adding the view twice and keeps the drag code from calling
     * updateViewLayout on a view that is not attached.
     */
    private boolean mIsAddToWindow = false;

    /**
     * Non-null only when initData ran in hardware mode; null makes detachCamera, the touch-handler
     * setup and the MediaCodec frame callback skip their work.
     */
    private FloatingMonitor mHardMonitor = null;

    private RelativeLayout mFloatingWindowRoot;
    private ProgressBar mFloatingProgressCircle;
    private TextView mFloatingLoadingText;
    private TextView mFloatingTimeOutText;

    /**
     * Overlay size in pixels, set in initView from the screen width; rescaleMonitor applies it to
     * the texture view, and the drag-end clamp uses it for bounds.
     */
    private int mVideoViewWidth = 0;
    private int mVideoViewHeight = 0;

    /**
     * Partial wake lock with a timeout; getLock creates it once and releaseLock clears it.
     */
    private PowerManager.WakeLock mWakeLock;

    /**
     * Set by initLiveUI when the first frame arrives and cleared by stopVideoPlay; while it is
     * true, initLiveUI skips hiding the loading views again.
     */
    boolean isVideoPlay = false;
    /**
     * Set to true by handler cases 1 and 2 and never set back to false in this class, so once
     * either case has run, cases 4, 6 and 8 no longer show the disconnect text.
     */
    boolean isLeave = false;
    boolean isConnected = false;
    /**
     * Counts first-frame MediaCodec callbacks that arrived while the decoder still reported no
     * size; once it exceeds 5, unavailable() is posted.
     */
    int checkForHw = 0;
    /**
     * Becomes true the first time the hardware decoder reports a nonzero size while playing; after
     * that the fallback counting stops.
     */
    boolean isCheckHW = false;

    /**
     * Any exception while building the overlay or taking the wake lock sends control to
     * exitFloatingWindow. mCamera is still null at this point because onStartCommand has not run
     * yet, so that teardown only shows a toast, clears buffers, removes the view and stops the
     * service.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.i(TAG, "onCreate");

        mContext = BelvirexApplication.sAppContext;
        mLayoutInflater = LayoutInflater.from(mContext);

        try {
            if (mContext != null && mLayoutInflater != null) {
                createFloatingView();
            }

            getLock(this);
        }catch (Exception e){
            e.printStackTrace();
            exitFloatingWindow();
        }
    }

    /**
     * 退出悬浮窗
     */
    private void exitFloatingWindow() {
        // Clears the channel's shared, video and audio buffers first. The listener is then
        // unregistered before stop and disconnect, so this camera's callbacks no longer reach
        // mHandler during teardown.
        ToastUtil.showToast("很抱歉，此功能异常，请重新进入", Toast.LENGTH_SHORT);
        AVAPIs.avClientCleanBuf(mSelectedChannel);
        AVAPIs.avClientCleanVideoBuf(mSelectedChannel);
        AVAPIs.avClientCleanAudioBuf(mSelectedChannel);

        if (mCamera != null) {
            if (iRegisterIOTCListener != null) {
                mCamera.unregisterIOTCListener(iRegisterIOTCListener);
            }

            mCamera.stop(0);
            mCamera.disconnect();
        }

        removeFromWindow();
        stopSelf();
    }

    /**
     * 添加至window
     */
    private void addToWindow() {
        LogUtil.i(TAG, "addToWindow");
        // A second call after a successful add returns here; removeFromWindow is the only place
        // that resets the flag.
        if (mIsAddToWindow) return;
        if (mWindowManager != null) {
            try {
                if (mFloatingWindowLayout != null) {
                    // addView can throw, for example when the overlay window type is not allowed
                    // or the view is already attached. The catch only falls back to
                    // updateViewLayout when the view already has a window token, meaning it is
                    // already attached somewhere; otherwise the flag stays false.
                    mWindowManager.addView(mFloatingWindowLayout, mSmallWindowParams);
                    mIsAddToWindow = true;
                }
            } catch (Exception e) {
                //添加失败时改为更新布局
                if (mFloatingWindowLayout != null && mFloatingWindowLayout.getWindowToken() != null) {
                    mWindowManager.updateViewLayout(mFloatingWindowLayout, mSmallWindowParams);
                    mIsAddToWindow = true;
                }
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取唤醒锁
     */
    private synchronized void getLock(Context context) {
        // Only the first call creates and acquires the lock; while the field is non-null, later
        // calls do nothing. releaseLock nulls the field, so a call after it would create a fresh
        // lock.
        if (mWakeLock == null) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, CameraLiveFloatingService.class.getName());
            mWakeLock.setReferenceCounted(true);
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(System.currentTimeMillis());
            int hour = c.get(Calendar.HOUR_OF_DAY);
            // Timeout depends on the local hour. From 23:00 through 06:59 the lock lasts 5 s,
            // otherwise 300 s; for example, at 22:30 the hour is 22, so acquire(300000) runs.
            if (hour >= 23 || hour <= 6) {
                mWakeLock.acquire(5000);
            } else {
                mWakeLock.acquire(300000);
            }
        }
        LogUtil.i(TAG, "getInstance getLock()");
    }

    /**
     * Refreshes mWindowWidth and mWindowHeight from the default display; the drag code uses them
     * to clamp x in onMove and y in the drag-end animation. Portrait and landscape take the same
     * branch body; any other orientation value keeps the previous sizes.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        LogUtil.i(TAG, "onConfigurationChanged");

        int ori = newConfig.orientation; //获取屏幕方向
        getResources().getConfiguration();
        if (ori == Configuration.ORIENTATION_PORTRAIT) {
            mWindowWidth = mWindowManager.getDefaultDisplay().getWidth();
            mWindowHeight = mWindowManager.getDefaultDisplay().getHeight();
        } else {
            ori = newConfig.orientation;
            getResources().getConfiguration();
            if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                mWindowWidth = mWindowManager.getDefaultDisplay().getWidth();
                mWindowHeight = mWindowManager.getDefaultDisplay().getHeight();
            }
        }
    }

    /**
     * Each start reads "dev_uid" and "dev_uuid". An empty uid keeps whatever mDevice and mCamera
     * were before, so on a first start it leads to the error toast. A null intent skips everything
     * and only returns START_NOT_STICKY.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.i(TAG, "onStartCommand 返回常量静态值 = " + flags + ", 线程标志 = " + startId);
        if (intent != null) {
            devUID = intent.getStringExtra("dev_uid");
            devUUID = intent.getStringExtra("dev_uuid");
            if (!TextUtils.isEmpty(devUID)) {
                mDevice = DeviceHelper.getDeviceInfo(devUID);
                mCamera = DeviceHelper.getCamera(devUID);
            }

            // Both lookups must succeed; either one null means no listener, no overlay and no
            // stream, only the toast.
            if (mDevice != null && mCamera != null) {
                mCamera.startAcousticEchoCanceler();

                // The listener is registered before initData so that frame callbacks from the
                // stream started below already reach this service. Pending commands on the channel
                // are cleared first.
                mCamera.registerIOTCListener(iRegisterIOTCListener);
                mCamera.removeAllCmd(mSelectedChannel);

                // Order matters. initData must bind mHardMonitor before initView, because
                // listenerHardMonitorTouchEvent only installs the drag handlers when the monitor
                // exists. initView builds mSmallWindowParams, which addToWindow then needs.
                initData();

                initView();

                addToWindow();

                // When the session is down, the camera is fully reset: show and channel stopped,
                // disconnected, reconnected by uid and started on channel 0 with user "admin" and
                // the stored device password. startLivePlay runs in both cases.
                if (!mCamera.isSessionConnected()) {
                    LogUtil.i(TAG, "==== ! mCamera.isSessionConnected() ==不在线==");
                    mCamera.stopShow(mSelectedChannel);
                    mCamera.stop(mSelectedChannel);
                    mCamera.disconnect();
                    mCamera.connect(devUID);
                    mCamera.start(0, "admin", mDevice.device_pwd);
                }

                startLivePlay();
            } else {
                ToastUtil.showToast("很抱歉，此功能异常，请重新进入", Toast.LENGTH_SHORT);

            }
        }
        // START_NOT_STICKY means the system does not restart this service with a null intent after
        // killing it.
        return START_NOT_STICKY;
    }

    /**
     * throw null raises a NullPointerException, so any attempt to bind to this service fails; it
     * only works through startService.
     */
    @Override
    public IBinder onBind(Intent intent) {
        throw null;
    }


    /**
     * 释放锁屏锁
     */
    private synchronized void releaseLock() {
        // A timed lock may already have expired, so release is only called while isHeld() is true.
        // The field is nulled either way so getLock can create a new lock.
        if (mWakeLock != null) {
            if (mWakeLock.isHeld()) {
                mWakeLock.release();
                LogUtil.i(TAG, "release lock");
            }
            mWakeLock = null;
        }
    }

    /**
     * Tears down in this order: handler, background, shared flag, camera stream and listener,
     * monitor, overlay, wake lock.
     */
    @Override
    public void onDestroy() {
        LogUtil.i(TAG, "onDestroy");

        // Clearing mHandler first drops queued messages. Every later mHandler.post guarded by a
        // null check, including the one in hideBackground just below, and every listener forwarder
        // then does nothing, so no queued UI work runs against the views removed further down.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        hideBackground();

        // Clears the static CameraPlayerActivity.isFloatingWindow flag; toCameraPlayerActivity
        // clears the same flag before opening the player.
        CameraPlayerActivity.isFloatingWindow = false;

        if (mCamera != null) {
            mCamera.stopAcousticEchoCanceler();

            mCamera.stopShow(mSelectedChannel);
            mCamera.unregisterIOTCListener(iRegisterIOTCListener);
        }

        // The monitor is detached before the overlay is removed; in software mode detachCamera
        // does nothing.
        detachCamera();
        removeFromWindow();
        releaseLock();
        super.onDestroy();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // In software mode this only logs. In hardware mode it makes the monitor visible,
        // registers this service for clicks and codec events, caps zoom at 2.0, copies the
        // camera's dither setting, attaches the camera on the channel and drops any queued frames.
        LogUtil.i(TAG, "initData");

        if (mFloatingWindowLayout != null) {
            if (PlayerBaseActivity.isRunSoft) { //软解
                LogUtil.i(TAG, "initData, 软解");
            } else {
                LogUtil.i("initData, 硬解");
                // Restarts the hardware-fallback count each time the monitor is bound.
                checkForHw = 0;
                mFloatingWindowLayout.findViewById(R.id.hard_monitor).setVisibility(View.VISIBLE);
                mHardMonitor = (FloatingMonitor) mFloatingWindowLayout.findViewById(R.id.hard_monitor);
                mHardMonitor.SetOnMonitorClickListener(this);
                mHardMonitor.setMaxZoom(2.0f);
                mHardMonitor.enableDither(mCamera.mEnableDither);
                mHardMonitor.attachCamera(mCamera, mSelectedChannel);
                mHardMonitor.setMediaCodecListener(this);
                mHardMonitor.cleanFrameQueue();
            }
        }
        // On a first start mVideoWidth is 0, so this returns at once; the real resize happens when
        // the first frame callback reports a size.
        rescaleMonitor();
    }

    /**
     * 重设播放器
     */
    private void rescaleMonitor() {
        LogUtil.i(TAG, "rescaleMonitor");
        // The video size only gates the resize. The view always gets the overlay size
        // mVideoViewWidth × mVideoViewHeight, not the frame size. For example, on a 1080-px-wide
        // screen it becomes 540 × 338.
        if (mVideoWidth == 0 || mVideoHeight == 0) {
            LogUtil.i(TAG, "播放器宽高异常, mVideoWidth = " + mVideoWidth + ", mVideoHeight = " + mVideoHeight);
            return;
        }

        if (mTextureView == null) {
            if (!PlayerBaseActivity.isRunSoft) {
                mTextureView = mHardMonitor;
            }
        }

        if (mTextureView == null) {
            return;
        }

        // The new size is written into the existing params object, and setLayoutParams is posted
        // so the layout request runs on mHandler's thread.
        mTextureView.getLayoutParams().width = mVideoViewWidth;
        mTextureView.getLayoutParams().height = mVideoViewHeight;
        LogUtil.i(TAG, "设置竖屏: mVideoViewWidth = " + mVideoViewWidth + ", mVideoViewHeight = " + mVideoViewHeight);
        if (mHandler != null) {
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    mTextureView.setLayoutParams(mTextureView.getLayoutParams());
                }
            });
        }
    }

    /**
     * 开始直播
     */
    private void startLivePlay() {
        LogUtil.i(TAG, "startLivePlay()");
        // Detaches first so the hardware branch below attaches the monitor to a clean state. The
        // UI reset and startShow are posted together, so they run in order on mHandler's thread.
        detachCamera();
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mFloatingTimeOutText != null) {
                        mFloatingTimeOutText.setVisibility(View.GONE);
                    }
                    if (mFloatingProgressCircle != null) {
                        mFloatingProgressCircle.setVisibility(View.VISIBLE);
                    }

                    if (mFloatingLoadingText != null) {
                        mFloatingLoadingText.setVisibility(View.VISIBLE);
                    }
                    // The third startShow argument follows isRunSoft: true asks for software
                    // decoding, false for hardware. Only the hardware branch touches mHardMonitor,
                    // which is null in software mode.
                    if (PlayerBaseActivity.isRunSoft) {
                        LogUtil.i(TAG, "dev 软解直播");
                        mCamera.startShow(mSelectedChannel, true, true, false);
                    } else {
                        LogUtil.i(TAG, "dev 硬解直播");
                        mCamera.startShow(mSelectedChannel, true, false, false);
                        mHardMonitor.attachCamera(mCamera, mSelectedChannel);
                    }
                }
            });
        }
    }

    /**
     * 结束直播
     *
     * @param type 1:退出APP 0:其他
     */
    private void stopVideoPlay(int type) {
        // Stops this camera's echo canceller and stream, unregisters the listener and detaches the
        // monitor, then resets play state and frame size. After this no callbacks reach the
        // handler, so streaming resumes only through another onStartCommand.
        LogUtil.i(TAG, "stopVideoPlay, type = " + type);

        if (mCamera != null) {
            mCamera.stopAcousticEchoCanceler();
            mCamera.stopShow(mSelectedChannel);
            mCamera.unregisterIOTCListener(iRegisterIOTCListener);
        }
        detachCamera();
        isVideoPlay = false;
        mVideoWidth = 0;
        mVideoHeight = 0;
        // Every call in this class passes 0. Type 1 stops and disconnects every camera in
        // P2PManager.mP2PCameraList with a 10 ms pause between cameras, uninitialises the SDK and
        // ends the process through System.exit(0).
        if (type == 1) { //1:APP退出
            for (P2PCamera mP2PCamera : P2PManager.mP2PCameraList) {
                mP2PCamera.stopShow(0);
                mP2PCamera.stop(0);
                mP2PCamera.disconnect();
                SystemClock.sleep(10);
            }

            Camera.uninit();
            System.exit(0);
            System.gc();
        }
    }

    /**
     * 分离监视器
     */
    private void detachCamera() {
        // Safe to call in software mode or before initData, since it does nothing without a
        // monitor.
        if (mHardMonitor != null) {
            mHardMonitor.deattachCamera();
        }
    }

    /**
     * 视频直播初始化界面
     */
    private void initLiveUI() {
        // Runs its body once per play session. The first call posts hiding of the spinner, loading
        // text and timeout text and sets isVideoPlay; later calls are skipped until stopVideoPlay
        // clears the flag.
        if (!isVideoPlay) {
            if (mHandler != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mFloatingProgressCircle.setVisibility(View.GONE);
                        mFloatingLoadingText.setVisibility(View.GONE);
                        mFloatingTimeOutText.setVisibility(View.GONE);
                    }
                });
            }
            // Resets the fallback counter only in hardware mode, the only mode where it is read.
            if (!PlayerBaseActivity.isRunSoft) { //不是软解码，才把checkForHw = 0
                checkForHw = 0;
            }
            isVideoPlay = true;
        }
    }


    /**
     * 删除进度条
     */
    private void removeProgress() {
        // Posts only while the spinner is visible, so repeated monitorIsReady calls after the
        // first one add no work.
        if (mFloatingProgressCircle != null && mFloatingProgressCircle.getVisibility() == View.VISIBLE) {
            if (mHandler != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mFloatingProgressCircle.setVisibility(View.GONE);
                        mFloatingLoadingText.setVisibility(View.GONE);
                        mFloatingTimeOutText.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    /**
     * 从设备uid目录下获取第一个作为背景图
     */
    private void getItemFirstImg() {
        // Called from initView, which only runs when mDevice is non-null. The post reads
        // mDevice.device_id, so it depends on that precondition.
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    //获取缩略图路径
                    String url = PathConfig.getMainSnapshotParentPath(mDevice.device_id);
                    // Loads the snapshot image found under the device's snapshot directory, scaled
                    // to the overlay size. When none loads, the root falls back to the
                    // menu_item_large_bg drawable.
                    mBitmap = MyBitmapUtil.getItemBg(url, mVideoViewWidth, mVideoViewHeight);

                    if (mFloatingWindowRoot != null) {
                        if (mBitmap != null) {
                            mFloatingWindowRoot.setBackground(new BitmapDrawable(mBitmap));
                        } else {
                            mFloatingWindowRoot.setBackgroundResource(R.drawable.menu_item_large_bg);
                        }
                    }
                }
            });
        }
    }

    /**
     * 隐藏背景
     */
    private void hideBackground() {
        // Only acts while the root is visible. It recycles the snapshot bitmap and nulls it before
        // clearing the background, so a second call finds nothing to recycle.
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mFloatingWindowRoot != null && mFloatingWindowRoot.getVisibility() == View.VISIBLE) {
                        if (mBitmap != null && !mBitmap.isRecycled()) {
                            mBitmap.recycle();
                            mBitmap = null;
                        }
                        mFloatingWindowRoot.setBackground(null);
                    }
                }
            });

        }

    }

    /**
     * Shared camera listener. Every callback first checks that the camera is mCamera, and the
     * channel callbacks also check the selected channel. Frame callbacks update size and play
     * state directly; state and error callbacks become Messages for mHandler.
     */
    private IRegisterIOTCListener iRegisterIOTCListener = new SimpleIOTCListener() {

        @Override
        public void receiveFrameData(Camera camera, int avChannel, Bitmap bmp, boolean isFirstFrame) {
            // Software-decoding path: the size comes from the delivered bitmap. For example, a
            // first 1280×720 frame while mVideoWidth is 0 differs in size, so the fields become
            // 1280 and 720 and rescaleMonitor runs.
            if (mCamera == camera) {
                if (avChannel == mSelectedChannel) {
                    if (isFirstFrame) {
                        initLiveUI();
                    }

                    if (bmp.getWidth() != mVideoWidth || bmp.getHeight() != mVideoHeight) {
                        initLiveUI();
                        mVideoWidth = bmp.getWidth();
                        mVideoHeight = bmp.getHeight();
                        rescaleMonitor();
                    }
                }
            }
        }

        @Override
        public void receiveFrameDataForMediaCodec(Camera camera, int avChannel, byte[] buf, int length, int isIFrame, byte[] extra, boolean isFirstFrame, int frameInfo) {
            // Hardware path: the size is read from the monitor's decoder rather than from the
            // buffer, and each change triggers initLiveUI and a rescale.
            if (mHardMonitor != null) {  //先判断是否是硬解
                if (mVideoWidth != mHardMonitor.getVideoWidth() || mVideoHeight != mHardMonitor.getVideoHeight()) {
                    initLiveUI();
                    mVideoWidth = mHardMonitor.getVideoWidth();
                    mVideoHeight = mHardMonitor.getVideoHeight();
                    LogUtil.i(TAG, "receiveFrameDataForMediaCodec，即将设置播放器");
                    rescaleMonitor();
                }
                // Fallback check while playing and not yet confirmed. A nonzero decoded size
                // confirms hardware decoding. Otherwise, once six first-frame callbacks have
                // pushed checkForHw to 6, every further callback posts unavailable(); only the
                // first of those switches, because unavailable() does nothing once isRunSoft is
                // set.
                if (isVideoPlay && !isCheckHW) {
                    if (mVideoWidth != 0 && mVideoHeight != 0) {
                        isCheckHW = true;
                        checkForHw = 0;
                    } else {
                        if (checkForHw > 5) {
                            LogUtil.i(TAG, "==== checkForHw >5 Run ====");
                            if (mHandler != null) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        unavailable();
                                    }
                                });
                            }
                        }
                        // Only first-frame callbacks count toward the limit, and the increment
                        // happens after the check, so the post starts with the callback after the
                        // sixth.
                        if (isFirstFrame) {
                            checkForHw++;
                        }
                    }
                }

                if (isFirstFrame) {
                    initLiveUI();
                }
            }
        }

        @Override
        public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {
            LogUtil.i(TAG, "receiveChannelInfo" + resultCode);
            // msg.what carries the SDK result code, and the channel travels in the bundle for
            // handler case 2.
            if (camera == mCamera && avChannel == mSelectedChannel) {
                Handler handler = mHandler;
                if (handler != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("avChannel", avChannel);

                    Message msg = handler.obtainMessage();
                    msg.what = resultCode;
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
        }

        @Override
        public void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data) {
            // msg.what carries the IO-control message type, in the same number space the handler
            // switch uses for state codes, and the raw payload is stored under "data".
            LogUtil.i(TAG, "receiveIOCtrlData" + avChannel);
            if (mCamera == camera) {
                Handler handler = mHandler;
                if (handler != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("avChannel", avChannel);
                    bundle.putByteArray("data", data);

                    Message msg = handler.obtainMessage();
                    msg.what = avIOCtrlMsgType;
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
        }

        @Override
        public void receiveSessionInfo(Camera camera, int resultCode) {
            LogUtil.i(TAG, "receiveSessionInfo" + resultCode);
            if (mCamera == camera) {
                Handler handler = mHandler;
                if (handler != null) {
                    // The bundle is empty, so the handler reads avChannel as 0, the default for a
                    // missing key. With channel 0 selected, case 2's channel comparison then
                    // always matches.
                    Bundle bundle = new Bundle();
                    Message msg = handler.obtainMessage();
                    msg.what = resultCode;
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
        }

        @Override
        public void retStartListen(Camera camera, int length, Boolean isSupport) {
            LogUtil.i(TAG, "retStartListen" + length);
        }

        //把sdk的错误码转给mHandler打印
        @Override
        public void debugSessionInfo(Camera camera, int errorCode) {
            // The three debug callbacks share one path: the SDK error code goes in arg1 under
            // STS_CHANGE_DEBUGINFO so the handler logs it and reacts to the two codes it checks.
            Handler handler = mHandler;
            if (mCamera == camera && handler != null) {
                Message msg = handler.obtainMessage();
                msg.what = STS_CHANGE_DEBUGINFO;
                msg.arg1 = errorCode;
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            }
        }

        @Override
        public void debugIOCtrlData(Camera camera, int i, int i1, int errorCode, byte[] bytes) {
            Handler handler = mHandler;
            if (mCamera == camera && handler != null) {
                Message msg = handler.obtainMessage();
                msg.what = STS_CHANGE_DEBUGINFO;
                msg.arg1 = errorCode;
                handler.sendMessage(msg);
            }
        }

        @Override
        public void debugChannelInfo(Camera camera, int i, int errorCode) {
            Handler handler = mHandler;
            if (mCamera == camera && handler != null) {
                Message msg = handler.obtainMessage();
                msg.what = STS_CHANGE_DEBUGINFO;
                msg.arg1 = errorCode;
                handler.sendMessage(msg);
            }
        }

    };
    /**
     * 95 in decimal; it matches none of the other case labels in the handler switch.
     */
    final int STS_CHANGE_DEBUGINFO = 0x5F;

    /**
     * Created with the no-argument Handler constructor while the service is constructed, so it
     * runs on that thread's looper, the main thread for a service. All view changes in this class
     * are posted through it.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            Bundle bd = msg.getData();
            bd.getByteArray("data");
            // avChannel is 0 when the message carries no bundle entry, as with session-info and
            // debug messages.
            int avChannel = bd.getInt("avChannel");

            switch (msg.what) {
                // Connecting state. It toasts only while the session or channel is not connected,
                // and marks the service as having seen a connection state.
                case 1:
                    LogUtil.i(TAG, "==== CONNECTION_STATE_CONNECTING 连接中 run ==== ");

                    if (!mCamera.isSessionConnected() || !mCamera.isChannelConnected(mSelectedChannel)) {
                        ToastUtil.showToast((String) getText(R.string.connstus_connecting), Toast.LENGTH_SHORT);
                    }

                    isLeave = true;
                    isConnected = false;
                    break;
                case 2:
                    // Sets both flags only when the session is connected but the channel check
                    // fails; with the session connected and the channel connected on channel 0,
                    // nothing changes.
                    if (!(mCamera.isSessionConnected() && avChannel == mSelectedChannel && mCamera.isChannelConnected(mSelectedChannel))
                            && mCamera.isSessionConnected()) {
                        isLeave = true;
                        isConnected = true;
                    }
                    break;
                // Stops the stream without any message.
                case 3:
                    if (mCamera != null) {
                        stopVideoPlay(0);
                    }
                    break;
                // Disconnect-type codes always stop the stream. The timeout text and toast appear
                // only if neither case 1 nor case 2 has run earlier in this service's life.
                case 4:
                case 6:
                case 8:
                    if (!isLeave && !isConnected) {
                        ToastUtil.showToast(getText(R.string.connstus_disconnect), Toast.LENGTH_SHORT);
                        mFloatingTimeOutText.setText(getText(R.string.connstus_disconnect));
                        mFloatingTimeOutText.setVisibility(View.VISIBLE);
                    }
                    stopVideoPlay(0);
                    break;
                // Shows a generic reconnect message and stops the stream.
                case 5:
                    LogUtil.i(TAG, "错误密码" + devUID);
                    ToastUtil.showToast("连接异常，请关闭重新进入", Toast.LENGTH_SHORT);
                    mFloatingTimeOutText.setText("连接异常，请关闭重新进入");
                    mFloatingTimeOutText.setVisibility(View.VISIBLE);
                    stopVideoPlay(0);
                    break;
                // Stops and disconnects the camera after a 500 ms delay through mHandler;
                // onDestroy's removeCallbacksAndMessages cancels it if it is still pending.
                case 10:
                    if (mHandler != null) {
                        mHandler.postDelayed(new Runnable() {
                            public void run() {
                                mCamera.stop(mSelectedChannel);
                                mCamera.disconnect();
                            }
                        }, 500);
                    }
                    break;
                // Click settling: arg2 holds the click count at posting time. If mClickCount is
                // unchanged when the message arrives, the sequence is over, and exactly 2 opens
                // the player. For example, arg2=2 with mClickCount 2 stops play and opens the
                // player. Otherwise the check is re-posted after 350 ms with the current count.
                case 16:
                    int saveType = msg.arg1;
                    int clickCount = msg.arg2;
                    if (clickCount == mClickCount) { //没有连续点击屏幕，当单击处理
                        if (mClickCount == 2 && mDevice != null) { //双击跳转
                            stopVideoPlay(0);
                            toCameraPlayerActivity();
                        }
                        mClickCount = 0;
                    } else {
                        if (mHandler != null) {
                            mHandler.sendMessageDelayed(mHandler.obtainMessage(16, saveType, mClickCount), 350);
                        }
                    }
                    break;
                case STS_CHANGE_DEBUGINFO: //调试信息
                    LogUtil.i(TAG, "错误码 = " + msg.arg1);
                    // Only these two SDK error codes stop and disconnect the camera; every other
                    // code is only logged.
                    if (msg.arg1 == -20027 || msg.arg1 == -23 ) {
                        if (mCamera != null) {
                            mCamera.stopShow(0);
                            mCamera.stop(0);
                            mCamera.disconnect();
                            SystemClock.sleep(10);
                        }
                    }
                    break;
            }
            // Runs after every message, whatever its code, so any waiting dialog is dismissed on
            // each camera state or click update.
            NormalDialog.getInstance().dismissWaitingDialog();
        }
    };

    /**
     * 创建悬浮窗
     */
    private void createFloatingView() {
        // Reads status-bar height and current display size, inflates the overlay with no parent
        // and caches its child views. Nothing is attached to the window here; addToWindow does
        // that after onStartCommand.
        mStatusBarHeight = SystemBarUtils.getStatusBarHeight(mContext);
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mWindowWidth = mWindowManager.getDefaultDisplay().getWidth();
        mWindowHeight = mWindowManager.getDefaultDisplay().getHeight();

        // With a null parent, the layout's root params are not applied; initView later sets the
        // root's size in code.
        mFloatingWindowLayout = mLayoutInflater.inflate(R.layout.service_belvirex_ipc_video, null);
        mFloatingWindowRoot = mFloatingWindowLayout.findViewById(R.id.fl_floatframe);
        mFloatingProgressCircle = mFloatingWindowLayout.findViewById(R.id.prg_xm_monitor);
        mFloatingLoadingText = mFloatingWindowLayout.findViewById(R.id.tv_show_loading_text);
        mFloatingTimeOutText = mFloatingWindowLayout.findViewById(R.id.time_out_tv);

        getFloatingWindowRootWH();
    }

    private void getFloatingWindowRootWH() {
        if (mFloatingWindowRoot != null) {
            // The listener stays registered and rewrites the root size on every layout pass, so
            // the drag clamps use the latest measured size.
            ViewTreeObserver vto = mFloatingWindowRoot.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (mFloatingWindowRoot != null) {
                                mFloatingWindowRootWidth = mFloatingWindowRoot.getWidth();
                                mFloatingWindowRootHeight = mFloatingWindowRoot.getHeight();

                                LogUtil.i(TAG, "onGlobalLayout, mFloatingWindowRootWidth = " + mFloatingWindowRootWidth
                                        + ", mFloatingWindowRootHeight = " + mFloatingWindowRootHeight);
                            }
                        }
                    });
        }
    }

    /**
     * 初始化界面，自定义布局，播放器
     * 设置悬浮窗布局
     */
    private void initView() {
        // Sets up touch handling and the close button, sizes the overlay from the screen, builds
        // the window params and starts loading the background snapshot. It must run after initData
        // and before addToWindow.
        LogUtil.i(TAG, "initView");
        onSoftMonitorPlayListener();
        listenerHardMonitorTouchEvent();

        View closeButton = mFloatingWindowRoot.findViewById(R.id.close_suspension_window);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mContext != null) {
                    // Close stops and disconnects every camera in P2PManager.mP2PCameraList,
                    // finishes the activities tracked by ActivityManagerUtil, then stops this
                    // service, which runs onDestroy.
                    for (int i = 0; i < P2PManager.mP2PCameraList.size(); i++) {
                        P2PManager.mP2PCameraList.get(i).stop(0);
                        P2PManager.mP2PCameraList.get(i).disconnect();
                    }
                }

                ActivityManagerUtil.getInstance().exit();
                stopSelf();
            }
        });
        listenerFloatingWindowRootTouchEvent();

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        //根据屏幕宽度，按比例设置
        mDisplayMetrics = Resources.getSystem().getDisplayMetrics();
        // Width is half the screen and height is 16:9 of that plus 35 px. For example, 1080 px
        // gives 540 wide, 540/16×9 = 303.75 truncated to 303, and 303+35 = 338 high.
        mVideoViewWidth = (int) ((double) mDisplayMetrics.widthPixels * 0.5);
        mVideoViewHeight = (int) (((double) mVideoViewWidth / 16.0) * 9.0);
        mVideoViewHeight += 35;

        LogUtil.i(TAG, "宽 = " + mVideoViewWidth + ", 高 = " + mVideoViewHeight);
        params.width = mVideoViewWidth;
        params.height = mVideoViewHeight;
        mFloatingWindowRoot.setLayoutParams(params);

        // The window size matches the root size set just above, so the overlay window wraps the
        // root exactly.
        mSmallWindowParams = new WindowManager.LayoutParams();
        mSmallWindowParams.width = params.width;
        mSmallWindowParams.height = params.height;
        // The overlay starts at the top centre (x=0, y=0).
        mSmallWindowParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, mDisplayMetrics);
        mSmallWindowParams.x = 0;
        mSmallWindowParams.y = 0;

        // Overlay window type by API level: TYPE_APPLICATION_OVERLAY from 26, TYPE_TOAST from 19
        // to 25, TYPE_SYSTEM_ALERT below 19.
        if (Build.VERSION.SDK_INT >= 26) {
            mSmallWindowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 26) {
            mSmallWindowParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            mSmallWindowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

        // Both flag sets include NOT_FOCUSABLE and NOT_TOUCH_MODAL, so touches outside the overlay
        // go to the windows beneath. Only the non-MIUI set keeps the screen on.
        if (RomUtil.isMiui()) {
            mSmallWindowParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION |
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        } else {
            mSmallWindowParams.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }
        mSmallWindowParams.windowAnimations = android.R.style.Animation_Translucent;

        // Runs after mVideoViewWidth and mVideoViewHeight are known, because the snapshot is
        // scaled to them.
        getItemFirstImg();
    }

    /**
     * 硬解监听触摸事件, 移动, 停止移动, 双击
     */
    private void listenerHardMonitorTouchEvent() {
        // Installs the drag handlers only when initData bound a hardware monitor; in software mode
        // the overlay gets no monitor drag handling.
        if (mHardMonitor != null) {
            mHardMonitor.setOnTouchHandler(new OnTouchHandler() {

                @Override
                public void onMove(float deltaX, float deltaY) {

                    LogUtil.i(TAG, " 移动X = " + deltaX + ", 移动Y = " + deltaY);

                    LogUtil.i(TAG," mSmallWindowParams values: " + mSmallWindowParams.x
                            + " ----  " + mSmallWindowParams.y);

                    // Applies the drag delta, then clamps x to plus or minus (window width/2 −
                    // root width/2). For example, with a 1080-px window and a 540-px root the
                    // limit is 270. y is left unclamped until the drag ends.
                    mSmallWindowParams.x += deltaX;
                    mSmallWindowParams.y += deltaY;

                    if (Math.abs(mSmallWindowParams.x) > (mWindowWidth / 2) - (mFloatingWindowRootWidth / 2)) {
                        if (mSmallWindowParams.x < 0) {
                            mSmallWindowParams.x = -((mWindowWidth / 2) - (mFloatingWindowRootWidth / 2));
                        } else {
                            mSmallWindowParams.x = (mWindowWidth / 2) - (mFloatingWindowRootWidth / 2);
                        }
                    }

                    // updateViewLayout is only called while the view is attached, which avoids
                    // pushing params for a view that was never added.
                    if (mIsAddToWindow) {
                        mWindowManager.updateViewLayout(mFloatingWindowLayout, mSmallWindowParams);
                    }
                }

                @Override
                public void onMoveEnd() {  //滑动结束后, 把窗口移回屏幕范围内
                    LogUtil.i(TAG, " onMoveEnd()");

                    // The start position is captured, and the distance needed to return inside the
                    // bounds is computed. x bounds are ±(screen width − overlay width)/2, for
                    // example ±270 on a 1080-px screen. y bounds run from 0 to screen height −
                    // overlay height − status bar.
                    final int currentX = mSmallWindowParams.x;
                    final int currentY = mSmallWindowParams.y;
                    int destinationX = 0;
                    int destinationY = 0;

                    //最终贴边距离
                    if (mSmallWindowParams.x > (mDisplayMetrics.widthPixels - mVideoViewWidth) / 2) {
                        destinationX = (mDisplayMetrics.widthPixels - mVideoViewWidth) / 2 - mSmallWindowParams.x;
                    } else if (mSmallWindowParams.x < -((mDisplayMetrics.widthPixels - mVideoViewWidth) / 2)) {
                        destinationX = -((mDisplayMetrics.widthPixels - mVideoViewWidth) / 2) - mSmallWindowParams.x;
                    }

                    if (mSmallWindowParams.y > (mDisplayMetrics.heightPixels - mVideoViewHeight - mStatusBarHeight)) {
                        destinationY = (mDisplayMetrics.heightPixels - mVideoViewHeight - mStatusBarHeight) - mSmallWindowParams.y;
                    } else if (mSmallWindowParams.y < 0) {
                        destinationY = -mSmallWindowParams.y;
                    }

                    //无需贴边时不移动
                    if (destinationX == 0 && destinationY == 0) {
                        return;
                    }

                    //动画移动到指定位置
                    ValueAnimator mAnimatorX = ValueAnimator.ofInt(0, destinationX).setDuration(300);
                    mAnimatorX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            mSmallWindowParams.x = currentX + (int) animation.getAnimatedValue();
                        }
                    });

                    // Both animators run 300 ms from 0 to their distance, added to the start
                    // position. Only the y listener calls updateViewLayout, and it does so even
                    // when the y distance is 0, so it also carries the x movement to the screen.
                    ValueAnimator mAnimatorY = ValueAnimator.ofInt(0, destinationY).setDuration(300);
                    mAnimatorY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            mSmallWindowParams.y = currentY + (int) animation.getAnimatedValue();

                            // A second y clamp uses mWindowHeight and the measured root height,
                            // keeping the overlay on screen if those differ from the
                            // display-metrics bounds above.
                            if (mSmallWindowParams.y < 0) {
                                mSmallWindowParams.y = 0;
                            } else if (mSmallWindowParams.y > mWindowHeight - mFloatingWindowRootHeight) {
                                mSmallWindowParams.y = mWindowHeight - mFloatingWindowRootHeight;
                            }

                            if (mIsAddToWindow) {
                                mWindowManager.updateViewLayout(mFloatingWindowLayout, mSmallWindowParams);
                            }
                        }
                    });

                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.play(mAnimatorX).with(mAnimatorY);
                    animatorSet.start();
                }

                @Override
                public void onDoubleClick() {  //双击屏幕
                    LogUtil.i(TAG, " onDoubleClick()");
                    // Stops the stream, then opens the full player, which also stops this service.
                    if (mDevice != null) {
                        stopVideoPlay(0);

                        for (int i = ActivityManagerUtil.getInstance().getActivities().size() - 1; i >= 0; i--) {
                            boolean isCameraPlayerActivity = ActivityManagerUtil.getInstance().getActivities().get(i) instanceof CameraPlayerActivity;
                        }
                        toCameraPlayerActivity();
                    }
                }

            });
        }
    }

    private void onSoftMonitorPlayListener() {
    }

    private void listenerFloatingWindowRootTouchEvent() {
        // Dragging on the root itself: rawX and rawY hold the last pointer position, each MOVE
        // adds the change since the previous event, and the window params are pushed right away.
        mFloatingWindowRoot.setOnTouchListener(new View.OnTouchListener() {

            private float rawX;
            private float rawY;

            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        LogUtil.i(TAG, "dev onTouch------------------------------ACTION_DOWN:");
                        mFloatingWindowRoot.setAlpha(1);
                        // Screen-absolute coordinates are used because the view moves with the
                        // window, so view-relative coordinates would shift under the finger.
                        rawX = event.getRawX();
                        rawY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        LogUtil.i(TAG, "dev onTouch------------------------------ACTION_MOVE: ");
                        int deltaX = (int) (event.getRawX() - rawX);
                        int deltaY = (int) (event.getRawY() - rawY);

                        mSmallWindowParams.x += deltaX;
                        mSmallWindowParams.y += deltaY;
                        if (mWindowManager != null) {
                            mWindowManager.updateViewLayout(mFloatingWindowRoot, mSmallWindowParams);
                        }

                        rawX = event.getRawX();
                        rawY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        if (mWindowManager != null) {
                            mWindowManager.updateViewLayout(mFloatingWindowRoot, mSmallWindowParams);
                        }
                        break;
                }
                // Returning false leaves the events unconsumed by this listener.
                return false;
            }
        });
    }

    /**
     * 跳转到直播界面并关闭悬浮窗
     */
    private void toCameraPlayerActivity() {
        Intent intent = new Intent();
        // NEW_TASK is required because the activity is started from a non-activity context. The
        // same uid and uuid extras this service received are passed on.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(getBaseContext(), CameraPlayerActivity.class);
        intent.putExtra("dev_uid", devUID);
        intent.putExtra("dev_uuid", devUUID);
        if (mContext == null) {
            mContext = BelvirexApplication.sAppContext;
        }
        CameraPlayerActivity.isFloatingWindow = false;
        // stopSelf follows the launch, so onDestroy runs the full teardown while the player takes
        // over.
        getApplication().startActivity(intent);
        stopSelf();
    }

    @Override
    public void unavailable() {
        LogUtil.i(TAG, "unavailable");
        // Hardware-decoder fallback, only on the first failure. Once isRunSoft is true, further
        // calls do nothing.
        if (!PlayerBaseActivity.isRunSoft) {
            // The flag is static on PlayerBaseActivity, so other code that reads it sees software
            // mode from now on.
            PlayerBaseActivity.isRunSoft = true;
            LogUtil.i(TAG, "改为软解: " + PlayerBaseActivity.isRunSoft);
            getSharedPreferences("CodecSettings", MODE_PRIVATE);

            // The monitor is detached, then the stream is restarted with the software flag.
            // rescaleMonitor in that post finds mTextureView already set if a hardware frame size
            // was seen earlier; otherwise it returns early.
            detachCamera();
            if (mHandler != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCamera != null) {
                            mCamera.stopShow(mSelectedChannel);
                            mCamera.startShow(mSelectedChannel, true, PlayerBaseActivity.isRunSoft, false);
                            LogUtil.i(TAG, "Unavailable竖屏即将设置播放器");
                            rescaleMonitor();
                        }
                    }
                });
            }
            return;
        }
    }

    @Override
    public void OnClick() { //点击屏幕

    }

    @Override
    public void Unavailable() {

    }

    @Override
    public void monitorIsReady() {
        // Called when the monitor is ready to render. It drops the snapshot background and hides
        // the loading views.
        LogUtil.i(TAG, "monitorIsReady");
        hideBackground();
        removeProgress();
    }

    @Override
    public void zoomSurface(float zoomSize) {
        LogUtil.i(TAG, "zoomSurface");
        // Only an exact return to 1.0 zoom resizes the view back to the overlay size; intermediate
        // zoom levels leave the layout alone.
        if (zoomSize == 1.0f) {
            LogUtil.i(TAG, "硬解zoomSurface即将设置播放器");
            rescaleMonitor();
        }
    }

    public void removeFromWindow() {
        LogUtil.i(TAG, "removeFromWindow");
        // Public, so it can be called from outside the service; onDestroy and exitFloatingWindow
        // call it too. Errors from removeView are caught and only printed.
        if (mWindowManager != null) {
            if (mFloatingWindowLayout != null) {
                try {
                    mWindowManager.removeView(mFloatingWindowLayout);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Nulling the view and the WindowManager makes later addToWindow calls and the
                // root drag updates do nothing, and a second removeFromWindow call skips straight
                // to the flag reset.
                mFloatingWindowLayout = null;
                mWindowManager = null;
            }
        }
        // The flag is reset even when nothing was removed, keeping it consistent with the nulled
        // view.
        mIsAddToWindow = false;
    }
}
