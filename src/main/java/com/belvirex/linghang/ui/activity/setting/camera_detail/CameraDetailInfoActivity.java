/*
 * Shows one camera's details (ID, name, model, firmware version, IP, MAC) and runs its firmware
 * upgrade. onCreate resolves the device and P2P camera from the intent's uid, registers with
 * EventBus and the camera's IOTC listener, then getFirmwareStates either queries the camera over
 * P2P or checks for newer firmware through the presenter or an XML file. The listener turns every
 * P2P callback into a Message on mHandler, so payload parsing and view updates happen in
 * handleMessage. An upgrade is sent over P2P IOCtrl or as an MQTT command, and progress is polled
 * until 100, after which a timer fills the rest of the bar and the main device list is opened.
 * fwUpdateInfo, updateData, mUpgradePending and mProgressValue carry state between these steps.
 */
package com.belvirex.linghang.ui.activity.setting.camera_detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belvirex.basic.log.LogUtil;
import com.belvirex.biz.firmware_update.FirmwareUpdateDialog;
import com.belvirex.biz.firmware_update.FirmwareUpdateView;
import com.belvirex.biz.firmware_update.bean.FirmwareResultBean;
import com.belvirex.biz.firmware_update.bean.FirmwareUpdateData;
import com.belvirex.biz.firmware_update.bean.FirmwareUpdateInfoBean;
import com.belvirex.biz.firmware_update.bean.FirmwareUpdateResponse;
import com.belvirex.biz.util.VersionCompareUtil;
import com.belvirex.common.device.DeviceBean;
import com.belvirex.linghang.R;
import com.belvirex.linghang.app.firmware_update.FirmwarePresenterImpl;
import com.belvirex.linghang.app.firmware_update.FirmwareUpdateUtil;
import com.belvirex.linghang.app.firmware_update.FirmwareUpdateXmlParser;
import com.belvirex.linghang.base.activity.BaseActivity;
import com.belvirex.linghang.base.concurrent.ThreadPool;
import com.belvirex.linghang.device.DeviceUtil;
import com.belvirex.linghang.device.FirmwareUtil;
import com.belvirex.linghang.mqtt.command.CommandFactory;
import com.belvirex.linghang.mqtt.data.bean.device_upgrade.DeviceUpgradeResponseEvent;
import com.belvirex.linghang.mqtt.data.bean.fifth_command.FifthCommandResponseEvents;
import com.belvirex.linghang.mqtt.data.bean.first_command.FirstCommandResponseEvent;
import com.belvirex.linghang.mqtt.global.CameraStatus;
import com.belvirex.linghang.ui.activity.device.DeviceListUtil;
import com.belvirex.linghang.ui.activity.main.MainDeviceListActivity;
import com.belvirex.linghang.ui.activity.setting.SetNickNameActivity;
import com.belvirex.linghang.ui.dialog.NormalDialog;
import com.belvirex.linghang.util.MainUtil;
import com.belvirex.linghang.util.TimeUtil;
import com.belvirex.linghang.util.ToastUtil;
import com.belvirex.p2p.camera.P2PCamera;
import com.belvirex.p2p.camera.P2PPacket;
import com.belvirex.p2p.presenter.IRegisterIOTCListener;
import com.belvirex.p2p.presenter.impl.SimpleIOTCListener;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc 描述：摄像机详情
 */

public class CameraDetailInfoActivity extends BaseActivity implements View.OnClickListener, FirmwareUpdateView {

    private static final String TAG = "CameraDetailInfoActivity";

