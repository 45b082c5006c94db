/*
 * Runs the camera viewing screen. It resolves a device and its P2P camera from the launching
 * intent's uid, then shows one source at a time: the live stream on AV channel 0, SD-card
 * recordings on channel 1 picked on a time ruler, or cloud event clips played in an ijkplayer
 * view. Camera callbacks arrive as numbered messages on mP2PHandler, which routes each code to a
 * handle method that updates state and views, while mLocalHandler carries timers and deferred UI
 * work. Every source shares mSelectedChannel, mPlaybackState (0 idle, 3 requested, 1 playing, 2
 * paused), the living flag in mStatusManager and mCloudPlaying, and each start path first stops
 * the others. onCreate must build player state before initHandler, because the handler's decode
 * listener takes the UERefresher made there, and it starts battery polling only after that.
 */
package com.belvirex.linghang.ui.activity.play;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvirex.basic.log.LogUtil;
import com.belvirex.biz_vas.cloud_storage.v2.constant.CSDisplay;
import com.belvirex.biz_vas.cloud_storage.v2.constant.CSOperation;
import com.belvirex.common.device.DeviceBean;
import com.belvirex.common.dialog.CommonOptionDialog;
import com.belvirex.common.util.DateUtil;
import com.belvirex.linghang.R;
import com.belvirex.linghang.app.BelvirexApplication;
import com.belvirex.linghang.app.services.CameraLiveFloatingService;
import com.belvirex.linghang.base.WeakReferenceHandler;
import com.belvirex.linghang.base.concurrent.ThreadPool;
import com.belvirex.linghang.config.DeviceConfig;
import com.belvirex.linghang.config.PathConfig;
import com.belvirex.linghang.data.bean.base.PlaybackBean;
import com.belvirex.linghang.data.bean.cloud.CloudThumbnailListRsp;
import com.belvirex.linghang.device.DeviceUtil;
import com.belvirex.linghang.model.cloud.CloudVideoURLModel;
import com.belvirex.linghang.model.cloud.CloudVideoURLModelImpl;
import com.belvirex.linghang.model.cloud.bean.EventVideoRsp;
import com.belvirex.linghang.mqtt.data.bean.sdcard_capacity.SdCapacityResponseEvent;
import com.belvirex.linghang.mqtt.global.CameraStatus;
import com.belvirex.linghang.presenter.cloud.CloudVideoListPresenterImpl;
import com.belvirex.linghang.ui.activity.cloud.buy.BuyCloudActivity;
import com.belvirex.linghang.ui.activity.cloud.buy.BuyCloudModelImpl;
import com.belvirex.linghang.ui.activity.main.MainBaseActivity;
import com.belvirex.linghang.ui.activity.play.control.CameraHandler;
import com.belvirex.linghang.ui.activity.play.control.P2PCommander;
import com.belvirex.linghang.ui.activity.play.control.gesture.CloudPlayGestureDetector;
import com.belvirex.linghang.ui.activity.play.control.gesture.GestureCallback;
import com.belvirex.linghang.ui.activity.play.control.status.StatusManager;
import com.belvirex.linghang.ui.activity.play.control.ue.UERefresher;
import com.belvirex.linghang.ui.activity.play.suspension.SuspensionHelper;
import com.belvirex.linghang.ui.activity.setting.message.MessageListActivity;
import com.belvirex.linghang.ui.adapter.old.CloudVideoAdapter;
import com.belvirex.linghang.ui.callback.CameraPlayerView;
import com.belvirex.linghang.ui.common.CommonGuarder;
import com.belvirex.linghang.ui.common.CommonUiHelper;
import com.belvirex.linghang.ui.dialog.NormalDialog;
import com.belvirex.linghang.ui.router.Router;
import com.belvirex.linghang.ui.view.BoxedVertical;
import com.belvirex.linghang.util.BitmapUtil;
import com.belvirex.linghang.util.MainUtil;
import com.belvirex.linghang.util.MyBitmapUtil;
import com.belvirex.linghang.util.NetworkUtil;
import com.belvirex.linghang.util.SDCardUtil;
import com.belvirex.linghang.util.TimeUtil;
import com.belvirex.linghang.util.ToastUtil;
import com.belvirex.linghang.util.old.ActivityManagerUtil;
import com.belvirex.linghang.util.old.OtherUtil;
import com.belvirex.linghang.util.old.PermissionUtil;
import com.belvirex.linghang.util.old.SharedPreferencesUtil;
import com.belvirex.linghang.widget.CircleProgress;
import com.belvirex.linghang.widget.ScalePanel;
import com.belvirex.linghang.widget.float_window.FloatWindowPermissionChecker;
import com.belvirex.linghang.widget.float_window.RomUtil;
import com.belvirex.linghang.widget.float_window.SettingsCompat;
import com.belvirex.linghang.widget.ijkplayer.AndroidMediaController;
import com.belvirex.linghang.widget.ijkplayer.IjkVideoView;
import com.belvirex.linghang.widget.ijkplayer.My2MediaController;
import com.belvirex.p2p.P2PManager;
import com.belvirex.p2p.camera.AVIOCtrlDefine;
import com.belvirex.p2p.camera.P2PCamera;
import com.belvirex.p2p.camera.P2PPacket;
import com.belvirex.p2p.presenter.IRegisterVideoDataListener;
import com.belvirex.p2p.presenter.OnPlaySuccessListener;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.Packet;
import com.zyyoona7.popup.EasyPopup;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Serves as the click listener for the views wired in initOldView and initNewView. It also takes
 * the CameraPlayerView callbacks that the thumbnail presenter built with this reports to, and the
 * GestureCallback that CloudPlayGestureDetector drives for brightness and volume swipes. The
 * static isFloatingWindow flag is set once the floating-window path is chosen, and every instance
 * shares it.
 */
