/*
 * Runs the main device screen. It loads the user's camera list from the server and mirrors it into
 * shared lists. It keeps a P2P camera for each device and turns list taps into playback, settings,
 * cloud storage, alarm push, delete or firmware upgrade flows. A fetch runs getAllDevice →
 * presenter → getDeviceListSuccess/Fail/Error, which rebuilds mDeviceListData, the index-aligned
 * map list in DeviceListUtil and the static P2PManager camera list, then starts MQTT and a
 * firmware query whose answer repaints the rows. Work from other threads reaches the screen
 * through mUIHandler for screen messages and mP2PHandler for numbered P2P messages, and P2P
 * messages are dropped while the activity is paused. The flags isStartPlay, isSettingOpen and
 * isFirmUpdate, with mDeviceInfo and mPosition, record what a pending connection should open once
 * P2P message 2 arrives; onDestroy unregisters the receiver and EventBus, stops MQTT and
 * disconnects the cameras in P2PManager's list.
 */
package com.belvirex.linghang.ui.activity.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvodor.zalive.MsgEntity;
import com.solvodor.zalive.ZALIVESolvodorHandler;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.basic.log.LogUtil;
import com.belvirex.biz.app_update.AppUpdateResponse;
import com.belvirex.biz.app_update.AppUpdateView;
import com.belvirex.biz.firmware_update.FirmwareUpdateDialog;
import com.belvirex.biz.firmware_update.FirmwareUpdateView;
import com.belvirex.biz.firmware_update.bean.FirmwareResultBean;
import com.belvirex.biz.firmware_update.bean.FirmwareUpdateInfoBean;
import com.belvirex.biz.firmware_update.bean.FirmwareUpdateResponse;
import com.belvirex.biz.main_page.IMainPagePresenter;
import com.belvirex.biz.util.VersionCompareUtil;
import com.belvirex.biz_dm.bean.BindDeviceBean;
import com.belvirex.biz_vas.cloud_storage.v2.constant.CSDisplay;
import com.belvirex.common.bean.v1.BaseHeader;
import com.belvirex.common.bean.v1.BaseResponse;
import com.belvirex.common.device.DeviceBean;
import com.belvirex.common.device.DeviceFilter;
import com.belvirex.linghang.R;
import com.belvirex.linghang.app.AppUtil;
import com.belvirex.linghang.app.BelvirexApplication;
import com.belvirex.linghang.app.app_update.AppUpdateManager;
import com.belvirex.linghang.app.app_update.AppUpdatePresenterImpl;
import com.belvirex.linghang.app.firmware_update.FirmwarePresenterImpl;
import com.belvirex.linghang.app.firmware_update.FirmwareUpdateUtil;
import com.belvirex.linghang.base.concurrent.ThreadPool;
import com.belvirex.linghang.config.DeviceConfig;
import com.belvirex.linghang.config.HttpURLConfig;
import com.belvirex.linghang.config.PathConfig;
import com.belvirex.linghang.config.PermissionConfig;
import com.belvirex.linghang.data.bean.event.FirmWareEvent;
import com.belvirex.linghang.data.http.HttpResultUtil;
import com.belvirex.linghang.device.DeviceUtil;
import com.belvirex.linghang.mqtt.MqttHelper;
import com.belvirex.linghang.mqtt.command.CommandFactory;
import com.belvirex.linghang.mqtt.data.bean.no_disturb.MsgPushResponseEvent;
import com.belvirex.linghang.mqtt.data.bean.warm_msg_push.MsgPushs;
import com.belvirex.linghang.mqtt.data.event.ConnectEvent;
import com.belvirex.linghang.mqtt.data.event.ReconnectCompleteEvent;
import com.belvirex.linghang.mqtt.global.CameraStatus;
import com.belvirex.linghang.presenter.main.MainPagePresenter;
import com.belvirex.linghang.push.PushHelper;
import com.belvirex.linghang.ui.activity.about_us.AboutUsActivity;
import com.belvirex.linghang.ui.activity.cloud.CloudCardActivity;
import com.belvirex.linghang.ui.activity.cloud.CloudDeviceListActivity;
import com.belvirex.linghang.ui.activity.cloud.CloudStorageSetActivity;
import com.belvirex.linghang.ui.activity.cloud.callback.OnCloudBindForDeviceList;
import com.belvirex.linghang.ui.activity.cloud.vas_provision.IVasProvisionModel;
import com.belvirex.linghang.ui.activity.cloud.vas_provision.VasProvisionModelImpl;
import com.belvirex.linghang.ui.activity.common_problem.CommonProblemActvity;
import com.belvirex.linghang.ui.activity.device.DeviceListUtil;
import com.belvirex.linghang.ui.activity.local_file.LocalVideoBelvirexActivity;
import com.belvirex.linghang.ui.activity.personal.PersonalInformationActivity;
import com.belvirex.linghang.ui.activity.setting.message.MessageActivity;
import com.belvirex.linghang.ui.adapter.DeviceListRecyclerAdapter;
import com.belvirex.linghang.ui.callback.IMainPageView;
import com.belvirex.linghang.ui.common.CommonDialogManager;
import com.belvirex.linghang.ui.common.CommonGuarder;
import com.belvirex.linghang.ui.dialog.DialogHelper;
import com.belvirex.linghang.ui.dialog.NormalDialog;
import com.belvirex.linghang.ui.dialog.ShowMoreDialog;
import com.belvirex.linghang.ui.router.Router;
import com.belvirex.linghang.ui.view.WrapContentLinearLayoutManager;
import com.belvirex.linghang.util.MainUtil;
import com.belvirex.linghang.util.NetworkUtil;
import com.belvirex.linghang.util.StringUtil;
import com.belvirex.linghang.util.TimeUtil;
import com.belvirex.linghang.util.ToastUtil;
import com.belvirex.linghang.util.old.MyFileUtil;
import com.belvirex.linghang.util.old.SuperSwipeRefreshLayout;
import com.belvirex.p2p.P2PManager;
import com.belvirex.p2p.camera.P2PCamera;
import com.belvirex.p2p.camera.P2PPacket;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the page view for the main-page presenter, the list adapter's callback, the app and
 * firmware update view and the cloud-bind listener, so most entry points below are callbacks from
 * those collaborators rather than calls made here.
 */
