/*
 * Abstract base activity for screens that play a P2P camera's live or recorded video. It chooses a
 * hardware or software decoder view, sizes it from the screen dimensions, and attaches it to the
 * camera channel in mSelectedChannel. Most camera callbacks are filtered to the current mCamera
 * and passed on as Messages to mP2PHandler, which a subclass supplies, so the subclass decides
 * what each code means. The mFirstSnapShot and mExitSnapShot flags decide how incoming I-frames
 * cancel the pending delayRunIFrame timeout, and onPause resets those flags. The same state also
 * backs helpers that send playback commands, read share permissions, parse the device time zone
 * and open the settings, sharing and cloud-storage screens.
 */
package com.belvirex.linghang.ui.activity.play;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.Display;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvirex.basic.log.LogUtil;
import com.belvirex.biz_vas.cloud_storage.v2.constant.CSDisplay;
import com.belvirex.common.device.DeviceBean;
import com.belvirex.linghang.R;
import com.belvirex.linghang.app.BelvirexApplication;
import com.belvirex.linghang.base.activity.BaseFragmentActivity;
import com.belvirex.linghang.config.DeviceConfig;
import com.belvirex.linghang.config.PathConfig;
import com.belvirex.linghang.data.bean.base.PlaybackBean;
import com.belvirex.linghang.data.bean.base.TimeZoneClass;
import com.belvirex.linghang.device.SharePermission;
import com.belvirex.linghang.ui.activity.cloud.CloudCardActivity;
import com.belvirex.linghang.ui.activity.cloud.CloudViewDetailActivity;
import com.belvirex.linghang.ui.activity.cloud.vas_provision.VasProvisionModelImpl;
import com.belvirex.linghang.ui.activity.play.control.P2PCommander;
import com.belvirex.linghang.ui.activity.play.control.status.StatusManager;
import com.belvirex.linghang.ui.activity.play.control.ue.UERefresher;
import com.belvirex.linghang.ui.activity.setting.DeviceSettingActivity;
import com.belvirex.linghang.ui.activity.setting.share.ShareDeviceActivity;
import com.belvirex.linghang.util.MainUtil;
import com.belvirex.linghang.util.ToastUtil;
import com.belvirex.linghang.util.old.OtherUtil;
import com.belvirex.p2p.camera.AVIOCtrlDefine;
import com.belvirex.p2p.camera.P2PCamera;
import com.belvirex.p2p.camera.P2PPacket;
import com.belvirex.p2p.presenter.CameraListener;
import com.belvirex.p2p.presenter.IRegisterIOTCListener;
import com.belvirex.p2p.presenter.MediaCodecListener;
import com.belvirex.p2p.presenter.MonitorClickListener;
import com.belvirex.p2p.view.HardMonitor;
import com.belvirex.p2p.view.SoftMonitor;
import com.tutk.IOTC.Camera;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Subclasses must set up mCamera, the monitors, the layout views and mP2PHandler before these
 * members can do their work. When mP2PHandler is null, most callbacks here drop their result
 * without any notice.
 */