public class CameraPlayerActivity extends PlayerBaseActivity implements View.OnClickListener,
        CameraPlayerView, GestureCallback {
    //region 变量
    public static boolean isFloatingWindow;
    /**
     * Cloud clip player. playCloudVideo's layout listener sizes it to the cloud container, and
     * switchCloudScreen resizes it when the orientation changes.
     */
    private IjkVideoView mIjkVideoView;
    /**
     * Last saved snapshot of this device. showPlayerDefaultBg loads it as the idle background, and
     * onDestroy recycles it.
     */
    protected Bitmap mPlayerBgBitmap;
    private RecyclerView mCloudRecycleView;
    private CircleProgress mCircleProgress;
    private ImageView mIv_cloud_restart, mIv_change_model, fullscreen_iv;
    protected LinearLayout mRl_camera_player_check_history;
    protected RelativeLayout mPlayerLandController, title_portrait_rl, title_landscape_rl;
    private LinearLayout middle_portrait_ll;
    private RelativeLayout bottom_portrait_ll;
    private FrameLayout middle_control_fl;
    protected RelativeLayout mIv_sdCard_error, mIv_cloud_error;
    private FrameLayout cloudSurfaceView, rl_cloud_light_select_bg;  //云直播视图View
    private LinearLayout mLl_show_storage_cloud_file, iv_port_shotscreen, mLl_sdcard_video_picture_show;
    private TextView mTv_more, mTv_check_history, mTv_sdCard_error;
    private RelativeLayout mLl_default;
    private int cloudScreenWidth, cloudScreenHeight;//播放云视频后返回的竖屏实时的屏幕宽，高
    private ImageView mIv_picture, selected_date_iv;
    private View voice_view;
    @BindView(R.id.ll_record_vertical)
    View ll_record_vertical;
    @BindView(R.id.ll_screen_recording)
    View ll_screen_recording;
    @BindView(R.id.iv_video_live)
    public TextView iv_video_live;
    @BindView(R.id.record_vertical_iv)
    public TextView record_vertical_iv;
    @BindView(R.id.tv_screen_recording)
    TextView tv_screen_recording;
    @BindView(R.id.record_description)
    TextView record_description;
    private ImageView iv_landscape_cancel, warning_iv, iv_landscape_shotscreen;
    protected RadioGroup mRadioGroup;
    /**
     * mShowCloudPlayMonitor is true when the screen was opened from the cloud video list, and it
     * is cleared once a cloud clip starts. mShowItemCloud and mShowItemSDCard mirror the storage
     * tab and are set as a pair on each tab change. mCloudPlaying stays true from
     * startShowCloudVideo until stopCloudPlay.
     */
    private boolean mShowCloudPlayMonitor = false, mShowItemCloud = false, mShowItemSDCard = true, mCloudPlaying = false;
    /**
     * Portrait height of the ijk view. It is captured on the first playCloudVideo call, and
     * switchCloudScreen reuses it to restore the portrait size after landscape.
     */
    private int initCloudVideoHeight;
    private boolean isCloudPlayFullScreen = false;
    /**
     * Guards the one-time capture of initCloudVideoHeight, so later clips keep the first height.
     */
    private boolean initGetValue = false;
    /**
     * Cleared at each cloud start. When true, onPrepared leaves the restart button visible.
     */
    private boolean isNullUrl;
    /**
     * Clip address taken from the intent's url extra or from the latest event URL lookup. The
     * restart button, the network receiver and restartPlayer replay it.
     */
    private String mCloudUrl;
    /**
     * Thumbnail list from the last cloud query. onCloudItemCLick indexes it by the adapter
     * position that was tapped.
     */
    private List<CloudThumbnailListRsp.EventImageInfo> mListData;
    /**
     * Selected day formatted with '-' separators, the form passed to the cloud list query.
     */
    private String mDate;
    @BindView(R.id.setting_iv)
    ImageView mSettingBtn;
    @BindView(R.id.share_iv)
    ImageView mShareBtn;
    private CloudVideoListPresenterImpl mCloudVideoListPresenter;
    private CloudVideoAdapter mCloudVideoAdapter;
    private CloudVideoURLModelImpl mCloudVideoMsgModelImpl;
    /**
     * Record which connection kind last triggered a live start; see networkConnected for how they
     * gate repeats.
     */
    private boolean isWifiConnect = false, isNetWorkConnect = false, isMobileConnect = false;
    /**
     * Last Wi-Fi NetworkInfo the receiver found. It is kept between broadcasts when a later scan
     * finds no Wi-Fi network.
     */
    private NetworkInfo wifiNetworkInfo;
    private ScalePanel mScalePanelPort, mScalePanelLand;
    private TextView mSelectedDateTextView, tv_port_talk, tv_scan_time;
    private ScalePanel.OnValueChangeListener onValueChangeListener;
    private ImageView message_push_switch, iv_air_detect_switch;
    private ImageView iv_brightness_switch, battery_voltage;
    private BottomSheetDialog airDialog;
    private Button btn_gas_confirm;
    private TextView tv_air_quality, tv_air_contain_co;
    private GasDetectSeekBar gas_seek_bar;
    /**
     * Becomes true only through the gas confirm button, so only that path lets the next success
     * reply close airDialog. Toggling the switches leaves the sheet open.
     */
    private boolean needCloseGasDialog;
    private BoxedVertical bv_brightness_set;
    /**
     * Brightness last chosen on the slider or reported by the device. It is sent again when the
     * light switch is turned back on, and it is saved on a brightness-set reply.
     */
    private int brightness_value = 0;
    /**
     * Colour of the band of the last gas reading. It is reapplied to the quality text when
     * detection is switched back on.
     */
    private int gas_quality_color = Color.parseColor("#09D009");
    private FrameLayout mFrameLayoutStream, mFrameLayoutDefinition;
    private TextView bt_play_land_stream;
    private Button mButtonDefinition;
    private View iv_cloud_light_switch;
    private PieChart pieChart;
    private TableLayout mHudView;
    private AndroidMediaController mMediaController;
    private ImageView mSpeakingLandImgView, mSpeakingPortraitImgView;
    /**
     * Recording clock started by message 512. stopRecording stops and joins it.
     */
    protected ThreadTimer mThreadShowRecordTime;
    /**
     * Device password captured at lookup time, which handlePasswordError compares.
     */
    private String tmpOldPassword = "";
    /**
     * Makes softMonitorPlaySuccess fetch voice and video parameters and the device time zone only
     * once per screen.
     */
    private boolean videoQualityGetted = false;
    /**
     * Starts true and follows the SD-card state reply and SdCapacityResponseEvent. showItemSDCard
     * uses it to pick between the monitor and the error panel.
     */
    private boolean mIsSDCardReady = true;
    /**
     * Day steps for the calendar arrows, passed to addDateAndSearch.
     */
    private final int REDUCE_ONE_DAY = -1;
    private final int ADD_ONE_DAY = 1;
    /**
     * Flipped at the end of every updateBtnUI call. historyAndLiveClick reads it before the flip
     * and updatePlaybackStatus reads it after.
     */
    protected boolean mPlaybackPanelOpened = false;
    /**
     * Same value as the what code that mRegisterPlaybackProgressCallback sends and that
     * mLocalHandler handles as playback progress.
     */
    protected final int PROGRESS_SET = 102;
    /**
     * Milliseconds into the current playback, derived from frame timestamps minus startTimeMillis.
     */
    private int videoNowTime = 0;
    /**
     * Set while a permission dialog may pause the screen, so that onPause keeps the camera running
     * instead of tearing it down.
     */
    private boolean mCheckingPermission = false;
    /**
     * Mute state of the cloud player, toggled by the media controller's voice button.
     */
    private boolean isSilent = false;

    // 直播中定时获取电池状态
    Runnable checkBatteryStatusThread = new Runnable() {
        @Override
        public void run() {
            // Polls the power mode every 5 seconds on mP2PHandler. The request goes out only while
            // live is running.
            if (mStatusManager.getLivingStatus()) {
                mP2PCommander.getPowerMode();
            }
            // Reposts itself whatever the living state, so polling resumes on its own once live
            // starts. onStop removes it and onRestart posts it again.
            mP2PHandler.postDelayed(this, 5000);
        }
    };

    /**
     * Handles timers and deferred UI work on the main thread. clearLooper empties it and sets it
     * to null in onDestroy, which is why senders check for null first.
     */
    @SuppressLint("HandlerLeak")
    protected WeakReferenceHandler mLocalHandler = new WeakReferenceHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 102: {     // 回放进度
                    // Frames stamped before startTimeMillis are ignored, so videoNowTime never
                    // goes negative; for example, a start of 5000 and a frame at 7500 give 2500.
                    long timestamp = (Long) msg.obj;
                    if (timestamp >= startTimeMillis) {
                        videoNowTime = (int) (timestamp - startTimeMillis);
                        LogUtil.e("差值 = " + videoNowTime + ", PROGRESS_SET, 回放回调, makeTimeString = "
                                + PlayerUtil.makeTimeString(videoNowTime));
                    }
                    break;
                }
                case 512:       // 开始录像计时
                    // Sent by startRecord's worker once the camera reports that recording has
                    // started. A new timer thread is created for each recording.
                    mThreadShowRecordTime = new ThreadTimer(mLocalHandler);
                    mThreadShowRecordTime.start();
                    break;
                case 513:
                    // Posted ten seconds after showVideoControlBar. hideVideoControlBar also
                    // removes any copy still pending.
                    hideVideoControlBar();
                    break;
                case 514:
                    // Dropping queued duplicates first means a burst of 514 messages makes a
                    // single event list query, for midnight of searchDate on the selected channel.
                    mLocalHandler.removeMessages(514);
                    getVideoEventList(PlayerUtil.getTime(searchDate + " 00:00:00"), 0, mSelectedChannel);
                    break;
                case 516:
                    // Posted by showLiveViewGuide one second after the first visit to this screen.
                    guardCtrlDialog();
                    break;
                case 517:       // 获取历史录像列表
                    // Sent when the history panel opens and when a live screen turns to landscape.
                    handleGetPlaybackListMsg();
                    break;
                case 518: {     // 刷新录像时长
                    Bundle data = msg.getData();
                    long recordTime = data.getLong("recordTime");
                    String showStr = data.getString("showStr");
                    // Shows the elapsed time in both the overlay and the record button, and
                    // switches the button to its recording look and stop label.
                    ll_screen_recording.setVisibility(View.VISIBLE);
                    tv_screen_recording.setText(showStr);
                    ll_record_vertical.setBackgroundResource(R.drawable.live_recording_btn_bg);
                    record_vertical_iv.setBackgroundResource(R.drawable.live_recording);
                    record_description.setText(R.string.record_stop);
                    iv_video_live.setText(showStr);
                    // startRecord disables the record button. It is enabled again only once at
                    // least 1000 ms have been recorded, so a recording cannot be stopped sooner.
                    if (recordTime >= 1000) {
                        recordBtnClickable(true);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * startPlayback registers this listener with the camera. Each frame timestamp is forwarded to
     * mLocalHandler as message 102, which moves the work onto the handler's thread.
     */
    protected IRegisterVideoDataListener mRegisterPlaybackProgressCallback = new IRegisterVideoDataListener() {
        @Override
        public void onReceiveVideoData(Camera camera, int avChannel, byte[] frameData, byte[] frameInfo,
                                       long timestamp, boolean isIFrame) {
            // Forwards only while playback is playing, and never after onDestroy has set the
            // handler to null.
            if (mPlaybackState == 1 && mLocalHandler != null) {
                Message message = Message.obtain();
                message.what = 102;
                message.obj = timestamp;
                mLocalHandler.sendMessage(message);
            }
        }
    };

    // 开启监听超时
    private Runnable mAudioStartOvertime = new Runnable() {
        // Posted 7 seconds after openSoundVolume asks the camera to start listening.
        // audioVolumeCallback removes it on success; otherwise it stops listening, leaves the
        // loading state and reports that there is no audio.
        @Override
        public void run() {
            stopListening(mSelectedChannel);
            setupPlayingUI();
            ToastUtil.showToast(getText(R.string.txt_no_audio).toString());
        }
    };
    //endregion 变量

    //region 获取数据
    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_player;
    }

    //endregion 获取数据

    //region 其他

    private void hideCircleProgress() {
        // Circle overlay for swipe brightness and volume, shown and hidden through mNetworkHandler
        // messages 33 and 44.
        mCircleProgress.setVisibility(View.GONE);
    }

    private void showCircleProgress() {
        mCircleProgress.setVisibility(View.VISIBLE);
    }

    /**
     * Starts live by clicking the play button, so startPlayClick runs with its network checks. It
     * does nothing before initOldView binds the button.
     */
    private void clickLive() {
        if (mPlayBtn != null) {
            mPlayBtn.performClick();
        }
    }

    /**
     * Acts only when live is not running. It stops live operations, asks whether to keep watching
     * on mobile data, and on OK starts live through the play button.
     */
    private void handleMobileConnected() {
        if (mStatusManager.getLivingStatus()) {
            return;
        }
        stopLiveOperation();
        NormalDialog.getInstance().promptDialog(this, "当前处于移动网络，是否继续观看", "继续");
        NormalDialog.getInstance().setOnButtonOkListener(new NormalDialog.OnButtonOkListener() {
            @Override
            public void onClick() {
                clickLive();
                ToastUtil.showToast("当前处于移动数据网络");
            }
        });
    }

    /**
     * Finishes straight away unless the intent's uid matches both a listed device and a P2P camera
     * with a usable channel. Otherwise views are built first, then player state, then the handler
     * that needs that state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findDeviceAndCameraById(parseIntent());
        if (mDevice != null && mCamera != null && mSelectedChannel != -1) {
            initCamera();
            initSharePermission();
            initViews();
            initTime();
            initPlayerState();
            initHandler();
            registerNetworkReceiver();
            // Subscribes to SD capacity events for onResponse; onDestroy unregisters it.
            EventBus.getDefault().register(this);
            // Queries the SD card state; the reply arrives as message 817 and goes to
            // handleSDCardCallback.
            mP2PCommander.getSDCardState();
            // Must follow initHandler, which creates mP2PHandler.
            mP2PHandler.post(checkBatteryStatusThread);
            return;
        }
        finish();
    }

    /**
     * initOldView binds the views the later steps use, such as the rulers, play button, loading
     * circle and monitors. That is why the monitor, ruler and guide steps run after it.
     */
    private void initViews() {
        initOldView();
        initNewView();
        showPlayerDefaultBg();
        initPlayerUI();
        initSoftMonitor();
        initHardMonitor();
        initScalePanel();
        showLiveViewGuide();
    }

    /**
     * A screen opened from the cloud list starts on the ijk view in idle state; any other screen
     * shows the hard or soft decoder view.
     */
    protected void initPlayerUI() {
        if (mShowCloudPlayMonitor) {
            showMonitor(PlayerStatus.MonitorType.IJK);
            setupIdleUI();
        } else {
            showHardOrSoftMonitor();
        }
    }

    /**
     * Runs after initViews because the UERefresher is built from the loading circle, background
     * and play button bound there. Setting mLoadingVideo keeps onResume from redrawing the default
     * background.
     */
    protected void initPlayerState() {
        mLoadingVideo = true;
        isRunSoft = false;
        mP2PCommander = new P2PCommander(mCamera);
        mUERefresher = UERefresher.builder().setLoadingCircle(mLoadingCircle).setPlayerBg(mPlayerBg)
                .setPlayerBtn(mPlayBtn).build();
        mStatusManager = new StatusManager();
    }

    /**
     * Echo cancellation starts only for devices with no device_type, matching the stop calls in
     * stopCameraOperations and stopPlay. The activity registers for camera and IOTC callbacks, and
     * commands queued on the selected channel are dropped before new ones are sent.
     */
    private void initCamera() {
        LogUtil.i("dbg initCamera");
        if (mDevice.device_type == null) {
            mCamera.startAcousticEchoCanceler();
        }
        mCamera.setCameraListener(this);
        mCamera.registerIOTCListener(this);
        mCamera.removeAllCmd(mSelectedChannel);
        // Publishes the uid in the global CameraStatus.
        CameraStatus.UID = mDevUID;
    }

    /**
     * The ruler listener that starts playback is installed for devices without an owner, for the
     * owner, and for shared devices allowed to play back. For all others, dragging the rulers does
     * nothing.
     */
    private void initScalePanel() {
        setupLoadingUI();
        if (mDevice.device_owner == null || selfDevice() || sharedDeviceCanPlaybackVideo) {
            setScalePanelListener();
        }
    }

    // 首次进入时显示操作引导
    private void showLiveViewGuide() {
        // The preference defaults to true, so the guide shows on first use. The flag is cleared at
        // once, so the guide appears only once even if the screen closes before message 516 is
        // handled.
        if ((Boolean) SharedPreferencesUtil.getInstance()
                .getParam(this, "QiaoAnZhiLian_liveView_first", "QiaoAnZhiLian_liveView_first", true)) {
            if (mLocalHandler != null) {
                mLocalHandler.sendEmptyMessageDelayed(516, 1000);
            }
            SharedPreferencesUtil.getInstance()
                    .setData(this, "QiaoAnZhiLian_liveView_first", "QiaoAnZhiLian_liveView_first", false);
        }
    }

    /**
     * The global layout listener stays attached, so every layout pass refreshes mVideoWidth and
     * mVideoHeight from the live container. setPreviewDefinition treats both values at zero as no
     * video.
     */
    private void initLiveMonitorSize() {
        if (mLiveMonitorLayout != null) {
            mLiveMonitorLayout.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            mVideoWidth = mLiveMonitorLayout.getMeasuredWidth();
                            mVideoHeight = mLiveMonitorLayout.getMeasuredHeight();
                            LogUtil.i("mVideoWidth: " + mVideoWidth + "   mVideoHeight: " + mVideoHeight);
                        }
                    });
        }
    }

    /**
     * Matches uids ignoring case. The device list and the camera list are searched independently,
     * so one can be found without the other, and the first match in each wins.
     */
    private void findDeviceAndCameraById(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        LogUtil.i("dbg findDeviceAndCameraById()");
        for (int i = 0; i < MainBaseActivity.mDeviceListData.size(); i++) {
            DeviceBean bean = MainBaseActivity.mDeviceListData.get(i);
            if (uid.equalsIgnoreCase(bean.device_id)) {
                mDevice = bean;
                // Index in the shared device list. It is sent in the snapshot broadcast and passed
                // to the floating service.
                mPosition = i;
                tmpOldPassword = mDevice.device_pwd;
                break;
            }
        }
        for (P2PCamera camera : P2PManager.mP2PCameraList) {
            if (uid.equalsIgnoreCase(camera.getUID())) {
                mCamera = camera;
                mSelectedChannel = 0;
                break;
            }
        }
    }

    /**
     * Stores the uid, uuid and cloud URL extras. An activity extra equal to CloudVideoList makes
     * the screen start on the cloud monitor. A missing intent or uid leaves the uid null, so the
     * lookup is skipped and onCreate finishes.
     */
    private String parseIntent() {
        LogUtil.i("dbg parseIntent()");
        Intent intent = getIntent();
        if (intent != null) {
            mDevUID = intent.getStringExtra("dev_uid");
            mDevUUID = intent.getStringExtra("dev_uuid");
            mCloudUrl = intent.getStringExtra("url");
            if ("CloudVideoList".equals(intent.getStringExtra("activity"))) {
                mShowCloudPlayMonitor = true;
            }
        }
        return mDevUID;
    }

    @Override
    public void Unavailable() {
        unavailable();
    }

    @Override
    public void monitorIsReady() {
    }

    @Override
    public void zoomSurface(float scale) {
    }

    //将获取的云视频图片更新列表。
    private void getCloudData() {
        // The list is cleared before the query so that stale thumbnails never show for a new day,
        // and the date label is refreshed from calendar.
        mCloudVideoAdapter.getList().clear();
        mCloudVideoAdapter.notifyDataSetChanged();
        String stringBuilder = DateUtil.getDateStr(calendar,"年","月","日");
        mSelectedDateTextView.setText(stringBuilder);

        mDate = DateUtil.getDateStr(calendar,"-","-","");

        LogUtil.i("切换时间: " + mDate);
        // On the cloud tab, thumbnails are queried only when the device's cloud display setting
        // allows them, behind a waiting dialog that the presenter callbacks close. Otherwise the
        // SD path parses the label text back with dateFormat and asks for events from the
        // device-zone midnight of that day.
        if ((!mShowItemSDCard && mShowItemCloud) ) {
            if (CSDisplay.showThumbnail(mDevice.getCs_display())) {
                NormalDialog.getInstance().showWaitingDialog(this, "加载中,请稍后", true);
                mCloudVideoListPresenter.getCloudVideoList("0", "", "", mDate, "50", mDevice.device_id);
            }
        } else {
            try {
                 // A parse failure is only logged, and no query is sent.
                 String sourceDate = DateUtil.getDateStr(calendar,"年","月","日");
                // 转换得到时间戳，再转换成0点的设备时区的时间戳
                searchTime = MainUtil.getTodayZero(dateFormat.parse(sourceDate).getTime(), deviceTimeZone);
                getVideoEventList(searchTime, 0, mSelectedChannel);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onGetDataSuccess(CloudThumbnailListRsp cloudImageListData) {
        // Presenter callbacks may come from another thread, so the view work is moved to the UI
        // thread.
        CameraPlayerActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // mListData takes whatever list the reply holds. The adapter is refilled only when
                // that list has items; otherwise it stays as getCloudData cleared it.
                if (cloudImageListData != null) {
                    mListData = cloudImageListData.getImage_info();
                }

                if (cloudImageListData != null && cloudImageListData.getImage_info() != null && cloudImageListData.getImage_info().size() > 0) {
                    mCloudVideoAdapter.setList(cloudImageListData.getImage_info());
                    mCloudVideoAdapter.notifyDataSetChanged();
                }
                // The waiting dialog opened by the query closes on every outcome.
                NormalDialog.getInstance().dismissWaitingDialog();
            }
        });
    }


    @Override
    public void onGetDataFailed() {
        // Closes the waiting dialog on the UI thread, then shows the generic load-failure message.
        CameraPlayerActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NormalDialog.getInstance().dismissWaitingDialog();
            }
        });
        ToastUtil.showMsgOnUi(this, getResources().getString(R.string.toast_get_data_failed));
    }

    @Override
    public void onGetDataFailedResult(final String result) {
        // The server's result text is shown as it arrives, and the waiting dialog closes.
        CameraPlayerActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showShort(result);
                NormalDialog.getInstance().dismissWaitingDialog();
            }
        });
    }


    @Override
    public void onCameraPlayerViewTokenError() {
        // A rejected token sends the user back to login.
        tokenErrorToLogin();
    }

    //横屏时返回键切回竖屏，否则退出Activity
    @Override
    public void onBackPressed() {
        // In landscape, back returns to portrait instead of leaving the screen, and the landscape
        // ruler's offset is carried over so both rulers show the same time.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            cancelFullScreen(this);
            mScalePanelPort.setOffset(mScalePanelLand.getOffset());//将横屏的ScalePanel值设置给竖屏的ScalePanel
        } else {
            super.onBackPressed();
        }
    }

    //云播放全屏时返回键触发，取消全屏显示
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While a cloud clip plays full screen, back only leaves full screen and is consumed here
        // before onBackPressed would see it. The check runs for every back key event.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (isCloudPlayFullScreen && mCloudPlaying) {
                ToastUtil.showShort("取消全屏显示");
                isCloudPlayFullScreen = false;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                cancelFullScreen(this);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }


    /**
     * isRunSoft picks the decoder view. In landscape the portrait control strip is hidden, and in
     * portrait it is shown.
     */
    protected void showHardOrSoftMonitor() {
        if (isRunSoft) {
            showMonitor(PlayerStatus.MonitorType.SOFT);
        } else {
            showMonitor(PlayerStatus.MonitorType.HARD);
        }

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mPlayerPortController.setVisibility(View.GONE);
        } else {
            mPlayerPortController.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Message 121: once a surface has been set, the texture view's placeholder background is
     * dropped and the set counters are reset.
     */
    private void handleMsgSetSurface() {
        if (isSetSurface) {
            if (mTextureView != null) {
                mTextureView.setBackground(null);
            }
            isSetSurface = false;
            isSetCount = 0;
        }
    }

    /**
     * Message 793: replies longer than 16 bytes are parsed after the current message by posting to
     * mP2PHandler. A shorter reply only pushes the current list to the portrait ruler.
     */
    private void handleVideoEventList(final byte[] data) {
        if (data != null && data.length > 16) {
            if (mP2PHandler != null) {
                mP2PHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        searchPlayBackVideo(data);
                    }
                });
            }
        } else {
            mScalePanelPort.setTimeData(mPlaybackBeanList);
        }
    }

    private void handleAudioOutputStream(byte[] data) {
        // The audio format is the little-endian int at byte offset 4 of the reply.
        AudioFormat = P2PPacket.byteArrayToInt_Little(data, 4);
        initAudioFormat(AudioFormat);
    }

    /**
     * Message 801 answers setPreviewDefinition. The result is the little-endian int at offset 0
     * and needs at least 4 bytes. Whatever the result, the monitor is attached again and the
     * stream restarted, undoing the stop and detach made when the switch was requested.
     */
    private void handleVideoDefinition(byte[] data) {
        if (data != null && data.length > 3) {
            handlerPreview(P2PPacket.byteArrayToInt_Little(data, 0));
        }
        if (mCamera != null) {
            attachCameraMonitor(mSelectedChannel);
            mCamera.startShow(mSelectedChannel, true, isRunSoft, false);
            setupPlayingUI();
        }
    }

    /**
     * Playback reply 1: marks playback idle and reapplies the platform control rule used for live.
     */
    private void playbackStop() {
        LogUtil.e("dbg PLAYBACK_STOPPED()");
        mPlaybackState = 0;
        updateMonitorPlatformControl();
    }

    /**
     * Playback reply 0: marks playback paused and detaches both decoder views from the camera,
     * setting their zoom limit to 3.
     */
    private void playbackPause() {
        ToastUtil.showToast("已暂停回放", Toast.LENGTH_SHORT);
        mPlaybackState = 2;
        if (mSelectedChannel >= 0 && mCamera != null) {
            if (mPlaybackState == 2) {
                if (mSoftMonitor != null) {
                    mSoftMonitor.deattachCamera();
                    mSoftMonitor.setMaxZoom(3);
                }
                if (mHardMonitor != null) {
                    mHardMonitor.deattachCamera();
                    mHardMonitor.setMaxZoom(3);
                }
            } else {
                attachCameraMonitor(mSelectedChannel);
            }
        }
    }

    /**
     * Playback reply 16. State 3 means startPlayback asked for playback, so a channel in 0..31
     * opens the playback session. State 2 means paused, so the reply toggles back to playing.
     */
    private void playbackStart(int channel) {
        if (mPlaybackState == 3) {
            if (channel >= 0 && channel <= 31) {
                handleRecordPlay(channel);
            } else {
                LogUtil.i("channel index out of range.");
            }
        } else if (mPlaybackState == 2) {
            setPlayPauseUI();
            LogUtil.i("dbg 回放暂停,切换UI");
        }
    }


    /**
     * Called after updateBtnUI has flipped the panel flag, so closing the history panel resets
     * playback to idle.
     */
    protected void updatePlaybackStatus() {
        if (!mPlaybackPanelOpened) {
            mPlaybackState = 0;
        }
    }


    /**
     * Whatever channel the reply carried, playback runs on AV channel 1. Cloud and live are
     * stopped and channel 1 is started with the device password. Its connected message then
     * reaches handleConnected with mPlaybackState still 3, which starts the playback show.
     */
    private void handleRecordPlay(int channel) {
        stopCloudPlay();
        stopLiveOperation();
        mSelectedChannel = 1;
        LogUtil.i("dbg isSessionConnected() = " + mCamera.isSessionConnected());
        LogUtil.i("dbg isPlaybackChannelConnected() = " + mCamera.isChannelConnected(1));
        mCamera.start(1, "admin", mDevice.device_pwd);
        LogUtil.e("dbg handleRecordPlay START channel = 1");
        setupLoadingUI();
    }

    /**
     * Wrong-password state 5 stops play unless the password captured at lookup equals the literal
     * compared here.
     */
    private void handlePasswordError() {
        if (!tmpOldPassword.equals("admin123")) {
            stopPlay();
        }
    }

    /**
     * States 4, 6 and 8 tear the session down after the current message is handled.
     */
    private void handleConnectFailed() {
        if (mP2PHandler != null) {
            mP2PHandler.post(new Runnable() {
                @Override
                public void run() {
                    disconnect();
                }
            });
        }
    }

    /**
     * mP2PConnecting makes repeated disconnect messages tear down only once. startLivePlay,
     * stopPlay and stopCameraOperations clear it.
     */
    private void handleDisconnected() {
        LogUtil.i("断开连接");
        if (!mP2PConnecting) {
            setupLoadingUI();
            mP2PConnecting = true;
            disconnect();
        }
    }

    /**
     * Stops all play on the session, then closes the show and channel 0 and disconnects the
     * session.
     */
    private void disconnect() {
        if (mCamera != null) {
            stopPlay();
            mCamera.stopShow(0);
            mCamera.stop(0);
            mCamera.disconnect();
        }
    }

    /**
     * Sleep state 10 closes the session after 500 ms.
     */
    private void handleConnectSleep() {
        LogUtil.i("dbg handleConnectSleep()");
        if (mP2PHandler != null) {
            mP2PHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mCamera != null) {
                        mCamera.disconnect();
                    }
                }
            }, 500);
        }
    }

    /**
     * Message 100: broadcasts changeMainBitmap with this device's list position and uid.
     */
    private void handleSnapShowSuccess() {
        LogUtil.i("dbg, handleSnapShowSuccess()");
        if (mDevice == null) {
            return;
        }
        Intent intent = new Intent("changeMainBitmap");
        intent.putExtra("position", mPosition);
        intent.putExtra("dev_uid", mDevice.device_id);
        sendBroadcast(intent);
    }


    /**
     * 接收底层命令发送截图指令
     */
    protected void receiveSnapshotCommand() {
        // Message 120: when storage is usable, a snapshot is taken into the per-device main
        // snapshot path. It passes false where shotScreenClick passes true.
        LogUtil.i("dbg receiveSnapshotCommand, 收到截图指令");
        if (SDCardUtil.isSDCardValid()) {
            mItemBgPath = PathConfig.getMainSnapshotPath(mDevUID);
            OtherUtil.createNewFile(mItemBgPath);
            sendSnapshotCommand(mItemBgPath, false);
            LogUtil.i("dbg 截图路径: " + mItemBgPath);
        } else {
            LogUtil.i("dbg 请授予读写手机存储权限");
            ToastUtil.showToast("请授予读写手机存储权限");
        }
    }

    /**
     * Message 97: a negative ret means intercom failed. The flag and icons follow the result, and
     * the buttons disabled by handlerSpeakingClick are enabled again either way.
     */
    private void handleSpeakingCallback(int speakingChannel) {
        LogUtil.i("dbg ==== 开启对讲回调 handleSpeakingCallback ==== speakingChannel = " + speakingChannel);
        setupPlayingUI();
        if (speakingChannel < 0) {
            LogUtil.i("dbg ==== 对讲开启失败 ===== ");
            mSpeaking = false;
            updateSpeakingUI(mSpeaking);
        } else {
            LogUtil.i("dbg ==== 对讲开启成功 ===== ");
            mSpeaking = true;
            updateSpeakingUI(mSpeaking);
        }
        enableSpeakingBtn(true);
    }

    /**
     * Message 98: the user snapshot is handled only if its file exists. Other pending 98 messages
     * are removed, so one snapshot shows one message.
     */
    private void handleSnapshotSuccess() {
        LogUtil.i("dbg handleSnapshotSuccess()");
        if (mImgFile != null && mImgFile.exists()) {
            handleMsgSnappic();
        }
        // Clears duplicate completion messages still in the queue.
        mP2PHandler.removeMessages(98);
        ToastUtil.showToast(getText(R.string.tips_snapshot_ok).toString());
    }

    /**
     * Only a connect on the selected channel, with both the session and the channel up, counts.
     * The audio format is then reapplied and, if playback was requested, its show starts.
     */
    private void handleConnected(int avChannel) {
        LogUtil.e("dbg handleConnected avChannel=" + avChannel + ", mSelectedChannel=" + mSelectedChannel);
        if (mCamera.isSessionConnected() && avChannel == mSelectedChannel && mCamera.isChannelConnected(avChannel)) {
            initAudioFormat(AudioFormat);
            if (mPlaybackState == 3) {//回放
                startShowPlayback(avChannel);
            }
        }
    }

    /**
     * Attaches the decoder to the playback channel, starts the show and marks playback as playing.
     * For the owner, platform control is turned off during playback.
     */
    private void startShowPlayback(int avChannel) {
        LogUtil.i("dbg startShowPlayback, avChannel = " + avChannel);
        if (mCamera != null) {
            attachCameraMonitor(avChannel);
            mCamera.startShow(avChannel, true, isRunSoft, false);
            showHardOrSoftMonitor();    //显示回放界面
            mPlaybackState = 1;
            LogUtil.e("dbg PLAYBACK_START_SHOW, isRunSoft = " + isRunSoft);
        }
        if (selfDevice()) {
            openPlatformControl(false);
        }
        ToastUtil.showToast("进入回放中", Toast.LENGTH_SHORT);
    }

    /**
     * Message 1: waits 5 ms on the handler's thread while the session or channel is still down.
     */
    private void handleConnecting() {
        if (!mCamera.isSessionConnected() || !mCamera.isChannelConnected(mSelectedChannel)) {
            SystemClock.sleep(5);
        }
    }

    /**
     * Playback reply 511: stops playback, moves back to channel 0 and starts live there with the
     * device password.
     */
    private void playbackEndToLiving() {
        stopPlayback();
        setupLoadingUI();
        mSelectedChannel = 0;
        mCamera.start(mSelectedChannel, "admin", mDevice.device_pwd);
        attachCameraMonitor(mSelectedChannel);
        mCamera.startShow(mSelectedChannel, true, isRunSoft, false);
        mStatusManager.setupLivingStatus(true);
    }

    /**
     * Recording and listening stop on every call. The stop command and stopShow go out only while
     * playback is playing on a channel other than 0.
     */
    protected void stopPlayback() {
        LogUtil.i("dbg, mPlaybackState = " + mPlaybackState);
        stopRecord();
        stopListening(mSelectedChannel);

        if (mPlaybackState == 1) {
            LogUtil.e("dbg, stopPlayback, SEND_PLAYBACK_COMMAND: AVIOCTRL_RECORD_PLAY_STOP");
            if (mSelectedChannel != 0) {
                sendPlaybackCommand(1);//发送结束回放指令
                mCamera.stopShow(mSelectedChannel);//停止播放回放视频
                LogUtil.e("dbg, stopPlayback, STOP_SHOW ");
            }
        }
    }

    /**
     * Does nothing while live is running. With the session and channel 0 up, the false form of
     * isWifiOrMobileConnected (which this class pairs with mobile data) reconnects fully, and any
     * other network reuses the session. With both down it reconnects; in a mixed state it detaches
     * and reuses the session.
     */
    protected void livePlayClick() {
        if (mStatusManager.getLivingStatus()) {
            return;
        }
        setupLoadingUI();
        mPlayerBg.setVisibility(View.VISIBLE);
        if (mCamera.isSessionConnected() && mCamera.isChannelConnected(0)) {
            if (MainUtil.isWifiOrMobileConnected(this, false)) {
                restartLivePlay();
            } else {
                prepareLiving();
                startLivePlay();
            }
        } else if (!mCamera.isSessionConnected() && !mCamera.isChannelConnected(0)) {
            restartLivePlay();
        } else {
            detachCameraMonitor();
            prepareLiving();
            updateMonitorPlatformControl();
            startLivePlay();
        }
    }

    /**
     * Full restart: detach, reset platform control, reconnect channel 0, then prepare and start as
     * livePlayClick does.
     */
    private void restartLivePlay() {
        LogUtil.e("dbg RESTART_LIVE_PLAY");
        detachCameraMonitor();
        updateMonitorPlatformControl();
        reconnectCamera();
        prepareLiving();    //根据不同设备不同模式,开启硬解码或软解码
        startLivePlay();
    }

    /**
     * Routes clicks from every view registered with this listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_port_shotscreen:
            case R.id.iv_landscape_shotscreen:
            case R.id.iv_video_picture:
                shotScreenClick();
                break;

            case R.id.ll_port_speak:
            case R.id.iv_lank_speaking:
                handlerSpeakingClick();             //开启对讲
                break;
            case R.id.warning_iv:                   //报警消息按钮
                toMsgListActivity();
                break;
            case R.id.selected_date_iv:             //选择日历
            case R.id.selected_date_tv:
                selectDateClick();
                break;
            case R.id.tv_get_more_video:            //查看更多
                Router.toCloudVideoListActivityWithTime(this, mDevice,calendar.getTimeInMillis());
                break;
            // Replays the last cloud address; a null or empty address is ignored.
            case R.id.play_cloud_restart:           //重新播放
                if (!TextUtils.isEmpty(mCloudUrl)) {
                    startShowCloudVideo(mCloudUrl);
                }
                break;
            case R.id.iv_cloud_error:               //开通云服务
                // A pending firmware upgrade stops the purchase flow before it opens.
                if (CommonGuarder.guardFirmwareUpgrade(this, mDevice)) {
                    return;
                }
                toBuyCloudActivity();
                break;
            case R.id.iv_camera_player_calendar_left:
                addDateAndSearch(REDUCE_ONE_DAY);
                break;
            case R.id.iv_camera_player_calendar_right:
                addDateAndSearch(ADD_ONE_DAY);
                break;
            case R.id.fullscreen_iv:
                fullScreenClick();
                break;
            case R.id.iv_landscape_cancel:
            case R.id.landscape_return_back:
                cancelFullScreenClick();
                break;
            case R.id.fl_play_land_stream:
            case R.id.bt_play_portrait_definition:
                previewDefinitionClick(v);  //切换码流
                break;
            case R.id.iv_port_cloud_light:
                // The light and gas sheets work only in live; in playback or with the stream
                // stopped, a message shows instead.
                if (mPlaybackState == 1) {
                    ToastUtil.showToast("回放模式下不支持此功能", Toast.LENGTH_SHORT);
                    return;
                }
                if (!mStatusManager.getLivingStatus()) {
                    ToastUtil.showToast(this.getResources().getString(R.string.network_poor), Toast.LENGTH_SHORT);
                    return;
                }
                // Replies are handled on the main thread only after this click returns. By then
                // initCloudLightView has bound the views that the brightness and colour handlers
                // write to.
                mP2PCommander.getCloudLightBrightness();
                mP2PCommander.getColorLightStatus();
                BottomSheetDialog bottomDialog = getCloudLightFuncDialog(R.layout.bottom_cloud_light_view);
                initCloudLightView(bottomDialog);
                bottomDialog.show();
                break;
            case R.id.iv_port_air_detect:   //空气检测
                if (mPlaybackState == 1) {
                    ToastUtil.showToast("回放模式下不支持此功能", Toast.LENGTH_SHORT);
                    return;
                }
                if (!mStatusManager.getLivingStatus()) {
                    ToastUtil.showToast(this.getResources().getString(R.string.network_poor), Toast.LENGTH_SHORT);
                    return;
                }

                //获取气体传感器检测结果详细信息
                mP2PCommander.getGasDetectStatus();
                //获取气体传感器检测计划
                mP2PCommander.getGasDetectPlan();
                //气体浓度报警短信接收状态
                mP2PCommander.getGasMessage();
                // airDialog is kept so that the settings reply can close it.
                airDialog = getCloudLightFuncDialog(R.layout.bottom_dialog_air_sensor);
                initGasDetectView(airDialog);
                airDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a two-page pager, with page 0 for brightness and page 1 for colour. Swiping checks
     * the matching radio button.
     */
    private void initCloudLightView(BottomSheetDialog sheetDialog) {
        ViewPager view_pager = sheetDialog.findViewById(R.id.vp_bottom_content);

        LayoutInflater inflater = LayoutInflater.from(this);

        RadioButton rb_bottom_cloud_light = sheetDialog.findViewById(R.id.rb_bottom_cloud_light);

        RadioButton rb_bottom_air_sensor = sheetDialog.findViewById(R.id.rb_bottom_air_sensor);

        View lightView = inflater.inflate(R.layout.bottom_cloud_light_brightness, null);
        View colorLightView = inflater.inflate(R.layout.bottom_cloud_color_light, null);

        final List<View> ViewList = new ArrayList<>();          // 将要分页显示的View装入数组中
        ViewList.add(lightView);
        ViewList.add(colorLightView);

        // Pages are kept in ViewList and are added or removed whole. isViewFromObject works
        // because instantiateItem returns the view itself.
        PagerAdapter pagerAdapter = new PagerAdapter() {

            @Override
            public int getCount() {

                return ViewList.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position,
                                    Object object) {

                container.removeView(ViewList.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {


                container.addView(ViewList.get(position));

                return ViewList.get(position);
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {

                return arg0 == arg1;
            }
        };


        view_pager.setAdapter(pagerAdapter);

        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {


            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {


            }

            @Override
            public void onPageSelected(int arg0) {
                switch (arg0) {

                    case 0:
                        rb_bottom_cloud_light.setChecked(true);
                        break;
                    case 1:
                        rb_bottom_air_sensor.setChecked(true);
                        break;
                    default:
                        break;
                }

            }
        });


        // 灯光亮度
        bv_brightness_set = lightView.findViewById(R.id.bv_brightness_set);
        bv_brightness_set.setValue(brightness_value);
        bv_brightness_set.setOnBoxedPointsChangeListener(new BoxedVertical.OnValuesChangeListener() {
            @Override
            public void onPointsChanged(BoxedVertical v, int value) {
            }

            @Override
            public void onStartTrackingTouch(BoxedVertical v) {

            }

            @Override
            public void onStopTrackingTouch(BoxedVertical v) {
                // Brightness is sent only when the finger lifts, so dragging does not flood the
                // camera with commands.
                brightness_value = v.getValue();
                if (mCamera != null) {
                    mCamera.sendIOCtrl(0, 262145,
                            AVIOCtrlDefine.SMsgAVIoctrlGetLightBrightness.parseContent(brightness_value));
                }
            }
        });
        iv_brightness_switch = lightView.findViewById(R.id.iv_brightness_switch);
        iv_brightness_switch.setOnClickListener(v -> {
            if (mCamera != null) {
                // Turning off sends brightness 0 and greys the slider. Turning on sends the white
                // colour command first, then the remembered brightness.
                if (iv_brightness_switch.isSelected()) {
                    iv_brightness_switch.setSelected(false);
                    bv_brightness_set.setEnableView(false);
                    mCamera.sendIOCtrl(0, 262145,
                            AVIOCtrlDefine.SMsgAVIoctrlGetLightBrightness.parseContent(0));
                } else {
                    iv_brightness_switch.setSelected(true);
                    bv_brightness_set.setEnableView(true);
                    bv_brightness_set.setValue(brightness_value);
                    mCamera.sendIOCtrl(0, 262160,
                            AVIOCtrlDefine.SMsgAVIoctrlGetLightBrightness.parseContent(AVIOCtrlDefine.ENUM_PWM_COLOR.PWM_WHITE.getValue()));
                    mCamera.sendIOCtrl(0, 262145,
                            AVIOCtrlDefine.SMsgAVIoctrlGetLightBrightness.parseContent(brightness_value));
                }
            }
        });


        // 七彩灯光
        pieChart = colorLightView.findViewById(R.id.pieChart);
        rl_cloud_light_select_bg = colorLightView.findViewById(R.id.rl_cloud_light_select_bg);
        pieChart.setStartAngle(270);
        // Six equal slices. Their index maps to a colour in the click listener below, and only
        // indexes 0 to 5 are handled.
        ArrayList<PieData> pieDatas = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            PieData pieData = new PieData();
            pieData.setName("区域名");
            pieData.setValue(1);
            pieData.setColor(Color.GREEN);
            pieDatas.add(pieData);
        }
        pieChart.setPieData(pieDatas);
        pieChart.setAnimatedFlag(false);
        pieChart.setPieClickListener((index, isSelected) -> {
            if (isSelected) {
                switch (index) {
                    case 0:
                        mCamera.sendIOCtrl(0, 262160,
                                AVIOCtrlDefine.SMsgAVIoctrlGetLightBrightness.parseContent(AVIOCtrlDefine.ENUM_PWM_COLOR.PWM_RED.getValue()));
                        rl_cloud_light_select_bg.setBackgroundResource(R.drawable.cloud_light_color_purple_bg);
                        break;
                    case 1:
                        mCamera.sendIOCtrl(0, 262160,
                                AVIOCtrlDefine.SMsgAVIoctrlGetLightBrightness.parseContent(AVIOCtrlDefine.ENUM_PWM_COLOR.PWM_YELLOW.getValue()));
                        rl_cloud_light_select_bg.setBackgroundResource(R.drawable.cloud_light_color_yellow_bg);
                        break;
                    case 2:
                        mCamera.sendIOCtrl(0, 262160,
                                AVIOCtrlDefine.SMsgAVIoctrlGetLightBrightness.parseContent(AVIOCtrlDefine.ENUM_PWM_COLOR.PWM_GREEN.getValue()));
                        rl_cloud_light_select_bg.setBackgroundResource(R.drawable.cloud_light_color_green_bg);
                        break;
                    case 3:
                        mCamera.sendIOCtrl(0, 262160,
                                AVIOCtrlDefine.SMsgAVIoctrlGetLightBrightness.parseContent(AVIOCtrlDefine.ENUM_PWM_COLOR.PWM_CYAN.getValue()));
                        rl_cloud_light_select_bg.setBackgroundResource(R.drawable.cloud_light_color_green_bg);
                        break;
                    case 4:
                        mCamera.sendIOCtrl(0, 262160,
                                AVIOCtrlDefine.SMsgAVIoctrlGetLightBrightness.parseContent(AVIOCtrlDefine.ENUM_PWM_COLOR.PWM_BLUE.getValue()));
                        rl_cloud_light_select_bg.setBackgroundResource(R.drawable.cloud_light_color_blue_bg);
                        break;
                    case 5:
                        mCamera.sendIOCtrl(0, 262160,
                                AVIOCtrlDefine.SMsgAVIoctrlGetLightBrightness.parseContent(AVIOCtrlDefine.ENUM_PWM_COLOR.PWM_PURPLE.getValue()));
                        rl_cloud_light_select_bg.setBackgroundResource(R.drawable.cloud_light_color_purple_bg);
                        break;
                    default:
                        break;
                }
            } else {
                // Deselecting a slice sends the close colour command.
                if (mCamera != null) {
                    mCamera.sendIOCtrl(0, 262160,
                            AVIOCtrlDefine.SMsgAVIoctrlGetLightBrightness.parseContent(AVIOCtrlDefine.ENUM_PWM_COLOR.PWM_CLOSE.getValue()));
                }
            }
        });

        // The switch clears any slice selection and sends white.
        iv_cloud_light_switch = colorLightView.findViewById(R.id.iv_cloud_light_switch);
        iv_cloud_light_switch.setOnClickListener(v -> {
            pieChart.resetPieSelected();
            if (mCamera != null) {
                mCamera.sendIOCtrl(0, 262160,
                        AVIOCtrlDefine.SMsgAVIoctrlGetLightBrightness.parseContent(AVIOCtrlDefine.ENUM_PWM_COLOR.PWM_WHITE.getValue()));
            }
        });
    }

    /**
     * Positive values enable the slider with the device value. Zero or less shows, greyed out, the
     * value last saved on a brightness-set reply.
     */
    private void setLightBrightView(int lightBrightness) {
        if (lightBrightness > 0) {
            brightness_value = lightBrightness;
            bv_brightness_set.setEnableView(true);
            iv_brightness_switch.setSelected(true);
            bv_brightness_set.setValue(lightBrightness);
        } else {
            int value = (int) SharedPreferencesUtil.getInstance().getParam(this, "LingHang_liveView_brightness", "LingHang_liveView_brightness", 0);
            bv_brightness_set.setValue(value);
            iv_brightness_switch.setSelected(false);
            bv_brightness_set.setEnableView(false);
        }
    }

    /**
     * Maps the device's colour byte to a slice: 0 goes to slice 0, 1 and 2 to slice 1, and 3 to 6
     * to slices 2 to 5. 7 clears the slices and marks the white switch on; any other value clears
     * both.
     */
    private void handleColorLight(byte[] data) {
        if (pieChart != null && data.length > 0) {
            switch (data[0]) {
                case 0:
                    pieChart.setPieSelected(0);
                    break;
                case 1:
                case 2:
                    pieChart.setPieSelected(1);
                    break;
                case 3:
                    pieChart.setPieSelected(2);
                    break;
                case 4:
                    pieChart.setPieSelected(3);
                    break;
                case 5:
                    pieChart.setPieSelected(4);
                    break;
                case 6:
                    pieChart.setPieSelected(5);
                    break;
                case 7:
                    pieChart.setPieSelected(-1);
                    iv_cloud_light_switch.setSelected(true);
                    break;
                default:
                    pieChart.setPieSelected(-1);
                    iv_cloud_light_switch.setSelected(false);
                    break;
            }
        }
    }


    /**
     * Binds the gas sheet. Each change shows a waiting dialog and arms dismissTimeOutDialog for 5
     * seconds, which the 262183 or 262241 reply cancels.
     */
    private void initGasDetectView(BottomSheetDialog bottomSheetDialog) {
        tv_air_quality = bottomSheetDialog.findViewById(R.id.tv_air_quality);
        tv_air_contain_co = bottomSheetDialog.findViewById(R.id.tv_air_contain_co);

        message_push_switch = bottomSheetDialog.findViewById(R.id.iv_air_detect_message_push_switch);
        gas_seek_bar = bottomSheetDialog.findViewById(R.id.gas_seek_bar);
        btn_gas_confirm = bottomSheetDialog.findViewById(R.id.btn_gas_confirm);
        iv_air_detect_switch = bottomSheetDialog.findViewById(R.id.iv_air_detect_switch);

        // A fresh sheet starts unable to close on a reply until the confirm button is pressed.
        needCloseGasDialog = false;
        // 是否开启消息推送
        message_push_switch.setOnClickListener(view -> {
            if (mCamera != null) {
                // The switch flips before the device answers; a timeout shows a failure but does
                // not flip it back.
                if (message_push_switch.isSelected()) {
                    message_push_switch.setSelected(false);
                    NormalDialog.getInstance().showWaitingDialog(this, "关闭消息推送", true);
                    mP2PHandler.postDelayed(dismissTimeOutDialog, 5 * 1000);
                    mCamera.sendIOCtrl(0, 262240,
                            AVIOCtrlDefine.SMsgAVIoctrlGetLightBrightness.parseContent(0));
                } else {
                    message_push_switch.setSelected(true);
                    NormalDialog.getInstance().showWaitingDialog(this, "打开消息推送", true);
                    mP2PHandler.postDelayed(dismissTimeOutDialog, 5 * 1000);
                    mCamera.sendIOCtrl(0, 262240,
                            AVIOCtrlDefine.SMsgAVIoctrlGetLightBrightness.parseContent(1));
                }
            }
        });
        // 气体检测拖拽设置
        gas_seek_bar.setOnProgressChangedListener(new GasDetectSeekBar.OnProgressChangedListener() {
            @Override
            public void getProgressOnActionUp(GasDetectSeekBar GasDetectSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(GasDetectSeekBar GasDetectSeekBar, int progress,
                                             float progressFloat, boolean fromUser) {

            }

            @Override
            public void onProgressChanged(GasDetectSeekBar GasDetectSeekBar, int progress,
                                          float progressFloat, boolean fromUser) {

            }
        });
        // 气体检测确认按钮
        btn_gas_confirm.setOnClickListener(view -> {
            needCloseGasDialog = true;
            if (mCamera != null) {
                NormalDialog.getInstance().showWaitingDialog(this, "设置中", true);
                // Sends the confirmed setting with the seek bar's current threshold.
                mCamera.sendIOCtrl(0, 262182,
                        AVIOCtrlDefine.SMsgAVIoctrlSetLightColorCtrlResp.
                                parseContent(2, gas_seek_bar.getProgress()));
                mP2PHandler.postDelayed(dismissTimeOutDialog, 5 * 1000);
            }
        });
        // 气体检测开关
        iv_air_detect_switch.setOnClickListener(view -> {
            // Switching off greys the bar and disables confirm; switching on restores the three
            // band colours and the last quality colour. Both directions send the setting with the
            // current threshold.
            if (iv_air_detect_switch.isSelected()) {
                iv_air_detect_switch.setSelected(false);
                btn_gas_confirm.setEnabled(false);
                gas_seek_bar.setColors(new int[]{Color.parseColor("#ABAFB8"), Color.parseColor("#ABAFB8"),
                        Color.parseColor("#ABAFB8")});
                gas_seek_bar.setEnabled(false);
                tv_air_quality.setTextColor(Color.parseColor("#ABAFB8"));
                if (mCamera != null) {
                    NormalDialog.getInstance().showWaitingDialog(this, "设置中", true);
                    mP2PHandler.postDelayed(dismissTimeOutDialog, 5 * 1000);
                    mCamera.sendIOCtrl(0, 262182,
                            AVIOCtrlDefine.SMsgAVIoctrlSetLightColorCtrlResp.
                                    parseContent(0, gas_seek_bar.getProgress()));
                }
            } else {
                iv_air_detect_switch.setSelected(true);
                gas_seek_bar.setColors(new int[]{Color.parseColor("#09D009"), Color.parseColor("#EBEA00"),
                        Color.parseColor("#CD0909")});
                btn_gas_confirm.setEnabled(true);
                gas_seek_bar.setEnabled(true);
                tv_air_quality.setTextColor(gas_quality_color);
                if (mCamera != null) {
                    NormalDialog.getInstance().showWaitingDialog(this, "设置中", true);
                    mP2PHandler.postDelayed(dismissTimeOutDialog, 5 * 1000);
                    mCamera.sendIOCtrl(0, 262182,
                            AVIOCtrlDefine.SMsgAVIoctrlSetLightColorCtrlResp.parseContent(2,
                                    gas_seek_bar.getProgress()));
                }
            }
        });
    }

    /**
     * Fires 5 seconds after a setting is sent without a reply. removeCallbacks in the reply
     * handler cancels every pending copy, however many clicks posted it.
     */
    Runnable dismissTimeOutDialog = () -> {
        ToastUtil.showToast("设置失败！");
        NormalDialog.getInstance().dismissWaitingDialog();
    };


    /**
     * 设置按钮
     */
    @OnClick(R.id.setting_iv)
    void toSetting() {
        toSettingActivity();
    }


    /**
     * 分享按钮
     */
    @OnClick(R.id.share_iv)
    void toShare() {
        shareBtnClick(this);
    }

    /**
     * Opens the device's message list with request code 23, which onActivityResult does not branch
     * on.
     */
    private void toMsgListActivity() {
        Intent intent = new Intent(this, MessageListActivity.class);
        intent.putExtra("dev_uid", mDevice.getDevice_id());
        startActivityForResult(intent, 23);
    }

    /**
     * 历史回放 / 实时直播 点击切换按钮
     */
    @OnClick(R.id.rl_camera_player_check_history)
    void historyAndLiveClick() {
        // Opening the panel queues the recording list load (517) and stops intercom. Both
        // directions then stop cloud play and playback and restart live on channel 0 before the UI
        // flips.
        if (!mPlaybackPanelOpened) {
            if (mLocalHandler != null) {
                mLocalHandler.sendEmptyMessage(517);
            }
            stopSpeaking();
        }
        stopCloudPlay();
        stopPlayback();
        mSelectedChannel = 0;           // live is on channel 0; playback left channel 1 selected
        showHardOrSoftMonitor();        //显示硬解码或软解码界面
        livePlayClick();
        // updateBtnUI flips mPlaybackPanelOpened, so updatePlaybackStatus sees the new panel
        // state.
        updateBtnUI();
        updatePlaybackStatus();

    }

    @OnClick(R.id.play_btn)
    void startPlayClick() {
        //判断网络是否连接
        if (!NetworkUtil.isAvailable(this)) {
            ToastUtil.showToast("当前网络不可用");
            return;
        }
        // The true form of isWifiOrMobileConnected starts live silently; the false form, which
        // this class pairs with mobile data, starts it and shows a mobile-data message.
        if (MainUtil.isWifiOrMobileConnected(this, true)) {
            livePlayClick();
        } else if (MainUtil.isWifiOrMobileConnected(this, false)) {
            livePlayClick();
            ToastUtil.showToast("当前处于移动数据网络");
        }
    }


    /**
     * 全屏按钮监听
     */
    private void fullScreenClick() {
        // Full screen is allowed only while a live or playback stream shows. The cached frame
        // bitmap is recycled first.
        if (mStatusManager.getLivingStatus() || mPlaybackState == 1) {
            BitmapUtil.recycleBitmap(mBitmap);
            if (mTextureView != null) {
                isFirstSwitch = false;
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            setFullScreen(this);
            isFullScreen = true;
            // The landscape intercom button shows only for devices with a device_type, in step
            // with the portrait rule in initOldView.
            if (mDevice != null && !TextUtils.isEmpty(mDevice.device_type)) {
                mSpeakingLandImgView.setVisibility(View.VISIBLE);
            }
        } else {
            ToastUtil.showToast(this.getResources().getString(R.string.network_poor));
        }

    }

    private void cancelFullScreenClick() {
        // Returns to sensor portrait, then drops the cached frame bitmap and the texture view's
        // background.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        cancelFullScreen(this);
        isFullScreen = false;
        BitmapUtil.recycleBitmap(mBitmap);
        if (mTextureView != null) {
            mTextureView.setBackground(null);
        }
    }

    /**
     * @param timeFlag -1代表往前一天， +1代表往后一天
     */
    private void addDateAndSearch(int timeFlag) {
        // Calendar is lenient, so a step past a month edge rolls over; day 1 minus one gives the
        // last day of the previous month. searchCloud refuses days after today.
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + timeFlag);
        searchCloud();
    }

    /**
     * 点击选择日历
     */
    private void selectDateClick() {
        // The picker's calendar replaces this screen's calendar. The cloud tab reloads thumbnails;
        // the SD tab parses the picked label with dateFormat and asks for events from that day's
        // device-zone midnight.
        TimeUtil.getInstance().selectDateClick(this, new TimeUtil.SelectDateCallback() {
            @Override
            public void onDateSuccess(String date, String week, Calendar calendar) {
                CameraPlayerActivity.this.calendar = calendar;
                mSelectedDateTextView.setText(date);
                if (!mShowItemSDCard && mShowItemCloud) {
                    mDate =DateUtil.getDateStr(calendar,"-","-","");
                    mCloudVideoAdapter.getList().clear();
                    mCloudVideoAdapter.notifyDataSetChanged();
                    NormalDialog.getInstance().showWaitingDialog(CameraPlayerActivity.this, "加载中,请稍后", true);
                    mCloudVideoListPresenter.getCloudVideoList("0", "", "", mDate, "50", mDevice.device_id);
                } else {
                    if (dateFormat == null) dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
                    try {
                        long dateMillis = dateFormat.parse(date).getTime();
                        // 获取设备该天0点时的时间戳，底层用
                        searchTime = MainUtil.getTodayZero(dateMillis, deviceTimeZone);
                        getVideoEventList(searchTime, 0, mSelectedChannel);
                        LogUtil.i("Alex", searchTime + "内存卡时间");
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 录像开关. 录像开启时，停止录像
     */
    protected void videoClick() {
        // A running recording is stopped. Otherwise recording needs live or playback, plus more
        // than 300 units of free space as PlayerUtil reports it.
        if (mRecording) {
            initRecord();
        } else {
            if (!mStatusManager.getLivingStatus() && mPlaybackState != 1) {
                ToastUtil.showToast(this.getResources().getString(R.string.network_poor));
            } else {
                long availableSize = PlayerUtil.getAvailableSize();//剩余空间
                if (availableSize > 300) {
                    // mVolumeOn decides whether audio is recorded along with the video.
                    startRecord(mVolumeOn);
                } else {
                    ToastUtil.showToast(getText(R.string.recording_tips_size).toString());
                }
            }
        }
    }


    //开启对讲点击事件
    private void handlerSpeakingClick() {

        // Intercom works only in live. Its buttons stay disabled until the speaking callback
        // arrives or the permission is refused.
        if (mPlaybackState == 1) {
            ToastUtil.showToast("回放模式下不支持此功能", Toast.LENGTH_SHORT);
            return;
        }
        if (mStatusManager.getLivingStatus()) {
            enableSpeakingBtn(false);
            if (mSpeaking) {  //对讲开启标志为true
                ToastUtil.showToast("停止中");
                stopSpeaking();
            } else {
                // Request code 2 is the one named on startSpeaking's PermissionHelper annotation.
                if (checkPermission(Manifest.permission.RECORD_AUDIO, 2)) {
                    startSpeaking();
                } else {
                    enableSpeakingBtn(true);
                }
            }
        } else {
            ToastUtil.showToast(this.getResources().getString(R.string.network_poor), Toast.LENGTH_SHORT);
        }
    }

    private void stopSpeaking() {
        // Does nothing unless intercom is on. Intercom always stops on channel 0.
        if (mSpeaking) {
            mSpeaking = false;
            mCamera.stopSpeaking(0);    //停止对讲
            updateSpeakingUI(mSpeaking);
            enableSpeakingBtn(true);
        }
    }

    /**
     * 截图.点击触发
     */
    protected void shotScreenClick() {
        LogUtil.i("dbg shotScreenClick");
        // Snapshots need live or playback and usable storage; interruptOverClick drops rapid
        // repeat taps.
        if (!mStatusManager.getLivingStatus() && mPlaybackState != 1) {
            ToastUtil.showToast(this.getResources().getString(R.string.network_poor));
        } else {
            if (SDCardUtil.isSDCardValid()) {
                if (CommonUiHelper.interruptOverClick()) {
                    // 获取截图路径
                    mSnapshotPath = getSnapshotPath();
                    // mImgFile is kept for handleSnapshotSuccess, which checks that the file
                    // exists.
                    mImgFile = new File(mSnapshotPath);
                    OtherUtil.createNewFile(mImgFile.getAbsolutePath()); //创建文件
                    sendSnapshotCommand(mSnapshotPath, true);
                }
            }
        }
    }

    /**
     * 获取截图文件路径
     */
    protected String getSnapshotPath() {
        // The snapshot file sits in PlayerUtil's folder and is named with the current time.
        File folderFile = PlayerUtil.prepareFolder();
        String fileNameWithTime = PlayerUtil.getFileNameWithTime(0);
        // 获取截图路径
        return folderFile.getAbsolutePath() + File.separator + fileNameWithTime;
    }

    /**
     * 初始化时间
     */
    private void initTime() {
        // The device time zone is read first because searchTime is today's midnight in that zone.
        // calendar and mCurrentTime start at now, and any failure is only logged.
        try {
            //获取设备使用地的时区
            deviceTimeZone = MainUtil.getTimeZone();
            //将系统时间转为设备所在时区当天0点的时间戳
            searchTime = MainUtil.getTodayZero(System.currentTimeMillis(), deviceTimeZone);
            calendar = Calendar.getInstance();
            calendar.setTime(new Date(System.currentTimeMillis()));
            mCurrentTime = calendar.getTime().getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 初始化新布局，主要用于云存。
     */
    private void initNewView() {
        // Binds the cloud and history views. The presenter reports back to this activity's
        // CameraPlayerView callbacks.
        mLl_sdcard_video_picture_show = findViewById(R.id.ll_sdcard_video_picture_show);
        mCloudVideoListPresenter = new CloudVideoListPresenterImpl(this);
        mCloudVideoMsgModelImpl = new CloudVideoURLModelImpl();
        mCircleProgress = findViewById(R.id.camera_player_circle_progress);
        mIv_cloud_restart = findViewById(R.id.play_cloud_restart);
        mIv_cloud_restart.setOnClickListener(this);
        mCloudPlayMonitorLayout = findViewById(R.id.rl_cloud_live_show);
        mPlayerPortController = findViewById(R.id.ll_small_set_show);
        mRl_camera_player_check_history = findViewById(R.id.rl_camera_player_check_history);
        mIv_picture = findViewById(R.id.iv_video_picture);
        mIv_picture.setOnClickListener(this);
        mTv_check_history = findViewById(R.id.tv_camera_player_check_history);
        mLl_default = findViewById(R.id.ll_default_live_button);
        mLl_show_storage_cloud_file = findViewById(R.id.ll_show_storage_cloud_file);
        mLl_default.setVisibility(View.VISIBLE);
        mTv_more = findViewById(R.id.tv_get_more_video);
        mTv_more.setOnClickListener(this);
        mTv_more.setVisibility(View.GONE);
        mIv_sdCard_error = findViewById(R.id.rl_sd_card_error);
        mIv_cloud_error = findViewById(R.id.rl_cloud_error);
        mTv_sdCard_error = findViewById(R.id.tv_sdcard_error);
        tv_scan_time = findViewById(R.id.tv_scan_time);
        findViewById(R.id.iv_cloud_error).setOnClickListener(this);
        findViewById(R.id.iv_camera_player_calendar_left).setOnClickListener(this);
        findViewById(R.id.iv_camera_player_calendar_right).setOnClickListener(this);

        initCloudRecyclerView();
        mIv_change_model = findViewById(R.id.iv_change_play_model);
        mIv_change_model.setOnClickListener(this);

        initRecordPanel();

        mHudView = findViewById(R.id.hud_view);
        // The ijk view is set up last, after mHudView, which playCloudVideo hands to it.
        initIjkVideoView();
    }

    private void initIjkVideoView() {
        // The controller's full-screen button toggles landscape for cloud play through
        // isCloudPlayFullScreen, which dispatchKeyEvent also reads. The voice button toggles mute
        // through setSilent.
        mIjkVideoView = findViewById(R.id.cloud_ijkVideoView);
        mMediaController = new AndroidMediaController(this, false);
        mMediaController.setOnClickListenerCallback(new My2MediaController.OnClickListenerCallback() {
            @Override
            public void onFullScreenClick(View v) {
                if (!isCloudPlayFullScreen) {
                    isCloudPlayFullScreen = true;
                    //竖屏切换到全屏入口
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    //全屏操作
                    setFullScreen(CameraPlayerActivity.this);
                } else {
                    isCloudPlayFullScreen = false;
                    //全屏切换竖屏入口
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    cancelFullScreen(CameraPlayerActivity.this);
                }
            }

            @Override
            public void onVoiceClick(View v) {
                voice_view = v;
                isSilent = !isSilent;
                setSilent(isSilent, v);
            }
        });

        mIjkVideoView.setMediaController(mMediaController);
    }

    private void initRecordPanel() {
        // The storage tabs show only when the current user id equals the device owner.
        mRadioGroup = findViewById(R.id.rg_sd_cloud);
        if (BelvirexApplication.getUserId_2().equals(mDevice.getDevice_owner())) {
            mRadioGroup.setVisibility(View.VISIBLE);
        } else {
            mRadioGroup.setVisibility(View.GONE);
        }
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //切换时间到当天
                calendar = Calendar.getInstance();
                // Any tab change resets the calendar and date label to today before the tab's
                // content loads.
                calendar.setTime(new Date(System.currentTimeMillis()));
                String stringBuilder = DateUtil.getDateStr(calendar,"年","月","日");
                mSelectedDateTextView.setText(stringBuilder);

                switch (checkedId) {
                    case R.id.rb_sd_card_video:                 //sdcard video
                        mShowItemSDCard = true;
                        mShowItemCloud = false;
                        showItemSDCard();

                        break;
                    case R.id.rb_sd_cloud_video:                 //云服务 video
                        mShowItemSDCard = false;
                        mShowItemCloud = true;
                        showItemCloud();
                        break;

                }
            }
        });
    }

    private void initCloudRecyclerView() {
        // Horizontal thumbnail strip; a tap starts the URL lookup for that position.
        mCloudRecycleView = (RecyclerView) findViewById(R.id.rv_cloud_video);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mCloudRecycleView.setLayoutManager(layoutManager);
        mCloudVideoAdapter = new CloudVideoAdapter(this);
        mCloudRecycleView.setAdapter(mCloudVideoAdapter);
        //点击事件
        mCloudVideoAdapter.setOnItemClickListener(new CloudVideoAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                onCloudItemCLick(position);
            }
        });
    }

    //切换回放面板与直播面板的按钮和布局
    protected void updateBtnUI() {
        // Branches on the flag before flipping it. false opens the history panel with the
        // enter-live text; true returns to the live buttons. The flip at the end keeps the flag in
        // step with what is shown.
        if (mPlaybackPanelOpened) {
            mIv_change_model.setBackgroundResource(R.drawable.icon_camera_live_bottom);
            mTv_check_history.setText("查看历史录像");
            mLl_show_storage_cloud_file.setVisibility(View.GONE);
            mLl_default.setVisibility(View.VISIBLE);
        } else {
            mIv_change_model.setBackgroundResource(R.drawable.icon_camera_live_top);
            mLl_default.setVisibility(View.GONE);
            mTv_check_history.setText("进入实时播放");
            mLl_show_storage_cloud_file.setVisibility(View.VISIBLE);
        }
        updateSpeakingUI(mSpeaking);
        // XOR with true flips the flag.
        mPlaybackPanelOpened ^= true;
    }

    private void updateSpeakingUI(boolean speaking) {
        // Swaps the intercom icons in both orientations and the portrait label.
        if (speaking) {
            mSpeakingPortraitImgView.setBackgroundResource(R.drawable.portrait_speaking);
            mSpeakingLandImgView.setBackgroundResource(R.drawable.lan_speaking);
            tv_port_talk.setText((getText(R.string.stop_intercom)));
        } else {
            mSpeakingPortraitImgView.setBackgroundResource(R.drawable.portrait_unspeak);
            mSpeakingLandImgView.setBackgroundResource(R.drawable.lan_unspeak);
            tv_port_talk.setText((getText(R.string.start_intercom)));
        }
    }


    private void showItemSDCard() {
        // SD tab: the ruler and picture row show. With a ready card the active monitor shows, ijk
        // if a cloud clip is playing, and otherwise the card error panel shows.
        mTv_more.setVisibility(View.GONE);
        mLl_sdcard_video_picture_show.setVisibility(View.VISIBLE);
        mCloudRecycleView.setVisibility(View.GONE);
        mIv_cloud_error.setVisibility(View.GONE);
        mScalePanelPort.setVisibility(View.VISIBLE);
        recordBtnClickable(true);

        if (mIsSDCardReady) {
            if (mCloudPlaying) {
                showMonitor(PlayerStatus.MonitorType.IJK);
            } else {
                showHardOrSoftMonitor();
            }
            tv_scan_time.setVisibility(View.VISIBLE);
            mIv_sdCard_error.setVisibility(View.GONE);
        } else {
            mIv_sdCard_error.setVisibility(View.VISIBLE);
            tv_scan_time.setVisibility(View.GONE);
        }
    }

    private void showItemCloud() {
        // Cloud tab: hides the ruler and shows the thumbnail strip, or the open-service panel when
        // the device's cloud display setting disallows thumbnails.
        tv_scan_time.setVisibility(View.GONE);
        mTv_more.setVisibility(View.VISIBLE);
        mLl_sdcard_video_picture_show.setVisibility(View.INVISIBLE);
        mScalePanelPort.setVisibility(View.GONE);
        mCloudRecycleView.setVisibility(View.VISIBLE);
        mIv_sdCard_error.setVisibility(View.GONE);

        if (CSDisplay.showThumbnail(mDevice.getCs_display())) {
            getCloudData();
            mIv_cloud_error.setVisibility(View.GONE);
        } else {
            mIv_cloud_error.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 点击云视频列表项，获取播放地址并播放
     *
     * @param position item中的下标
     */
    private void onCloudItemCLick(int position) {
        // Events flagged 0 or -1 cannot be played, and a message shows instead.
        if ("0".equalsIgnoreCase(mListData.get(position).getFlag())) {
            ToastUtil.showLong(getResources().getString(R.string.not_open_cant_watch));
            return;
        }

        if ("-1".equalsIgnoreCase(mListData.get(position).getFlag())) {
            ToastUtil.showLong(getResources().getString(R.string.vas_upload_failed));
            return;
        }

        NormalDialog.getInstance().showWaitingDialog(this, "加载中", true);
        // The URL lookup answers on another thread, so each callback moves to the UI thread before
        // touching views.
        mCloudVideoMsgModelImpl.getVideoURLByEventId(mListData.get(position), mDevice.device_id, new CloudVideoURLModel.URLCallback() {

            @Override
            public void onGetURLSuccess(final EventVideoRsp eventVideoRsp) {
                CameraPlayerActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        NormalDialog.getInstance().dismissWaitingDialog();
                        // Without index info the dialog closes and nothing plays.
                        if (eventVideoRsp.getIndex_info() != null) {
                            mCloudUrl = eventVideoRsp.getIndex_info().getPlay_url();
                            startShowCloudVideo(mCloudUrl);
                        }
                    }
                });
            }

            @Override
            public void onGetURLFailed() {
                CameraPlayerActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShort(CameraPlayerActivity.this.getResources().getString(R.string.toast_get_data_failed));
                        NormalDialog.getInstance().dismissWaitingDialog();
                    }
                });
            }

            @Override
            public void onGetURLFailedResult(final String result) {
                CameraPlayerActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // E_008_031 opens a dialog whose OK starts the purchase page. Type 1 means
                        // renewal; type 0, with the open-service text, is used when the device's
                        // purchase guide says the service was never opened.
                        if ("E_008_031".equalsIgnoreCase(result)) {
                            // 视频已过期，弹窗提示，点击跳到开通/续费界面
                            final CommonOptionDialog myDialog = new CommonOptionDialog(CameraPlayerActivity.this);
                            myDialog.setContent(CameraPlayerActivity.this.getResources().getString(R.string.E_008_031_MSG));
                            myDialog.setOkClickListener(new CommonOptionDialog.OkClickListener() {
                                @Override
                                public void okClick() {
                                    myDialog.dismissDialog();
                                    DeviceBean deviceBean = DeviceUtil.getDeviceBeanById(mDevUID);
                                    String nickName = deviceBean.getDevice_name();
                                    String payDetail = getResources().getString(R.string.cloud_renew_it);

                                    String type = "1";  //续费type
                                    boolean isFirst = CSOperation.firstOpened(deviceBean.getCs_buy_guide());
                                    if (isFirst) {      //首次开通
                                        payDetail = getResources().getString(R.string.cloud_to_opened);
                                        type = "0";
                                    }
                                    Bundle bundle = BuyCloudActivity.getBundle(nickName,
                                            nickName, payDetail, mDevUID, type, deviceBean.model);
                                    BuyCloudModelImpl.getInstance().checkValueAddPage(bundle, BelvirexApplication.getAppContext());
                                }
                            });
                            myDialog.showDialog();
                        }

                        LogUtil.i(" onGetURLFailedResult = " + result);
                        NormalDialog.getInstance().dismissWaitingDialog();
                    }
                });
            }
        });
    }

    public void switchCloudScreen() {
        //获取屏幕宽高
        WindowManager wm = this.getWindowManager();
        // Reads the current display size; a height at least equal to the width counts as portrait.
        // For example, 1080x2340 sizes the view to width 1080 and height initCloudVideoHeight,
        // while 2340x1080 fills the full 2340x1080.
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        cloudScreenWidth = size.x;
        cloudScreenHeight = size.y;

        if (mIjkVideoView != null) {
            cloudSurfaceView = mIjkVideoView;
        }

        // There is nothing to size before the ijk view exists.
        if (cloudSurfaceView == null) {
            return;
        }

        // 竖屏时以宽适配屏幕，横屏时铺满屏幕
        if (cloudScreenHeight >= cloudScreenWidth) {
            // The measured height is kept as mMonitorHeight before the portrait size is restored.
            if (cloudSurfaceView != null) {
                if (cloudSurfaceView.getMeasuredHeight() != 0) {
                    mMonitorHeight = cloudSurfaceView.getMeasuredHeight();
                }
            }
            //将View宽高设置为竖屏的宽，初始化的高(mIjkVideoView)
            cloudSurfaceView.getLayoutParams().width = cloudScreenWidth;
            cloudSurfaceView.getLayoutParams().height = initCloudVideoHeight;
        } else {
            // In landscape, the screen mode is chosen by whether the view's current width exceeds
            // the screen width, before the view is stretched to full screen.
            if (cloudSurfaceView.getLayoutParams().width > cloudScreenWidth) {
                mScreenMode = PlayerStatus.ScreenMode.LANDSCAPE_COL_MAJOR;
            } else {
                mScreenMode = PlayerStatus.ScreenMode.LANDSCAPE_ROW_MAJOR;
            }
            //横屏为全屏时的宽和高
            cloudSurfaceView.getLayoutParams().width = cloudScreenWidth;
            cloudSurfaceView.getLayoutParams().height = cloudScreenHeight;
        }
        //将自身的参数赋予给当前的View上
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Setting the same params again requests a new layout with the changed size.
                cloudSurfaceView.setLayoutParams(cloudSurfaceView.getLayoutParams());
            }
        });
    }

    private void playCloudVideo(String url) {
        // Living is turned off so that live-only controls refuse while a clip plays.
        mIjkVideoView.setHudView(mHudView);
        if (url != null) {
            mIjkVideoView.setVideoPath(url);
        }
        mStatusManager.setupLivingStatus(false);
        if (mCloudPlayMonitorLayout != null) {
            // The listener stays attached, so the ijk view follows the container's size on every
            // layout pass.
            ViewTreeObserver vto = mCloudPlayMonitorLayout.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mIjkVideoView.getLayoutParams().width = mCloudPlayMonitorLayout.getMeasuredWidth();
                    mIjkVideoView.getLayoutParams().height = mCloudPlayMonitorLayout.getMeasuredHeight();
                }
            });
        }
        //在主线程中进行界面更新
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mIjkVideoView.setLayoutParams(mIjkVideoView.getLayoutParams());
            }
        });

        mIjkVideoView.setRender(1);
        mIjkVideoView.start();
        mVideoType = PlayerStatus.VideoType.CLOUD_PLAY;
        // The gesture detector is created here, so brightness and volume swipes work only once a
        // cloud clip has started.
        setGestureDetector();
        //ijkplayer播放云视频
        mIjkVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                // The restart button hides when a clip is ready and shows when it ends.
                mIv_cloud_restart.setVisibility(View.GONE);
                if (isNullUrl) {
                    mIv_cloud_restart.setVisibility(View.VISIBLE);
                }
                NormalDialog.getInstance().dismissWaitingDialog();
            }
        });
        //ijkplayer云视频播放完成后的操作
        mIjkVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                mIv_cloud_restart.setVisibility(View.VISIBLE);
                NormalDialog.getInstance().dismissWaitingDialog();
            }
        });

        // Captured once; later calls keep the first height.
        if (!initGetValue) {
            initGetValue = true;
            initCloudVideoHeight = mIjkVideoView.getHeight();
        }
    }

    private void startShowCloudVideo(String url) {
        // All camera play stops before the ijk view is shown. Clearing mShowCloudPlayMonitor keeps
        // the network receiver from restarting the clip on later broadcasts.
        NormalDialog.getInstance().showWaitingDialog(this, "视频获取中", true);
        stopPlay();
        isNullUrl = false;
        mCloudPlaying = true;
        showMonitor(PlayerStatus.MonitorType.IJK);//播放云视频 显示IJK界面
        mShowCloudPlayMonitor = false;
        playCloudVideo(url);
    }

    protected void stopCloudPlay() {
        // Returns at once unless a clip is playing.
        if (!mCloudPlaying) return;

        mCloudPlaying = false;
        mMediaController.hide();
        mIjkVideoView.stopPlayback();
    }


    private void startLivePlay() {
        LogUtil.i("dbg startLivePlay 开始直播");
        mP2PConnecting = false;
        // Runs after the current message on mP2PHandler. Panoramic models start a YUV stream for
        // the pano view with no monitor; others start the show with the decoder chosen by
        // isRunSoft.
        mP2PHandler.post(new Runnable() {
            @Override
            public void run() {
                if (DeviceConfig.panoDevice(mDevice.model)) {           //全景系列
                    mCamera.setNoMonitorFlag(true);
                    mCamera.startShowWithYUV(0, true, false);
                    showMonitor(PlayerStatus.MonitorType.PANO);
                    LogUtil.e("dbg LIVE_START_SHOW_WITH_YUV mSelectedChannel = 0");
                } else {
                    mCamera.startShow(0, true, isRunSoft, false);
                    LogUtil.e("dbg LIVE_START_SHOW mSelectedChannel = 0, isRunSoft = " + isRunSoft);
                }
                mVideoType = PlayerStatus.VideoType.LIVING;
                mStatusManager.setupLivingStatus(true);
            }
        });
    }

    /**
     * 获取历史录像列表
     */
    private void handleGetPlaybackListMsg() {
        // Acts only on the SD tab. It shows today's date in the device zone and asks for events
        // from the millis of that date label, which dateFormat parses back.
        mLocalHandler.removeMessages(517);
        if (dateFormat == null) dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        try {
            if (mShowItemSDCard) {
                searchTime = MainUtil.getTodayZero(System.currentTimeMillis(), deviceTimeZone);
                String localDate = MainUtil.getLocalDate(searchTime);
                mSelectedDateTextView.setText(localDate);

                long dateMillis = dateFormat.parse(localDate).getTime();        //字符转时间戳
                calendar.getTime();
                getVideoEventList(dateMillis, 0, mSelectedChannel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void startRecord(boolean sync) {
        // Recording from live always uses channel 0; during playback it uses the playback channel.
        if (mStatusManager.getLivingStatus()) {
            mSelectedChannel = 0;
        }
        // Recording starts only when the channel's codec id is one of the two accepted values;
        // otherwise a not-started message shows.
        if ((mCamera.getVideoCodecId(mSelectedChannel) == 78
                || mCamera.getVideoCodecId(mSelectedChannel) == 80)) {
            recordBtnClickable(false);
            mRecording = true;
            // The file is named by the current millisecond under the account record folder and is
            // created before the camera writes into it.
            final String videoPath = PathConfig.PATH_ROOT + "/account/Record" + File.separator + System.currentTimeMillis() + ".mp4";
            OtherUtil.createNewFile(videoPath);
            // The start call runs on a single-use worker thread. On success the camera listener is
            // cleared, the thumbnail path is set and the timer starts through 512. On failure the
            // recording flag is cleared and the button re-enabled on the main thread.
            ThreadPool.Builder.single().setImmediatelyShutdown(true).builder().execute(new Runnable() {
                @Override
                public void run() {
                    if (mCamera != null) {
                        boolean flag = (sync
                                ? mCamera.startRecording(videoPath, true, mSelectedChannel)
                                : mCamera.startRecordingWithoutAudio(videoPath, true, mSelectedChannel));
                        if (flag) {
                            mCamera.setCameraListener(null);
                            mCamera.setThumbnailPath(videoPath, CameraPlayerActivity.this);
                            mLocalHandler.sendEmptyMessage(512);
                        } else {
                            runOnUiThread(() -> {
                                mRecording = false;
                                recordBtnClickable(true);
                            });
                        }
                    }
                }
            });
            ToastUtil.showToast("录像开启中，请等待...", Toast.LENGTH_SHORT);
        } else {
            ToastUtil.showToast(getText(R.string.video_not_started).toString());
        }
    }

    protected void recordBtnClickable(boolean clickable) {
        if (record_vertical_iv != null) {
            record_vertical_iv.setEnabled(clickable);
        }
    }

    protected void initRecord() {
        // The button is disabled during the reset and enabled at the end, with the record controls
        // back in their idle look.
        recordBtnClickable(false);
        //录像
        tv_screen_recording.setText("");
        ll_screen_recording.setVisibility(View.GONE);
        record_description.setText(R.string.record);
        record_vertical_iv.setBackgroundResource(R.drawable.selector_belvirex_record);
        ll_record_vertical.setBackgroundResource(R.drawable.selector_live_video_button);
        stopRecording();
        iv_video_live.setText("");
        recordBtnClickable(true);
    }

    private void stopRecording() {
        // After onDestroy clears the P2P handler, nothing is stopped here.
        if (mP2PHandler == null) {
            return;
        }
        // The camera stop runs on the next turn of mP2PHandler, and its errors are only logged.
        mP2PHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    mCamera.stopRecording();//停止录像
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The timer thread is stopped and joined on the calling thread, so this call waits until
        // the thread ends.
        if (mThreadShowRecordTime != null) {
            try {
                mThreadShowRecordTime.stopThread();
                mThreadShowRecordTime.join();
                mLocalHandler.removeMessages(518);  // the timer's last tick must not show the banner again
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // The flag clears right away, before the posted camera stop runs.
        mRecording = false;
        ToastUtil.showToast(getText(R.string.live_record_end).toString());
    }


    @PermissionUtil.PermissionHelper(permissionResult = true, requestCode = 2)
    private void startSpeaking() {
        // mSpeaking is set before the camera confirms; handleSpeakingCallback corrects it from the
        // result.
        if (CommonUiHelper.interruptOverClick()) {
            ToastUtil.showToast("开启中");
            mSpeaking = true;
            mCamera.startSpeaking(0);//开始说话
        }
        // The buttons are enabled again even when a repeat tap was dropped.
        enableSpeakingBtn(true);
    }

    private void enableSpeakingBtn(boolean flag) {
        mSpeakingPortraitImgView.setEnabled(flag);
        mSpeakingLandImgView.setEnabled(flag);
    }

    /**
     * 初始化界面
     */
    protected void initOldView() {
        // Titles use the device name; settings, share and the alarm entry show only to the owner.
        mHardMonitor = findViewById(R.id.hard_monitor);
        mSoftMonitor = findViewById(R.id.soft_monitor);
        ((TextView) findViewById(R.id.title_tv)).setText(mDevice.device_name);
        ((TextView) findViewById(R.id.landscape_title_tv)).setText(mDevice.device_name);
        findViewById(R.id.landscape_return_back).setOnClickListener(this);

        mPlayBtn = findViewById(R.id.play_btn);
        btn_ConnectionStatus = findViewById(R.id.btn_ConnectionStatus);
        mScalePanelPort = findViewById(R.id.scalePanel);
        mScalePanelLand = findViewById(R.id.scalepanel_land);


        if (!BelvirexApplication.getUserId_2().equals(mDevice.device_owner)) {
            mSettingBtn.setVisibility(View.GONE);
            mShareBtn.setVisibility(View.GONE);
            findViewById(R.id.warning_fl).setVisibility(View.GONE);
        } else {
            mSettingBtn.setVisibility(View.VISIBLE);
            mShareBtn.setVisibility(View.VISIBLE);
            findViewById(R.id.warning_fl).setVisibility(View.VISIBLE);
        }

        //没有设备类型时隐藏日期选择、刻度尺和对讲
        if (mDevice.device_type == null) {
            // Devices without a device_type lose the date row, both rulers and intercom. With a
            // device_type, intercom shows only for the owner.
            findViewById(R.id.select_date_time_rl).setVisibility(View.GONE);
            findViewById(R.id.scalePanel_rl).setVisibility(View.GONE);
            findViewById(R.id.ll_port_speak).setVisibility(View.GONE);
            mScalePanelLand.setVisibility(View.GONE);
        } else {
            findViewById(R.id.select_date_time_rl).setVisibility(View.VISIBLE);
            findViewById(R.id.scalePanel_rl).setVisibility(View.VISIBLE);
            if (BelvirexApplication.getUserId_2().equals(mDevice.getDevice_owner())) {
                findViewById(R.id.ll_port_speak).setVisibility(View.VISIBLE);
            }
            mScalePanelLand.setVisibility(View.VISIBLE);
        }

        mFrameLayoutStream = findViewById(R.id.fl_play_land_stream);
        mFrameLayoutStream.setOnClickListener(this);
        mFrameLayoutDefinition = findViewById(R.id.fl_play_portrait_definition);
        mFrameLayoutDefinition.setOnClickListener(this);
        mButtonDefinition = findViewById(R.id.bt_play_portrait_definition);
        mButtonDefinition.setOnClickListener(this);
        bt_play_land_stream = findViewById(R.id.bt_play_land_stream);
        mButtonVolume = findViewById(R.id.iv_port_stream);
        mButtonVolumeLandscape = findViewById(R.id.iv_landscape_audio);
        warning_iv = findViewById(R.id.warning_iv);
        warning_iv.setOnClickListener(this);
        fullscreen_iv = findViewById(R.id.fullscreen_iv);
        fullscreen_iv.setOnClickListener(this);
        iv_landscape_cancel = findViewById(R.id.iv_landscape_cancel);
        iv_landscape_cancel.setOnClickListener(this);
        selected_date_iv = findViewById(R.id.selected_date_iv);
        selected_date_iv.setOnClickListener(this);
        mSelectedDateTextView = findViewById(R.id.selected_date_tv);

        //显示当前时间
        mSelectedDateTextView.setText(dateFormat.format(new Date()));
        // The date label starts at today through dateFormat, which must already be set when this
        // runs.
        mSelectedDateTextView.setOnClickListener(this);


        title_portrait_rl = findViewById(R.id.title_portrait_rl);
        middle_portrait_ll = findViewById(R.id.middle_portrait_ll);
        bottom_portrait_ll = findViewById(R.id.bottom_portrait_ll);
        middle_control_fl = findViewById(R.id.middle_control_fl);
        mSpeakingPortraitImgView = findViewById(R.id.iv_port_speaking);

        findViewById(R.id.ll_port_speak).setOnClickListener(this);
        tv_port_talk = findViewById(R.id.tv_port_talk);
        iv_port_shotscreen = findViewById(R.id.iv_port_shotscreen);
        iv_port_shotscreen.setOnClickListener(this);
        iv_landscape_shotscreen = findViewById(R.id.iv_landscape_shotscreen);
        iv_landscape_shotscreen.setOnClickListener(this);
        mLoadingCircle = findViewById(R.id.s_progressBar);
        mPlayerBg = findViewById(R.id.player_bg);
        mPlayerLandController = findViewById(R.id.fl_play_land_control);
        title_landscape_rl = findViewById(R.id.title_landscape_rl);
        mLiveMonitorLayout = findViewById(R.id.live_monitor_layout);

        mSpeakingLandImgView = findViewById(R.id.iv_lank_speaking);
        mSpeakingLandImgView.setOnClickListener(this);

        findViewById(R.id.iv_port_cloud_light).setOnClickListener(this);
        findViewById(R.id.iv_port_air_detect).setOnClickListener(this);

        battery_voltage = findViewById(R.id.battery_voltage);

        updateSpeakingUI(mSpeaking);
    }

    /**
     * Two record buttons bound by raw resource id both run videoClick.
     */
    @OnClick({2131296697, 2131296731})
    void playbackRecordBtnClick() {
        videoClick();
    }

    private void initSoftMonitor() {
        // The soft view is attached to the selected channel at once. Its first successful frame
        // triggers softMonitorPlaySuccess.
        mSoftMonitor.enableDither(mCamera.mEnableDither);
        mSoftMonitor.attachCamera(mCamera, mSelectedChannel);
        mSoftMonitor.SetOnMonitorClickListener(this);
        mSoftMonitor.setMaxZoom(3);
        mSoftMonitor.setOnPlaySuccessListener(new OnPlaySuccessListener() {
            @Override
            public void onSuccess(int channel) {
                softMonitorPlaySuccess();
            }
        });
        // Sizes are tracked from the live container, and the portrait size is applied.
        initLiveMonitorSize();
        updateSoftMonitorPortraitSize();
    }

    private void initHardMonitor() {
        // The hard decoder view reports to this activity as its MediaCodec listener and starts
        // with an empty frame queue.
        mHardMonitor.SetOnMonitorClickListener(this);
        mHardMonitor.setMaxZoom(3);
        mHardMonitor.enableDither(mCamera.mEnableDither);
        mHardMonitor.attachCamera(mCamera, mSelectedChannel);
        mHardMonitor.setMediaCodecListener(this);
        mHardMonitor.cleanFrameQueue();
    }

    private void softMonitorPlaySuccess() {
        if (mP2PHandler == null) {
            return;
        }
        mP2PHandler.post(new Runnable() {
            @Override
            public void run() {
                // Runs at most once per screen, gated by videoQualityGetted, and also asks for the
                // device time zone.
                if (!videoQualityGetted) {
                    initVoiceAndVideoParams();
                    videoQualityGetted = true;
                    mP2PCommander.getTimeZone();        //获取设备时区
                }
            }
        });
    }

    protected void showPlayerDefaultBg() {
        LogUtil.i("dbg showPlayerDefaultBg");
        // 判断此设备是否截取过图片
        mPlayerBgBitmap = MyBitmapUtil.getItemBg(PathConfig.getMainSnapshotParentPath(mDevUID), BelvirexApplication.getAppContext().mWidth, BelvirexApplication.getAppContext().mHeight);
        // Uses the device's saved snapshot scaled to the app's screen size, or the default
        // drawable when there is none.
        if (mPlayerBg != null) {
            if (mPlayerBgBitmap != null) {
                mPlayerBg.setBackground(new BitmapDrawable(mPlayerBgBitmap));
            } else {
                mPlayerBg.setBackgroundResource(R.drawable.menu_item_large_bg);
            }
        }
    }


    /**
     * 显示当前视频清晰度
     */
    private void getVideoQualitySwitch(int definition) {
        // 1 shows HD, 2 SD and 3 super; any other value shows SD. Both the portrait and landscape
        // buttons are updated.
        switch (definition) {
            case 1:
                mButtonDefinition.setText(R.string.video_mode_hd);
                bt_play_land_stream.setText(R.string.video_mode_hd);
                break;
            case 2:
                mButtonDefinition.setText(R.string.video_mode_sd);
                bt_play_land_stream.setText(R.string.video_mode_sd);
                break;
            case 3:
                mButtonDefinition.setText(R.string.video_mode_super);
                bt_play_land_stream.setText(R.string.video_mode_super);
                break;
            default:
                mButtonDefinition.setText(R.string.video_mode_sd);
                bt_play_land_stream.setText(R.string.video_mode_sd);
                break;
        }
    }


    /**
     * 监听画面点击事件
     */
    @Override
    public void OnClick() {
        // A tap on the video toggles the controls. Landscape uses the animated bar and title;
        // portrait slides the control strip by 60 dp.
        super.OnClick();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mPlayerLandController != null) {
                if (mPlayerLandController.getVisibility() == View.GONE) {
                    showVideoControlBar();
                } else {
                    hideVideoControlBar();
                }
            }
        } else {
            if (mPlayerPortController != null) {
                if (mPlayerPortController.getVisibility() == View.GONE) {
                    if (mPlayerPortController != null && mPlayerPortController.getVisibility() != View.VISIBLE) {
                        TranslateAnimation animation = new TranslateAnimation(0, 0, MainUtil.dip2px(this, 60), 0);//平移式动画
                        animation.setDuration(200);
                        mPlayerPortController.startAnimation(animation);
                        mPlayerPortController.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mPlayerPortController != null && mPlayerPortController.getVisibility() != View.GONE) {
                        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, MainUtil.dip2px(this, 60));
                        animation.setDuration(200);
                        mPlayerPortController.startAnimation(animation);
                        mPlayerPortController.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * 更新刻度尺时间
     */
    private void setScalePanelListener() {
        // One listener serves both rulers. Dragging shows the time, and letting go starts playback
        // when the time falls before the end of the last segment.
        onValueChangeListener = new ScalePanel.OnValueChangeListener() {
            @Override
            public void onValueChanging(String value) {//时分秒改变事件
                tv_scan_time.setVisibility(View.VISIBLE);
                tv_scan_time.setText("" + value);
            }

            @Override//刻度尺时分秒，回放时间
            public void onValueChangeEnd(int hour, int minute, int second) {
                tv_scan_time.setVisibility(View.GONE);
                if (mPlaybackBeanList == null) {
                    return;
                }
                if (mPlaybackBeanList.size() > 0) {
                    String time = String.format("%02d:%02d:%02d", hour, minute, second);//将时分秒转为字符串：11:23:09
                    // Milliseconds into the day; 11:23:09 gives (39600+1380+9)*1000 = 40989000.
                    long curTime = (hour * 3600 + minute * 60 + second) * 1000;   //总毫秒数
                    // A quick reject against the last segment's end; enterPlayback then finds the
                    // segment that covers the time.
                    if (curTime < mPlaybackBeanList.get(mPlaybackBeanList.size() - 1).endTime) {//判断是否在有效时间内
                        enterPlayback(curTime, time);   //回放
                    }
                }
            }
        };
        if (onValueChangeListener != null) {
            mScalePanelPort.setValueChangeListener(onValueChangeListener);//刻度尺时间监听
            mScalePanelLand.setValueChangeListener(onValueChangeListener);
        }
    }

    /**
     * @param curTime 当天总毫秒数
     * @param time    时分秒字符串
     */
    private void enterPlayback(long curTime, String time) {
        // The first segment with start <= curTime < end wins. A time in a gap between segments
        // starts nothing.
        for (int i = 0; i < mPlaybackBeanList.size(); i++) {
            PlaybackBean bean = mPlaybackBeanList.get(i);
            // 如果时间在有效时间内，则进入回放
            if (bean != null && curTime >= bean.startTime && curTime < bean.endTime) {
                // Start point in seconds: searchDate plus the ruler time, converted to millis and
                // divided by 1000.
                long startPoint = PlayerUtil.getTime(searchDate + " " + time) / 1000;
                startPlayback(startPoint);      //发送指令，开启回放操作
                resetScalePanelOffset();        //重置刻度尺偏移量
                return;
            }
        }
    }

    //重置刻度尺偏移量
    private void resetScalePanelOffset() {
        if (isFullScreen) {
            mScalePanelPort.setOffset(mScalePanelPort.getOffset());
        } else {
            mScalePanelLand.setOffset(mScalePanelLand.getOffset());
        }
    }

    private void startPlayback(long startPoint) {
        // From idle this starts a new session: state 3, the progress listener, then commands 16
        // and 18. In any other state only command 6 is sent, to seek.
        startTimeMillis = startPoint; //时间戳
        setupLoadingUI();
        if (mPlaybackState == 0) {
            mPlaybackState = 3;
            mVideoType = PlayerStatus.VideoType.PLAYBACK;
            mCamera.registerVideoDataListeners(mRegisterPlaybackProgressCallback);//播放进度callback
            sendPlaybackCommand(16);
            sendPlaybackCommand(18);
            LogUtil.e("dbg, startPlayback, 第一次开始回放时间：" + startTimeMillis);
        } else {
            sendPlaybackCommand(6);
            LogUtil.e("dbg, startPlayback, 进度回放时间,SEEK_TIME：" + startTimeMillis);
        }
    }


    /**
     * 监听屏幕切换事件
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In landscape, a live screen reloads the recording list, switches layouts and sizes the
        // cloud view. In portrait the layouts switch back, and shared devices reapply their
        // playback right.
        Configuration configuration = getResources().getConfiguration();
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 获取最新一次回放数据
            if (mVideoType == PlayerStatus.VideoType.LIVING && mLocalHandler != null) {
                mLocalHandler.sendEmptyMessage(517);
            }

            showLandPortUI(false);      //切换到横屏界面
            switchLandAndPort();
            switchCloudScreen();
        } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {

            showLandPortUI(true);

            switchLandAndPort();

            if (!selfDevice()) {
                updateVideoPlaybackUI();
            }
        }

        // The cloud tab has no ruler time to show.
        if (mShowItemCloud) {
            tv_scan_time.setVisibility(View.GONE);
        }

        // Cloud play keeps the portrait controls hidden; otherwise they return when the screen is
        // not full screen.
        if (mCloudPlaying && mPlayerPortController != null) {
            mPlayerPortController.setVisibility(View.GONE);
        } else {
            if (!isFullScreen) {
                mPlayerPortController.setVisibility(View.VISIBLE);
            }
        }

        //解决横竖屏切换时刻度尺值被重置,不一致的问题
        if (isFullScreen) {
            // The ruler that was on screen passes its offset to the other, so both show the same
            // time after turning.
            mScalePanelLand.setOffset(mScalePanelPort.getOffset());
        } else {
            mScalePanelPort.setOffset(mScalePanelLand.getOffset());
        }
    }

    private void showLandPortUI(boolean isPortrait) {
        //切换到竖屏、横屏界面布局
        bottom_portrait_ll.setVisibility(isPortrait ? View.VISIBLE : View.GONE);
        // Every portrait-only view follows isPortrait and every landscape-only view follows its
        // inverse; middle_control_fl is hidden in both.
        title_portrait_rl.setVisibility(isPortrait ? View.VISIBLE : View.GONE);
        middle_portrait_ll.setVisibility(isPortrait ? View.VISIBLE : View.GONE);
        mPlayerPortController.setVisibility(isPortrait ? View.VISIBLE : View.GONE);
        mRl_camera_player_check_history.setVisibility(isPortrait ? View.VISIBLE : View.GONE);      //查看历史录像
        middle_control_fl.setVisibility(View.GONE);
        title_landscape_rl.setVisibility(isPortrait ? View.GONE : View.VISIBLE);
        mPlayerLandController.setVisibility(isPortrait ? View.GONE : View.VISIBLE);
        btn_ConnectionStatus.setVisibility(isPortrait ? View.GONE : View.VISIBLE);
    }

    private void showVideoControlBar() {
        // Slides the bar in from 90 dp below and, in landscape, the title from 45 dp above, then
        // restarts the 10-second auto-hide.
        if (mPlayerLandController != null && mPlayerLandController.getVisibility() != View.VISIBLE) {
            TranslateAnimation animation = new TranslateAnimation(0, 0, MainUtil.dip2px(this, 90), 0);
            animation.setDuration(200);
            mPlayerLandController.startAnimation(animation);
            mPlayerLandController.setVisibility(View.VISIBLE);
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            TranslateAnimation animation = new TranslateAnimation(0, 0, -MainUtil.dip2px(this, 45), 0);
            animation.setDuration(200);
            if (title_landscape_rl != null) {
                title_landscape_rl.startAnimation(animation);
                title_landscape_rl.setVisibility(View.VISIBLE);
            }
        } else {
            if (title_landscape_rl != null) {
                title_landscape_rl.setVisibility(View.VISIBLE);
            }
        }
        if (mLocalHandler != null) {
            // 10秒后自动隐藏
            mLocalHandler.removeMessages(513);
            mLocalHandler.sendEmptyMessageDelayed(513, 10000);
        }
    }

    //隐藏底部操作界面包括标题
    private void hideVideoControlBar() {
        // Reverses showVideoControlBar and cancels the pending auto-hide.
        if (mPlayerLandController != null && mPlayerLandController.getVisibility() != View.GONE) {
            TranslateAnimation animation = new TranslateAnimation(0, 0, 0, MainUtil.dip2px(this, 90));
            animation.setDuration(200);
            mPlayerLandController.startAnimation(animation);
            mPlayerLandController.setVisibility(View.GONE);
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -MainUtil.dip2px(this, 45));
            animation.setDuration(200);
            if (title_landscape_rl != null) {
                title_landscape_rl.startAnimation(animation);
                title_landscape_rl.setVisibility(View.GONE);
            }
        }
        if (mLocalHandler != null) {
            mLocalHandler.removeMessages(513);
        }
    }

    //历史录像暂停、播放UI切换
    private void setPlayPauseUI() {
        // Toggles 2 to 1 or 1 to 2, then attaches or detaches both decoder views to match.
        if (mSelectedChannel >= 0 && mCamera != null) {
            if (mPlaybackState == 2) {
                mPlaybackState = 1;//开始回放
            } else if (mPlaybackState == 1) {
                mPlaybackState = 2;//暂停回放
            }
            updateSoftDecode();
            updateHardDecode();
        }
    }

    private void updateSoftDecode() {
        if (mSoftMonitor != null) {
            // Paused stops listening and detaches. Playing starts listening and attaches again
            // with the camera's dither setting.
            if (mPlaybackState == 2) {
                stopListening(mSelectedChannel);
                mSoftMonitor.deattachCamera();
            } else {
                mCamera.startListening(mSelectedChannel, true);
                mSoftMonitor.enableDither(mCamera.mEnableDither);
                mSoftMonitor.attachCamera(mCamera, mSelectedChannel);
            }
        }
    }

    private void updateHardDecode() {
        if (mHardMonitor != null) {
            if (mPlaybackState == 2) {
                stopListening(mSelectedChannel);
                mHardMonitor.deattachCamera();
            } else {
                mCamera.startListening(mSelectedChannel, true);
                mHardMonitor.enableDither(mCamera.mEnableDither);
                mHardMonitor.attachCamera(mCamera, mSelectedChannel);
            }
        }
    }

    private void prepareLiving() {
        LogUtil.i("dbg prepareLiving()");
        // Stops the floating-window service and takes back IOTC callbacks, which
        // startSuspensionWinService gives up. Panoramic models are forced to the soft decoder
        // before channel 0 is attached.
        SuspensionHelper.clearIPCService();
        mCamera.registerIOTCListener(this);
        if (DeviceConfig.panoDevice(mDevice.model)) {
            isRunSoft = true;
        }
        attachCameraMonitor(0);
        openSoundVolume();
    }

    private void openSoundVolume() {
        // With sound on, listening starts on the selected channel in either screen mode. With
        // sound off, only the off icon is shown.
        if (mVolumeOn && mScreenMode == PlayerStatus.ScreenMode.PORTRAIT) {//竖屏
            openSoundVolume(mCamera, mSelectedChannel, mVolumeOn);
        } else if (mVolumeOn && mScreenMode != PlayerStatus.ScreenMode.PORTRAIT) {//横屏
            openSoundVolume(mCamera, mSelectedChannel, mVolumeOn);
        } else if (mButtonVolume != null) {
            mButtonVolume.setBackgroundResource(R.drawable.audio_off);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Owners get platform control unless the model does not support it; shared devices follow
        // their granted rights.
        if (selfDevice()) {
            if (mDevice.model != null && DeviceConfig.notSupportCloudPlatform(mDevice.model)) {
                openPlatformControl(false);
            } else {
                openPlatformControl(true);
            }
        } else {
            updateSharedDeviceState();
        }
    }

    //根据被分享设备的权限，处理相应的逻辑
    private void updateSharedDeviceState() {
        LinearLayout ll_port_speak = (LinearLayout) findViewById(R.id.ll_port_speak);
        FrameLayout fl_iv_port_talks = (FrameLayout) findViewById(R.id.fl_iv_port_talks);
        // Intercom controls follow the shared intercom right, then the playback and control rights
        // are applied.
        if (sharedDeviceCanVoiceIntercom) {
            ll_port_speak.setVisibility(View.VISIBLE);
            fl_iv_port_talks.setVisibility(View.VISIBLE);
        } else {
            ll_port_speak.setVisibility(View.GONE);
            fl_iv_port_talks.setVisibility(View.GONE);
        }
        updateVideoPlaybackUI();
        updatePlatformControl();
    }

    //处理被分享设备的主控权限
    private void updatePlatformControl() {
        if (sharedDeviceCanCloudControl) {
            openPlatformControl(true);
        } else {
            openPlatformControl(false);
        }
    }

    //处理被分享设备的回放功能
    private void updateVideoPlaybackUI() {
        if (sharedDeviceCanPlaybackVideo) {
            mRl_camera_player_check_history.setVisibility(View.VISIBLE);
        } else {
            mRl_camera_player_check_history.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A permission request that paused the screen has ended, granted or not.
        mCheckingPermission = false;

        // Redraws the idle background only after loading has ended.
        if (!mLoadingVideo) {
            showPlayerDefaultBg();
        }
    }

    @Override
    protected void onPause() {
        // Leaving the screen drops the delayed I-frame request and returns to portrait. The camera
        // is stopped unless a permission dialog caused the pause.
        super.onPause();
        LogUtil.i("dbg, CameraPlayerActivity onPause()");
        removeDelayRunIFrame();
        if (mScreenMode != PlayerStatus.ScreenMode.PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        if (!mCheckingPermission) {
            stopCameraOperations();
        }
    }

    private void stopCameraOperations() {
        // Stops cloud play first. The camera work needs mDevice; once mDevice exists, the monitor
        // is detached and the connect flag and video size are reset even without a camera.
        stopCloudPlay();
        if (mDevice == null) {
            return;
        }
        if (mCamera != null) {
            if (mDevice.device_type == null) {
                mCamera.stopAcousticEchoCanceler();
            }
            stopPlayback();
            stopLiveOperation();
            resetPlayerBg();
        }
        // 取消关联当前监控目标
        detachCameraMonitor();
        mP2PConnecting = false;
        mVideoWidth = 0;
        mVideoHeight = 0;
    }

    private void resetPlayerBg() {
        setupIdleUI();
        mPlayerBg.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onRestart() {
        // Restarts the battery polling that onStop removed, then replays the last mode.
        super.onRestart();
        mP2PHandler.post(checkBatteryStatusThread);
        restartPlayer();
    }

    private void restartPlayer() {
        LogUtil.e("dbg, restartPlayer(), mVideoType = " + mVideoType);
        // Replays by mVideoType. For playback, startPlayback sends either a new session or a seek,
        // depending on mPlaybackState at that moment.
        switch (mVideoType) {
            case LIVING:
                livePlayClick();    //开始直播
                break;
            case PLAYBACK:
                startPlayback(startTimeMillis);
                break;
            case CLOUD_PLAY:
                startShowCloudVideo(mCloudUrl);
                break;
            default:
                break;

        }
    }

    private void stopPlay() {
        LogUtil.i("dbg, stopPlay()");
        // Stops playback and live on the camera. The orientation and background reset goes through
        // runOnUiThread, which runs it at once when already on the main thread.
        removeDelayRunIFrame();
        if (mCamera != null) {
            if (mDevice.device_type == null) {
                mCamera.stopAcousticEchoCanceler();
            }
            stopPlayback();
            stopLiveOperation();
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mScreenMode != PlayerStatus.ScreenMode.PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                }
                resetPlayerBg();
            }
        });
        mP2PConnecting = false;
        mVideoWidth = 0;
        mVideoHeight = 0;
    }


    //悬浮窗播放
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void SuspensionWindowPlay(View view) {
        // Floating play works only outside playback; isFloatingWindow is set before the permission
        // check.
        if (mPlaybackState == 1) {
            ToastUtil.showToast("回放模式，不支持悬浮窗播放");
            return;
        }

        isFloatingWindow = true;
        askForSuspensionPermission();
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void askForSuspensionPermission() {
        boolean tag = SettingsCompat.canWriteSettings(this);
        boolean flag = SettingsCompat.canDrawOverlays(this);
        LogUtil.i("dbg askForSuspensionPermission tag: " + tag + ", flag: " + flag);
        // With overlay permission, one ROM checked by RomUtil asks the user to confirm first and
        // others start the service at once. Without it, the checker asks for the permission.
        if (flag) {
            if (RomUtil.isVivo()) {
                showVivoPermissionConfirmDialog(this, "请确保系统设置中已经打开了“云眼看护”的悬浮窗权限");
            } else {
                startSuspensionWinService();
            }
        } else {
            FloatWindowPermissionChecker.askForFloatWindowPermission(this);
        }
    }

    public void showVivoPermissionConfirmDialog(Context context, String message) {
        try {
            if (context != null) {
                // The builder uses the activity itself; the context argument only decides whether
                // the dialog shows. Any exception is logged.
                new AlertDialog.Builder(this).setMessage(message)
                        .setPositiveButton("悬浮窗权限已打开",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        if (dialogInterface != null) {
                                            dialogInterface.dismiss();
                                        }
                                        startSuspensionWinService();

                                    }
                                })
                        .setNegativeButton("手动设置悬浮窗权限", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                // Opens the system settings so the user can grant the permission
                                // by hand.
                                startActivity(new Intent(Settings.ACTION_SETTINGS));
                            }
                        }).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startSuspensionWinService() {
        try {
            // If the floating service is already running, only a message shows. Otherwise IOTC
            // callbacks are handed over and the service gets the uid, uuid and list position. The
            // activity goes to the back in both cases.
            if (SuspensionHelper.isServiceRunning()) {
                ToastUtil.showToast(getString(R.string.running_in_the_background));
            } else {
                if (mCamera != null) {
                    mCamera.unregisterIOTCListener(this);
                }
                SuspensionHelper.clearIPCService();
                if (BelvirexApplication.sAppContext != null) {
                    Intent intent = new Intent(BelvirexApplication.sAppContext, CameraLiveFloatingService.class);
                    intent.putExtra("dev_uid", mDevUID);
                    intent.putExtra("dev_uuid", mDevUUID);
                    intent.putExtra("position", mPosition);
                    intent.setPackage(getPackageName());
                    BelvirexApplication.sAppContext.startService(intent);
                }
            }
            ActivityManagerUtil.getInstance().addActivity(this);
            moveTaskToBack(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void stopLiveOperation() {
        // Stops recording, intercom and listening on channel 0. The show stops and living clears
        // only if live was running.
        stopRecord();
        stopSpeaking();
        stopListening(0);
        LogUtil.i("dbg stopLiveOperation mCameraLiving = " + mStatusManager.getLivingStatus());
        if (mStatusManager.getLivingStatus()) {
            LogUtil.e("dbg stopLiveOperation LIVE_STOP_SHOW");
            mCamera.stopShow(0);  //停止视频
            mStatusManager.setupLivingStatus(false);
        }
    }

    private void stopRecord() {
        if (mRecording) {
            initRecord();
        }
    }

    /**
     * 提示用户操作引导
     */
    private void guardCtrlDialog() {
        // Covers the live view with a full-size guide image (-1 is MATCH_PARENT) that removes
        // itself on tap.
        if (mLiveMonitorLayout != null) {
            ImageView guardView = new ImageView(this);
            guardView.setBackgroundResource(R.drawable.live_view_ctrl_guide_bg);
            guardView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
            mLiveMonitorLayout.addView(guardView);
            guardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLiveMonitorLayout.removeView(guardView);
                }
            });
        }
    }


    @TargetApi(Build.VERSION_CODES.M)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2: cancel finishes the screen. OK reloads the device and camera from this
        // activity's own intent rather than the result data, and refreshes the title.
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_CANCELED) {
                finish();
            } else if (resultCode == Activity.RESULT_OK) {
                Intent intent = getIntent();
                if (intent != null) {
                    mDevUID = intent.getStringExtra("dev_uid");
                    mDevUUID = intent.getStringExtra("dev_uuid");
                    if (intent.getStringExtra("deviceTimeZone") != null) {
                        deviceTimeZone = intent.getStringExtra("deviceTimeZone");
                    }
                }
                if (!TextUtils.isEmpty(mDevUID)) {
                    mDevice = DeviceUtil.getDeviceBeanById(mDevUID);
                    for (P2PCamera P2PCamera : P2PManager.mP2PCameraList) {
                        if (mDevUID.equalsIgnoreCase(P2PCamera.getUID())) {
                            mCamera = P2PCamera;
                            mSelectedChannel = 0;
                            break;
                        }
                    }
                }
                if (mDevice != null) {
                    ((TextView) findViewById(R.id.title_tv)).setText(mDevice.device_name);
                }
            }
        } else if (requestCode == 514) {//悬浮窗权限申请返回
            // Request 514 returns from the overlay permission page; the service starts only if
            // permission is now granted.
            if (!Settings.canDrawOverlays(this)) {
                ToastUtil.showToast(getString(R.string.authorization_fail_please_setting_phone));
            } else {
                startSuspensionWinService();
            }
        } else if (requestCode == 1210 && resultCode == 1211 && data != null) {
            // Request 1210 with result 1211 carries a picked time. A non-zero time that differs
            // from the current calendar reloads that day.
            Long time = data.getLongExtra("TIMEINMILLIS", 0);
            if (time != 0 && time != calendar.getTimeInMillis()) {
                calendar.setTimeInMillis(time);
                searchCloud();
            }
        }
    }

    private void searchCloud() {
        //选择的日期比今天还大，返回，并把日期设置到今天
        if (calendar.getTimeInMillis() > Calendar.getInstance().getTimeInMillis()) {
            // A day after now is refused: calendar resets to now and nothing is queried.
            ToastUtil.showShort("时间越界");
            calendar = Calendar.getInstance();
        } else {
            getCloudData();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.i("dbg, CameraPlayerActivity onStop()");
        NormalDialog.getInstance().dismissWaitingDialog();
        // Stops battery polling while the screen is hidden; onRestart posts it again.
        mP2PHandler.removeCallbacks(checkBatteryStatusThread);
    }

    /**
     * Registered in onCreate and unregistered in releaseCamera.
     */
    private NetworkBroadcastReceiver mNetworkChangeReceiver = null;

    //注册广播监听网络变化
    private void registerNetworkReceiver() {
        mNetworkChangeReceiver = new NetworkBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        // Priority affects only ordered broadcasts. Both connectivity changes and Wi-Fi state
        // changes are received.
        filter.setPriority(10);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        registerReceiver(mNetworkChangeReceiver, filter);
    }

    /**
     * Main-thread handler for the gesture progress overlay and for network-driven play changes.
     */
    @SuppressLint("HandlerLeak")
    private Handler mNetworkHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 33:    // 显示手势调节进度
                    showCircleProgress();
                    break;
                case 44:    // 隐藏手势调节进度
                    hideCircleProgress();
                    break;
                // 10 and 12 start live when it is not already running; 11 asks about mobile data;
                // 13 stops play.
                case 10:
                case 12:
                    if (!mStatusManager.getLivingStatus()) {
                        clickLive();
                    }
                    break;
                case 11:
                    handleMobileConnected();
                    break;
                case 13:
                    stopPlay();
                    break;
                default:
                    break;
            }
        }
    };

    public class NetworkBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.i("网络状态发生变化");
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A lost network stops everything and re-arms the connection flags. When the network
            // is back and the cloud monitor is still requested, the clip restarts.
            if (connectivityManager == null || intent == null) return;
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction()) | ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                if (!NetworkUtil.isAvailable(context)) {
                    stopPlay();
                    isWifiConnect = isNetWorkConnect = isMobileConnect = false;  // the next return resumes live
                    return;
                } else if (mShowCloudPlayMonitor) {
                    setupIdleUI();
                    startShowCloudVideo(mCloudUrl);
                }

                // While a cloud clip plays, Wi-Fi changes do not touch live.
                if (mCloudPlaying) {
                    return;
                }

                // Connectivity broadcasts carry no Wi-Fi state extra, so they read the default 0,
                // the value of WIFI_STATE_DISABLING, and take that branch.
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                // Up to API 23 the Wi-Fi info is fetched by type. Later versions scan the
                // networks, and a network without info ends handling of this broadcast.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                } else {
                    Network[] networks = connectivityManager.getAllNetworks();
                    if (networks != null) {
                        for (int i = 0; i < networks.length; i++) {
                            if (networks[i] != null) {
                                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(networks[i]);
                                if (networkInfo == null) {
                                    return;
                                }
                                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                                    wifiNetworkInfo = connectivityManager.getNetworkInfo(networks[i]);
                                }
                            }
                        }
                    }
                }

                // DISABLING with live off stops play on mobile data. ENABLED starts live through
                // networkConnected or wifiConnected, depending on whether Wi-Fi is connected.
                // DISABLED with live off switches to mobile data.
                switch (wifiState) {
                    case WifiManager.WIFI_STATE_DISABLING: {
                        if (mStatusManager.getLivingStatus()) {
                            return;
                        }
                        if (MainUtil.isWifiOrMobileConnected(CameraPlayerActivity.this, false)) {
                            stopPlay();
                        }
                        break;
                    }
                    case WifiManager.WIFI_STATE_ENABLED:
                        if (wifiNetworkInfo != null) {
                            if (wifiNetworkInfo.isConnected()) {
                                networkConnected();
                            } else {
                                wifiConnected();
                            }
                        }
                        break;
                    case WifiManager.WIFI_STATE_DISABLED:
                        if (mStatusManager.getLivingStatus()) {
                            return;
                        }
                        if (MainUtil.isWifiOrMobileConnected(context, false)) { //当前为Mobile
                            mobileConnected();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void networkConnected() {
        // The three flags remember which connection kind last triggered a start. Repeated
        // broadcasts of the same kind call clickLive once; a different kind or a loss re-arms it.
        if (!isNetWorkConnect) {
            clickLive();        //直播
            isMobileConnect = false;
            isNetWorkConnect = true;
            isWifiConnect = false;
        }
    }

    /**
     * Applies the same once-per-kind rule as networkConnected, for Wi-Fi that is on but not
     * connected.
     */
    private void wifiConnected() {
        if (!isWifiConnect) {
            clickLive();
            isMobileConnect = false;
            isNetWorkConnect = false;
            isWifiConnect = true;
        }
    }

    /**
     * Mobile data restarts play: it stops, then starts through the play button, once per switch to
     * mobile.
     */
    private void mobileConnected() {//移动网络
        if (!isMobileConnect) {
            stopPlay();
            clickLive();
            isMobileConnect = true;
            isNetWorkConnect = false;
            isWifiConnect = false;
        }
    }

    /**
     * Closes channel 0 and the session, waits 50 ms on the calling thread, then connects again and
     * starts channel 0 with the device password.
     */
    private void reconnectCamera() {
        LogUtil.e("dbg reconnectCamera()");
        mCamera.stopShow(0);
        mCamera.stop(0);
        mCamera.disconnect();
        SystemClock.sleep(50);
        mCamera.connect(mDevUID);
        mCamera.start(0, "admin", mDevice.device_pwd);
    }

    /**
     * Created on the thread that runs onCreate, so camera messages are handled on the main thread.
     * CameraHandler gets this handler and mUERefresher, which is why initPlayerState must run
     * first.
     */
    @SuppressLint("HandlerLeak")  //接收消息并作处理。
    void initHandler() {
        mP2PHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Each message carries its channel, payload and results in its data bundle. A
                // missing ret reads as -1, which the speaking reply treats as failure.
                Bundle data = msg.getData();
                int avChannel = data.getInt("avChannel");
                byte[] byteArray = data.getByteArray("data");
                int ret = data.getInt("ret", -1);
                Boolean listenRet = data.getBoolean("listenRet", false);
                LogUtil.i("dbg mP2PHandler.handleMessage what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        LogUtil.e("dbg, CONNECTION_STATE_CONNECTING");
                        handleConnecting();
                        break;
                    case 2:
                        LogUtil.e("dbg, CONNECTION_STATE_CONNECTED");
                        handleConnected(avChannel);
                        break;
                    case 3:
                        LogUtil.e("dbg, CONNECTION_STATE_DISCONNECTED");
                        handleDisconnected();
                        break;
                    case 4:
                    case 6:
                    case 8:
                        LogUtil.e("dbg, handleConnectFailed STATE = " + msg.what);
                        handleConnectFailed();
                        break;
                    case 5:
                        LogUtil.e("dbg, CONNECTION_STATE_WRONG_PASSWORD");
                        handlePasswordError();
                        break;
                    case 10:
                        LogUtil.e("dbg, CONNECTION_STATE_SLEEP");
                        handleConnectSleep();
                        break;
                    case 95:
                        // 95: SID command results are checked in handleSidCmd.
                        handleSidCmd(msg);
                        break;
                    case 96:
                        audioVolumeCallback(listenRet);
                        break;
                    case 97:
                        handleSpeakingCallback(ret);
                        break;
                    case 98:
                        handleSnapshotSuccess();
                        break;
                    case 100:
                        handleSnapShowSuccess();
                        break;
                    case 101:
                        // 101: parameters and the time zone are requested again, and the portrait
                        // monitor height is recorded from whichever decoder view is active.
                        initVoiceAndVideoParams();
                        mP2PCommander.getTimeZone();
                        if (isRunSoft) {
                            mMonitorPortInitHeight = mSoftMonitor.getHeight();
                        } else {
                            mMonitorPortInitHeight = mHardMonitor.getHeight();
                        }
                        LogUtil.e("dbg mMonitorPortInitHeight = " + mMonitorPortInitHeight);
                        break;
                    case 120:
                        receiveSnapshotCommand();
                        break;
                    case 121:
                        handleMsgSetSurface();
                        break;
                    case 793://获取录像列表
                        handleVideoEventList(byteArray);
                        break;
                    case 795:
                        handlePlaybackCallback(byteArray);
                        break;
                    case 801:
                        handleVideoDefinition(byteArray);
                        break;
                    case 803:
                        // The definition is the byte at offset 4 of the reply.
                        mPreviewDefinition = byteArray[4];
                        getVideoQualitySwitch(mPreviewDefinition);
                        break;
                    case 811://接收音频格式
                        handleAudioOutputStream(byteArray);
                        break;
                    case 817://SDCARD状态
                        handleSDCardCallback(byteArray);
                        break;
                    case 829://跳转回放结果
                        handleRecordProgress(byteArray);
                        break;
                    case 929:
                        handleDeviceTimezone(byteArray);
                        break;
                    case 66073:
                        // The session id is the little-endian int at offset 0, stored globally.
                        CameraStatus.SESSION_ID = P2PPacket.byteArrayToInt_Little(byteArray, 0);
                        break;
                    case 262146://设置灯光亮度返回
                        // The device accepted a brightness change, so the slider value is saved
                        // for setLightBrightView.
                        SharedPreferencesUtil.getInstance().setData(CameraPlayerActivity.this, "LingHang_liveView_brightness", "LingHang_liveView_brightness", brightness_value);
                        break;
                    case 262148://获取灯光亮度返回
                        handleLightBrightness(byteArray);
                        break;
                    case 262163:
                        handleColorLight(byteArray);
                        break;
                    case 262177:
                        handleBatteryVoltage(byteArray);
                        break;
                    case 262179:
                        // A first byte of 2 asks for the battery voltage; 1 shows the charging
                        // icon.
                        if (byteArray.length > 0) {
                            if (2 == byteArray[0]) {
                                mP2PCommander.getBatteryVoltage();      //电池电压
                            }
                            if (1 == byteArray[0]) {
                                if (battery_voltage != null) {
                                    battery_voltage.setVisibility(View.VISIBLE);
                                    battery_voltage.setBackgroundResource(R.drawable.battery_charge);
                                }
                            }
                        }
                        break;
                    case 262181:
                        handleGasDetectStatus(byteArray);
                        break;
                    case 262183:
                    case 262241:
                        // Either reply cancels the 5-second timeout and closes the waiting dialog.
                        // The sheet closes only after the confirm button was used.
                        mP2PHandler.removeCallbacks(dismissTimeOutDialog);
                        NormalDialog.getInstance().dismissWaitingDialog();
                        if (needCloseGasDialog && airDialog != null) {
                            ToastUtil.showToast("设置成功！");
                            airDialog.dismiss();
                        }
                        break;
                    case 262185:
                        handleGasDetectPlan(byteArray);
                        break;
                    case 262243:
                        handleGasMessage(byteArray);
                        break;
                    default:
                        break;
                }
            }
        };

        mCamera.setOnDecodeListener(
                new CameraHandler(mP2PHandler, mUERefresher));
    }

    private void handleRecordProgress(byte[] data) {            //跳转回放
        // Any non-zero first byte means the seek failed.
        if (data[0] != 0) {
            ToastUtil.showToast("跳转失败");
        }
    }

    private void handleLightBrightness(byte[] data) {
        // Ignored until the light sheet has been built.
        if (bv_brightness_set != null && data.length > 0) {
            setLightBrightView(data[0]);
        }
    }

    private void handleGasDetectStatus(byte[] data) {
        if (tv_air_quality != null && data.length > 0) {
            // The concentration is the int at offset 4 in ppm: below 200 good, 200 to 499 fair,
            // 500 to 1000 danger. For example, 350 shows fair in yellow. Values outside these
            // bands keep the previous text and colour.
            if (data.length > 4) {
                int data1 = Packet.byteArrayToInt_Little(data, 4);
                tv_air_contain_co.setText(data1 + " ppm");
                if (0 <= data1 && data1 < 200) {
                    gas_quality_color = Color.parseColor("#09D009");
                    tv_air_quality.setText("良好");
                } else if (200 <= data1 && data1 < 500) {
                    tv_air_quality.setText("一般 ");
                    gas_quality_color = Color.parseColor("#EBEA00");
                } else if (500 <= data1 && data1 <= 1000) {
                    tv_air_quality.setText("危险");
                    gas_quality_color = Color.parseColor("#CD0909");
                }
                tv_air_quality.setTextColor(gas_quality_color);
            }
        }
    }

    private void handleGasDetectPlan(byte[] data) {
        if (gas_seek_bar != null && data.length > 0) {
            // A first byte above 0 means detection is on. The threshold at offset 4 sets the bar.
            if (data[0] > 0) {
                iv_air_detect_switch.setSelected(true);
                gas_seek_bar.setColors(new int[]{Color.parseColor("#09D009"), Color.parseColor("#EBEA00"),
                        Color.parseColor("#CD0909")});
                btn_gas_confirm.setEnabled(true);
                gas_seek_bar.setEnabled(true);
            } else {
                iv_air_detect_switch.setSelected(false);
                btn_gas_confirm.setEnabled(false);
                gas_seek_bar.setColors(new int[]{Color.parseColor("#ABAFB8"), Color.parseColor("#ABAFB8"),
                        Color.parseColor("#ABAFB8")});
                gas_seek_bar.setEnabled(false);
                tv_air_quality.setTextColor(Color.parseColor("#ABAFB8"));
            }

            if (data.length > 4) {
                int data1 = Packet.byteArrayToInt_Little(data, 4);
                gas_seek_bar.setProgress(data1);
            }
        }
    }

    private void handleGasMessage(byte[] data) {
        // A non-zero first byte turns the push switch on.
        if (message_push_switch != null && data.length > 0) {
            message_push_switch.setSelected(data[0] == 0 ? false : true);
        }
    }

    private void handleBatteryVoltage(byte[] data) {
        if (battery_voltage != null && data.length > 0) {
            battery_voltage.setVisibility(View.VISIBLE);
            // Battery percent buckets: above 75 shows four bars, 51 to 75 three, 26 to 50 two, and
            // anything else one. For example, 60 shows three.
            if (data[0] > 75) {
                battery_voltage.setBackgroundResource(R.drawable.percent_four);
            } else if (data[0] > 50) {
                battery_voltage.setBackgroundResource(R.drawable.percent_three);
            } else if (data[0] > 25) {
                battery_voltage.setBackgroundResource(R.drawable.percent_two);
            } else {
                battery_voltage.setBackgroundResource(R.drawable.percent_one);
            }
        }
    }

    private void handleSDCardCallback(byte[] data) {
        try {
            // The card status is the int at offset 40: 0 means no card, -1 means the card needs
            // formatting, and anything else means ready. A short reply throws, is logged, and the
            // UI below uses the previous state.
            int status = P2PPacket.byteArrayToInt_Little(data, 40);
            P2PPacket.byteArrayToInt_Little(data, 44);
            if (status == 0) {      //没有检测到SDCARD
                mIsSDCardReady = false;
                mTv_sdCard_error.setText("无存储卡");
            } else if (status == -1) {      //SDCARD异常
                mTv_sdCard_error.setText("存储卡状态异常，请格式化存储卡");
                mIsSDCardReady = false;
            } else {
                mIsSDCardReady = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the SD tab shows the result. A ready card shows the active monitor; otherwise the
        // error panel shows.
        if (mShowItemSDCard) {
            if (mIsSDCardReady) {
                tv_scan_time.setVisibility(View.VISIBLE);
                mScalePanelPort.setVisibility(View.VISIBLE);
                mIv_sdCard_error.setVisibility(View.GONE);
                mIv_cloud_error.setVisibility(View.GONE);
                if (!mCloudPlaying) {
                    showHardOrSoftMonitor();
                } else {
                    showMonitor(PlayerStatus.MonitorType.IJK);
                }
            } else {
                tv_scan_time.setVisibility(View.GONE);
                mIv_sdCard_error.setVisibility(View.VISIBLE);
                mIv_cloud_error.setVisibility(View.GONE);
            }
        }
    }

    private void handleSidCmd(Message msg) {
        // Two specific negative command results stop play.
        if (msg.arg1 == -20027 || msg.arg1 == -23) {
            if (mCamera != null) {
                LogUtil.i("dbg handleSidCmd, command = " + msg.arg1);
                stopPlay();
            }
        }
    }


    private void playbackEnd() {
        // Playback reply 7. While playing, the channel closes and live restarts. Otherwise the
        // channel closes, channel 0 is selected again and the progress listener is removed.
        if (mPlaybackState == 1) {
            mCamera.stopShow(mSelectedChannel);
            mCamera.stop(mSelectedChannel);
            mPlaybackState = 0;
            livePlayClick();
        } else {
            mCamera.stop(mSelectedChannel);
            LogUtil.e("dbg, PLAYBACK_END, STOP_CHANNEL = " + mSelectedChannel);
            mSelectedChannel = 0;
            unregisterVideoDataListeners();
        }

    }

    private void unregisterVideoDataListeners() {
        // Removes the progress listener added in startPlayback.
        if (mRegisterPlaybackProgressCallback != null) {
            mCamera.unregisterVideoDataListeners(mRegisterPlaybackProgressCallback);
        }
    }

    /**
     * 音频.点击触发，切换声音开启状态
     */
    @OnClick({R.id.iv_port_stream, R.id.iv_landscape_audio})
    void soundVolumeClick() {
        // Sound works in live or playback. Without permission, both sound buttons stay enabled for
        // another try.
        if (mStatusManager.getLivingStatus() || mPlaybackState == 1) {
            // This is set before the permission check so an onPause caused by a permission dialog
            // does not tear down the camera. changeSoundVolume clears it, and so does the onResume
            // that follows the dialog.
            mCheckingPermission = true;
            if (checkPermission(Manifest.permission.RECORD_AUDIO, 3)) {  //权限
                changeSoundVolume();
            } else {
                mButtonVolumeLandscape.setEnabled(true);
                mButtonVolume.setEnabled(true);
            }
        } else {
            ToastUtil.showToast(this.getResources().getString(R.string.network_poor));
        }
    }

    @PermissionUtil.PermissionHelper(permissionResult = true, requestCode = 3)
    protected void changeSoundVolume() {
        // Clears the guard set in soundVolumeClick, then toggles sound. Turning off stops
        // listening and sends command 18 during playback; turning on starts listening.
        mCheckingPermission = false;
        if (CommonUiHelper.interruptOverClick()) {
            if (mVolumeOn) {//声音开启的状态
                ToastUtil.showToast("停止中");
                stopListening(mSelectedChannel);
                if (mPlaybackState == 1) {
                    sendPlaybackCommand(18);
                }
            } else {
                ToastUtil.showToast("开启中");
                mVolumeOn = true;
                openSoundVolume(mCamera, mSelectedChannel, mVolumeOn);
            }
        }
    }

    public void openSoundVolume(P2PCamera camera, int avChannel, boolean volumeFlag) {
        // Starts listening and, during playback, sends command 17. The buttons stay disabled until
        // audioVolumeCallback or the 7-second timeout.
        LogUtil.i("开始监听, avChannel = " + avChannel + ", isListening = " + volumeFlag);
        camera.startListening(avChannel, volumeFlag);
        if (mPlaybackState == 1) {
            sendPlaybackCommand(17);
        }
        setupLoadingUI();
        mButtonVolume.setEnabled(false);
        mButtonVolumeLandscape.setEnabled(false);
        if (mP2PHandler != null) {
            mP2PHandler.postDelayed(mAudioStartOvertime, 7000);
        }
    }

    private void audioVolumeCallback(Boolean listening) {
        // Message 96 matters only in live or playback. Success ends the loading state, cancels the
        // timeout and shows sound on. Failure only logs and leaves the timeout to reset the UI.
        if (mStatusManager.getLivingStatus() || mPlaybackState == 1) {
            if (listening) {
                setupPlayingUI();
                mButtonVolume.setEnabled(true);
                mButtonVolumeLandscape.setEnabled(true);
                removeAudioOvertime();
                mButtonVolume.setBackgroundResource(R.drawable.audio_on);
                mButtonVolumeLandscape.setBackgroundResource(R.drawable.landscape_audio_on);
                mVolumeOn = true;
            } else {
                LogUtil.w("音频开启失败," + listening);
            }
        }
    }

    private void removeAudioOvertime() {
        // Cancels the pending no-audio timeout.
        if (mAudioStartOvertime != null) {
            LogUtil.i("==== mAudioStartOvertime ====");
            mP2PHandler.removeCallbacks(mAudioStartOvertime);
        }
    }

    private void previewDefinitionClick(View v) {
        // Stream switching works only in live. Three-level models pick from a popup; others toggle
        // between 1 and 2.
        if (mPlaybackState == 1) {
            ToastUtil.showToast("回放模式下不支持此功能", Toast.LENGTH_SHORT);
            return;
        }
        if (mStatusManager.getLivingStatus()) {
            if (mDevice != null && DeviceConfig.support4Bi3Definition(mDevice.model)) {
                popupDefinition(v);
            } else {
                if (mPreviewDefinition == 1) {
                    this.setPreviewDefinition(2);
                } else {
                    this.setPreviewDefinition(1);
                }
            }
        } else {
            ToastUtil.showToast(this.getResources().getString(R.string.network_poor), Toast.LENGTH_SHORT);
        }
    }

    @SuppressLint("ResourceAsColor")
    private void popupDefinition(View v) {
        // Highlights the current level. A different choice is sent and stored in mTmpDefinition,
        // which handlerPreview applies when the device accepts.
        final EasyPopup mKeyPop = EasyPopup.create()
                .setContentView(this, R.layout.popup_menu_small)
                .setFocusAndOutsideEnable(true)
                .apply();

        TextView super_definition = (TextView) mKeyPop.findViewById(R.id.super_definition); // 超清
        TextView high_definition = (TextView) mKeyPop.findViewById(R.id.high_definition);  // 高清
        TextView standard_definition = (TextView) mKeyPop.findViewById(R.id.standard_definition); // 标清
        if (mPreviewDefinition == 3) {
            super_definition.setTextColor(Color.parseColor("#0099ff"));
        } else if (mPreviewDefinition == 1) {
            high_definition.setTextColor(Color.parseColor("#0099ff"));
        } else if (mPreviewDefinition == 2) {
            standard_definition.setTextColor(Color.parseColor("#0099ff"));
        }
        super_definition.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View view) {
                mKeyPop.dismiss();
                if (mPreviewDefinition != 3) {
                    setPreviewDefinition(3);
                    mTmpDefinition = 3;
                }
            }
        });
        high_definition.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View view) {
                mKeyPop.dismiss();
                if (mPreviewDefinition != 1) {
                    setPreviewDefinition(1);
                    mTmpDefinition = 1;
                }
            }
        });
        standard_definition.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View view) {
                mKeyPop.dismiss();
                if (mPreviewDefinition != 2) {
                    setPreviewDefinition(2);
                    mTmpDefinition = 2;
                }
            }
        });
        mKeyPop.showAtAnchorView(v, 1, 0, 0, 0);
    }

    //切换码流
    public void setPreviewDefinition(int definition) {
        // Both buttons are disabled and enabled again within this call. With no measured video,
        // only a message shows. Otherwise the show stops, the stream request goes out, and the
        // monitor stays detached until reply 801 restarts it.
        mButtonDefinition.setEnabled(false);
        mFrameLayoutStream.setEnabled(false);
        if (mVideoWidth == 0 && mVideoHeight == 0) {
            ToastUtil.showToast(getResources().getString(R.string.network_poor), Toast.LENGTH_SHORT);
        } else {
            ToastUtil.showToast(getString(R.string.switching));
            if (mCamera != null) {
                setupLoadingUI();
                mCamera.stopShow(mSelectedChannel);
                mCamera.commandSetStreamReq(mSelectedChannel, (byte) definition);       //切换码流
            }
            detachCameraMonitor();
        }
        mButtonDefinition.setEnabled(true);
        mFrameLayoutStream.setEnabled(true);
    }

    private void handlerPreview(int result) {
        // Result 0 accepts: three-level models take mTmpDefinition, and others flip between 1 and
        // 2 as previewDefinitionClick requested. Any other result shows a failure and keeps the
        // old level.
        if (result == 0) {
            if (mDevice != null && DeviceConfig.support4Bi3Definition(mDevice.model)) {
                mPreviewDefinition = mTmpDefinition;
            } else {
                if (mPreviewDefinition == 1) {
                    mPreviewDefinition = 2;
                } else {
                    mPreviewDefinition = 1;
                }
            }
            getVideoQualitySwitch(mPreviewDefinition);
        } else {
            ToastUtil.showToast("码流切换失败");
        }
        mButtonDefinition.setEnabled(true);
        mFrameLayoutStream.setEnabled(true);
    }

    private void setSilent(boolean isSilent, View v) {//切换静音
        // Mute sets the music stream to 0; unmute sets it to 15 whatever the device maximum is.
        // The icon follows the state.
        voice_view = v;
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            if (isSilent) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_PLAY_SOUND);
                v.setBackgroundResource(R.drawable.audio_off);
            } else {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 15, AudioManager.FLAG_PLAY_SOUND);
                v.setBackgroundResource(R.drawable.audio_on);
            }
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Lifting the finger hides the gesture overlay after 5 ms. Without a detector, which only
        // cloud play creates, the event goes to default handling.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mNetworkHandler.sendEmptyMessageDelayed(44, 5);
        }
        if (gestureDetector != null) { //在初始化播放控制监听时初始化该对象
            return gestureDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Created by setGestureDetector when a cloud clip starts; null before that.
     */
    private GestureDetector gestureDetector;//播放控制监听

    //添加手势控制监听
    public void setGestureDetector() {
        // The detector feeds swipes to this activity's setLightness and setAudio through
        // GestureCallback.
        CloudPlayGestureDetector gestureListener = new CloudPlayGestureDetector();
        gestureListener.setGestureCallback(this);
        gestureDetector = new GestureDetector(gestureListener);  //手势监听

    }

    @Override
    public void setLightness(float y) {//上下滑动设置亮度
        // Adds y/255 to the window brightness and clamps the result to 0.2..1.0; for example, 0.5
        // with y 51 gives 0.7 and progress 70. A window still at the default of -1 lands at 0.2
        // after any small swipe.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = lp.screenBrightness + (y / 255.0f);
        if (lp.screenBrightness > 1.0f) {
            lp.screenBrightness = 1.0f;
        } else if (lp.screenBrightness < 0.2) {
            lp.screenBrightness = 0.2f;
        }
        mNetworkHandler.sendEmptyMessage(33);

        mCircleProgress.setText("亮度");
        mCircleProgress.setProgress((int) (lp.screenBrightness * 100));
        getWindow().setAttributes(lp);
    }

    //滑动调节系统的音量
    @Override
    public void setAudio(int y) {
        // Adds y steps to the current music volume. Progress is the total times 6.67, capped at
        // 100, so 9 gives 60 and 15 gives 100. The volume is applied only when the total is within
        // 0..max.
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC); //获取系统音量
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);//获取系统最大音量

        int totalVolume = y + current;

        mCircleProgress.setText("音量");

        int progress = (int) (totalVolume * 6.67f);
        if (progress > 100) {
            mCircleProgress.setProgress(100);
        } else {
            mCircleProgress.setProgress(progress);
        }

        mNetworkHandler.sendEmptyMessage(33);

        if (voice_view != null) {
            voice_view.setBackgroundResource(R.drawable.audio_on);
        }

        if (totalVolume >= 0 && totalVolume <= maxVolume) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, totalVolume, AudioManager.FLAG_PLAY_SOUND);//调整音量
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(SdCapacityResponseEvent event) {
        // EventBus delivers this on the main thread. A positive total means the card is ready, and
        // -1 picks the needs-formatting message.
        if (event.getSdcard_total() > 0) {
            mIsSDCardReady = true;
        } else {
            mIsSDCardReady = false;
        }

        if (mShowItemSDCard) {
            if (mIsSDCardReady) {
                tv_scan_time.setVisibility(View.VISIBLE);
                mScalePanelPort.setVisibility(View.VISIBLE);
                mIv_sdCard_error.setVisibility(View.GONE);
                mIv_cloud_error.setVisibility(View.GONE);
                if (!mCloudPlaying) {
                    showHardOrSoftMonitor();
                } else {
                    showMonitor(PlayerStatus.MonitorType.IJK);
                }
            } else {
                tv_scan_time.setVisibility(View.GONE);
                mIv_sdCard_error.setVisibility(View.VISIBLE);
                mIv_cloud_error.setVisibility(View.GONE);
                if (event.getSdcard_total() == -1) {
                    mTv_sdCard_error.setText("存储卡状态异常，请格式化存储卡");
                } else {
                    mTv_sdCard_error.setText("无存储卡");
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Notifies others that the screen is ending, frees bitmaps, empties both handlers and sets
        // them to null so late senders see null, then releases the camera and resets the shared
        // status.
        super.onDestroy();
        LogUtil.i("dbg, CameraPlayerActivity onDestroy()");
        sendLiveViewBroadcast();
        sendImageUpdateBroadcast();
        recycleBitmaps();
        clearLooper();
        releaseCamera();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mStatusManager != null) {
            mStatusManager.resetStatus();
        }
        PlayerUtil.finishPlayerActivity();
    }

    @OnClick(R.id.return_back)
    void returnBackClick() {
        finish();
    }

    private void releaseCamera() {
        // The network receiver is unregistered here along with the camera cleanup. S1 models close
        // channel 0 and the session; others stay connected.
        if (mCamera != null) {
            unregisterVideoDataListeners();
            if (mNetworkChangeReceiver != null) {
                unregisterReceiver(mNetworkChangeReceiver);
            }
            if (mDevice != null && DeviceConfig.isS1Device(mDevice.getModel())) {
                mCamera.stop(0);
                mCamera.disconnect();
            }
            mCamera.unregisterIOTCListener(this);
        }
    }

    private void recycleBitmaps() {
        BitmapUtil.recycleBitmap(mPlayerBgBitmap);
        BitmapUtil.recycleBitmap(mBitmap);
    }

    private void clearLooper() {
        // Setting the handlers to null is what the null checks elsewhere rely on after onDestroy.
        if (mLocalHandler != null) {
            mLocalHandler.removeCallbacksAndMessages(null);
            mLocalHandler = null;
        }
        if (mP2PHandler != null) {
            mP2PHandler.removeCallbacksAndMessages(null);
            mP2PHandler = null;
        }
    }

    /**
     * 更新设备的主控状态
     */
    private void updateMonitorPlatformControl() {
        // Owners get platform control unless the model does not support it; shared devices follow
        // their control right.
        if (selfDevice()) {
            if (mDevice.model != null && DeviceConfig.notSupportCloudPlatform(mDevice.model)) {
                openPlatformControl(false);
            } else {
                openPlatformControl(true);
            }
        } else {
            updatePlatformControl();//仅对被分享的设备有效,且会根据权限值进行处理
        }

    }

    private boolean selfDevice() {
        // True only when the device has an owner equal to the current user, ignoring case.
        if (mDevice != null && mDevice.device_owner != null) {
            return BelvirexApplication.getUserId_2().equalsIgnoreCase(mDevice.device_owner);
        }
        return false;
    }

    /**
     * 开启主控权限
     *
     * @param flag 开启
     */
    private void openPlatformControl(boolean flag) {
        // Applies the same share type to both decoder views.
        if (mHardMonitor != null) {
            mHardMonitor.setShareType(flag);
        }
        if (mSoftMonitor != null) {
            mSoftMonitor.setShareType(flag);
        }
    }

    private void searchPlayBackVideo(byte[] buffer) {
        // Replies come in pages that are merged into mPlaybackBeanList. A byte 9 of 1 marks the
        // last page; the list is then sorted and the rulers refreshed. An empty final list shows a
        // no-results message.
        try {
            mPlaybackBeanList = PlayerUtil.getPlayBackVideo(mPlaybackBeanList, buffer);//获取回看的列表
            byte state = buffer[9];//为1时表示列表结束
            if (state == 1) {
                LogUtil.e("searchPlayBackVideo: " + state + ",总文件大小:" + mPlaybackBeanList.size());
                if (mPlaybackBeanList.size() <= 0) {
                    ToastUtil.showToast(getString(R.string.txtNoResultFound));
                } else {
                    PlayerUtil.sort(mPlaybackBeanList);
                }
                updatePlaybackVideoUI();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updatePlaybackVideoUI() {
        // Joins segments with a gap of 1 to 3000 ms by extending the earlier end; for example, an
        // end of 10000 followed by a start at 12500 becomes one span ending at 12500. Gaps of 3001
        // ms or more, and overlaps, stay as they are.
        int size = mPlaybackBeanList.size();
        long distance;
        for (int i = 0; i < size; i++) {
            if (i == 0) {
                continue;
            }
            //间隔小于3秒的录像段连接起来
            distance = mPlaybackBeanList.get(i).startTime - mPlaybackBeanList.get(i - 1).endTime;
            if (distance > 0 && distance < 3001) {
                mPlaybackBeanList.get(i - 1).endTime += distance;
            }
        }
        // Both rulers move to the end of the last segment, if there is one.
        long endTime = 0;
        if (size > 0) {
            endTime = mPlaybackBeanList.get(size - 1).endTime;
        }

        mScalePanelPort.setTimeData(mPlaybackBeanList);     //刻度尺时间数组
        if (endTime > 0) {
            mScalePanelPort.setTime(endTime);
        }

        mScalePanelLand.setTimeData(mPlaybackBeanList);
        if (endTime > 0) {
            mScalePanelLand.setTime(endTime);
        }
    }


    private void handlePlaybackCallback(byte[] byteArray) {
        // The command is the int at offset 0 and the channel the int at offset 4. Commands not
        // listed below are ignored.
        int command = P2PPacket.byteArrayToInt_Little(byteArray, 0);
        int channel = P2PPacket.byteArrayToInt_Little(byteArray, 4);        //回放返回 channel
        LogUtil.e("dbg handlePlaybackCallback command = " + command + ", channel = " + channel);
        switch (command) {
            case 16:
                playbackStart(channel);
                break;
            case 7:
                playbackEnd();
                break;
            case 0:
                playbackPause();
                break;
            case 1:
                playbackStop();
                break;
            case 511:
                playbackEndToLiving();
                break;
            default:
                break;
        }
    }

}