    /**
     * Both stay null until parseIntent looks them up by uid; onCreate finishes the screen if
     * either is missing.
     */
    private P2PCamera mCamera = null;
    private DeviceBean mDevice = null;
    private ProgressDialog mProgressDialog;
    /**
     * Last reported upgrade percent; the bar shows half of it, leaving 50 to 100 for the timer
     * phase.
     */
    private int mProgressValue = 0;
    /**
     * Eight-byte buffer used unchanged as the body of every 262288 progress request.
     */
    private byte[] bytesNull = new byte[8];
    private TextView device_name_tv, firmware_version_tv, camera_model_tv, ip_address_tv, mac_address_tv;
    /**
     * devUID comes from the "dev_uid" extra and is reused to reload the camera and to set
     * CameraStatus.UID before MQTT dispatches.
     */
    private String devUID, deviceModel, deviceFirmwareVersion;
    private ImageView iv_hasNew;//是否有新的固件版本
    /**
     * Written by the XML parser on a worker thread and read by the XML-path dialog and doUpgrade.
     */
    private FirmwareUpdateInfoBean fwUpdateInfo;
    private boolean mGuardFirmwareUpdate;// 是否直接弹出固件升级框
    /**
     * When true, onFirmSuccess opens the upgrade dialog as soon as server data arrives.
     */
    private FirmwarePresenterImpl firmwarePresenter;
    /**
     * Chooses between server data in updateData (true) and the XML result in fwUpdateInfo (false)
     * for checking and upgrading.
     */
    private boolean newUpdate = true;// 新旧版本网络访问
    /**
     * Read only when newUpdate is true: selects an MQTT command instead of P2P IOCtrl for the
     * upgrade.
     */
    private boolean mqtt = false;// 是否使用MQTT升级
    /**
     * Set when an upgrade is asked for while the camera is not connected; case 2 of mHandler sends
     * it once both session and channel 0 are up, then clears it.
     */
    private boolean mUpgradePending = false;// 连接后待发送的升级指令
    /**
     * Server-side upgrade data: the hasNew flag, URLs, versions and log lines; hasNew is cleared
     * when the upgrade timer finishes.
     */
    FirmwareUpdateData updateData = new FirmwareUpdateData();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_details_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // parseIntent must run first because initView and initData read mDevice and mCamera.
        parseIntent();
        if (mDevice == null || mCamera == null) {
            finish();
            return;
        }

        // Registration happens after the null check, so an early finish never registers; onDestroy
        // also checks isRegistered before unregistering.
        EventBus.getDefault().register(this);

        initView();

        initData();