public abstract class PlayerBaseActivity extends BaseFragmentActivity
        implements IRegisterIOTCListener, MediaCodecListener, MonitorClickListener, CameraListener {
    protected static final int DEFAULT_PLAYBACK_CHANNEL = 1;
    /**
     * Static, so the decoder choice is shared by every player instance in the process. Only
     * unavailable() changes it, and only to true. It is also saved as "unavailable" in the
     * CodecSettings preferences.
     */
    public static boolean isRunSoft = false;

    /**
     * P2P相关的实体
     */
    public P2PCamera mCamera = null;
    public DeviceBean mDevice = null;
    public boolean mP2PConnecting = false;
    public HardMonitor mHardMonitor = null;
    public SoftMonitor mSoftMonitor = null;
    /**
     * 视频尺寸相关参数
     */
    public int mPreviewDefinition = 1;
    public int mTmpDefinition = 1;
    /**
     * 设备Id
     */
    public String mDevUID;
    public String mDevUUID;
    /**
     * 预览Position
     */
    public int mPosition = -1;

    public Calendar calendar;

    public long searchTime = 0;
    public long mCurrentTime = -1;

    public int AudioFormat;
    public SharedPreferences mCodecSettings;

    /**
     * 当前播放窗口的音视频数据，单位像素
     */
    public int mVideoWidth;
    public int mVideoHeight;
    /**
     * 当前手机屏幕宽高，单位像素
     */
    public int mScreenWidth;
    public int mScreenHeight;

    /**
     * Set from the live layout's measured height when the screen becomes portrait, and only when
     * that height is non-zero.
     */
    public int mMonitorHeight;  //屏幕高度动态变化大小
    //视频播放布局参数
    public ImageView mPlayBtn;
    public RelativeLayout mLiveMonitorLayout;

    public RelativeLayout mCloudPlayMonitorLayout;

    public TextView btn_ConnectionStatus;
    public ImageView mButtonVolume; //竖屏声音按钮

    public ImageView mButtonVolumeLandscape; //横屏声音按钮

    public ProgressBar mLoadingCircle;

    public View mPlayerBg;

    /**
     * 日期参数
     */
    public DateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    public SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    protected LinearLayout mPlayerPortController; //竖屏控制面板
    public TextureView mTextureView;
    /**
     * Receives the forwarded camera callbacks. The message codes are either SDK result or
     * IO-control types, or the fixed values 95 to 98, 100 and 121 that this class posts.
     */
    public Handler mP2PHandler;

    protected P2PCommander mP2PCommander;
    protected UERefresher mUERefresher;
    protected StatusManager mStatusManager;
    protected int mPlaybackState = 0;    //P2P回放状态
    protected boolean mLoadingVideo = false; //是否仍在视频加载中
    public boolean mVolumeOn = false; //视频监控窗口，当前音频状态
    public boolean mSpeaking = false;    //是否正在对讲
    public boolean isFullScreen = false;  //是否是横屏
    /**
     * Set to true by the first software frame that arrives with a new size. Nothing in this class
     * sets it back to false.
     */
    public boolean isFirstSwitch = false; //首次收到新尺寸帧数据的标记
    public int mSelectedChannel = -1;
    //视频播放
    public PlayerStatus.ScreenMode mScreenMode = PlayerStatus.ScreenMode.PORTRAIT;
    public String mSnapshotPath = null;

    public String mItemBgPath = null;      //预览view 大图  一般是ITEM_BG预览大图的路径
    /**
     * Holds the 256 bytes at offsets 12 to 267 of the time-zone payload, filled by
     * handleDeviceTimezone.
     */
    public byte[] szTimeZoneString = new byte[256];  //时区字符串
    public String deviceTimeZone;      //设备时区

    /**
     * getVideoData empties this list before each new search. The synchronized wrapper makes single
     * calls such as add and clear run one at a time.
     */
    public List<PlaybackBean> mPlaybackBeanList = Collections.synchronizedList(new ArrayList<>());
    public String searchDate;
    protected long startTimeMillis; //回放开始时间毫秒值
    protected boolean mRecording = false;
    public Bitmap mBitmap;
    protected File mImgFile;
    protected PlayerStatus.VideoType mVideoType = PlayerStatus.VideoType.LIVING;

    //分享权限
    protected boolean sharedDeviceCanPlaybackVideo;  //视频回放 默认不显示回放功能入口
    protected boolean sharedDeviceCanVoiceIntercom;   //语音对讲
    protected boolean sharedDeviceCanCloudControl;

    public boolean isSetSurface = false;
    public int isSetCount = 0;
    /**
     * switchLandAndPort uses this as the texture height when the screen returns to portrait. It
     * stays 0 unless a subclass sets it.
     */
    protected int mMonitorPortInitHeight = 0;  //竖屏初始监控界面的高度

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs straight after the platform onCreate, so the lock-screen and keep-screen-on flags
        // are in place before a subclass inflates its content.
        initWindow();
    }

    private void initWindow() {
        try {
            Window window = getWindow();
            // The flags are only added on Lollipop and newer. Any exception is caught and printed,
            // so window setup can never stop onCreate.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // 锁屏时显示并解除锁屏
                window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
                // 点亮并保持屏幕常亮
                window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化声音码 AudioFormat
     */
    protected void initAudioFormat(int audioFormat) {
        LogUtil.i("hwq, initAudioFormat audioFormat = " + audioFormat);
        // Reads the codec currently set on mSelectedChannel and writes a new one only when it
        // differs. mSelectedChannel must already point at a real channel.
        int value = mCamera.getAudioInputCodecId(mSelectedChannel);
        if (audioFormat != value) {
            mCamera.setAudioInputCodecId(mSelectedChannel, audioFormat);
        }
    }

    public void initVoiceAndVideoParams() {
        // Both requests go to channel 0. Their replies come back through receiveIOCtrlData as
        // handler messages.
        mCamera.commandGetAudioOutFormatWithChannel(0);
        mCamera.commandGetQVGAWithChannel(0);
    }

    /**
     * 根据当前屏幕宽高切换横竖屏下的播放器尺寸
     */
    public void switchLandAndPort() {

        //获取手机屏幕宽高
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        //获取屏幕大小
        Point point = new Point();
        // getSize returns the current rotation's dimensions, so width and height swap when the
        // device turns.
        defaultDisplay.getSize(point);
        mScreenWidth = point.x;
        mScreenHeight = point.y;

        //获取播放器
        if (isRunSoft) {
            if (mSoftMonitor != null) {
                mTextureView = mSoftMonitor;
            }
        } else {
            if (mHardMonitor != null) {
                mTextureView = mHardMonitor;
            }
        }
        // Picks the monitor for the current decoder mode. If that monitor is null, the previous
        // mTextureView is kept. If there is none at all, nothing is resized.
        if (mTextureView == null) return;
        // A square or tall screen counts as portrait. For example, 1080x2340 takes this branch and
        // gives a 1080 by mMonitorPortInitHeight texture. 2340x1080 takes the landscape branch and
        // fills the screen.
        if (mScreenHeight >= mScreenWidth) {
            //变为竖屏
            updateSoftMonitorPortraitSize();

            mScreenMode = PlayerStatus.ScreenMode.PORTRAIT;
            // The measured height is 0 until the first layout pass, so the last known height is
            // kept in that case.
            if (mLiveMonitorLayout != null && mLiveMonitorLayout.getMeasuredHeight() != 0) {
                mMonitorHeight = mLiveMonitorLayout.getMeasuredHeight();
            }
            LogUtil.e("hwq, switchLandAndPort() mMonitorHeight = " + mMonitorHeight);
            LogUtil.e("hwq, mMonitorPortInitHeight = " + mMonitorPortInitHeight);
            updateTextureParams(mScreenWidth, mMonitorPortInitHeight);
        } else {
            //变为横屏
            updateSoftMonitorLandscapeSize();

            // Reads the texture width before updateTextureParams overwrites it, so the test uses
            // the previous size. A previous width of 2400 on a 2340-wide screen gives
            // LANDSCAPE_COL_MAJOR.
            if (mTextureView.getLayoutParams().width > mScreenWidth) { //扭曲
                mScreenMode = PlayerStatus.ScreenMode.LANDSCAPE_COL_MAJOR;
            } else {
                mScreenMode = PlayerStatus.ScreenMode.LANDSCAPE_ROW_MAJOR;
            }
            updateTextureParams(mScreenWidth, mScreenHeight);
        }
    }

    /**
     * Changes the existing layout params in place and records the same size in mVideoWidth and
     * mVideoHeight. That size sets the snapshot buffer until a frame callback replaces it.
     */
    private void updateTextureParams(int width, int height) {
        mTextureView.getLayoutParams().width = width;
        mTextureView.getLayoutParams().height = height;
        mVideoWidth = width;
        mVideoHeight = height;
    }

    /**
     * 设置监控界面高度大小：
     */
    public void updateSoftMonitorPortraitSize() {
        // Does nothing without a device. Models that fail the 4:3 check keep whatever layout the
        // XML gives them.
        if (mDevice == null) return;
        // 2.667 : 1 比例的宽高

        boolean is4Bi3Style = DeviceConfig.support4Bi3Definition(mDevice.getModel());
        // The cast needs mLiveMonitorLayout to sit inside a LinearLayout. A height of 0 with a
        // weight lets the parent share out the spare height by weight instead of using a fixed
        // size.
        if (is4Bi3Style) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mLiveMonitorLayout.getLayoutParams();
            lp.width = -1;   //MATCH_PARENT
            lp.weight = 2.667f;
            lp.height = 0;
            mLiveMonitorLayout.setLayoutParams(lp);
        }
    }

    public void updateSoftMonitorLandscapeSize() {
        if (mDevice == null) return;

        boolean is4Bi3Style = DeviceConfig.support4Bi3Definition(mDevice.getModel());
        // For 4:3 models the live layout is given the full screen size that switchLandAndPort has
        // just measured.
        if (is4Bi3Style) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mLiveMonitorLayout.getLayoutParams();
            lp.width = mScreenWidth;
            lp.height = mScreenHeight;
            mLiveMonitorLayout.setLayoutParams(lp);
        }

    }

    /**
     * mImgFile must be non-null. The image is inserted into the external MediaStore images table
     * and a scan broadcast is sent, so galleries can list it.
     */
    protected void handleMsgSnappic() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, mImgFile.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(mImgFile)));
    }

    /**
     * The buffer size passed is width times height times 2. For 1280x720 that is 1,843,200 bytes.
     * Live video always snapshots channel 0, while other types use mSelectedChannel.
     */
    public void sendSnapshotCommand(String snapshotPath, boolean showToast) {
        if (null != mCamera) {
            mCamera.setCameraListener(this);
            LogUtil.i("hwq sendSnapshotCommand snapshotPath = " + snapshotPath);
            boolean ret;
            if (mVideoType == PlayerStatus.VideoType.LIVING) {
                ret = mCamera.setSnapshotByCurrentBitmap(this, 0, snapshotPath, mVideoWidth * mVideoHeight * 2);
            } else {
                ret = mCamera.setSnapshotByCurrentBitmap(this, mSelectedChannel, snapshotPath, mVideoWidth * mVideoHeight * 2);
            }
            LogUtil.i("hwq setSnapshotByCurrentBitmap, mVideoWidth = " + mVideoWidth + ", mVideoHeight = " + mVideoHeight + ", success = " + ret);
            // The gallery insert and the toast happen only when the SDK reports success and a
            // toast was asked for. Every other case, including a success without a toast, only
            // logs.
            if (ret && showToast) {
                if (null != mImgFile && mImgFile.exists()) {
                    handleMsgSnappic();
                }
                ToastUtil.showToast(getText(R.string.tips_snapshot_ok).toString());
            } else {
                LogUtil.d("截图失败");
            }
        }
    }

    public void removeDelayRunIFrame() {
        if (mP2PHandler != null) {
            mP2PHandler.removeCallbacks(delayRunIFrame);
        }
    }

    /**
     * Timeout work: it saves the audio state on the camera (1 when listening, 2 when talking, 0
     * when neither), shows the idle UI, broadcasts the live-view position and closes the activity.
     * removeDelayRunIFrame cancels it once an I-frame arrives after the first one has been
     * skipped.
     */
    Runnable delayRunIFrame = new Runnable() {

        @Override
        public void run() {
            if (mVolumeOn) {
                mCamera.LastAudioMode = 1;
            } else if (mSpeaking) {
                mCamera.LastAudioMode = 2;
            } else {
                mCamera.LastAudioMode = 0;
            }
            setupIdleUI();
            sendLiveViewBroadcast();
            finish();
        }

    };

    /**
     * Called by the SDK once a snapshot has been written. Each non-empty path is handed to the
     * media scanner.
     */
    @Override
    public void OnSnapshotComplete() {
        LogUtil.i("hwq OnSnapshotComplete");
        if (mSnapshotPath != null && !TextUtils.isEmpty(mSnapshotPath)) {
            MediaScannerConnection.scanFile(this,
                    new String[]{mSnapshotPath},
                    new String[]{"image/*"},
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            LogUtil.i("hwq 截图 onScanCompleted, Scanned path = " + path);
                            LogUtil.i("hwq 截图 onScanCompleted, Scanned uri = " + uri);
                        }
                    });
            // Code 98 is posted at once and does not wait for the scan to finish.
            if (mP2PHandler != null) {
                Message msg = mP2PHandler.obtainMessage();
                msg.what = 98;
                mP2PHandler.sendMessage(msg);
            }
        }
        // Unlike the snapshot path, code 100 for the preview image is posted only inside the
        // scan-completed callback, which runs once the scanner has processed the file.
        if (mItemBgPath != null && !TextUtils.isEmpty(mItemBgPath)) {
            MediaScannerConnection.scanFile(this,
                    new String[]{mItemBgPath},
                    new String[]{"image/*"},
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            LogUtil.i("hwq OnSnapshotComplete, Scanned ITEM_BG_PATH = " + path + ":");
                            LogUtil.i("hwq OnSnapshotComplete, --> uri= " + uri);
                            if (mP2PHandler != null) {
                                Message msg = mP2PHandler.obtainMessage();
                                msg.what = 100;
                                mP2PHandler.sendMessage(msg);
                            }
                        }
                    });
        }

    }

    /**
     * Runs when hardware decoding fails. The early return means the switch to software decoding
     * happens only once per process.
     */
    @Override
    public void unavailable() {
        LogUtil.i("==== Unavailable() isRunSoft = " + isRunSoft);
        if (isRunSoft) {
            return;
        }
        //硬解不可用，切换为软解
        isRunSoft = true;
        // commit writes the preference synchronously, so later reads of "unavailable" already see
        // the software choice.
        mCodecSettings = getSharedPreferences("CodecSettings", MODE_PRIVATE);
        if (mCodecSettings != null) {
            mCodecSettings.edit().putBoolean("unavailable", isRunSoft).commit();
        }
        // Both monitors are detached before the stream restarts.
        detachCameraMonitor();

        // Both orientation branches stop the stream and restart it 1000 ms later with isRunSoft
        // set to true. Only the portrait branch checks mP2PHandler first. If the orientation is
        // undefined, the stream is not restarted.
        Configuration configuration = getResources().getConfiguration();
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (mCamera != null) {
                        mCamera.stopShow(mSelectedChannel);
                        if (mP2PHandler != null) {
                            mP2PHandler.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    mCamera.startShow(mSelectedChannel, true, isRunSoft, false);
                                }

                            }, 1000);
                        }
                    }
                }
            });
        } else if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCamera != null) {
                        mCamera.stopShow(mSelectedChannel);
                        mP2PHandler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                mCamera.startShow(mSelectedChannel, true, isRunSoft, false);
                            }
                        }, 1000);
                    }
                }

            });
        }
    }

    /**
     * Needs at least two bytes, and the quality is read from byte 1. For example, 40 shows the
     * connection-status view and 80 hides it.
     */
    public void showInternetQuality(byte[] data) {
        byte sub = data[0];
        byte network_quality = data[1];
        LogUtil.i("network_quality", "network_quality:" + network_quality);
        if (network_quality <= 50) {
            btn_ConnectionStatus.setVisibility(View.VISIBLE);
        } else {
            btn_ConnectionStatus.setVisibility(View.GONE);
        }
    }

    /**
     * Before attaching, both monitors are detached so that only one holds the camera. mCamera must
     * be non-null, because its dither setting is read.
     */
    protected void attachCameraMonitor(int channel) {
        detachCameraMonitor();
        if (isRunSoft) {
            if (mSoftMonitor != null) {
                LogUtil.i("hwq 软解码");
                mSoftMonitor.enableDither(mCamera.mEnableDither);
                mSoftMonitor.attachCamera(mCamera, channel);
                mSoftMonitor.SetOnMonitorClickListener(this);
            }
        } else {
            if (mHardMonitor != null) {
                LogUtil.i("hwq 硬解码");
                mHardMonitor.enableDither(mCamera.mEnableDither);
                mHardMonitor.attachCamera(mCamera, channel);
                // Only the hardware monitor registers this activity as its MediaCodecListener,
                // which is how receiveFrameDataForMediaCodec reaches this class.
                mHardMonitor.setMediaCodecListener(this);
                mHardMonitor.SetOnMonitorClickListener(this);
            }
        }
    }

    protected void detachCameraMonitor() {
        if (mSoftMonitor != null) {
            mSoftMonitor.deattachCamera();
        }

        if (mHardMonitor != null) {
            mHardMonitor.deattachCamera();
        }
    }


    @Override
    public void OnClick() {
        LogUtil.i("OnClick");
    }

    /**
     * Software-decoder frame callback. Frames from another camera or channel are ignored. The
     * I-frame flag goes to the snapshot gate, which only counts a toast request when mExitSnapShot
     * is still false and a bitmap is present.
     */
    @Override
    public void receiveFrameData(Camera camera, int avChannel, Bitmap bmp, boolean isIframe) {
        LogUtil.i("runSoft receiveFrameData, isIframe = " + isIframe);
        if (mCamera != camera) return;
        if (avChannel == mSelectedChannel) {
            sendSnapshotCommand(isIframe, !mExitSnapShot && bmp != null);
            // While isSetSurface is true, the counter goes up on every frame. Frames 1 and 2 post
            // nothing, then frame 3 and every frame after it post code 121.
            if (isSetSurface) {
                isSetCount++;
                if (isSetCount >= 3) {
                    if (mP2PHandler != null) {
                        mP2PHandler.sendEmptyMessage(121);
                    }
                }
            }

            // Tracks the decoded size. For example, a 640x360 bitmap arriving while 1920x1080 is
            // stored replaces the stored size and marks isFirstSwitch.
            if (bmp != null && (bmp.getWidth() != mVideoWidth || bmp.getHeight() != mVideoHeight)) {
                mVideoWidth = bmp.getWidth();
                mVideoHeight = bmp.getHeight();
                LogUtil.i("receiveFrameData即将设置播放器");
                if (!isFirstSwitch) {
                    isFirstSwitch = true;
                }
            }
        }
    }

    /**
     * Size-only frame callback, filtered to the current camera and selected channel. It does not
     * touch the snapshot gate.
     */
    @Override
    public void receiveFrameData(Camera camera, int avChannel, int nWidth, int nHeight, boolean isIFrame) {
        if (mCamera != camera) return;
        if (avChannel == mSelectedChannel) {
            if (nWidth != mVideoWidth || nHeight != mVideoHeight) {
                mVideoWidth = nWidth;
                mVideoHeight = nHeight;
                LogUtil.i("==== receiveFrameData ==== mVideoWidth = " + mVideoWidth + " mVideoHeight = " + mVideoHeight);
            }
        }
    }

    /**
     * Hardware-decoder frame callback. It has no camera or channel filter and takes the video size
     * from the HardMonitor.
     */
    @Override
    public void receiveFrameDataForMediaCodec(Camera camera, int avChannel, byte[] buf, int length, int what,
                                              byte[] extraData, boolean isIFrame, int frameIndex) {
        LogUtil.i("==== receiveFrameDataForMediaCodec ====  isIframe = " + isIFrame + " mVideoWidth = " + mVideoWidth + " VideoCodecId = " + camera.getVideoCodecId(mSelectedChannel));

        if (mHardMonitor != null && mHardMonitor instanceof HardMonitor) {
            if (mVideoWidth != mHardMonitor.getVideoWidth() || mVideoHeight != mHardMonitor.getVideoHeight()) {
                mVideoWidth = mHardMonitor.getVideoWidth();
                mVideoHeight = mHardMonitor.getVideoHeight();
            }

            // Unlike the software path, a missing bitmap does not matter here; only mExitSnapShot
            // decides the toast request.
            sendSnapshotCommand(isIFrame, !mExitSnapShot);
        }
    }

    /**
     * Becomes true at the first counted I-frame when a toast was asked for and a handler exists.
     * While it is true, later frames pass false as the toast request. onPause clears it.
     */
    public boolean mExitSnapShot = false;

    @Override
    protected void onPause() {
        super.onPause();
        // Resetting the flags on pause means that after a resume the first I-frame is skipped
        // again.
        resetSnapshot();
    }

    private void resetSnapshot() {
        mExitSnapShot = false;
        mFirstSnapShot = true;
    }


    /**
     * While true, the next I-frame is skipped. After that skip it stays false until resetSnapshot
     * runs.
     */
    public boolean mFirstSnapShot = true;

    /**
     * This overload takes no snapshot; it only handles the I-frame gate. Example: the first
     * I-frame clears mFirstSnapShot and returns, leaving delayRunIFrame pending. The second
     * I-frame cancels it, and sets mExitSnapShot if a toast was asked for. Frames that are not
     * I-frames change nothing.
     */
    private void sendSnapshotCommand(boolean isIframe, boolean showToast) {
        if (isIframe) {
            // 忽略第一个I帧
            if (mFirstSnapShot) {
                mFirstSnapShot = false;
                return;
            }
            removeDelayRunIFrame();
            if (showToast && mP2PHandler != null) {
                mExitSnapShot = true;
            }
        }
    }


    /**
     * There is no camera filter here. On the UI thread, the text is updated only while the
     * connection-status view is visible, which showInternetQuality allows when quality is 50 or
     * lower. The text is BitRateCounter's averaged string followed by "KB/S".
     */
    @Override
    public void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int onlineNm, int frameCount,
                                 int incompleteFrameCount) {
        LogUtil.d(" receiveFrameInfo === avChannel = " + avChannel + ", bitRate = " + bitRate + "bps, frameRate = " + frameRate + ", incompleteFrameCount = " + incompleteFrameCount);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (btn_ConnectionStatus != null) {
                    if (btn_ConnectionStatus.getVisibility() == View.VISIBLE) {
                        String value = BitRateCounter.getInstance().averaging(bitRate);
                        if (!TextUtils.isEmpty(value)) {
                            btn_ConnectionStatus.setText(value + "KB/S");
                        }
                    }
                }
            }
        });
    }


    /**
     * Forwards the session result code as the message code, with an empty bundle attached.
     */
    @Override
    public void receiveSessionInfo(Camera camera, int resultCode) {
        LogUtil.i("hwq ==== receiveSessionInfo ==== stat = " + resultCode);
        if (mCamera != camera) return;
        if (mP2PHandler != null) {
            Bundle bd = new Bundle();
            Message msg = mP2PHandler.obtainMessage();
            msg.what = resultCode;
            msg.setData(bd);
            mP2PHandler.sendMessage(msg);
        }
    }

    /**
     * Only results for the selected channel are forwarded. The bundle carries the channel number
     * under "avChannel".
     */
    @Override
    public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {
        LogUtil.i("hwq ==== receiveChannelInfo ==== avChannel = " + avChannel + ", mSelectedChannel = " + mSelectedChannel);
        if (mCamera != camera) return;
        if (avChannel == mSelectedChannel) {
            if (mP2PHandler != null) {
                Bundle bd = new Bundle();
                bd.putInt("avChannel", avChannel);
                Message msg = mP2PHandler.obtainMessage();
                msg.what = resultCode;
                msg.setData(bd);
                mP2PHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Forwarded for every channel. The IO-control type becomes the message code, and the bundle
     * carries "avChannel" plus the raw payload under "data".
     */
    @Override
    public void receiveIOCtrlData(Camera camera, int avChannel, int resultCode, byte[] data) {
        LogUtil.i("hwq ==== receiveIOCtrlData ==== type = " + resultCode);
        if (mCamera != camera) return;
        if (mP2PHandler != null) {
            Bundle bd = new Bundle();
            bd.putInt("avChannel", avChannel);
            bd.putByteArray("data", data);
            Message msg = mP2PHandler.obtainMessage();
            msg.what = resultCode;
            msg.setData(bd);
            mP2PHandler.sendMessage(msg);
        }
    }

    /**
     * The talk-channel setup result is posted as code 97, with the SDK return value under "ret".
     */
    @Override
    public void retStartChannel(Camera camera, int channel, int ret) {
        LogUtil.i("hwq ====对讲底层通道建立回调 retStartChannel ==== result = " + ret);
        if (mCamera != camera) return;
        if (mP2PHandler != null) {
            Bundle bd = new Bundle();
            bd.putInt("ret", ret);
            Message msg = mP2PHandler.obtainMessage();
            msg.what = 97;
            msg.setData(bd);
            mP2PHandler.sendMessage(msg);
        }
    }

    /**
     * The listen result is posted as code 96, with the value under "listenRet".
     */
    @Override
    public void retStartListen(Camera camera, int channel, Boolean ret) {
        LogUtil.i("hwq ==== retStartListen ==== ret = " + ret);
        if (mCamera != camera) return;
        if (mP2PHandler != null) {
            Bundle bd = new Bundle();
            bd.putBoolean("listenRet", ret);
            Message msg = mP2PHandler.obtainMessage();
            msg.what = 96;
            msg.setData(bd);
            mP2PHandler.sendMessage(msg);
        }
    }


    /*****Debug信息回调********/
    @Override
    public void debugSessionInfo(Camera camera, int resultCode) {
        // All three debug callbacks post code 95 and put their number in arg1. The session and
        // channel callbacks put the result code there, while the IO-control one puts the type, so
        // the handler cannot tell them apart by code.
        LogUtil.i(" ==== debugSessionInfo ==== stat = " + resultCode);
        if (mCamera != camera) return;
        if (mP2PHandler != null) {
            Message msg = mP2PHandler.obtainMessage();
            msg.what = 95;
            msg.arg1 = resultCode;
            mP2PHandler.sendMessage(msg);
        }
    }

    @Override
    public void debugChannelInfo(Camera camera, int avChannel, int resultCode) {
        LogUtil.i(" debugChannelInfo:resultCode=" + resultCode);
        if (mCamera != camera) return;
        if (mP2PHandler != null) {
            Message msg = mP2PHandler.obtainMessage();
            msg.what = 95;
            msg.arg1 = resultCode;
            mP2PHandler.sendMessage(msg);
        }
    }

    @Override
    public void debugIOCtrlData(Camera camera, int avChannel, int resultCode, int type, byte[] data) {
        LogUtil.i(" debugIOCtrlData:result=" + type);
        if (mCamera != camera) return;
        if (mP2PHandler != null) {
            Message msg = mP2PHandler.obtainMessage();
            msg.what = 95;
            msg.arg1 = type;
            mP2PHandler.sendMessage(msg);
        }
    }

    /**
     * A search runs when the signed-in user id equals the device owner, or when the share
     * permissions allow playback. In every other case the call does nothing.
     */
    public void getVideoEventList(long startTime, int mSubType, int channel) {
        LogUtil.e("hwq 搜索回放文件，开始时间戳: " + startTime + ", eventType: " + mSubType);
        if (mCamera != null && mDevice != null) {
            if (BelvirexApplication.getUserId_2().equals(mDevice.device_owner)) {
                getVideoData(startTime, mSubType, channel);
            } else if (sharedDeviceCanPlaybackVideo) {
                getVideoData(startTime, mSubType, channel);
            }

        }
    }

    /**
     * Stores the search start and empties the old results before asking P2PCommander for the list.
     * searchDate is then set to the day of startTime in yyyy-MM-dd form, using a reused Date
     * object.
     */
    private void getVideoData(long startTime, int mSubType, int channel) {
        searchTime = startTime;

        if (mPlaybackBeanList != null && mPlaybackBeanList.size() > 0) {
            mPlaybackBeanList.clear();
        }
        mP2PCommander.getPlaybackList(channel, searchTime, mSubType);
        try {
            if (mDate == null) {
                mDate = new Date(startTime);
            }
            mDate.setTime(startTime);
            searchDate = simpleDateFormat.format(mDate);
            LogUtil.i("搜索日期：" + searchDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Date mDate;


    /**
     * Each flag is set by checking whether the permission string contains that permission's code.
     * The flags are only ever set to true here, never cleared. mDevice must be non-null.
     */
    protected void initSharePermission() {
        if (mDevice.getShare_permission() != null) {
            String permission = (String) mDevice.getShare_permission();
            if (permission.contains(SharePermission.PERMISSION_201_PLAYBACK_VIDEO)) {
                sharedDeviceCanPlaybackVideo = true;
            }
            if (permission.contains(SharePermission.PERMISSION_202_VOICE_INTERCOM)) {
                sharedDeviceCanVoiceIntercom = true;
            }
            if (permission.contains(SharePermission.PERMISSION_203_CLOUD_CONTROL)) {
                sharedDeviceCanCloudControl = true;
            }
        }
    }

    /**
     * Passes the device id under "uid" and uses request code 22 for the result.
     */
    protected void shareBtnClick(Context context) {
        Intent intent = new Intent(context, ShareDeviceActivity.class);
        intent.putExtra("uid", mDevice.device_id);
        startActivityForResult(intent, 22);
    }

    /**
     * Does nothing when audio is already off. Otherwise it stops receiving audio and resets both
     * the portrait and landscape volume buttons, which must both exist.
     */
    protected void stopListening(int channel) {
        if (mVolumeOn) {
            mCamera.stopListening(channel);    //停止接收音频数据
            mButtonVolume.setBackgroundResource(R.drawable.audio_off);
            mButtonVolume.setEnabled(true);
            mButtonVolumeLandscape.setBackgroundResource(R.drawable.landscape_audio_off);
            mButtonVolumeLandscape.setEnabled(true);
            mVolumeOn = false;
        }
    }

    /**
     * Sent on channel 0 as IO-control type 794. The payload is built from playState and the bytes
     * that LongToBytes produces from startTimeMillis.
     */
    protected void sendPlaybackCommand(int playState) {
        if (mCamera != null) {
            mCamera.sendIOCtrl(0, 794,
                    AVIOCtrlDefine.SMsgAVIoctrlPlayRecord.parseContent(playState, P2PPacket.LongToBytes(startTimeMillis)));
            LogUtil.i("sendPlaybackCommand = " + playState);
            LogUtil.i("发送给设备的回放时间秒", "" + startTimeMillis);
        }
    }


    /**
     * delayRunIFrame sends this broadcast just before closing the activity. It reports the preview
     * position, type 0 and both device ids.
     */
    protected void sendLiveViewBroadcast() {
        Intent intent = new Intent("IpcLiveViewReceiver");
        intent.putExtra("position", mPosition);
        intent.putExtra("type", 0);//默认
        intent.putExtra("dev_uid", mDevUID);
        intent.putExtra("dev_uuid", mDevUUID);
        sendBroadcast(intent);
    }

    /**
     * Asks the media scanner to look at the screenshot directory path.
     */
    protected void sendImageUpdateBroadcast() {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(PathConfig.PATH_SCREENSHOT);
        intent.setData(Uri.fromFile(file));
        sendBroadcast(intent);
    }

    /**
     * Payload layout: bytes 0 to 3 hold the DST flag, 4 to 7 the minute offset, 8 to 11 the
     * multi-zone support flag, and 12 to 267 the zone string; only the string is used. A payload
     * shorter than 268 bytes makes arraycopy throw. The exception is caught and deviceTimeZone
     * keeps its old value.
     */
    protected void handleDeviceTimezone(byte[] data) {
        if (data != null && data.length > 0) {
            try {
                byte[] tmIsDST = new byte[4];
                byte[] tmMinuteOffset = new byte[4];
                byte[] bSupportMultiZone = new byte[4];
                System.arraycopy(data, 0, tmIsDST, 0, 4);
                System.arraycopy(data, 4, tmMinuteOffset, 0, 4);
                System.arraycopy(data, 8, bSupportMultiZone, 0, 4);
                System.arraycopy(data, 12, szTimeZoneString, 0, 256);

                String tz = MainUtil.getString(szTimeZoneString);
                if (!TextUtils.isEmpty(tz)) {
                    // The first entry whose name appears inside the device string wins, so the
                    // order of the list decides ties between overlapping names.
                    List<TimeZoneClass> timeZoneClassList = OtherUtil.getDateEn();
                    if (timeZoneClassList != null && !timeZoneClassList.isEmpty()) {
                        for (int i = 0; i < timeZoneClassList.size(); i++) {
                            TimeZoneClass timeZoneClass = timeZoneClassList.get(i);
                            if (tz.contains(timeZoneClass.getName())) {
                                deviceTimeZone = timeZoneClass.getName();
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Does nothing without a device or a cloud-display value. Devices that do not support cloud
     * storage only get a toast.
     */
    protected void toBuyCloudActivity() {
        if (mDevice == null) return;

        String cs_display = mDevice.getCs_display();
        if (TextUtils.isEmpty(cs_display)) return;

        if (DeviceConfig.notSupportCloudFunctionV2(cs_display)) {
            ToastUtil.showToast("该设备暂时不支持云存储功能");
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("dev_uid", mDevice.device_id);
        intent.putExtra("dev_uuid", mDevice.device_id);
        intent.putExtra("nick_name", mDevice.device_name);

        // If cloud storage is already open, the details screen starts with request code 5.
        // Otherwise the owner is sent down a purchase path and a shared user is shown a toast.
        if (CSDisplay.vasOpened(mDevice.getCs_display())) {
            //显示云相关按钮，判断是否开通：已开通
            intent.setClass(this, CloudViewDetailActivity.class);
            startActivityForResult(intent, 5);
        } else if (BelvirexApplication.getUserId_2().equals(mDevice.getDevice_owner())) {
            //显示云相关按钮，判断是否开通：是设备所有者账号登录，且未开通
            if ("ONLY_OLD_CS".equalsIgnoreCase(mDevice.getCs_support_info())) {
                // Devices that only support the old cloud storage open the card purchase page
                // (page_type "2") when the service is not open. Any other state shows a toast
                // saying paid cloud storage is not supported.
                if (CSDisplay.vasNotOpened(mDevice.getCs_display())) {
                    Intent intent2 = new Intent(this, CloudCardActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("dev_uid", mDevice.getDevice_id());
                    bundle.putString("dev_uuid", mDevice.getDevice_id());
                    bundle.putString("page_type", "2");
                    bundle.putString("device_model", mDevice.getModel());
                    bundle.putString("nick_name", mDevice.getDevice_name());
                    bundle.putString("cs_support_info", mDevice.getCs_support_info());
                    intent2.putExtras(bundle);
                    startActivity(intent2);
                } else {
                    ToastUtil.showToast(R.string.not_support_paid_cloud_storage, Toast.LENGTH_SHORT);
                }
            } else {
                // Devices that are not limited to the old cloud storage go through
                // VasProvisionModelImpl instead.
                VasProvisionModelImpl.getInstance().vasOpenDetail("0", this, mDevice, 0, false);
            }

        } else {
            //显示云相关按钮，判断是否开通：分享用户账号登录，且未开通
            ToastUtil.showShort("该设备为分享设备，无权限购买云服务");
        }
    }

    /**
     * Passes the online state as a string and the whole device as a Serializable, and uses request
     * code 2.
     */
    protected void toSettingActivity() {
        if (mDevice == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("onLine", getDeviceOnLine());
        bundle.putSerializable("DEVICE_INFO", mDevice);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(this, DeviceSettingActivity.class);
        startActivityForResult(intent, 2);
    }


    /**
     * The device counts as "online" only when a camera exists and its session is connected; every
     * other case is "offline".
     */
    @NonNull
    private String getDeviceOnLine() {
        return mCamera != null && mCamera.isSessionConnected() ? "online" : "offline";
    }


    /**
     * Three UI states: idle shows the play button, loading shows the spinner, and playing shows
     * neither. mLoadingCircle and mPlayBtn must both exist.
     */
    protected void setupIdleUI() {
        mLoadingCircle.setVisibility(View.GONE);
        mPlayBtn.setVisibility(View.VISIBLE);
    }

    protected void setupLoadingUI() {
        mLoadingCircle.setVisibility(View.VISIBLE);
        mPlayBtn.setVisibility(View.GONE);
    }

    protected void setupPlayingUI() {
        mLoadingCircle.setVisibility(View.GONE);
        mPlayBtn.setVisibility(View.GONE);
    }

    /*******切换监控组件*********/
    private void showSoftMonitor() {
        // At most one of the soft and hard monitors is visible at a time, and the cloud player
        // layout is hidden.
        mLiveMonitorLayout.setVisibility(View.VISIBLE);
        mSoftMonitor.setVisibility(View.VISIBLE);
        mHardMonitor.setVisibility(View.GONE);
        mCloudPlayMonitorLayout.setVisibility(View.GONE);
    }

    private void showHardMonitor() {
        mLiveMonitorLayout.setVisibility(View.VISIBLE);
        mHardMonitor.setVisibility(View.VISIBLE);
        mSoftMonitor.setVisibility(View.GONE);
        mCloudPlayMonitorLayout.setVisibility(View.GONE);
    }

    private void showPanoMonitor() {
        // The panorama mode keeps the live layout visible but hides both decoder views.
        mLiveMonitorLayout.setVisibility(View.VISIBLE);
        mHardMonitor.setVisibility(View.GONE);
        mSoftMonitor.setVisibility(View.GONE);
        mCloudPlayMonitorLayout.setVisibility(View.GONE);
    }

    private void showIjkMonitor() {
        // The IJK mode hides the background, all live views and the portrait controller, and shows
        // only the cloud player layout. The other modes do not make the background or controller
        // visible again.
        mPlayerBg.setVisibility(View.GONE);
        mLiveMonitorLayout.setVisibility(View.GONE);
        mHardMonitor.setVisibility(View.GONE);
        mSoftMonitor.setVisibility(View.GONE);
        mPlayerPortController.setVisibility(View.GONE);
        mCloudPlayMonitorLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Any monitor type without a case leaves the current visibility unchanged.
     */
    protected void showMonitor(PlayerStatus.MonitorType monitorType) {
        switch (monitorType) {
            case IJK:
                showIjkMonitor();
                break;
            case SOFT:
                showSoftMonitor();
                break;
            case HARD:
                showHardMonitor();
                break;
            case PANO:
                showPanoMonitor();
                break;
            default:
                break;
        }
    }

    /**
     * Returns a cancellable bottom sheet with the given layout. The caller shows and dismisses it.
     */
    protected BottomSheetDialog getCloudLightFuncDialog(int layoutId) {
        BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        dialog.setCancelable(true);
        dialog.setContentView(layoutId);
        return dialog;
    }

}