public class MainDeviceListActivity extends MainBaseActivity implements
        OnCloudBindForDeviceList, IMainPageView, DeviceListRecyclerAdapter.OnListener, AppUpdateView, FirmwareUpdateView {

    @BindView(R.id.recycler_view_device_list)
    RecyclerView mDeviceListRecyclerView;

    @BindView(R.id.swip_refresh_device_list)
    SuperSwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Public static flag read outside this class; onViewCreated sets it to true when MainUtil
     * reports no hardware decoder, and no code in this class sets it to false.
     */
    public static boolean isRunSoft = true;
    /**
     * Time of the last pull-to-refresh; handleDeviceListRefresh issues a real reload only when
     * more than 1000 ms have passed since this value, and overwrites it on every pull.
     */
    private long firstClickTime = 0;
    private SlidingMenu slidingMenu;
    private TextView account_id_tv;
    /**
     * Set in onPause and cleared in onResume; while true, the P2P handler returns before handling
     * any message, and handlerDeviceOnline checks it again.
     */
    private boolean isPause = false;
    @BindView(R.id.rl_guide_video_container)
    ConstraintLayout mVideoContainerLayout;
    @BindView(R.id.tv_more)
    ImageView mMoreBtn;
    private WrapContentLinearLayoutManager mDeviceContentLinearLayoutManager;
    /**
     * Last alarm-push state requested or confirmed, 1 for on and 0 for off; onWarmPush flips it
     * and onResponse overwrites it with the device's reply.
     */
    private int warmPushState = 0;
    private ZALIVESolvodorHandler mZAliveHandler = null;
    /**
     * isStartPlay and isSettingOpen are kept mutually exclusive by their setters;
     * handlerDeviceOnline opens the player or the settings page depending on which one is set when
     * the device comes online.
     */
    private boolean isStartPlay = false;//判断开始播放
    private boolean isSettingOpen = false;//判断设置打开
    /**
     * isSleep, count and isSuccess are written by the S1 wakeup thread and read by wakeupRunnable
     * when it later runs on mP2PHandler.
     */
    private boolean isSleep;
    private int count = 0;
    private boolean isSuccess;
    private ShowMoreDialog showMoreDialog;
    private View mPushSwitchView;
    /**
     * mDeviceInfo is the device the current action targets (play, more menu, upgrade);
     * settingDeviceInfo is the one whose settings page or alarm reply is pending, both taken from
     * mDeviceListData.
     */
    private DeviceBean mDeviceInfo, settingDeviceInfo;
    private IVasProvisionModel.OnVasProvisionListener listener;
    /**
     * Camera used by the more-menu, S1 wakeup and back-key paths; mCamera below is the one the
     * firmware upgrade and progress polling talk to.
     */
    private P2PCamera mP2PCamera;
    private IMainPagePresenter mMainPagePresenter;
    private AppUpdateResponse appUpdateInfoResponse;
    private AppUpdatePresenterImpl appUpdateIPresenter;
    private FirmwareUpdateResponse firmwareUpdateResponse;
    private List<String> mUidList;
    private FirmwarePresenterImpl mFirmwarePresenter;
    private P2PCamera mCamera = null;
    /**
     * Last download progress decoded from a 262289 reply; the dialog shows half of it, so a
     * reported 100 fills the bar only to 50.
     */
    private int progressValue = 0;
    /**
     * Eight zeroed bytes used as the payload of the 262288 progress query.
     */
    private byte[] bytesNull = new byte[8];
    private FirmwareUpdateInfoBean mFirmwareUpdateInfo;
    private FirmwareUpdateDialog mUpdateDialog;
    private ProgressDialog progressDialog;
    private View mBuzzerView;
    /**
     * Set when a forced upgrade has to connect first; handleWrongPassword then retries once with
     * the fallback password and clears it, so a second wrong-password message only shows a toast.
     */
    private boolean mForceUpdateC9CFirmware = false;
    /**
     * One-shot request: when set, the next online message makes showFirmwareUpdate open the update
     * dialog and clear it.
     */
    private boolean isFirmUpdate = false;
    private ProgressBar mHeaderProgressBar;
    private TextView mHeaderTextView;
    private ImageView mHeaderImageView;
    private AlertDialog addDivesDialog = null;
    /**
     * Counts back presses for the press-twice-to-exit rule in tryToExitApp.
     */
    private int mCount = 0;
    /**
     * Last tapped row, kept so the storage-permission result (request 257), UI message 100 and P2P
     * message 8 can act on the same device later.
     */
    private int mPosition;
    /**
     * Fake progress shown after the download reaches 100; it starts at 50, rises by one on each
     * even countdown tick and is reset to 50 when the countdown ends.
     */
    private int timeIndex = 50;
    /**
     * Created in a field initializer, so it is bound to the looper of the thread that builds the
     * activity, the main thread; every message goes through dispatchMsg.
     */
    @SuppressLint("HandlerLeak")
    private Handler mUIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dispatchMsg(msg);
            super.handleMessage(msg);
        }
    };
    /**
     * Timeout action handed to DialogHelper.showToTimeoutDialog; tryForceFirmwareUpdate cancels it
     * on the application's main handler when the camera is already connected.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            NormalDialog.getInstance().dismissWaitingDialog();
            ToastUtil.showLong("检测超时，请确保设备已经上线并连接到网络");
        }
    };

    /**
     * Posted to mP2PHandler after a successful S1 wakeup; it reconnects mP2PCamera with
     * mDeviceInfo's id and password, so both must be set before the wakeup starts.
     */
    private Runnable wakeupRunnable = new Runnable() {
        @Override
        public void run() {
            // count is raised before each query, so count <= 2 means the sleeping device woke on
            // the first or second query; only then are pending P2P messages cleared.
            if (isSleep && isSuccess && count <= 2) {
                mP2PHandler.removeCallbacksAndMessages(null);
            }
            if (isSleep && isSuccess) {
                NormalDialog.getInstance().dismissWaitingDialog();
            }
            DeviceUtil.conAndStart(mP2PCamera, mDeviceInfo.device_id, mDeviceInfo.device_pwd);
        }
    };

    /**
     * 侧边栏点击事件
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        // Each side-menu row opens its page and then closes the menu with toggle(false), which
        // skips the closing animation.
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_about_us:
                    startActivity(new Intent(MainDeviceListActivity.this, AboutUsActivity.class));
                    slidingMenu.toggle(false);
                    break;
                case R.id.rl_cloud_storage: {
                    Intent intent = new Intent(MainDeviceListActivity.this, CloudStorageSetActivity.class);
                    // Passes only the devices owned by the current user; the cast needs
                    // DeviceFilter.getSelfDevice to return an ArrayList, otherwise it throws
                    // ClassCastException.
                    intent.putStringArrayListExtra("device_list",
                            (ArrayList) DeviceFilter.getSelfDevice(mDeviceListData, BelvirexApplication.getUserId_2()));
                    startActivity(intent);
                    slidingMenu.toggle(false);
                    break;
                }
                case R.id.rl_common_problem:
                    startActivity(new Intent(MainDeviceListActivity.this, CommonProblemActvity.class));
                    slidingMenu.toggle(false);
                    break;
                case R.id.rl_local_document:
                    startActivity(new Intent(MainDeviceListActivity.this, LocalVideoBelvirexActivity.class));
                    slidingMenu.toggle(false);
                    break;
                case R.id.rl_message_list:
                    startActivity(new Intent(MainDeviceListActivity.this, MessageActivity.class));
                    slidingMenu.toggle(false);
                    break;
                case R.id.rl_personal_information:
                    startActivity(new Intent(MainDeviceListActivity.this, PersonalInformationActivity.class));
                    slidingMenu.toggle(false);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 主页面广播接收
     */
    private BroadcastReceiver mMainReceiver = new BroadcastReceiver() {
        // Receives the actions registered in initReceiver; most only redraw the list, while
        // deleteDevice, deviceSetting and changeNetWork go through their own paths.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("formatsdcard")) {
                notifyDataSetChanged();
            } else if (action.equals("sensewarm")) {
                notifyDataSetChanged();
            } else if (action.equals("deleteDevice")) {
                int position = intent.getIntExtra("position", -1);
                // Message 2 only updates the adapter (notifyItemRemoved or a full redraw); it
                // removes nothing from mDeviceListData itself.
                mUIHandler.obtainMessage(2, position).sendToTarget();
            } else if (action.equals("changeMainBitmap")) {
                LogUtil.i("tag, CHANGE_ITEM_BG, position = " + intent.getIntExtra("position", -1));
                notifyDataSetChanged();
            } else if (action.equals("IpcLiveViewReceiver")) {
                notifyDataSetChanged();
            } else if (action.equals("deviceSetting")) {
                if (intent != null) {
                    int position = intent.getIntExtra("position", -1);
                    int type = intent.getIntExtra("type", -1);
                    String uid = intent.getStringExtra("dev_uid");
                    LogUtil.e("设置回来，UID:" + uid + ",position:" + position + ",type:" + type);
                    // Type 0 reloads only when no uid came back, while type 1 reloads the whole
                    // list unconditionally; other types do nothing.
                    if (type == 0) {
                        if (TextUtils.isEmpty(uid)) {
                            getAllDevice();
                        }
                    } else if (type == 1) {
                        getAllDevice();
                    }
                }
            } else if (action.equals("changeNetWork") && intent != null) {
                updateItemChanged(intent.getStringExtra("dev_uid"));
            }
        }
    };

    /**
     * Sets up services that the rest of the screen relies on before views exist: presenter, ZALIVE
     * handler, push alias, P2P SDK and the cloud-bind listener that leads to onSuccess.
     */
    @RequiresApi(api = Build.VERSION_CODES.FROYO)
    @Override
    protected void onCreateStart() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mMainPagePresenter = new MainPagePresenter(this);
        mZAliveHandler = new ZALIVESolvodorHandler();
        //设置推送别名
        PushHelper.setupPushAlias();
        P2PManager.getInstance().initSDK(this);
        // Stores this activity in the application's static sAppContext field.
        BelvirexApplication.sAppContext = this;
        CloudDeviceListActivity.registerBindForDeviceListener(this);
        //先关闭重新启动mqttService
        //获取正在运行的服务列表
        ActivityManager myManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service the system will report; the loop then
        // compares each service's class name with one fixed name and asks the system to kill
        // background processes under that name on a match.
        List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(Integer.MAX_VALUE);
        for (int i = 0; i < runningService.size(); i++) {
            //获得运行服务的名称
            if ("com.wulianlink.p2pam.mqtt.MqttService".equals(runningService.get(i).service.getClassName())) {    //判断服务是否运行 这里判断服务名
                myManager.killBackgroundProcesses("com.wulianlink.p2pam.mqtt.MqttService");
            }
        }
    }

    /**
     * Order matters here: initSlideMenu finds account_id_tv and initP2PHandler creates mP2PHandler
     * before getAllDevice writes the phone number and before message 261 is posted.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onViewCreated() {
        super.onViewCreated();
        initMainDeviceRecycleView();
        initSlideMenu();
        appUpdateIPresenter = new AppUpdatePresenterImpl(this);

        mFirmwarePresenter = new FirmwarePresenterImpl(this);
        //虚拟按键处理
        if (AndroidVirtualKey.checkDeviceHasNavigationBar(this)){
            AndroidVirtualKey.assistActivity(this, findViewById(android.R.id.content));
        }
        initReceiver();
        initP2PHandler();
        if (!MainUtil.isSupportMediaCodecHardDecoder()) {
            isRunSoft = true;
        }
        // Without a token no list request is made; the delayed message is posted to mP2PHandler
        // instead.
        if (TextUtils.isEmpty(BelvirexApplication.getToken())) {
            mP2PHandler.sendEmptyMessageDelayed(261, 100);
        } else {
            //初始化设备数据
            getAllDevice();
            checkAppUpdate(this);
        }
        // An isRefresh extra triggers getAllDevice even when the token branch has just called it,
        // so two list requests can be in flight.
        if (getIntent().getBooleanExtra("isRefresh", false)) {
            getAllDevice();
        }
        // EventBus registration comes last, so the MQTT, firmware and push subscribers below only
        // start receiving events once views and handlers exist.
        EventBus.getDefault().register(this);
    }

    /**
     * 注册广播接收
     **/
    private void initReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("pushReceiver");
        filter.addAction("IpcLiveViewReceiver");
        filter.addAction("deviceSetting");
        filter.addAction("changeNetWork");
        filter.addAction("changeMainBitmap");
        filter.addAction("deleteDevice");
        filter.addAction("sensewarm");
        filter.addAction("formatsdcard");
        registerReceiver(mMainReceiver, filter);
    }

    /**
     * 重连服务成功
     * @param reconnectCompleteEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reconnectComplete(ReconnectCompleteEvent reconnectCompleteEvent) {
        // Both MQTT events, reconnect and first connect, lead to handleMqttConnectAction with the
        // event's status.
        boolean isReconnect = reconnectCompleteEvent.isReconnect();
        LogUtil.i("reconnectComplete, status = " + isReconnect);
        handleMqttConnectAction(isReconnect);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectAction(ConnectEvent connectEvent) {
        boolean isConnect = connectEvent.getStatus();
        LogUtil.i("onConnectAction, status = " + isConnect);
        handleMqttConnectAction(isConnect);
    }

    /**
     * 处理连接的订阅
     * @param isReconnect
     */
    private void handleMqttConnectAction(boolean isReconnect) {
        // On success it subscribes each device whose owner equals the current user id and whose id
        // is non-null; shared devices are skipped. With an empty list nothing is subscribed, and a
        // failure is only logged.
        if(isReconnect){
            LogUtil.i("Mqtt Connection Success!! mDeviceListData = " + mDeviceListData);
            //mqtt重新连接后需对应用内所有设备进行订阅
            String devOwner;
            String devUID;
            String devName;
            for(int i = 0; i< mDeviceListData.size(); i++){
                devOwner = mDeviceListData.get(i).getDevice_owner();
                devUID = mDeviceListData.get(i).device_id;
                devName = mDeviceListData.get(i).getDevice_name();
                //订阅自己的设备
                if(devOwner != null && devOwner.equals(BelvirexApplication.getUserId_2())){
                    if(devUID != null){
                        LogUtil.i("onConnectAction --> subscribeToServer devUID = " + devUID);
                        MqttHelper.getInstance().subscribeToServer(devUID);
                    }
                }
            }
        } else {
            LogUtil.i("Mqtt Connection Failed!!");
        }
    }

    /**
     * 免打扰返回
     * @param response
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(MsgPushResponseEvent response) {
        // Handles only command 0x10366 with status 0: the reply's msgpush_enable is stored as a
        // string on settingDeviceInfo (1 becomes "1") and repaints mBuzzerView, the switch saved
        // by onWarmPush. The waiting dialog closes for any non-null response, matched or not.
        if (response != null) {
            if (0x10366 == response.getCmd() && 0 == response.getStatus()) {
                warmPushState = response.getMsgpush_enable();
                settingDeviceInfo.msgpush_enable = response.getMsgpush_enable() + "";
                setWarmPush(mBuzzerView, response.getMsgpush_enable());
                NormalDialog.getInstance().dismissWaitingDialog();
            }
            NormalDialog.getInstance().dismissWaitingDialog();
        }
    }

    /**
     * 固件检查返回
     * @param firmWareEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckFirmWareResponse(FirmWareEvent firmWareEvent) {
        // Message 103 closes the waiting dialog on the UI thread in both branches; a success value
        // of 0 continues to playback with the event's device, camera and position.
        if (firmWareEvent != null && firmWareEvent.getSuccess() == 0) {
            mUIHandler.sendEmptyMessage(103);
            toPlayerActivity(firmWareEvent.getDeviceInfo(), firmWareEvent.getmCamera(), firmWareEvent.getPosition());
        } else {
            mUIHandler.sendEmptyMessage(103);
            forceUpgradeFirmware(firmWareEvent);
        }
    }

    /**
     * 强制升级固件
     *
     * @param firmWareEvent
     */
    private void forceUpgradeFirmware(FirmWareEvent firmWareEvent) {
        // Acts only when mDeviceInfo.device_version is "-1", the state handleItemClick sends to
        // the firmware check. A connected camera gets the update dialog at once; otherwise the
        // flag is set and a connection started, and the dialog opens from showFirmwareUpdate when
        // message 2 arrives, since handleItemClick already set isFirmUpdate.
        mFirmwareUpdateInfo = firmWareEvent.getFwUpdateInfo();
        mCamera = firmWareEvent.getmCamera();
        if ("-1".equals(mDeviceInfo.device_version)) {
            if (mCamera.isSessionConnected() && mCamera.isChannelConnected(0)){
                showFirmwareUpdateDialog(mCamera, mFirmwareUpdateInfo);
            } else {
                mForceUpdateC9CFirmware = true;
                // An empty password or "None" in any letter case falls back to a fixed default
                // password for the connection.
                if (TextUtils.isEmpty(firmWareEvent.getDeviceInfo().getDevice_pwd())||"None".equalsIgnoreCase(firmWareEvent.
                        getDeviceInfo().getDevice_pwd())){
                    DeviceUtil.conAndStart(mCamera, firmWareEvent.getDeviceInfo().device_id, "admin123");
                } else {
                    DeviceUtil.conAndStart(mCamera, firmWareEvent.getDeviceInfo().device_id, firmWareEvent.
                            getDeviceInfo().getDevice_pwd());
                }
            }
        } else {
            ToastUtil.showShort("数据异常");
            NormalDialog.getInstance().dismissWaitingDialog();
        }
    }

    /**
     * 创建头部样式
     *
     * @return
     */
    private View createHeaderView() {
        // Builds the pull-to-refresh header and keeps its text, arrow and progress views in fields
        // so onPullEnable and handleDeviceListRefresh can change them; it starts with the arrow
        // visible and the spinner hidden.
        View headView = LayoutInflater.from(mSwipeRefreshLayout.getContext())
                .inflate(R.layout.layout_head, null);
        mHeaderProgressBar = (ProgressBar) headView.findViewById(R.id.pb_view);
        mHeaderTextView = (TextView) headView.findViewById(R.id.text_view);
        mHeaderTextView.setText("下拉刷新");
        mHeaderImageView = (ImageView) headView.findViewById(R.id.image_view);
        mHeaderImageView.setVisibility(View.VISIBLE);
        mHeaderProgressBar.setVisibility(View.GONE);
        return headView;
    }

    /**
     * Runs on the main thread for every mUIHandler message, which lets worker threads and
     * callbacks touch views only by sending a message number.
     */
    private void dispatchMsg(Message msg) {
        switch (msg.what) {
            case 1://显示或者隐藏添加按钮---设备没有
                handleNoDevices(msg);
                break;
            case 2://删除后更新UI
                deleteDevices(msg);
                break;
            case 3:
                // The storage and install permission requests are fired and the forced-update
                // dialog is shown in the same pass, without waiting for the permission results.
                checkPermission();
                requestPermission();
                AppUpdateManager manager = new AppUpdateManager(this);
                manager.showUpdateDialog(appUpdateInfoResponse);
                break;
            case 51:
                hideItemPopup();
                break;
            case 52:
                hideItemPopups();
                break;
            case 100:
                // mPosition can be stale after the list changes, so it is range-checked before
                // use; wakeupS1Device waits on its thread with join, so this case holds the UI
                // thread until the wakeup loop ends.
                if (mPosition >= 0 && mPosition < mDeviceListData.size()) {
                    wakeupS1Device(mDeviceListData.get(this.mPosition));
                }
                break;
            case 102:
                NormalDialog.getInstance().dismissWaitingDialog();
                notifyDataSetChanged();
                break;
            case 103:
                NormalDialog.getInstance().dismissWaitingDialog();
                break;
            case 106:
                // Dismissing before showing leaves at most one loading dialog on screen when
                // several reloads overlap.
                NormalDialog.getInstance().dismissLoadingDialog();
                NormalDialog.getInstance().showLoadingDialog(this, true);
                break;
            case 108:
                ToastUtil.showShort("设备状态异常");
                break;
            case 109:
                ToastUtil.showShort("设备已下线");
                break;
            case 112:
                DeviceUtil.conAndStart(mP2PCamera, mDeviceInfo.device_id, mDeviceInfo.device_pwd);
                break;
        }
    }

    /**
     * 删除设备列表的某一设备
     * @param msg
     */
    private void deleteDevices(Message msg) {
        // msg.obj carries the removed row as an Integer. When the list is already empty a full
        // redraw is used; otherwise only that row is animated out, which assumes mDeviceListData
        // has already lost the entry.
        if (mDeviceListData.size() == 0) {
            notifyDataSetChanged();//删除最后一个设备
        }else {//Notifies that an item has been removed
            if (mDeviceAdapter != null) {
                mDeviceAdapter.notifyItemRemoved((int) msg.obj);
            }
        }
        // Once no device is left, the guide-video container is shown in place of the empty list.
        if (mDeviceListData == null || mDeviceListData.size() == 0){
            if (mVideoContainerLayout != null){
                mVideoContainerLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 隐藏条目的popupWindows
     */
    private void hideItemPopup() {
        // Undoes what handleDeviceListRefresh did before reloading: unfreezes the layout and
        // enables the list and the swipe layout again.
        notifyDataSetChanged();
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(true);
        }
        mDeviceListRecyclerView.setLayoutFrozen(false);
        mDeviceListRecyclerView.setEnabled(true);
    }

    /**
     * 隐藏条目的设备popupWindows
     */
    private void hideItemPopups() {
        // Used for throttled pulls through message 52: besides unfreezing, it stops the header
        // spinner and clears mOnRefresh, since no reload will end the refresh.
        if (mDeviceAdapter != null) {
            mDeviceListRecyclerView.setLayoutFrozen(false);
        }
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(true);
            mSwipeRefreshLayout.setRefreshing(false);
        }
        mOnRefresh = false;
        mDeviceListRecyclerView.setEnabled(true);
    }

    /**
     * 处理没有设备的状态
     * @param msg
     */
    private void handleNoDevices(Message msg) {
        // msg.obj is the marker string sent by showDeviceResult or getDeviceListFail. NO_DEVICE
        // shows or hides the guide according to the list size, while SERVER_FAILED can only show
        // it when the list is empty and never hides it.
        if (null == mVideoContainerLayout) {
            return;
        }
        String msgObj = (String) msg.obj;
        if ("NO_DEVICE".equals(msgObj)) {
            if (mDeviceListData.size() > 0) {
                mVideoContainerLayout.setVisibility(View.GONE);
            } else {
                mVideoContainerLayout.setVisibility(View.VISIBLE);
            }
        }if ("SERVER_FAILED".equals(msgObj)) {
            if (mDeviceListData.size() <= 0){
                mVideoContainerLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置侧边栏
     */
    private void initSlideMenu() {
        // Builds the left sliding menu; the row lookups come after attachToActivity so the menu's
        // views can be found through the activity.
        slidingMenu = new SlidingMenu(this);
        // 设置透明度渐变的因子：越大越透明 [0 - 0.1 - 1]
        slidingMenu.setFadeDegree(0.35f);
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset_left);
        slidingMenu.setMode(SlidingMenu.LEFT);
        // TOUCHMODE_MARGIN lets the menu be dragged open only from the edge of the screen, which
        // keeps horizontal gestures on the list usable.
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        slidingMenu.setMenu(R.layout.slide_menu);
        slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_WINDOW);

        account_id_tv = (TextView) findViewById(R.id.account_id_tv);

        findViewById(R.id.rl_personal_information).setOnClickListener(onClickListener);
        findViewById(R.id.rl_local_document).setOnClickListener(onClickListener);
        findViewById(R.id.rl_message_list).setOnClickListener(onClickListener);
        findViewById(R.id.rl_cloud_storage).setOnClickListener(onClickListener);
        findViewById(R.id.rl_about_us).setOnClickListener(onClickListener);
        findViewById(R.id.rl_common_problem).setOnClickListener(onClickListener);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * 初始化主列表
     */
    private void initMainDeviceRecycleView() {
        // The adapter wraps mDeviceListData itself, so every add, remove or clear on that list
        // must be followed by a notify call for the rows to match.
        mDeviceAdapter = new DeviceListRecyclerAdapter(this, mDeviceListData);
        if (mDeviceListRecyclerView != null){
            // Clearing the recycled pool drops row views left from an earlier setup before the new
            // adapter is attached.
            mDeviceListRecyclerView.getRecycledViewPool().clear();
            mDeviceListRecyclerView.setItemAnimator(new DefaultItemAnimator());
            mSwipeRefreshLayout.setHeaderView(createHeaderView());
            mSwipeRefreshLayout.setTargetScrollWithLayout(true);
            mSwipeRefreshLayout.setOnPullRefreshListener(mOnRefreshListener);
            mDeviceListRecyclerView.setAdapter(mDeviceAdapter);
            mDeviceContentLinearLayoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            mDeviceListRecyclerView.setLayoutManager(mDeviceContentLinearLayoutManager);
        }
        mDeviceAdapter.setOnListener(this);
    }

    /**
     * Devices with a forced firmware task get the timeout dialog and the upgrade flow instead of
     * the menu. Otherwise it selects the device for both playback and settings, registers the
     * listener, asks a connected camera for its alarm state (answered by P2P message 262243) or
     * starts a connection, then opens the menu.
     */
    private void showMoreClick(int position) {
        //固件升级
        if (firmwareForceUpdate(position)) {
            try {
                DialogHelper.showToTimeoutDialog(this, getResources().getString(R.string.dialog_loading), mRunnable);
                mDeviceInfo = mDeviceListData.get(position);
                tryForceFirmwareUpdate(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (mDeviceListData != null && position >= 0 && position < mDeviceListData.size()) {
                mDeviceInfo = mDeviceListData.get(position);
                settingDeviceInfo = mDeviceListData.get(position);
                mCamera = DeviceUtil.getCamera(mDeviceInfo.device_id);
                dismissMoreDialog(showMoreDialog);
                mP2PCamera = registerIOTCListener();
                if (mP2PCamera.isSessionConnected() && mP2PCamera.isChannelConnected(0)) {
                    if (mDeviceInfo.device_id.equals(mP2PCamera.getUID())) {
                        //检测命令连接状态
                        mP2PCamera.getGasMessage();
                    }
                } else {
                    DeviceUtil.conAndStart(mP2PCamera, mDeviceInfo.getDevice_id(), mDeviceInfo.getDevice_pwd());
                }
                showMoreDialog(this, position);
            }
        }
    }

    /**
     * 更新设备的状态
     */
    private void updateDeviceStatus(View view, TextView statusText) {
        // Paints a row as offline; onPlayStatusShow uses it for any status other than "online",
        // including null.
        view.setBackgroundResource(R.drawable.play_offline);
        statusText.setText("离线");
    }

    /**
     * Unregistering before registering keeps this activity from being added twice to the same
     * camera's listener list when the row is tapped again.
     */
    @NonNull
    private P2PCamera registerIOTCListener() {
        P2PCamera mDeviceCameras = DeviceUtil.getCamera(mDeviceInfo.device_id);
        mDeviceCameras.unregisterIOTCListener(this);
        mDeviceCameras.registerIOTCListener(this);
        return mDeviceCameras;
    }

    /**
     * 播放状态
     */
    private void toPlayerActivity(DeviceBean deviceInfo, P2PCamera mCamera, int position) {
        // A null camera only closes the waiting dialog. S1 models go through the wakeup path, and
        // every other model goes through the normal connect path.
        if (mCamera == null) {
            NormalDialog.getInstance().dismissWaitingDialog();
            return;
        }
        if (deviceInfo != null && DeviceConfig.isS1Device(deviceInfo.model)) {
            playS1Device(deviceInfo, mCamera, position);
        } else {
            playOtherDevice(deviceInfo, mCamera, position);
        }
    }

    /**
     * 播放其他设备
     * @param deviceInfo
     * @param mCamera
     * @param position
     */
    private void playOtherDevice(DeviceBean deviceInfo, P2PCamera mCamera, int position) {
        // An offline device goes straight to the player. A connected camera opens the player only
        // when its UID matches the device; otherwise a connection is started and
        // handlerDeviceOnline opens the player later because isStartPlay is set.
        if (deviceInfo != null && deviceInfo.device_status.equalsIgnoreCase("offline")) {
            toPlayerActivity(deviceInfo, position);
            return;
        }
        if (mCamera.isSessionConnected() && mCamera.isChannelConnected(0)) {
            if (deviceInfo.device_id.equals(mCamera.getUID())) {
                toPlayerActivity(deviceInfo, position);
            }
        } else {
            DeviceUtil.conAndStart(mCamera, deviceInfo.device_id, deviceInfo.device_pwd);
        }
    }

    /**
     * 播放S1低功耗设备
     * @param deviceInfo
     * @param mCamera
     * @param position
     */
    private void playS1Device(DeviceBean deviceInfo, P2PCamera mCamera, int position) {
        // connect implies session_connect, so status equals session_connect: a device with a
        // session but no channel 0 still goes to the player. Without a session the blocking wakeup
        // runs on a single-thread pool so the UI thread is not held.
        mP2PCamera = mCamera;
        boolean connect = mCamera.isSessionConnected() && mCamera.isChannelConnected(0);
        boolean session_connect = mCamera.isSessionConnected();
        boolean status = session_connect | connect;
        if (status) {
            toPlayerActivity(deviceInfo, position);
        } else {
            ThreadPool.Builder.single().setImmediatelyShutdown(true).builder().execute(new Runnable() {
                @Override
                public void run() {
                    playS1Device(deviceInfo);
                }
            });
        }
    }

    /**
     * Each callback captures the row position given to this call and reads mDeviceListData again
     * when clicked, so it acts on whatever device sits at that index then.
     */
    private void showMoreDialog(Context context, int position) {
        ShowMoreDialog.DialogOnClick dialogListener = new ShowMoreDialog.DialogOnClick() {
            @Override
            public void onShare() {
                dismissMoreDialog(showMoreDialog);
                toShareDeviceActivity(mDeviceListData.get(position));
            }

            @Override
            public void onSetting() {
                // Setting isSettingOpen with isStartPlay cleared makes handlerDeviceOnline open
                // settings rather than the player once the device comes online.
                dismissMoreDialog(showMoreDialog);
                if (mDeviceListData != null && position >= 0 && position < mDeviceListData.size()) {
                    isStartPlay = false;
                    isSettingOpen = true;
                    toSettingActivity(mDeviceListData.get(position));
                }
            }

            @Override
            public void onCloud() {
                NormalDialog.getInstance().showWaitingDialog(MainDeviceListActivity.this, "加载中,请稍后", true);
                dismissMoreDialog(showMoreDialog);
                DeviceBean deviceBean = mDeviceListData.get(position);
                if (deviceBean != null) {
                    //1.判断设备型号与是否支持云存储 2.固件升级
                    if (TextUtils.isEmpty(deviceBean.model)) {
                        NormalDialog.getInstance().dismissWaitingDialog();
                        return;
                    }
                    // Checks run in order: empty model, cloud not supported for this display
                    // value, and a firmware upgrade in progress; each closes the waiting dialog
                    // before returning.
                    if (DeviceConfig.notSupportCloudFunctionV2(deviceBean.getCs_display())) {
                        ToastUtil.showShort("该设备暂时不支持云存储功能");
                        NormalDialog.getInstance().dismissWaitingDialog();
                        return;
                    }
                    // 升级中不能设置
                    boolean guardFirmwareUpgrade = CommonGuarder.guardFirmwareUpgrade(MainDeviceListActivity.this, deviceBean);
                    if (guardFirmwareUpgrade) {
                        NormalDialog.getInstance().dismissWaitingDialog();
                        return;
                    }
                }

                // Devices with cloud storage already opened go straight to their cloud video list;
                // the rest fall back to the old card page, an unsupported toast, or the
                // provisioning model.
                if (CSDisplay.vasOpened(deviceBean.getCs_display())) {
                    NormalDialog.getInstance().dismissWaitingDialog();
                    Router.toCloudVideoListActivity(MainDeviceListActivity.this, deviceBean);
                } else {
                    //老的逻辑
                    if ("ONLY_OLD_CS".equalsIgnoreCase(deviceBean.getCs_support_info())) {  //只支持老的云存储
                        NormalDialog.getInstance().dismissWaitingDialog();
                        if (CSDisplay.vasNotOpened(deviceBean.getCs_display())) {
                            Intent intent = new Intent(MainDeviceListActivity.this, CloudCardActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("dev_uid", deviceBean.getDevice_id());
                            bundle.putString("dev_uuid", deviceBean.getDevice_id());
                            bundle.putString("page_type", "2");
                            bundle.putString("device_model", deviceBean.getModel());
                            bundle.putString("nick_name", deviceBean.getDevice_name());
                            bundle.putString("cs_support_info", deviceBean.getCs_support_info());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            ToastUtil.showToast(R.string.not_support_paid_cloud_storage, 0);
                        }
                    } else {
                        VasProvisionModelImpl.getInstance().vasOpenDetail("0", context, mDeviceListData.get(position), position,false);
                    }
                }
            }

            @Override
            public void onWarmInfoList() {
                dismissMoreDialog(showMoreDialog);
                toMsgListActivity(mDeviceListData.get(position));
            }

            @Override
            public void onWarmInitState(View view) {
                dismissMoreDialog(showMoreDialog);
                // Only a numeric msgpush_enable paints the switch, so null or text values leave
                // the menu's default background.
                if (mDeviceListData.get(position).msgpush_enable != null && (StringUtil.isNumeric(mDeviceListData.get(position).msgpush_enable))){
                    setWarmPush(view, Integer.parseInt(mDeviceListData.get(position).msgpush_enable));
                }
            }

            @Override
            public void onWarmPush(View view) {
                try {
                    if (mDeviceListData.size() <= 0) {
                        return;
                    }
                    DeviceBean tempBean = mDeviceListData.get(position);
                    if (tempBean != null) {
                        // Anything other than exactly "online" is refused, and S1 models are
                        // refused too, before any state changes.
                        if (!"online".equals(tempBean.device_status)) {
                            ToastUtil.showShort(getResources().getString(R.string.off_line_warming_tips));
                            return;
                        }
                        if ((tempBean.model != null) && DeviceConfig.isS1Device(tempBean.model)) {
                            ToastUtil.showShort("该设备暂时不支持报警推送");
                            return;
                        }
                    }

                    // Toggle rule: "1" becomes 0, and any other value, including null, becomes 1.
                    // For example, "1" stores "0", sends setGasMessage(0) to a non-null camera and
                    // dispatches schedule state 0.
                    if ("1".equals(mDeviceListData.get(position).msgpush_enable)) {
                        warmPushState = 0;
                        mDeviceListData.get(position).msgpush_enable = "0";
                        if (mP2PCamera != null) {
                            mP2PCamera.setGasMessage(0);
                        }
                    } else {
                        warmPushState = 1;
                        mDeviceListData.get(position).msgpush_enable = "1";
                        if (mP2PCamera != null) {
                            mP2PCamera.setGasMessage(1);
                        }
                    }
                    mBuzzerView = null;
                    // The view is kept so onResponse can repaint this same switch when the device
                    // confirms; the switch is painted now, before the reply arrives.
                    mBuzzerView = view;
                    showWaitingDialog("报警设置中");
                    setWarmPush(view, warmPushState);
                    MsgPushs.DisturbScheduleBean mMsgpushSchedule = new MsgPushs.DisturbScheduleBean();
                    // Only schedule fields that are non-null on the device are copied into the
                    // command; missing ones keep the bean's defaults.
                    if ((mDeviceListData.get(position) != null) && (mDeviceListData.get(position).getMsgpush_schedule() != null)) {
                        if ((mDeviceListData.get(position).getMsgpush_schedule().getStart_time() != null)) {
                            mMsgpushSchedule.set_Start_time(mDeviceListData.get(position).getMsgpush_schedule().getStart_time());
                        }
                        if ((mDeviceListData.get(position).getMsgpush_schedule().getStop_time() != null)) {
                            mMsgpushSchedule.setStop_time(mDeviceListData.get(position).getMsgpush_schedule().getStop_time());
                        }
                        if ((mDeviceListData.get(position).getMsgpush_schedule().getWeek() != null)) {
                            mMsgpushSchedule.setWeek(mDeviceListData.get(position).getMsgpush_schedule().getWeek());
                        }
                    }
                    // The device id is not passed to setMsgpushSchedule, so the shared static
                    // CameraStatus.UID is assigned before the dispatch.
                    CameraStatus.UID = mDeviceListData.get(position).device_id;
                    DeviceListUtil.getInstance().dispatch(CommandFactory.setMsgpushSchedule(warmPushState, mMsgpushSchedule));
                } catch (Exception error) {
                    error.printStackTrace();
                }
            }
        };
        showMoreDialog = new ShowMoreDialog(context, dialogListener);
        showMoreDialog.show();
        // Looked up after show(), when the dialog's content view has been created; the reply to
        // message 262243 paints this view.
        mPushSwitchView = showMoreDialog.findViewById(R.id.tv_show_turn_on);
    }

    /**
     * 设置报警推送开关的显示
     *
     * @param view
     * @param isSleepAlarmSwitch 报警推送开关
     *                           1：开启
     *                           其他：关闭
     */
    public void setWarmPush(View view, int isSleepAlarmSwitch) {
        // A null view is ignored. Exactly 1 paints the on state and any other value paints off;
        // P2P message 262243 passes a byte, so any non-zero byte except 1 shows off here.
        if (view != null) {
            if (isSleepAlarmSwitch == 1) {
                view.setBackgroundResource(R.drawable.show_turn);
            } else {
                view.setBackgroundResource(R.drawable.show_off);
            }
        }
    }

    /**
     * The confirm button reads the row again at click time and starts taskDeleteDevice under a
     * waiting dialog; cancel does nothing here.
     */
    private void showDeleteDialog(int position) {
        NormalDialog normalDialog = NormalDialog.getInstance();
        normalDialog.showFunctionDialog(this, "删除设备", "确定要删除该设备吗？", "确定", "取消", true);
        normalDialog.setOnButtonOkListener(new NormalDialog.OnButtonOkListener() {
            @Override
            public void onClick() {
                DeviceBean deviceInfo = null;
                if (mDeviceListData != null && position < mDeviceListData.size()) {
                    deviceInfo = mDeviceListData.get(position);
                }
                if (deviceInfo != null) {
                    showWaitingDialog("正在删除，请稍后");
                    taskDeleteDevice(deviceInfo, position);
                }
            }
        });
    }

    /**
     * 删除设备
     *
     * @param deviceInfo
     * @param position
     */
    private void taskDeleteDevice(DeviceBean deviceInfo, int position) {
        // A missing token stops the delete before any request. A shared device (owner differs from
        // the user) is removed through shareDevice and shareDeviceSuccess; an owned device is
        // unbound with a "false" flag through deviceBind2Server, whose success calls deleteDevice.
        if (TextUtils.isEmpty(BelvirexApplication.getToken())) {
            NormalDialog.getInstance().dismissWaitingDialog();
            ToastUtil.showToast("token为空，请重新登录", 0);
            return;
        }
        if (deviceInfo.device_owner != null) {
            if (!deviceInfo.device_owner.equals(BelvirexApplication.getUserId_2())) {
                Map<String, String> body = DeviceListUtil.getInstance()
                        .getBody(deviceInfo.device_id,"share_del");
                //添加userID和token
                body.put("user_id", BelvirexApplication.getUserId_2());
                body.put("token", BelvirexApplication.getToken());
                mMainPagePresenter.shareDevice(body, position);
            } else {
                Map<String, String> body = DeviceListUtil.getInstance()
                        .getBody(deviceInfo.device_id, deviceInfo.device_name, "false");
                //添加userID和token
                body.put("user_id", BelvirexApplication.getUserId_2());
                body.put("token", BelvirexApplication.getToken());
                String url = HttpURLConfig.SERVER_DOMAIN_V1 + "/v1/device/bound";
                mMainPagePresenter.deviceBind2Server(url, body, position);
            }
        } else {
            ToastUtil.showShort("数据异常，不能删除");
            NormalDialog.getInstance().dismissWaitingDialog();
        }
    }

    /**
     * 删除设备
     *
     * @param position
     */
    private void deleteDevice(int position) {
        // Local cleanup after a successful unbind, run on the UI thread. mDeviceListData and the
        // DeviceListUtil map list are removed at the same index so the two stay aligned for later
        // position lookups.
        if (mDeviceListData == null || position < 0 || position >= mDeviceListData.size()) {
            dismissUIDialog();
            return;
        }

        P2PCamera mDeviceCamera = null;
        DeviceBean deviceInfo = mDeviceListData.get(position);
        if (position < P2PManager.mP2PCameraList.size()) {
            mDeviceCamera = DeviceUtil.getCamera(deviceInfo.device_id);
            // Only owned devices have their entry removed from mAllChannelArrayList, and only the
            // first matching entry.
            if (deviceInfo.device_owner.equals(BelvirexApplication.getUserId_2())) {
                for (int j = 0; j < P2PManager.mAllChannelArrayList.size(); j++) {
                    if (mDeviceCamera.getUID().equals(P2PManager.mAllChannelArrayList.get(j).devUid)) {
                        P2PManager.mAllChannelArrayList.remove(j);
                        break;
                    }
                }
            }
        }

        if (mDeviceCamera != null) {
            // The disconnect is followed by a 200 ms sleep on the calling thread before files and
            // lists are touched.
            DeviceUtil.disconnect(mDeviceCamera, this);
            SystemClock.sleep(200);
        }
        //删除本地图片
        String picLocalLocation = PathConfig.getMainSnapshotDevicePath(deviceInfo.device_id);
        MyFileUtil.deleteFile(new File(picLocalLocation));
        //删除app内存设备
        mDeviceListData.remove(position);
        //取消订阅
        MqttHelper.getInstance().unsubscribeToServer(deviceInfo.getDevice_id());
        DeviceListUtil.getInstance().getList().remove(position);
        if (position < P2PManager.mP2PCameraList.size()) {
            for (int j = 0; j < P2PManager.mP2PCameraList.size(); j++) {
                if (deviceInfo.device_id.equalsIgnoreCase(P2PManager.mP2PCameraList.get(j).getUID())) {
                    //移除
                    P2PManager.mP2PCameraList.get(j).stop(0);
                    P2PManager.mP2PCameraList.get(j).disconnect();
                    P2PManager.mP2PCameraList.remove(j);
                }
            }
        }
        // The waiting dialog closes through mP2PHandler, then message 2 with the same position
        // animates the row out.
        dismissUIDialog();
        mUIHandler.obtainMessage(2, position).sendToTarget();

    }

    /**
     * A posted Runnable runs through its own callback rather than handleMessage, so the isPause
     * check does not block it; removeCallbacksAndMessages in onPause can still drop it.
     */
    private void dismissUIDialog() {
        mP2PHandler.post(new Runnable() {

            @Override
            public void run() {
                NormalDialog.getInstance().dismissWaitingDialog();
            }
        });
    }


    /**
     * 播放S1低功耗设备
     */
    private void playS1Device(DeviceBean deviceInfo) {
        // Runs on a worker thread. The wakeup id keeps all but the last four characters of
        // device_id and appends a fixed four-character suffix; for a 20-character id the first 16
        // are kept.
        if (deviceInfo.device_id != null) {
            String wakeupUid = deviceInfo.device_id.substring(0, (deviceInfo.device_id.length() - 4)) + "115A";
            boolean wakeupStatus = false;
            LogUtil.i("wakeupUid: " + wakeupUid);
            if (mZAliveHandler.ZALIVE_CLI_Wakeup(wakeupUid)) {
                LogUtil.i("wakeup success");
                // Both branches pause 2000 ms, so the connect is always made two seconds after the
                // wakeup attempt whether or not it succeeded.
                SystemClock.sleep(2000);
                wakeupStatus = true;
            }
            if (!wakeupStatus){
                SystemClock.sleep(2000);
            }
            DeviceUtil.conAndStart(mP2PCamera, deviceInfo.device_id, deviceInfo.device_pwd);
            if (!wakeupStatus) {
                LogUtil.i("wakeup error");
            }
        } else {
            // A device without an id is not woken; its camera is disconnected and the waiting
            // dialog closed.
            DeviceUtil.disconnect(mP2PCamera, this);
            dismissDialogs();
        }
    }

    /**
     * Polls the device's state up to three times. count goes 1, 2, 3, with a 3 s pause after each
     * unresolved query, and the third pause ends with dismissDialogs. A sleeping device that
     * wakes, a device about to sleep, a running device and an offline device each end the loop
     * early.
     */
    private void wakeupS1Device(final DeviceBean deviceInfo) {
        Thread wakeupThread = new Thread(new Runnable() {
            @Override
            public void run() {
                count = 0;
                isSleep = false;
                isSuccess = false;
                if (deviceInfo.device_id != null) {
                    String wakeupUid = deviceInfo.device_id.substring(0, (deviceInfo.device_id.length() - 4)) + "115A";
                    LogUtil.i("wakeupUid:" + wakeupUid);
                    while (count <= 3) {
                        count++;
                        MsgEntity.DevState state = mZAliveHandler.ZALIVE_CLI_Query_Dev_online(wakeupUid);
                        if (state == MsgEntity.DevState.dev_sleep_time) {
                            // A failed wakeup returns false and the loop keeps polling; a
                            // successful one has already posted wakeupRunnable.
                            if (handleS1Sleep(wakeupUid)) break;
                        } else if (state == MsgEntity.DevState.dev_crisis_status) {
                            //设备即将进入休眠，但没有发送心跳，无法唤醒
                            mUIHandler.sendEmptyMessage(108);
                            LogUtil.i("dev is will sleep but no send keep alive heart, can not wakeup");
                            break;
                        } else if (state == MsgEntity.DevState.dev_run_time) {
                            toPlayerActivity(deviceInfo, DeviceUtil.getDevicePosition(deviceInfo.device_id));
                            LogUtil.i("dev is running");
                            break;
                        } else if (state == MsgEntity.DevState.dev_offline) {
                            handleS1Offline(wakeupUid);
                            break;
                        }
                        try {
                            //等待后重新查询
                            Thread.sleep(3000);
                            if (count == 3) {
                                dismissDialogs();
                                break;
                            }
                        } catch (InterruptedException e) {
                            dismissDialogs();
                            e.printStackTrace();
                        }
                    }
                    // Also true when a state branch stopped the loop on the third query, in which
                    // case the dialog is dismissed again.
                    if (count == 3) {
                        dismissDialogs();
                    }
                } else {
                    dismissDialogs();
                }
            }
        });
        // join makes the caller wait for the whole loop; when called from message 100 that caller
        // is the UI thread.
        wakeupThread.start();
        try {
            wakeupThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * S1设备下线
     * @param wakeupUid
     */
    private void handleS1Offline(final String wakeupUid) {
        // An offline device is still sent a wakeup. On failure message 109 shows the offline toast
        // and 103 closes the dialog; isSleep stays false, so wakeupRunnable neither clears the
        // queue nor dismisses the dialog.
        if (mZAliveHandler.ZALIVE_CLI_Wakeup(wakeupUid)) {
            LogUtil.i("wakeup success");
            isSuccess = true;
            mP2PHandler.post(wakeupRunnable);
        } else {
            mUIHandler.sendEmptyMessage(103);
            if (count == 3) {
                NormalDialog.getInstance().dismissWaitingDialog();
            }
            isSuccess = false;
            LogUtil.d("wakeup err");
            mUIHandler.sendEmptyMessage(109);
            mUIHandler.sendEmptyMessage(103);
            isSuccess = false;
        }
    }

    /**
     * S1设备休眠
     * @param wakeupUid
     */
    private boolean handleS1Sleep(String wakeupUid) {
        // Marks the device as sleeping before the wakeup so wakeupRunnable knows it came from
        // sleep; returns true only when the wakeup call succeeds, which ends the polling loop.
        isSleep = true;
        if (mZAliveHandler.ZALIVE_CLI_Wakeup(wakeupUid)) {
            LogUtil.i("wakeup success");
            isSuccess = true;
            mP2PHandler.post(wakeupRunnable);
            return true;
        } else {
            if (count == 3) {
                NormalDialog.getInstance().dismissWaitingDialog();
            }
            isSuccess = false;
            LogUtil.i("wakeup error");
        }
        return false;
    }

    /**
     * Worker threads call this instead of touching the dialog, because message 103 closes it on
     * the UI thread.
     */
    private void dismissDialogs() {
        mUIHandler.sendEmptyMessage(103);
    }

    private SuperSwipeRefreshLayout.OnPullRefreshListener mOnRefreshListener = new SuperSwipeRefreshLayout.OnPullRefreshListener() {
        @Override
        public void onRefresh() {
            handleDeviceListRefresh();
        }

        @Override
        public void onPullDistance(int distance) {

        }

        @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
        @Override
        public void onPullEnable(boolean enable) {
            // While the pull distance allows release-to-refresh the arrow turns 180 degrees and
            // the text changes; otherwise it returns to 0 degrees.
            mHeaderTextView.setText(enable ? "松开刷新" : "下拉刷新");
            mHeaderImageView.setVisibility(View.VISIBLE);
            mHeaderImageView.setRotation(enable ? 180 : 0);
        }

        @Override
        public void onRefreshHeadAnimationComplete() {

        }
    };


    /**
     * 处理设备列表刷新
     */
    private void handleDeviceListRefresh() {
        // The list is frozen and its pool cleared before anything else. Pulls closer than 1000 ms
        // to the previous one skip the reload and only end the spinner after 1500 ms through
        // message 52. Example: pulls at 0 ms and 600 ms issue one request, and the second spinner
        // stops at about 2100 ms.
        try {
            mDeviceListRecyclerView.setLayoutFrozen(true);
            mDeviceListRecyclerView.getRecycledViewPool().clear();
            long currentTimeMillis = System.currentTimeMillis();//返回表示当前时间的long型变量。
            if (currentTimeMillis - firstClickTime > 1000) {//刷新
                mHeaderTextView.setText("正在刷新");
                mHeaderImageView.setVisibility(View.GONE);
                mHeaderProgressBar.setVisibility(View.VISIBLE);
                getAllDevice();
                hideItemPopup();
                mUIHandler.sendEmptyMessage(51);
            } else {//下拉列表
                mUIHandler.sendEmptyMessageDelayed(52, 1500);
            }
            // Updated on every pull, throttled or not, so pulls spaced 800 ms apart keep being
            // throttled.
            firstClickTime = currentTimeMillis;
            wakeupLocalS1Device();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * S1设备发送唤醒命令
     */
    private void wakeupLocalS1Device() {
        // Sends a wakeup to every device whose model supports it, each from its own single-thread
        // pool task; the result is only logged and nothing waits for it.
        if (null != mDeviceListData) {
            for (final DeviceBean deviceBean : mDeviceListData) {
                if (deviceBean != null) {
                    if ((null != deviceBean.getModel()) && DeviceConfig.supportWakeup(deviceBean.getModel())) {
                        if (deviceBean.device_id != null) {
                            final String wakeupUid = deviceBean.device_id.substring(0, (deviceBean.device_id.length() - 4)) + "115A";
                            ThreadPool.Builder.single().setImmediatelyShutdown(true).builder().execute(new Runnable() {
                                @Override
                                public void run() {
                                    boolean res = mZAliveHandler.ZALIVE_CLI_Wakeup(wakeupUid);
                                    LogUtil.i("res = " + res);
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    /**
     * 添加设备
     */
    @OnClick(R.id.main_add_devices)
    void addDeviceOnclick() {
        // Adding a device requires the phone to be on Wi-Fi; otherwise only a toast is shown.
        if (NetworkUtil.isWifiNetwork(this)) {
            showAddDeviceDialog();
        } else {
            ToastUtil.showToast("手机未连接WiFi，请检查", 0);
        }
    }

    /**
     * 菜单视图的切换
     */
    @OnClick(R.id.toggleMenu)
    void MenuViewSwitch() {
        slidingMenu.toggle();
    }

    /**
     * 播放引导视频
     */
    @OnClick(R.id.btn_watch_video)
    void onGuideVideo() {
        Intent intent = new Intent(this, GuideVideoActivity.class);
        startActivity(intent);
    }

    /**
     * 播放视频
     *
     * @param filepath
     * @return
     */
    public static Intent getVideoFileIntent(String filepath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("oneshot", 0);
        intent.putExtra("configchange", 0);
        intent.setDataAndType(Uri.parse(filepath), "video/*");
        return intent;
    }

    /**
     * 添加设备列表
     * @param result
     */
    private void addDeviceListBean(BaseResponse<List<DeviceBean>> result) {
        // The list is cleared first, so a null result or body leaves it empty; mUidList is rebuilt
        // only when a body exists and then holds the ids of devices owned by the current user.
        if (mDeviceListData.size() > 0){
            mDeviceListData.clear();
        }
        if (result == null){
            return;
        }
        List<DeviceBean> bodyInfo = result.getBodyInfo();
        if (bodyInfo == null){
            return;
        }
        mUidList = new ArrayList<>();
        for (int i = 0; i < bodyInfo.size(); i++) {
            DeviceBean bean = bodyInfo.get(i);
            String deviceOwner = bean.device_owner;
            if (deviceOwner != null && BelvirexApplication.getUserId_2().equals(deviceOwner)) {
                mUidList.add(bean.getDevice_id());
            }
            // The first bean enters through the empty-list branch and then matches itself in the
            // loop. Each later bean is appended at the first existing entry whose id differs, with
            // its camera prepared by addToCameraList.
            if (mDeviceListData.size() == 0) {
                addToCameraList(bean, 0);
                mDeviceListData.add(bean);
            }
            if (mDeviceListData.size() > 0) {
                for (int j = 0; j < mDeviceListData.size(); j++) {
                    if (mDeviceListData.get(j) != null) {
                        if (!bean.device_id.equals(mDeviceListData.get(j).device_id)) {
                            addToCameraList(bean, 0);
                            mDeviceListData.add(bean);
                            break;
                        }
                    }
                }
            }
        }
        // Rebuilds the parallel map list after mDeviceListData is final, keeping the two
        // index-aligned.
        initUIState();
    }

    /**
     * 初始化设备状态
     */
    private void initUIState() {
        // Produces one map per device in list order with owner, status, sensitivity and
        // storage_status, which is "true" only when cloud storage is opened. toOnlinePlayer reads
        // these maps by position and onSuccess updates them.
        DeviceListUtil.getInstance().getList().clear();
        DeviceBean bean;
        for (int i = 0; i < mDeviceListData.size(); i++) {
            bean = mDeviceListData.get(i);
            Map<String, String> map = new HashMap<>();
            map.put("device_owner", bean.device_owner);
            /**true:开通,false:过期或者没有**/
            map.put("storage_status", String.valueOf(CSDisplay.vasOpened(bean.getCs_display())));
            map.put("device_status", bean.device_status);
            map.put("mdsensitivity", bean.mdsensitivity);
            DeviceListUtil.getInstance().getList().add(map);
        }
    }

    /**
     * 添加设备的Camera到列表中
     *
     * @param deviceInfo
     * @param refreshS1DeviceUI
     */
    private void addToCameraList(DeviceBean deviceInfo, int refreshS1DeviceUI) {
        // Reuses the camera in the static list whose UID equals the device id, or creates one with
        // the device's name, id and password. A new camera that already reports a session is
        // stopped and disconnected before use. Every device then gets this activity as listener
        // and either an alarm-state query or a new connection.
        P2PCamera mDeviceCameras = null;
        if (P2PManager.mP2PCameraList.size() > 0) {
            for (int i = 0; i < P2PManager.mP2PCameraList.size(); i++) {
                if (P2PManager.mP2PCameraList.get(i) != null) {
                    if (P2PManager.mP2PCameraList.get(i).getUID().equals(deviceInfo.getDevice_id())) {
                        mDeviceCameras = P2PManager.mP2PCameraList.get(i);
                        break;
                    }
                }
            }
        }
        if (mDeviceCameras == null) {// 如果不存在,增加设备到List中
            LogUtil.i("不存在Camera，创建" + deviceInfo.getDevice_id());
            mDeviceCameras = P2PManager.getInstance().createCamera(refreshS1DeviceUI, deviceInfo.getDevice_name(), deviceInfo.getDevice_id(), "",
                    deviceInfo.getDevice_pwd());
            if (mDeviceCameras.isSessionConnected()) {
                mDeviceCameras.stop(0);
                mDeviceCameras.disconnect();
            }
            mDeviceCameras.setOnLine("online".equalsIgnoreCase(deviceInfo.getDevice_status()));
            P2PManager.mP2PCameraList.add(mDeviceCameras);
        }
        mDeviceCameras.unregisterIOTCListener(this);
        mDeviceCameras.registerIOTCListener(this);
        if (mDeviceCameras.isSessionConnected() && mDeviceCameras.isChannelConnected(0)) {
            if (deviceInfo.device_id.equals(mDeviceCameras.getUID())) {
                //检测命令
                mDeviceCameras.getGasMessage();
            }
        } else {
            DeviceUtil.conAndStart(mDeviceCameras, deviceInfo.getDevice_id(), deviceInfo.getDevice_pwd());
        }
    }

    /**
     * 显示列表
     */
    private void showDeviceResult() {
        // A non-empty list hides the guide and redraws; an empty one is handed to handleNoDevices
        // with the NO_DEVICE marker.
        if (mDeviceListData.size() > 0) {
            if (mVideoContainerLayout != null){
                mVideoContainerLayout.setVisibility(View.GONE);
            }
            notifyDataSetChanged();
        } else {
            mUIHandler.obtainMessage(1, "NO_DEVICE").sendToTarget();
        }
    }

    /**
     * 获取所有的设备
     */
    private void getAllDevice() {
        // No network only adds a toast; the request is still attempted. The loading dialog goes
        // through message 106, and the result arrives at getDeviceListSuccess, getDeviceListFail
        // or getDeviceListError. Without a token the spinner and dialog are stopped and no request
        // is made.
        if(!NetworkUtil.isNetworkAvailable(this)){
            ToastUtil.showShort(getResources().getString(R.string.please_check_network));
        }
        mUIHandler.sendEmptyMessage(106);//显示加载中
        account_id_tv.setText(BelvirexApplication.getPhone());//显示手机号码

        String token = BelvirexApplication.getToken();
        if (!TextUtils.isEmpty(token)) {
            setRefreshing(true);
            if (mVideoContainerLayout != null){
                mVideoContainerLayout.setVisibility(View.GONE);
            }
            try {
                mMainPagePresenter.getDeviceList(token);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            setRefreshing(false);
            NormalDialog.getInstance().dismissLoadingDialog();
            ToastUtil.showToast("Token失效，即将重新登录",0);
        }
    }

    /**
     * 显示添加设备对话框
     */
    private void showAddDeviceDialog() {
        // Builds the add-device chooser. The Wi-Fi route on Android M and later continues only
        // when the coarse-location check at request 1024 passes, and the fine-location check is
        // requested without waiting for its result. The local route needs storage permission
        // (1025).
        View dialogView = View.inflate(this, R.layout.add_to_devicelist_dialog, null);
        dialogView.findViewById(R.id.add_device_wifi_connect_fl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addDivesDialog != null && addDivesDialog.isShowing()) {
                    addDivesDialog.dismiss();
                }
                //适配6.0权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, 1024)) {
                        checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, 1025);
                        toAPConnectActivity();
                    }
                } else {
                    toAPConnectActivity();
                }
            }
        });
        dialogView.findViewById(R.id.add_device_local_connect_fl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addDivesDialog != null && addDivesDialog.isShowing()) {
                    addDivesDialog.dismiss();
                }
                if (checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 1025)) {
                    toLanSearchActivity();
                }
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        try {
            addDivesDialog = builder.create();
            // A transparent window background lets the custom layout's own shape show instead of
            // the default dialog frame.
            addDivesDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            addDivesDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通知更新数据
     */
    private void notifyDataSetChanged() {
        // Guards against callbacks that arrive before initMainDeviceRecycleView has created the
        // adapter.
        if (mDeviceAdapter != null){
            mDeviceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 直播返回
     */
    private void updateItemChanged(String uid) {
        // An empty uid reloads the whole list through getAllDevice.
        try {
            if (TextUtils.isEmpty(uid)) {
                getAllDevice();
            } else {
                LogUtil.i("直播退回UID" + uid);
                for (P2PCamera camera : P2PManager.mP2PCameraList) {
                    if (camera.getUID().equals(uid)) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新APP
     *
     * @param context
     */
    private void checkAppUpdate(Context context) {
        // The result comes back through onAppUpdateSuccess or onAppUpdateFailed.
        appUpdateIPresenter.checkAppUpdate(context);
    }

    /**
     * An OnRefresh extra reloads the list. The new intent is also checked for notification
     * routing; getIntent() still returns the launch intent because setIntent is not called.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String stringExtra = intent.getStringExtra("OnRefresh");
        if ("OnRefresh".equals(stringExtra)) {
            getAllDevice();
        }
        tryToMsgListActivity(intent);
    }

    /**
     * Result code 101 reloads for any request; requests 2, 768 and 769 reload only on RESULT_OK.
     */
    @RequiresApi(api = Build.VERSION_CODES.FROYO)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 101) {
            getAllDevice();//刷新列表
        }
        switch (requestCode) {
            case 2:
            case 768:
            case 769:
                if (resultCode == RESULT_OK) {
                    getAllDevice();//刷新列表
                }
                break;
        }
    }

    /**
     * Messages are dropped while paused; each remaining one first goes to toOnlinePlayer, then to
     * its case. The "data" byte array may be null, so the data cases check it.
     */
    @SuppressLint("HandlerLeak")
    protected void initP2PHandler() {
        mP2PHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Bundle bd = msg.getData();
                byte[] data = bd.getByteArray("data");
                if (isPause) {
                    return;
                }
                toOnlinePlayer(msg);
                switch (msg.what) {
                    case 2:
                        handlerDeviceOnline();
                        break;
                    case 5:
                        handleWrongPassword();
                        break;
                    case 8:
                        toPlayerActivity(mDeviceInfo, mPosition);
                        break;
                    case 6:
                        ToastUtil.showToast("设备连接超时");
                        break;
                    case 262243://查询报警状态
                        if (data != null && data.length > 0) {
                            if (mDeviceInfo != null) {
                                // The first reply byte sets the stored state: 0 gives "0" and any
                                // other value "1", and the same byte repaints the menu switch.
                                mDeviceInfo.msgpush_enable = data[0] == 0 ? "0" : "1";
                            }
                            setWarmPush(mPushSwitchView, data[0]);
                        }
                        break;
                    case 262241:
                        NormalDialog.getInstance().dismissWaitingDialog();
                        break;
                    case 262287://设备升级
                        handleDeviceUpgrade(data);
                        break;
                    case 262289://获取进度
                        handleUpgradeProgress(data);
                        break;
                }
            }
        };
    }

    /**
     * 设备在线
     */
    private void handlerDeviceOnline() {
        // Consumes at most one pending action. The player flag opens playback at the position
        // found for mDeviceInfo's id, the settings flag opens settingDeviceInfo's settings, and a
        // pending forced upgrade is offered afterwards.
        if (isPause) {
            return;
        }
        if (isStartPlay && !isSettingOpen) {
            isStartPlay = false;
            if (mDeviceInfo != null){
                toPlayerActivity(mDeviceInfo, DeviceUtil.getDevicePosition(mDeviceInfo.device_id));
            }
        }
        if (isSettingOpen && !isStartPlay) {
            isSettingOpen = false;
            toSettingActivity(settingDeviceInfo);
        }
        //固件升级
        showFirmwareUpdate();
    }

    /**
     * 跳转到在线播放界面
     * @param msg
     */
    private void toOnlinePlayer(Message msg) {
        // Message 2 is left to handlerDeviceOnline, which would otherwise open the player for the
        // same event. Other messages open the player for a C9 type or C9C model only when playback
        // is pending, cloud storage is opened and the map list's storage_status at the device's
        // position is "true".
        ThreadPool.Builder.single().setImmediatelyShutdown(true).builder().execute(new Runnable() {
            @Override
            public void run() {
                // This runs for every P2P message and checks whether to open the player.
                if (mDeviceInfo != null) {
                    if ((mDeviceInfo.device_type != null
                            && mDeviceInfo.model != null)
                            && (mDeviceInfo.device_type.equalsIgnoreCase("C9")
                            | mDeviceInfo.model.equalsIgnoreCase("C9C"))) {
                        if (isStartPlay && CSDisplay.vasOpened(mDeviceInfo.getCs_display())
                                && (msg.what != 2)) {
                            int position = DeviceUtil.getDevicePosition(mDeviceInfo.device_id);
                            String vasStatus = (String) DeviceListUtil.getInstance().getList().get(position).get("storage_status");
                            if ("true".equals(vasStatus)) {
                                isStartPlay = false;
                                toPlayerActivity(mDeviceInfo, DeviceUtil.getDevicePosition(mDeviceInfo.device_id));
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 设备升级进度
     */
    private void handleUpgradeProgress(byte[] data) {
        // Needs at least four bytes and reads a little-endian int at offset 0. For example 0x28
        // 0x00 0x00 0x00 gives 40 and shows 20 on the bar; 0 shows 1 so the bar is not empty.
        if (data != null && data.length > 3) {
            try {
                progressValue = P2PPacket.byteArrayToInt_Little(data, 0);
                LogUtil.i("进度查询回调" + progressValue + ",长度:" + data.length);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.setProgress(progressValue / 2);
                    if (progressValue == 0){
                        progressDialog.setProgress(1);
                    }
                }
                // Below 100 the command is resent after 500 ms, so this handler keeps polling
                // until a reply reports 100 or more. The resend is posted to the UI handler.
                if (progressValue < 100) {
                    mUIHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mCamera.sendIOCtrl(0, 262288, bytesNull);
                        }
                    }, 500);
                } else {
                    // At 100 or more the camera is disconnected and a countdown fills the second
                    // half of the bar; when it finishes, the dialog closes and the list is
                    // reloaded to pick up the new version.
                    mCamera.disconnect();
                    TimeUtil.getInstance().onTimeStart(100, 1, new TimeUtil.TimeListenerCallBack() {
                                @Override
                                public void onTimeTick(final long millisUntilFinished) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (millisUntilFinished % 2 == 0) {
                                                timeIndex++;
                                                if (progressDialog != null) {
                                                    progressDialog.setProgress(timeIndex);
                                                }
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onTimeFinish() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            timeIndex = 50;
                                            dismissDialog();
                                            getAllDevice();
                                        }
                                    });
                                }
                            });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 处理设备升级
     */
    private void handleDeviceUpgrade(byte[] data) {
        // The reply is a little-endian int: 0 accepts the upgrade, sends the first progress query
        // and opens the progress dialog; 1 (already latest) and -1 are only logged, and other
        // values are ignored.
        if (data != null && data.length > 3) {
            try {
                int res = P2PPacket.byteArrayToInt_Little(data, 0);
                LogUtil.i("升级请求结果：" + res);
                if (res == 0) {
                    mCamera.sendIOCtrl(0, 262288, bytesNull);
                    openProgressDialog("固件升级中...", "下载进度...");
                } else if (res == 1) {
                    LogUtil.i("当前已经是最新版本，无需升级");
                } else if (res == -1) {
                    LogUtil.i("未知错误");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 处理错误密码问题
     */
    private void handleWrongPassword() {
        // A wrong password during a forced upgrade gets one retry with the fallback password;
        // every other case shows a toast.
        if (mForceUpdateC9CFirmware) {
            mForceUpdateC9CFirmware = false;
            DeviceUtil.conAndStart(mCamera, mDeviceInfo.device_id, "admin123");
        } else {
            ToastUtil.showToast("设备状态异常");
        }
    }

    /**
     * 设备固件升级
     */
    private void showFirmwareUpdate() {
        // One-shot: the flag is cleared before showing, and message 103 closes the waiting dialog
        // so only the update dialog stays.
        if (isFirmUpdate) {
            isFirmUpdate = false;
            mUIHandler.sendEmptyMessage(103);
            showFirmwareUpdateDialog(mCamera, mFirmwareUpdateInfo);
        }
    }

    /**
     * Any dialog still showing is closed and replaced. Back can cancel the new one, but a touch
     * outside cannot; it starts from progressValue, or 0 when that is not positive.
     */
    private void openProgressDialog(String title, String message) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setIcon(R.mipmap.ic_launcher);
        progressDialog.setTitle(title);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMax(100);
        progressDialog.show();
        progressDialog.setProgress(progressValue > 0 ? progressValue : 0);
    }

    /**
     * Nulling the field makes the next openProgressDialog build a fresh dialog.
     */
    private void dismissDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    /**
     * Re-enables views that a refresh may have left disabled, and requests notification-policy
     * access on each resume while it is not granted.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
        mSwipeRefreshLayout.setEnabled(true);
        mDeviceListRecyclerView.setEnabled(true);
        //请求免打扰权限
        requestNotificationPermission();
    }

    /**
     * Clearing both pending flags and the P2P queue stops a connection that finishes while another
     * screen is shown from opening the player or settings.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
        isStartPlay = false;
        isSettingOpen = false;
        removeCallbacks();
    }

    /**
     * 清除操作
     */
    private void removeCallbacks() {
        if (mP2PHandler != null){
            mP2PHandler.removeCallbacksAndMessages(null);
        }
        if (mP2PHandler != null && wakeupRunnable != null) {
            mP2PHandler.removeCallbacks(wakeupRunnable);
        }
    }

    /**
     * Back cancels pending actions and disconnects the current camera before the exit rule runs;
     * other keys return false without calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancelAction();
            return tryToExitApp();
        }
        return false;
    }

    private void cancelAction() {
        isStartPlay = false;
        isSettingOpen = false;
        if (mP2PCamera != null) {
            DeviceUtil.disconnect(mP2PCamera, this);
        }
    }

    /**
     * mCount is reset only when a waiting dialog is dismissed. No time window applies: the first
     * press shows the toast and is consumed, and the second press exits whenever it comes.
     */
    private boolean tryToExitApp() {
        mCount++;
        AlertDialog dialog = NormalDialog.getInstance().getWaitingDialog();
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
            mCount = 0;
        } else {
            if (mCount == 1) {
                ToastUtil.showShort( "再按一次，退出App");
                return true;
            } else if (mCount == 2) {
                exitApp();
            }
        }
        return false;
    }

    /**
     * The shared device list is cleared before the activity finishes.
     */
    private void exitApp() {
        if (mDeviceListData != null){
            mDeviceListData.clear();
        }
        finish();
    }
    /**
     * Teardown releases push, EventBus, MQTT, the device list, all cameras in P2PManager's list
     * and the broadcast receiver registered in initReceiver.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        PushHelper.unregisterReceiver();
        if (mDeviceListRecyclerView != null){
            mDeviceListRecyclerView.clearOnScrollListeners();
        }
        isStartPlay = false;
        isSettingOpen = false;
        DeviceListUtil.getInstance().closeAllNotification(this);
        EventBus.getDefault().unregister(this);
        if (BelvirexApplication.getAppContext().getMqttService() != null) {
            BelvirexApplication.getAppContext().getMqttService().disconnect();
        }
        BelvirexApplication.getAppContext().uninitMqtt();
        if (mDeviceListData != null){
            mDeviceListData.clear();
        }
        DeviceListUtil.getInstance().disconnectAll(P2PManager.mP2PCameraList);
        if (mMainReceiver != null) {
            unregisterReceiver(mMainReceiver);
        }
        DeviceListUtil.getInstance().closeFloatingWindow(this);
    }

    /**
     * Cloud-bind result: the device's cs_display becomes OPEN or UN_OPEN and its storage_status
     * map entry becomes "true" or "false" at the position found for the uid, then the list
     * redraws.
     */
    @Override
    public void onSuccess(String devuid, boolean isOpen) {
        String isopen = isOpen ? "OPEN" : "UN_OPEN";
        DeviceUtil.getDeviceBeanById(devuid).setCs_display(isopen);
        DeviceListUtil.getInstance().getList().get(DeviceUtil.getDevicePosition(devuid)).remove("storage_status");
        DeviceListUtil.getInstance().getList().get(DeviceUtil.getDevicePosition(devuid)).put("storage_status", String.valueOf(isOpen));
        notifyDataSetChanged();
    }

    /*********************************************免打扰开始******************************************************/
    private void requestNotificationPermission(){
        // Request code 10086 is used for notification-policy access.
        if (ActivityCompat.checkSelfPermission(this, "android.permission.ACCESS_NOTIFICATION_POLICY") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    "android.permission.ACCESS_NOTIFICATION_POLICY"
            }, 10086);
        }
    }
    /*********************************************免打扰结束******************************************************/
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1024 is the coarse-location request from the add-device dialog and 257 the storage
        // request from onItemClick. Both resume the action they interrupted.
        // super resumes 1024 through toAPConnectActivity's @PermissionHelper (PermissionUtil
        // searches base classes), so only 257 is handled here.
        if (requestCode == 257){
           // The tapped row is resumed whatever the grant result was.
           handleItemClick(mPosition);
        }
    }

    /**
     * Error numbers 200, 451 and 460 rebuild the list and ask firmware data for the owned uids;
     * other numbers keep the old list. MQTT starts after the list is set so connect events can
     * subscribe its devices. INTENT_FROM is removed so the notification route fires only once.
     */
    @Override
    public void getDeviceListSuccess(BaseResponse<List<DeviceBean>> response) {
        if (response != null) {
            String errorNo = response.getErrorNo();
            boolean ok = ("200".equals(errorNo) | "451".equals(errorNo));
            if ("460".equals(errorNo) | ok) {//成功
                addDeviceListBean(response);
                mFirmwarePresenter.getFirmwareV2Data(mUidList);
            }
            showDeviceResult();
        }
        setRefreshing(false);
        NormalDialog.getInstance().dismissLoadingDialog();
        MqttHelper.getInstance().initMqtt();
        tryToMsgListActivity(getIntent());
        getIntent().removeExtra("INTENT_FROM");
    }


    /**
     * 检测是否从消息列表收到通知，收到并到消息列表页面
     * @param intent
     */
    private void tryToMsgListActivity(Intent intent){
        // Routing happens only when INTENT_FROM equals the notification marker, ignoring case;
        // dev_uid is passed on even if it is null.
        if(intent == null)
            return;
        String intentFrom = intent.getStringExtra("INTENT_FROM");
        String notifyDid = intent.getStringExtra("dev_uid");
        if(!TextUtils.isEmpty(intentFrom)){
            if("INTENT_FROM_NOTIFICATION".equalsIgnoreCase(intentFrom)){
                Router.toMsgListActivity(this, notifyDid);
            }
        }
    }

    /**
     * On a server failure the guide is shown only when no devices are listed, and MQTT is still
     * started.
     */
    @Override
    public void getDeviceListFail() {
        mUIHandler.obtainMessage(1, "SERVER_FAILED").sendToTarget();
        setRefreshing(false);
        NormalDialog.getInstance().dismissLoadingDialog();
        MqttHelper.getInstance().initMqtt();
    }

    /**
     * Error 430 goes to handleTokenError and returns before MQTT starts; 460 and 451 empty the
     * list before it is shown. The toast text comes from HttpResultUtil with an empty default.
     */
    @Override
    public void getDeviceListError(BaseResponse<List<DeviceBean>> response) {
        setRefreshing(false);
        NormalDialog.getInstance().dismissLoadingDialog();
        String errorNo = response.getErrorNo();
        if ("430".equals(errorNo)) {
            handleTokenError();
            return;
        }
        boolean error451 = "451".equals(errorNo);
        if ("460".equals(errorNo) | error451) {//失败
            mDeviceListData.clear();
        }
        showDeviceResult();
        String show = HttpResultUtil.requestSuccessShow(response, "");
        ToastUtil.showToast(show);
        MqttHelper.getInstance().initMqtt();
    }

    /**
     * 设置刷新
     **/
    private void setRefreshing(boolean refreshing) {
        // Keeps the inherited mOnRefresh flag in step with the header spinner.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(refreshing);
        }
        mOnRefresh = refreshing;
    }

    @Override
    public void shareDeviceSuccess(int position) {
        // The list entry and its shared map entry are removed, then message 102 closes the dialog
        // and redraws the whole list.
        mDeviceListData.remove(position);
        DeviceListUtil.getInstance().getList().remove(position);
        // Unlike deleteDevice, no camera is disconnected and no MQTT subscription dropped, which
        // fits shared devices because handleMqttConnectAction subscribes only owned ones.
        mUIHandler.sendEmptyMessage(102);
    }

    @Override
    public void shareDeviceFail() {
        // Both failure paths only close the waiting dialog through message 103.
        mUIHandler.sendEmptyMessage(103);
    }

    @Override
    public void toDismissDialog() {
        mUIHandler.sendEmptyMessage(103);
    }

    /**
     * The toast text comes from the header, defaulting to the unbind text. Only error_no "200"
     * removes the device locally, on the UI thread; other codes leave the list as it is.
     */
    @Override
    public void deviceBind2ServerSuccess(BaseHeader header, final int position) {
        String tips = HttpResultUtil.requestSuccessShow(header, "解绑成功");
        ToastUtil.showMsgOnUi(this, tips);
        if (header.error_no != null && header.error_no.equals("200")) {
            MainDeviceListActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    deleteDevice(position);
                }
            });
        }
    }

    @Override
    public void deviceBind2ServerFail() {
        ToastUtil.showMsgOnUi(this, "删除失败");
        mUIHandler.sendEmptyMessage(103);
    }

    /**
     * The position is stored before the permission check so request 257 can resume the same row in
     * onRequestPermissionsResult.
     */
    @Override
    public void onItemClick(View v, int position) {
        mPosition = position;
        int selfPermission = ContextCompat.checkSelfPermission(BelvirexApplication.getAppContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (selfPermission == PackageManager.PERMISSION_GRANTED) {
            handleItemClick(mPosition);
        }else {
            ActivityCompat.requestPermissions(MainDeviceListActivity.this, PermissionConfig.EXTERNAL_STORAGE_PERMISSIONS, 257);
        }
    }

    /**
     * 点击跳转到直播页面
     * @param position
     */
    private void handleItemClick(int position) {
        //直播
        if (mDeviceListData != null && position >= 0 && position < mDeviceListData.size()) {
            // An empty device_version returns silently before the waiting dialog is shown. Version
            // "-1" goes to the firmware check, answered by onCheckFirmWareResponse; a forced task
            // starts the upgrade; a claimable gift shows its dialog; everything else plays.
            mDeviceInfo = mDeviceListData.get(position);
            //设备版本
            if (TextUtils.isEmpty(mDeviceInfo.device_version)){
                return;
            }
            showWaitingDialog(getResources().getString(R.string.dialog_loading));
            P2PCamera mDeviceCameras = registerIOTCListener();
            if ("-1".equals(mDeviceInfo.device_version)) {
                isFirmUpdate = true;
                isStartPlay = false;
                isSettingOpen = false;
                FirmwareUpdateUtil.checkNewFirmware(mDeviceInfo, mDeviceCameras, position);
            } else {
                if (firmwareForceUpdate(position)) {
                    DialogHelper.showToTimeoutDialog(this, getResources().getString(R.string.dialog_loading), mRunnable);
                    tryForceFirmwareUpdate(position);
                } else {
                    // The gift dialog appears only while the per-device preference stays at its
                    // default of true and showRedPkg holds.
                    boolean card_s_card_d__claimStatus = SharedPrefsManager.getBoolean("SHOW_RED_PKG" +
                            mDeviceInfo.getDevice_id(), true);
                    if (card_s_card_d__claimStatus && showRedPkg(mDeviceInfo)) {
                        NormalDialog.getInstance().dismissWaitingDialog();
                        CommonDialogManager.showRedPkgDialog(this, mDeviceInfo, position);
                    } else {
                        // Setting isStartPlay lets handlerDeviceOnline open the player if the
                        // connection is still being made.
                        isStartPlay = true;
                        isSettingOpen = false;//与设置互斥
                        toPlayerActivity(mDeviceInfo, mDeviceCameras, position);
                    }
                }
            }
        }
    }

    /**
     * 显示等待框
     * @param message
     */
    private void showWaitingDialog(String message) {
        // Any exception while showing the dialog is printed and ignored.
        try {
            NormalDialog.getInstance().showWaitingDialog(this, message, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 尝试强制升级
     * @param position
     */
    private void tryForceFirmwareUpdate(int position) {
        // Marks a forced upgrade so the next online message opens the dialog.
        // getFirmwareUpdateInfo must run before mFirmwareUpdateInfo is used. A connected camera
        // cancels the timeout and shows the dialog at once; otherwise a connection starts with the
        // stored or fallback password.
        isFirmUpdate = true;//标识强制升级
        //1.找到下发的固件升级的设备,
        getFirmwareUpdateInfo(position);
        //检查是否获取会话
        mCamera = DeviceUtil.getCamera(mDeviceInfo.device_id);
        if (mCamera.isSessionConnected() && mCamera.isChannelConnected(0)) {
            BelvirexApplication.getAppContext().getMainHandler().removeCallbacks(mRunnable);
            showFirmwareUpdateDialog(mCamera, mFirmwareUpdateInfo);
        } else {
            if (TextUtils.isEmpty(mDeviceInfo.getDevice_pwd()) || "None".equalsIgnoreCase(mDeviceInfo.getDevice_pwd())) {
                DeviceUtil.conAndStart(mCamera, mDeviceInfo.device_id, "admin123");
            } else {
                DeviceUtil.conAndStart(mCamera, mDeviceInfo.device_id, mDeviceInfo.getDevice_pwd());
            }
        }
    }

    /**
     * 获取固件升级信息
     * @param position
     */
    private void getFirmwareUpdateInfo(int position) {
        // Needs a forced task for this row, which firmwareForceUpdate has already confirmed on
        // every calling path. The bean takes the main version's number, URL and type, and its
        // remark becomes the single news line.
        FirmwareUpdateResponse.UpgradeTaskBean firmwareUpdateBean = getFirmwareUpdateBean(position);
        //2.组成使用的FirmwareUpdateInfoBean
        mFirmwareUpdateInfo = new FirmwareUpdateInfoBean();
        mFirmwareUpdateInfo.setVersion(firmwareUpdateBean.getMain_version().getDevice_version());
        mFirmwareUpdateInfo.setUrl(firmwareUpdateBean.getMain_version().getUrl());
        mFirmwareUpdateInfo.setDeviceType(firmwareUpdateBean.getMain_version().getVersion_type());
        List<String> updateDesc = new ArrayList<>();
        updateDesc.add(firmwareUpdateBean.getMain_version().getRemark());
        mFirmwareUpdateInfo.setNews(updateDesc);
    }

    /**
     * 弹出更新固件的提示框
     * @param mCamera
     * @param mFirmwareUpdateInfo
     */
    private void showFirmwareUpdateDialog(final P2PCamera mCamera, final FirmwareUpdateInfoBean mFirmwareUpdateInfo) {
        // The confirm button starts the upgrade on the given camera; the waiting dialog closes
        // once the update dialog is up.
        mUpdateDialog = new FirmwareUpdateDialog(this);
        mUpdateDialog.setButtonOkListener(new FirmwareUpdateDialog.ButtonOkListener() {
            @Override
            public void onClick() {
                FirmwareUpdateUtil.doFirmwareUpgrade(mCamera, mFirmwareUpdateInfo);
            }
        });
        mUpdateDialog.showUpdateDialog(mFirmwareUpdateInfo);
        NormalDialog.getInstance().dismissWaitingDialog();
    }

    @Override
    public void onItemLongClick(View view, int position) {
        // 长按删除设备
        showDeleteDialog(position);
    }

    /**
     * Zero sizes default to 688 by 386 dp, and both values are converted to pixels with
     * MainUtil.dip2px before the background is loaded for the device id.
     */
    @Override
    public void showItemBackground(View imgView, int imgWidth, int imgHeight, int position) {
        if (mDeviceListData != null && position >= 0 && position < mDeviceListData.size()) {
            //显示图片背景---相对应的item显示封面图片
            DeviceBean deviceInfo = mDeviceListData.get(position);
            int imgHeight_md = imgHeight == 0 ? 386 : imgHeight;//默认
            int imgWidth_md = imgWidth == 0 ? 688 : imgWidth;//默认
            int dialogWidth = (int) (MainUtil.dip2px(this, imgWidth_md));
            int dialogHeight = (int) (MainUtil.dip2px(this, imgHeight_md));
            try {
                DeviceListUtil.getInstance().setItemBackground(imgView, deviceInfo.device_id, dialogWidth, dialogHeight);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The online or offline state is painted first and the upgrade state last, so an empty or "-1"
     * version or a forced task overrides it with the upgrade icon and text.
     */
    @Override
    public void onPlayStatusShow(View playStatusImg, TextView playStatusTv, int position) {
        //播放状态---需要异步更新UI
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mDeviceListData.get(position) != null) {
                    String device_status = mDeviceListData.get(position).device_status;
                    if (device_status != null) {
                        if ("online".equals(device_status)) {
                            playStatusImg.setBackgroundResource(R.drawable.device_play);
                            playStatusTv.setText("");
                        } else {
                            updateDeviceStatus(playStatusImg, playStatusTv);
                        }
                    } else {
                        updateDeviceStatus(playStatusImg, playStatusTv);
                    }
                }
                if (TextUtils.isEmpty(mDeviceListData.get(position).getDevice_version())||
                        "-1".equals(mDeviceListData.get(position).getDevice_version())) {
                    playStatusImg.setBackgroundResource(R.drawable.update_icon);
                    playStatusTv.setText("点击升级设备");
                }else {
                    if (firmwareForceUpdate(position)) {
                        LogUtil.i("强制升级固件");
                        playStatusImg.setBackgroundResource(R.drawable.update_icon);
                        playStatusTv.setText("点击升级设备");
                    }
                }
            }
        });
    }

    /**
     * 是否是强制升级
     * @param position
     * @return
     */
    private boolean firmwareForceUpdate(int position) {
        // Returns false until onGetFirmwareSuccess has stored a response. It returns true when any
        // task for this row's device id has is_force "Y".
        if (mDeviceListData == null) {
            return false;
        }
        String device_id = mDeviceListData.get(position).getDevice_id();
        if (firmwareUpdateResponse == null) {
            return false;
        }
        List<FirmwareUpdateResponse.UpgradeTaskBean> upgradeTaskBeans = firmwareUpdateResponse.getUpgrade_task();
        for (FirmwareUpdateResponse.UpgradeTaskBean bean : upgradeTaskBeans) {
            if (!TextUtils.isEmpty(device_id) && device_id.equals(bean.getDevice_id())) {
                if ("Y".equals(bean.getIs_force())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取固件升级的Bean
     * @param position
     * @return
     */
    private FirmwareUpdateResponse.UpgradeTaskBean getFirmwareUpdateBean(int position) {
        // Same match as firmwareForceUpdate, returning the first forced task for the device, or
        // null when none matches.
        String device_id = mDeviceListData.get(position).getDevice_id();
        List<FirmwareUpdateResponse.UpgradeTaskBean> upgradeTaskBeans = firmwareUpdateResponse.getUpgrade_task();
        for (FirmwareUpdateResponse.UpgradeTaskBean bean : upgradeTaskBeans) {
            if (!TextUtils.isEmpty(device_id) && device_id.equals(bean.getDevice_id())) {
                if ("Y".equals(bean.getIs_force())) {
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * Checks run in order: cloud not supported clears the icon, a claimable gift shows the red
     * packet, then each cs_display value maps to its icon. null, unknown values and a null bean
     * fall through to the normal icon.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onCloudShow(View cloudStatusImg, int position) {
        DeviceBean deviceBean = mDeviceListData.get(position);
        if (deviceBean != null) {
            if ((deviceBean.getModel() != null) && DeviceConfig.notSupportCloudFunctionV2(deviceBean.getCs_display())) {
                cloudStatusImg.setBackground(null);
                return;
            }
            if (deviceBean.getCs_display() != null) {
                if (showRedPkg(deviceBean)) {
                    cloudStatusImg.setBackgroundResource(R.drawable.red_pkg);
                    return;
                }
                if ("NOT_SUPPORT".equals(deviceBean.getCs_display())) {
                    cloudStatusImg.setBackgroundResource(R.drawable.clound_normal);
                    return;
                }
                if ("UN_OPEN".equals(deviceBean.getCs_display())) {
                    cloudStatusImg.setBackgroundResource(R.drawable.clound_normal);
                    return;
                }
                if ("OPEN".equals(deviceBean.getCs_display())) {
                    cloudStatusImg.setBackgroundResource(R.drawable.clound_selected);
                    return;
                }
                if ("EXPIRE_SOON".equals(deviceBean.getCs_display())) {
                    cloudStatusImg.setBackgroundResource(R.drawable.cloud_will_overdue);
                    return;
                }
                if ("EXPIRED".equals(deviceBean.getCs_display())) {
                    cloudStatusImg.setBackgroundResource(R.drawable.cloud_has_overdue);
                    return;
                }
            }
        }
        cloudStatusImg.setBackgroundResource(R.drawable.clound_normal);
    }

    /**
     * True when the device can claim free cloud storage (is_claim_vas "true", any letter case) and
     * storage is not yet opened.
     */
    private boolean showRedPkg(DeviceBean deviceBean) {
        return "true".equalsIgnoreCase(deviceBean.getIs_claim_vas()) && CSDisplay.vasNotOpened(deviceBean.getCs_display());
    }

    @Override
    public void onShowMoreClick(View ivShowMoreClick, final int position) {
        showMoreClick(position);
    }

    @Override
    public void onWarmShow(final View ivWarm, final int position) {
        runOnUiThread(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void run() {
                if (mDeviceListData.get(position) != null) {
                    String mdsensitivity = mDeviceListData.get(position).mdsensitivity;
                    if ((StringUtil.isNumeric(mdsensitivity))) {//判断是否是数字
                        if (Integer.parseInt(mdsensitivity) > 0) {
                            ivWarm.setBackgroundResource(R.drawable.device_warm);
                        } else {
                            ivWarm.setBackground(null);
                        }
                    } else {
                        ivWarm.setBackground(null);
                    }
                } else {
                    ivWarm.setBackgroundResource(0);
                }
            }
        });
    }

    @Override
    public void showShareDevice(View ivShare, View show_more, View warm, final int position) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mDeviceListData.get(position) != null) {
                    String device_owner = mDeviceListData.get(position).device_owner;
                    if (device_owner != null) {
                        if (!BelvirexApplication.getUserId_2().equals(device_owner)) {//分享设备,只能删除设备
                            show_more.setVisibility(View.GONE);
                            warm.setVisibility(View.GONE);
                        } else {
                            show_more.setVisibility(View.VISIBLE);
                            warm.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Only rows in the gift state react; the provisioning call passes true here, where the
     * more-menu passes false.
     */
    @Override
    public void onCloudImgClick(View cloudStatusImg, final int position) {
        DeviceBean bean = mDeviceListData.get(position);
        if (showRedPkg(bean)) //是否显示红包免费领取云存储
            VasProvisionModelImpl.getInstance().vasOpenDetail("0", this,
                bean, position, true);
    }

    /**
     * Asks for both storage permissions under request code 4113 when either is missing.
     */
    private void checkPermission() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, PermissionConfig.EXTERNAL_STORAGE_PERMISSIONS, 4113);
        }
    }

    /**
     * On Android O and later, asks for install permission under request code 4114 when the app
     * cannot yet request package installs.
     */
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean b = getPackageManager().canRequestPackageInstalls();
            if (!b) {
                ActivityCompat.requestPermissions(this, PermissionConfig.INSTALL_PERMISSIONS, 4114);
            }
        }
    }

    /**
     * Only forced updates ("Y") are kept; message 3 shows the dialog on the UI thread when
     * VersionCompareUtil.compare returns true for the current and target versions. Non-forced
     * answers are ignored.
     */
    @Override
    public void onAppUpdateSuccess(AppUpdateResponse appUpdateInfoResponse) {
        if (appUpdateInfoResponse != null && appUpdateInfoResponse.getIs_force() != null) {
            if (appUpdateInfoResponse.getIs_force().equals("Y")) {
                this.appUpdateInfoResponse = appUpdateInfoResponse;
                if (VersionCompareUtil.compare(AppUtil.getAppVersionName(), appUpdateInfoResponse.getVersion_upgrade_to())) {
                    mUIHandler.sendEmptyMessage(3);
                }
            }
        }
    }

    @Override
    public void onAppUpdateFailed(String errorCode) {
        LogUtil.d("onAppUpdateFailed, errorCode = " + errorCode);
    }

    /**
     * These firmware callbacks only log.
     */
    @Override
    public void onFirmSuccess(FirmwareResultBean firmwareResultBean) {
        LogUtil.d("onFirmSuccess = " );
    }

    @Override
    public void onFirmSuccessMore(FirmwareResultBean firmwareResultList) {
        LogUtil.d("onFirmSuccessMore = " );
    }

    @Override
    public void onInternetFailed() {
        LogUtil.d("onInternetFailed = " );
    }

    @Override
    public void onNoFirmware() {
        LogUtil.d("onNoFirmware = " );
    }

    /**
     * A null response keeps the previous one. The redraw lets onPlayStatusShow paint
     * forced-upgrade icons now that firmwareForceUpdate can find tasks.
     */
    @Override
    public void onGetFirmwareSuccess(FirmwareUpdateResponse mFirmwareUpdateResponse) {
        if (mFirmwareUpdateResponse == null) {
            return;
        }
        this.firmwareUpdateResponse = mFirmwareUpdateResponse;
        if (mDeviceAdapter != null) {
            mDeviceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetFirmwareFailed() {
        LogUtil.d("onGetFirmwareFailed = " );
    }

    @Override
    public void deviceBind2ServerError(BindDeviceBean.BodyInfoBean bodyInfoBean) {
    }

    @Override
    public void shareDeviceError() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_device_list_layout;
    }

}