        if (mDevice != null && mCamera != null) {
            // Must follow initData, which creates firmwarePresenter used on the server path.
            getFirmwareStates();
        } else {
            finish();
        }
    }

    private void initView() {
        TextView title_TV = (TextView) findViewById(R.id.title_tv);
        title_TV.setText("设备详细");
        findViewById(R.id.return_back).setOnClickListener(this);

        TextView cameraID_TV = (TextView) findViewById(R.id.camera_id_tv);
        cameraID_TV.setText(mDevice.device_id);

        device_name_tv = (TextView) findViewById(R.id.device_name_tv);
        device_name_tv.setText(mDevice.device_name);

        firmware_version_tv = (TextView) findViewById(R.id.firmware_version_tv);
        firmware_version_tv.setText(deviceFirmwareVersion);

        camera_model_tv = (TextView) findViewById(R.id.camera_model_tv);
        ip_address_tv = (TextView) findViewById(R.id.ip_address_tv);
        mac_address_tv = (TextView) findViewById(R.id.mac_address_tv);
        iv_hasNew = (ImageView) findViewById(R.id.iv_fw_new);// 是否有新版固件

        findViewById(R.id.rl_fw_update).setOnClickListener(this);

    }

    /**
     * Replaces the deviceModel taken from the intent with the stored device model, so later checks
     * use mDevice.model.
     */
    private void initData() {
        device_name_tv.setText(mDevice.device_name);
        deviceModel = mDevice.model;
        camera_model_tv.setText(deviceModel);
        deviceFirmwareVersion = mDevice.device_version;
        firmware_version_tv.setText(deviceFirmwareVersion);
        ip_address_tv.setText(mDevice.ip_addr);
        mac_address_tv.setText(mDevice.mac_addr);

        firmwarePresenter = new FirmwarePresenterImpl(this);

    }

    @Override
    public void onBackPressed() {
        // Result code 18 is the same one the return button sets.
        setResult(18, new Intent());
        finish();
    }

    /**
     * The IOTC listener is what routes camera callbacks into mHandler, so without registration no
     * device info, network info or upgrade reply is handled.
     */
    private void parseIntent() {
        Bundle extras = getIntent().getExtras();
        devUID = extras.getString("dev_uid");
        deviceModel = extras.getString("deviceModel");
        mGuardFirmwareUpdate = extras.getBoolean("GUARD_FIRMWARE_UPDATE");
        mDevice = DeviceUtil.getDeviceBeanById(devUID);
        mCamera = DeviceUtil.getCamera(devUID);
        if (mCamera != null) {
            mCamera.registerIOTCListener(iRegisterIOTCListener);
        }

        if (mCamera != null && mDevice != null) {
            mCamera.registerIOTCListener(iRegisterIOTCListener);
        } else {
            finish();
        }
    }

    private void checkNewFirmware(final String version, final String model) {
        // An empty model means no XML URL can be built, so the check is skipped.
        if (TextUtils.isEmpty(model)) return;

        // Network fetch and XML parse run on a single-thread pool because they block; failures are
        // only printed, leaving the new-firmware marker hidden.
        ThreadPool.Builder.single().setImmediatelyShutdown(true).builder().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String xmlUrl = FirmwareUpdateUtil.getFwXmlUrlByModel(model);
                    FirmwareUpdateXmlParser parser = new FirmwareUpdateXmlParser();
                    fwUpdateInfo = parser.getFwUpdateInfo(xmlUrl, version, model);
                    if (null != fwUpdateInfo) updateFirmwareStatus();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 更新固件状态
     */
    private void updateFirmwareStatus() {
        // Called from the worker thread, so the view change is posted to the UI thread; it only
        // ever shows the marker, never hides it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.i(new Gson().toJson(fwUpdateInfo));
                if (fwUpdateInfo.isHasNew()) iv_hasNew.setVisibility(View.VISIBLE);
            }
        });
    }

    private void getFirmwareStates() {
        // Clears any waiting dialog left from an earlier call before deciding whether to show a
        // new one.
        NormalDialog.getInstance().dismissWaitingDialog();
        // Devices on an old firmware version ("v1" too, as DeviceUtil counts it) are queried
        // directly over P2P: device info replies as 817, and the 4108 request gets a 4109 reply
        // with IP and MAC. Newer devices ask the server through the presenter when newUpdate is
        // set, or read the XML file otherwise. A null device_version skips the check entirely.
        if (FirmwareUtil.isOldVersion(mDevice.getDevice_version())
                || DeviceUtil.getDeviceVersion(mDevice.getDevice_version()).isEmpty()) {
            // The waiting dialog is closed at the end of handleMessage, so the first message from
            // the camera dismisses it.
            NormalDialog.getInstance().showWaitingDialog(this, "数据加载中，请稍后", true);
            mCamera.commandGetDeviceInfo();//命令:获取设备信息并响应
            mCamera.sendIOCtrl(0, 4108, AVIOCTRLDEFs.SMsgAVIoctrlListWifiApReq.parseContent());
        } else {
            if (null != mDevice.device_version) {
                if (newUpdate) {
                    ArrayList<String> deviceIds = new ArrayList<String>();
                    deviceIds.add(mDevice.device_id);
                    // The version is normalised with versionFormat before the request; the
                    // presenter was constructed with this activity as its FirmwareUpdateView.
                    firmwarePresenter.onGetFirmwareData(deviceIds, VersionCompareUtil.versionFormat(mDevice.device_version));
                } else {
                    checkNewFirmware(deviceFirmwareVersion, deviceModel);
                }
            }
        }
    }

    /**
     * Every callback ignores cameras other than mCamera and copies mHandler into a local first,
     * because onDestroy sets the field to null.
     */
    private IRegisterIOTCListener iRegisterIOTCListener = new SimpleIOTCListener() {

        @Override
        public void receiveSessionInfo(Camera camera, int resultCode) {
            LogUtil.i("receiveSessionInfo" + resultCode);
            if (camera == mCamera) {
                Handler handler = mHandler;
                if (handler != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("requestDevice", ((P2PCamera) camera).getUUID());
                    Message msg = handler.obtainMessage();
                    // Session and channel result codes become msg.what, sharing one switch with
                    // IOCtrl message types such as 817 and 4109.
                    msg.what = resultCode;
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
        }

        @Override
        public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {
            LogUtil.i("receiveChannelInfo, resultCode = " + resultCode);
            if (mCamera == camera) {
                Handler handler = mHandler;
                if (handler != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("requestDevice", ((P2PCamera) camera).getUUID());
                    bundle.putInt("sessionChannel", avChannel);
                    Message msg = handler.obtainMessage();
                    msg.what = resultCode;
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
        }

        @Override
        public void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data) {
            LogUtil.i("receiveIOCtrlData" + avChannel);
            if (mCamera == camera) {
                Handler handler = mHandler;
                if (handler != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("sessionChannel", avChannel);
                    bundle.putByteArray("data", data);
                    Message msg = handler.obtainMessage();
                    // IOCtrl replies are keyed by their message type, with the raw payload under
                    // "data".
                    msg.what = avIOCtrlMsgType;
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
        }
    };

    /**
     * Built as a field initializer on the main thread, so handleMessage runs there; every message
     * ends by dismissing the waiting dialog.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            // Null for session and channel messages, which carry no "data" entry.
            byte[] data = bundle.getByteArray("data");
            switch (msg.what) {
                // Result code 2 from the session or channel callbacks starts a requested upgrade on
                // the path chosen by newUpdate, once session and channel 0 are both connected.
                // doUpgrade and p2pSendInstruction send nothing after
                // conAndStart, so on a fresh connection the command goes out from here.
                case 2:
                    // A failed or partial connection leaves the pending flag set, so a later
                    // code-2 callback can still send the upgrade.
                    if (!mUpgradePending || !mCamera.isSessionConnected() || !mCamera.isChannelConnected(0)) break;
                    mUpgradePending = false;
                    if (newUpdate) {
                        FirmwareUpdateUtil.doFirmwareUpgradeByP2P(mCamera, updateData);
                    } else {
                        FirmwareUpdateUtil.doFirmwareUpgrade(mCamera, fwUpdateInfo);
                    }
                    break;
                // Payload: model string in bytes 0 to 15, version as a little-endian int at offset
                // 32.
                case 817:// 设备信息：型号和版本
                    checkNewFirmware(data);
                    break;
                // Payload: IP string in bytes 16 to 31, MAC string in bytes 64 to 83.
                case 4109:// 网络信息：IP和MAC
                    getNetworkCallback(data);
                    break;
                // Reply to the upgrade command; its first int decides whether progress polling
                // starts.
                case 262287:// 命令:固件升级应答
                    upgradeRequest(data);
                    break;
                case 262289:// 命令:检查设备固件升级进度响应
                    // checkUpgradeProgress sends the next poll itself, so each 262289 reply keeps
                    // the polling loop going.
                    try {
                        checkUpgradeProgress(data, 0, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
            NormalDialog.getInstance().dismissWaitingDialog();
        }
    };

    private void getNetworkCallback(byte[] data) {
        // The length check only rejects tiny payloads; anything shorter than 84 bytes makes
        // arraycopy throw, and the catch leaves the old IP and MAC on screen.
        if (data != null && data.length > 3) {
            try {
                byte[] byteIp = new byte[16];
                System.arraycopy(data, 16, byteIp, 0, 16);
                String ip = MainUtil.getString(byteIp);
                byte[] byteMac = new byte[20];
                // 16 + 16 + 16 + 16 = 64 is the MAC offset, skipping three more 16-byte fields
                // after the IP.
                System.arraycopy(data, 16 + 16 + 16 + 16, byteMac, 0, 20);
                String mac = MainUtil.getString(byteMac);
                ip_address_tv.setText(ip);
                mac_address_tv.setText(mac);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 处理固件最新版本，获取设备信息的回调
     *
     * @param data 设备信息
     */
    private void checkNewFirmware(byte[] data) {
        // Needs at least 36 bytes for the int at offset 32; shorter data throws and is swallowed
        // after the model may already be shown.
        if (data != null && data.length > 3) {
            try {
                // 设备型号
                byte[] byteModel = new byte[16];
                System.arraycopy(data, 0, byteModel, 0, 16);
                camera_model_tv.setText(MainUtil.getString(byteModel));
                deviceModel = MainUtil.getString(byteModel);
                LogUtil.i("设备信息：设备型号：" + deviceModel);

                // 设备版本
                deviceFirmwareVersion = MainUtil.getVersion(P2PPacket.byteArrayToInt_Little(data, 32));
                // Starts the XML-based check with the model and version just read, whatever
                // newUpdate is set to.
                checkNewFirmware(deviceFirmwareVersion, deviceModel);
                firmware_version_tv.setText(deviceFirmwareVersion);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void upgradeRequest(byte[] data) {
        NormalDialog.getInstance().dismissWaitingDialog();
        // Result codes: 0 accepted, so start polling and open the progress bar; 1 already latest;
        // -1 unknown error; any other value shows nothing.
        if (data != null && data.length > 3) {
            try {
                int resultCode = P2PPacket.byteArrayToInt_Little(data, 0);
                LogUtil.i("升级请求结果：" + resultCode);
                if (resultCode == 0) {
                    mCamera.sendIOCtrl(0, 262288, bytesNull);//命令:检查设备固件升级进度请求
                    openProgressDialog("固件升级中...", "下载进度...");
                } else if (resultCode == 1) {
                    ToastUtil.showToast("当前已经是最新版本，无需升级", Toast.LENGTH_SHORT);
                } else if (resultCode == -1) {
                    ToastUtil.showToast("未知错误", Toast.LENGTH_SHORT);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 检查固件升级进度
     *
     * @param data
     */
    private void checkUpgradeProgress(byte[] data, int value, boolean newOrOld) {// old没有回调value
        // newOrOld true means an MQTT progress value from the event; false means a P2P payload
        // whose first little-endian int is the percent.
        if (newOrOld) {
            mProgressValue = value;
        } else if (data != null && data.length > 3) {
            mProgressValue = P2PPacket.byteArrayToInt_Little(data, 0);
        }
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            // Download fills only the first half, e.g. 60 percent shows as 30; 0 is shown as 1 so
            // the bar visibly starts.
            mProgressDialog.setProgress(mProgressValue / 2);
            if (mProgressValue == 0) mProgressDialog.setProgress(1);
        }
        if (mProgressValue < 100) {
            // Values below 100 wait 500 ms, blocking the calling thread (the main thread on both
            // paths), then request progress again over the same channel.
            SystemClock.sleep(500);
            if (newOrOld) {
                CameraStatus.UID = devUID;
                DeviceListUtil.getInstance().dispatch(CommandFactory.getFirmwareProgress());
            } else
                mCamera.sendIOCtrl(0, 262288, bytesNull);
        } else {
            // At 100 or above the camera is disconnected and a timer takes over, with each even
            // tick value raising mTimeIndex by one and the bar with it.
            mCamera.disconnect();
            TimeUtil.getInstance().onTimeStart(100, 1, new TimeUtil.TimeListenerCallBack() {
                @Override
                public void onTimeTick(long time) {
                    if ((time % 2) == 0) {// 两次循环 增一
                        mTimeIndex++;
                        if (null != mProgressDialog)
                            mProgressDialog.setProgress(mTimeIndex);
                    }
                }

                @Override
                public void onTimeFinish() {
                    // Clearing hasNew keeps the upgrade row from offering the same firmware again.
                    updateData.setHasNew(false);//去除升级标志
                    dismissDialog();
                    toMainDeviceListActivity();
                    // Reset to 50 so a later upgrade's timer phase again starts at the bar's
                    // midpoint.
                    mTimeIndex = 50;
                }
            });
            //升级之后直接跳转主界面
        }
    }

    /**
     * Second-half progress value, starting at 50 to continue where the download half ends.
     */
    private int mTimeIndex = 50;

    private void toMainDeviceListActivity() {
        Intent intent = new Intent(this, MainDeviceListActivity.class);
        // CLEAR_TOP removes activities above an existing main list instance; the "OnRefresh" extra
        // asks it to refresh.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("OnRefresh", "OnRefresh");//刷新界面
        startActivity(intent);
    }

    /**
     * 设置设备昵称
     *
     * @param view
     */
    public void deviceNameSetting(View view) {
        // Request code 2 is matched in onActivityResult to handle the renamed device.
        Intent intent = new Intent();
        intent.putExtra("uid", mDevice.device_id);
        intent.setClass(this, SetNickNameActivity.class);
        startActivityForResult(intent, 2);
    }

    /**
     * 复制序列号
     *
     * @param view
     */
    public void cameraID(View view) {
        // Copies device_id to the clipboard only after the user confirms.
        NormalDialog dialog = NormalDialog.getInstance();
        dialog.showFunctionDialog(this, "确认需要复制序列号吗", "复制序列号更方便分享", "确定", "取消", true);
        dialog.setOnButtonOkListener(new NormalDialog.OnButtonOkListener() {
            @Override
            public void onClick() {
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText(null, mDevice.device_id));
                ToastUtil.showToast("复制序列号成功!", 0);
            }
        });
    }

    /**
     * 打开等待框
     */
    private void openProgressDialog(String title, String message) {
        // Any dialog still showing is dismissed and replaced, so only one progress dialog exists;
        // the message argument is not applied.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        mProgressDialog = new ProgressDialog(CameraDetailInfoActivity.this);
        mProgressDialog.setIcon(R.mipmap.ic_launcher);
        mProgressDialog.setTitle(title);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMax(100);
        mProgressDialog.show();
        // Progress is set after show, continuing from mProgressValue if polling already reported a
        // value.
        mProgressDialog.setProgress(mProgressValue > 0 ? mProgressValue : 0);
    }

    private void dismissDialog() {
        if (null != mProgressDialog) {
            if (mProgressDialog.isShowing())
                mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the nickname screen (request 2) passes the device id back, under
        // both "dev_uid" and "dev_uuid", and closes this screen.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {

            Intent intent = new Intent();
            intent.putExtra("dev_uid", mDevice.device_id);
            intent.putExtra("dev_uuid", mDevice.device_id);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy pairs with the registration in onCreate so events stop
        // reaching a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        if (mCamera != null) mCamera.unregisterIOTCListener(iRegisterIOTCListener);
        if (mHandler != null) {
            // Dropping queued messages and nulling mHandler makes the listener's null checks stop
            // posting, and also cancels any delayed dismiss.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        TimeUtil.getInstance().onTimeDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_back:
                setResult(18, new Intent());
                finish();
                break;
            case R.id.rl_fw_update:// 检查固件更新
                if (newUpdate) {
                    // On the server path the dialog opens only after onFirmSuccess has set hasNew.
                    if (updateData.isHasNew()) {
                        showFirmwareDialog();
                    } else {
                        ToastUtil.showToast("当前已经是最新版本，无需更新");
                    }
                } else {// 之前版本使用
                    firmwareOnClick();
                }

                break;
            default:
                break;
        }
    }

    /**
     * XML path: offers the upgrade only when the parsed info reports a newer version.
     */
    private void firmwareOnClick() {
        if (null != fwUpdateInfo && fwUpdateInfo.isHasNew()) {
            FirmwareUpdateDialog fwUpdateDialog = new FirmwareUpdateDialog(this);
            fwUpdateDialog.showUpdateDialog(fwUpdateInfo);
            fwUpdateDialog.setButtonOkListener(new FirmwareUpdateDialog.ButtonOkListener() {
                @Override
                public void onClick() {

                    doUpgrade();
                }
            });
        } else {
            ToastUtil.showToast("好赞，当前已是最新版本", Toast.LENGTH_LONG);
        }
    }

    /**
     * If session and channel 0 are connected the command goes out now; otherwise the pending flag
     * is set and case 2 of mHandler sends it once connected.
     */
    private void doUpgrade() {
        NormalDialog.getInstance().showWaitingDialog(this, "正在尝试升级...", true);
        if (null != mCamera) {
            if (mCamera.isSessionConnected() && mCamera.isChannelConnected(0)) {// 已经联接直接发送指令
                FirmwareUpdateUtil.doFirmwareUpgrade(mCamera, fwUpdateInfo);
            } else {// 没有联接 直接联接
                mUpgradePending = true;
                DeviceUtil.conAndStart(mCamera, mDevice.device_id, mDevice.getDevice_pwd());

            }
        } else {// 在全局变量重新获取mCamera
            // Reloads device and camera by uid and registers the listener so the connection's
            // callbacks reach mHandler.
            mDevice = DeviceUtil.getDeviceBeanById(devUID);
            mCamera = DeviceUtil.getCamera(devUID);
            mCamera.registerIOTCListener(iRegisterIOTCListener);
            mUpgradePending = true;
            DeviceUtil.conAndStart(mCamera, mDevice.device_id, mDevice.getDevice_pwd());
        }
    }

    @Override
    public void onFirmSuccess(FirmwareResultBean resultBean) {
        LogUtil.i("firmware_check", "FirmwareResultBean:" + new Gson().toJson(resultBean));
        try {
            // hasNew is set and shown before parsing, so a body that throws below still leaves the
            // marker visible.
            updateData.setHasNew(true);
            showHasNew();
            String updateUrl = "";
            String newVersion = "";
            // remark 为动态拼接的升级内容列表
            List<String> remarkList = Arrays.asList(resultBean.getBody_info().getUpgrade_task().get(0).getMain_version().getRemark().split("；"));
            // Remarks are split on the full-width semicolon into log lines; with sub-versions,
            // URLs and formatted versions are joined by "|", e.g. "|a|b" becomes "a|b" after
            // dropping the first character.
            if (resultBean.getBody_info().getUpgrade_task().get(0).getSub_versions().size() > 0) {
                for (int i = 0; i < resultBean.getBody_info().getUpgrade_task().get(0).getSub_versions().size(); i++) {
                    updateUrl += "|" + resultBean.getBody_info().getUpgrade_task().get(0).getSub_versions().get(i).getUrl();
                    newVersion += "|" + VersionCompareUtil.versionFormat(resultBean.getBody_info().getUpgrade_task().get(0).getSub_versions().get(i).getSubversion());
                }
                updateUrl = updateUrl.substring(1, updateUrl.length());
                newVersion = newVersion.substring(1, newVersion.length());

            } else {

                // Without sub-versions, the main version's single URL and device version are used.
                newVersion = resultBean.getBody_info().getUpgrade_task().get(0).getMain_version().getDevice_version();
                updateUrl = resultBean.getBody_info().getUpgrade_task().get(0).getMain_version().getUrl();
            }
            updateData.setUpdateLogList(remarkList);
            updateData.setUpdateUrl(updateUrl);
            updateData.setNewVersion(newVersion);
            updateData.setCurrentVersion(mDevice.device_version);
            // get(0) reads only the first upgrade task; an empty task list throws and the catch
            // skips the dialog.
            if (mGuardFirmwareUpdate) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showFirmwareDialog();
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFirmSuccessMore(FirmwareResultBean resultBean) {

        LogUtil.i(TAG, "onFirmSuccessMore");


    }

    @Override
    public void onInternetFailed() {
        // The toast is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast("网络连接错误");
            }
        });

    }

    @Override
    public void onNoFirmware() {
        // Clears the flag so the upgrade row reports the current version and showHasNew hides the
        // marker.
        updateData.setHasNew(false);
        showHasNew();

    }

    /**
     * 显示是否有新固件
     */
    private void showHasNew() {
        // Posted to the UI thread; unlike updateFirmwareStatus it also hides the marker when there
        // is nothing new.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (updateData.isHasNew()) {
                    iv_hasNew.setVisibility(View.VISIBLE);
                } else {
                    iv_hasNew.setVisibility(View.INVISIBLE);
                }
            }
        });

    }

    /**
     * OK in the dialog starts the upgrade with the shared updateData.
     */
    private void showFirmwareDialog() {
        FirmwareUpdateDialog fwUpdateDialog = new FirmwareUpdateDialog(this);
        fwUpdateDialog.showUpdateDialog(updateData);
        fwUpdateDialog.setButtonOkListener(new FirmwareUpdateDialog.ButtonOkListener() {
            @Override
            public void onClick() {
                doFirmwareUpdate(updateData);
            }
        });
    }

    /**
     * 开始升级
     *
     * @param updateData
     */

    private void doFirmwareUpdate(FirmwareUpdateData updateData) {
        // With newUpdate false the P2P path is always used; with it true, the mqtt flag chooses
        // MQTT dispatch or P2P.
        NormalDialog.getInstance().showWaitingDialog(this, "正在尝试升级...", true);
        if (!newUpdate) {
            p2pSendInstruction(updateData);//p2p 升级
        } else {
            if (mqtt) {//mqtt升级
                // CameraStatus.UID is set right before dispatch to this device's uid.
                CameraStatus.UID = devUID;
                DeviceListUtil.getInstance().dispatch(CommandFactory.getFirmwareUpdateCommand(updateData.getUpdateUrl(), updateData.getNewVersion()));
                LogUtil.i("firmware_upgrade", "MQTT固件升级");
            } else {
                p2pSendInstruction(updateData);//p2p 升级
            }
        }
    }

    /**
     * p2p 升级固件
     *
     * @param updateData
     */
    private void p2pSendInstruction(FirmwareUpdateData updateData) {
        // Same connect-or-send logic as doUpgrade, but sends the server data through
        // doFirmwareUpgradeByP2P.
        if (null != mCamera) {
            if (mCamera.isSessionConnected() && mCamera.isChannelConnected(0)) {// 已经联接直接发送指令
                FirmwareUpdateUtil.doFirmwareUpgradeByP2P(mCamera, updateData);
                LogUtil.i("firmware_upgrade", "p2p固件升级");
            } else {// 没有联接 直接联接
                mUpgradePending = true;
                DeviceUtil.conAndStart(mCamera, mDevice.device_id, mDevice.getDevice_pwd());
            }
        } else {// 在全局变量重新获取mCamera
            mDevice = DeviceUtil.getDeviceBeanById(devUID);
            mCamera = DeviceUtil.getCamera(devUID);
            mCamera.registerIOTCListener(iRegisterIOTCListener);
            mUpgradePending = true;
            DeviceUtil.conAndStart(mCamera, mDevice.device_id, mDevice.getDevice_pwd());

        }
    }

    /**
     * 设置固件升级，得到设备回应
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(DeviceUpgradeResponseEvent event) {
        // Only command 66400 is handled; status 0 starts MQTT progress polling, whose 66401
        // replies come to the FifthCommandResponseEvents handler, under the CameraStatus.UID set
        // in doFirmwareUpdate.
        LogUtil.i("firmware_upgrade", event.getCmd_type() + "-----------" + event.getStatus());
        if (event.getCmd() == 66400) {
            switch (event.getStatus()) {
                case 0://预备工作完成，开始进度检测
                    DeviceListUtil.getInstance().dispatch(CommandFactory.getFirmwareProgress());
                    openProgressDialog("固件升级中...", "下载进度...");
                    break;
                case 1://当前已是最新
                    ToastUtil.showToast("当前固件版本是最新的");
                    break;
                default:
                    ToastUtil.showToast("固件升级异常");
                    break;
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(FifthCommandResponseEvents event) {
        LogUtil.i("FifthCommandResponseEvents.getStatus() = " + event.getStatus());
        LogUtil.i("FifthCommandResponseEvents.getCmd() = " + event.getCmd());
        // Only command 66401 with status 0 feeds progress; any other status is ignored and polling
        // stops.
        if (event != null && 66401 == event.getCmd()) {
            if (event.getStatus() == 0) {
                checkUpgradeProgress(null, event.getValue(), true);
            }
        }

    }

    /**
     * 5s后消失的等待框
     */
    private void showToDismissDialog(String tips) {
        // Dismisses after 5000 ms through mHandler; no delayed dismiss is scheduled once mHandler
        // is null.
        NormalDialog.getInstance().showWaitingDialog(this, tips, true);
        if (mHandler != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    NormalDialog.getInstance().dismissWaitingDialog();
                }
            }, 5000);
        }
    }

    /**
     * 第一条命令回调处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(FirstCommandResponseEvent event) {
        // A reply to command 66371 only closes the waiting dialog.
        if (event != null && 66371 == event.getCmd()) {
            NormalDialog.getInstance().dismissWaitingDialog();
        }
    }

    @Override
    public void onGetFirmwareFailed() {
    }

    @Override
    public void onGetFirmwareSuccess(FirmwareUpdateResponse response) {
    }
}
