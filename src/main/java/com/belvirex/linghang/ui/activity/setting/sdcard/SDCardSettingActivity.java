/*
 * Shows a camera's SD card capacity and recording switch, and lets the user format the card,
 * talking to the device over two channels. When FirmwareUtil.isOldVersion() is true, requests go
 * out as P2PCamera IO-control calls: the registered listener repacks each callback into a Message,
 * and mHandler parses the bytes on the main thread. Otherwise commands go out through
 * DeviceListUtil, and answers are handled by the two EventBus onResponse methods. recordQuality
 * and recordData are shared state: a record-state reply fills them, the switch and the record-mode
 * screen change recordQuality, and setRecordPlan writes it back into recordData before sending.
 * The listener is registered in onResume and removed in onStop, while the EventBus subscription
 * spans onCreate to onDestroy.
 */
package com.belvirex.linghang.ui.activity.setting.sdcard;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvirex.basic.log.LogUtil;
import com.belvirex.common.device.DeviceBean;
import com.belvirex.linghang.R;
import com.belvirex.linghang.base.activity.BaseActivity;
import com.belvirex.linghang.config.DeviceConfig;
import com.belvirex.linghang.device.DeviceUtil;
import com.belvirex.linghang.device.FirmwareUtil;
import com.belvirex.linghang.mqtt.command.CommandFactory;
import com.belvirex.linghang.mqtt.data.bean.first_command.FirstCommandResponseEvent;
import com.belvirex.linghang.mqtt.data.bean.sdcard_capacity.SdCapacityResponseEvent;
import com.belvirex.linghang.mqtt.global.CameraStatus;
import com.belvirex.linghang.ui.activity.device.DeviceListUtil;
import com.belvirex.linghang.ui.activity.setting.SetRecordPlanActivity;
import com.belvirex.linghang.ui.dialog.NormalDialog;
import com.belvirex.linghang.util.StringUtil;
import com.belvirex.linghang.util.ToastUtil;
import com.belvirex.linghang.widget.MyProgressView;
import com.belvirex.p2p.camera.P2PCamera;
import com.belvirex.p2p.camera.P2PPacket;
import com.belvirex.p2p.presenter.IRegisterIOTCListener;
import com.belvirex.p2p.presenter.impl.SimpleIOTCListener;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * SD卡状态界面
 */
public class SDCardSettingActivity extends BaseActivity {

    /**
     * Device uid taken from the "uid" intent extra; every device and camera lookup depends on it,
     * and the screen finishes on resume if it is empty.
     */
    private String devUID;
    /**
     * Stays false until a capacity reply reports a card; while false, FormattingSDcard refuses to
     * open the format dialog.
     */
    private boolean isSDCard;
    private DeviceBean mDevice = null;
    private P2PCamera mCamera = null;

    @BindView(R.id.title_tv)
    TextView titleName;
    @BindView(R.id.record_switch)
    View record_switch;

    @BindView(R.id.progressView)
    MyProgressView myProgressView;
    @BindView(R.id.sd_total_capacity_tv)
    TextView sd_total_capacity_tv;
    @BindView(R.id.sd_residual_capacity_tv)
    TextView sd_residual_capacity_tv;
    @BindView(R.id.sd_use_capacity_tv)
    TextView sd_use_capacity_tv;
    @BindView(R.id.record_mode_tv)
    TextView record_mode_tv;
    @BindView(R.id.record_time_rl)
    RelativeLayout record_time_rl;
    /**
     * -1 means the record state is not known yet; only 0 and 1 are treated as real switch states.
     */
    private int recordQuality = -1;
    //SD卡状态
    private int mTotalSize = 0;//SD卡应用空间总大小
    /**
     * Sizes are divided by 1000 for display, so a total of 32000 shows as "32.0 G".
     */
    private int mFree = 0;//SD卡可用空间大小

    /**
     * Holds the whole last record-state reply, so setRecordPlan can send it back with only the
     * quality field changed.
     */
    private byte[] recordData = null;

    /**
     * While false, capacity events update the labels; only onDestroy assigns it, and it assigns
     * false.
     */
    private boolean isSetSdCard = false;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            byte[] data = bundle.getByteArray("data");
            // Session and channel callbacks never put "data" into the bundle, so their messages
            // end here and leave any waiting dialog up.
            if (data == null || data.length <= 0) {
                return;
            }

            switch (msg.what) {
                // These two codes only refresh the record-mode label from the current
                // recordQuality.
                case 4111:
                case 4113:
                    try {
                        setRecordeQuality();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 817://SD卡状态接收
                    try {
                        // Total and free sizes are little-endian ints at byte offsets 40 and 44 of
                        // the reply.
                        mTotalSize = P2PPacket.byteArrayToInt_Little(data, 40);
                        mFree = P2PPacket.byteArrayToInt_Little(data, 44);
                        // A total of 0 means no card, and -1 means the card is present but
                        // unusable; only other values fill the size labels.
                        if (mTotalSize == 0) {
                            isSDCard = false;
                            sd_use_capacity_tv.setText(getString(R.string.txtNoSDCard));
                        } else if (mTotalSize == -1) {
                            sd_use_capacity_tv.setText("SD卡状态：异常/未格式化");
                            isSDCard = true;
                        } else {
                            isSDCard = true;
                            sd_total_capacity_tv.setText(ToRoundHalf(mTotalSize / 1000f) + " G");
                            sd_residual_capacity_tv.setText(ToRoundHalf(mFree / 1000f) + " G");
                            float useSize = ((float) (mTotalSize - mFree));
                            sd_use_capacity_tv.setText("已使用" + ToRoundHalf((useSize / 1000f)) + " G内存");
                            // Used share as a whole percent: total 32000 and free 8000 give used
                            // 24000, so 24000 / 32000 * 100 = 75.
                            myProgressView.setmShowProgress((int) ((useSize / mTotalSize) * 100));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 787://录像状态获取
                    try {
                        // The raw packet is kept for setRecordPlan, which rewrites bytes 4 to 7
                        // and sends it back.
                        recordData = data;
                        recordQuality = P2PPacket.byteArrayToInt_Little(data, 4);
                        recordQuality = P2PPacket.byteArrayToInt_Little(data, 4);
                        // Layout read here: quality at 4, a time value at 8, and one int for each
                        // weekday from Monday at 12 to Sunday at 36.
                        int recordTime = P2PPacket.byteArrayToInt_Little(data, 8);
                        List<Integer> weeks = new ArrayList<Integer>();
                        int monday = P2PPacket.byteArrayToInt_Little(data, 12);
                        weeks.add(monday);
                        int tuesday = P2PPacket.byteArrayToInt_Little(data, 16);
                        weeks.add(tuesday);
                        int wednesday = P2PPacket.byteArrayToInt_Little(data, 20);
                        weeks.add(wednesday);
                        int thursday = P2PPacket.byteArrayToInt_Little(data, 24);
                        weeks.add(thursday);
                        int friday = P2PPacket.byteArrayToInt_Little(data, 28);
                        weeks.add(friday);
                        int saturday = P2PPacket.byteArrayToInt_Little(data, 32);
                        weeks.add(saturday);
                        int sunday = P2PPacket.byteArrayToInt_Little(data, 36);
                        weeks.add(sunday);
                        // Bytes 40 to 103 hold two 32-byte time strings; new String keeps any
                        // trailing zero bytes as characters.
                        byte[] start_time = new byte[32];
                        System.arraycopy(data, 40, start_time, 0, 32);
                        String start_time_str = new String(start_time);
                        byte[] stop_time = new byte[32];
                        System.arraycopy(data, 72, stop_time, 0, 32);
                        String stop_time_str = new String(stop_time);

                        // A packet shorter than 104 bytes throws in arraycopy and is caught, so
                        // the schedule is not stored; recordData and recordQuality are already
                        // updated by then.
                        DeviceBean.RecordScheduleBean recordScheduleBean = new DeviceBean.RecordScheduleBean();
                        recordScheduleBean.setWeek(weeks);
                        recordScheduleBean.setStart_time(start_time_str);
                        recordScheduleBean.setStop_time(stop_time_str);

                        // mDevice is non-null here because the listener is only registered after
                        // initCameraAndDevice has checked it.
                        mDevice.setRecord_schedule(recordScheduleBean);
                        setRecordSwitchBackground();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 785://录制模式
                    try {
                        // The status int is at offset 0, and 0 means the device accepted the
                        // change.
                        int result = P2PPacket.byteArrayToInt_Little(data, 0);
                        if (result == 0) {
                            ToastUtil.showToast("设置录像成功", Toast.LENGTH_SHORT);
                        } else {
                            // A failure undoes the toggle made in setRecordSwitch, so the switch
                            // drawn below matches the device again.
                            if (recordQuality == 0) {
                                recordQuality = 1;
                            } else {
                                recordQuality = 0;
                            }
                            ToastUtil.showToast("设置录像失败", Toast.LENGTH_SHORT);
                        }
                        setRecordSwitchBackground();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 897://SD卡格式化结果
                    try {
                        // The format status is the single byte at index 4.
                        byte s = data[4];
                        if (s == 0) {
                            NormalDialog normalDialog = NormalDialog.getInstance();
                            normalDialog.promptDialog(SDCardSettingActivity.this, "格式化成功", "知道了");
                            normalDialog.setOnButtonOkListener(new NormalDialog.OnButtonOkListener() {
                                @Override
                                public void onClick() {
                                    quit();
                                }
                            });

                        } else if (s == -1) {
                            ToastUtil.showToast("不支持格式命令", Toast.LENGTH_SHORT);
                        } else if (s == -2) {//正在格式化
                            // While the card is still formatting, the handler returns before the
                            // dismiss at the end, so the waiting dialog opened in
                            // sdCardFormatResult stays visible.
                            sdCardFormatResult();
                            return;
                        } else {
                            ToastUtil.showToast(getString(R.string.tips_format_sdcard_failed), Toast.LENGTH_SHORT);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 262229:
                    try {
                        // The card status is a little-endian int at offset 136 of this reply.
                        int devStatus = P2PPacket.byteArrayToInt_Little(data, 136);
                        if (devStatus == -1) {
                            // The only call that passes false as the last dialog flag;
                            // FormattingSDcard and the capacity event pass true.
                            startFormatSDcard("SD卡异常", getString(R.string.sdCard_exception_remind), false);
                        } else if (devStatus == -2) {
                            sdCardFormatResult();
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }

            // This runs after every message that carries data, including unknown codes and parse
            // failures, so any reply clears the spinner. A still-formatting reply returns before
            // it, so its dialog stays up.
            NormalDialog.getInstance().dismissWaitingDialog();
        }
    };


    /**
     * Forwards each P2P callback to mHandler as a Message whose what field carries the result or
     * command code.
     */
    private IRegisterIOTCListener iRegisterIOTCListener = new SimpleIOTCListener() {

        @Override
        public void receiveSessionInfo(Camera camera, int resultCode) {
            LogUtil.i("receiveSessionInfo" + resultCode);
            // Drops callbacks from any camera other than the one this screen looked up.
            if (camera == mCamera) {
                if (mHandler != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("requestDevice", ((P2PCamera) camera).getUUID());
                    Message msg = mHandler.obtainMessage();
                    msg.what = resultCode;
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                }
            }
        }

        @Override
        public void receiveChannelInfo(Camera camera, int resultCode, int bufType) {
            LogUtil.i("receiveChannelInfo" + bufType);
            if (mCamera == camera) {
                if (mHandler != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("requestDevice", ((P2PCamera) camera).getUUID());
                    bundle.putInt("sessionChannel", resultCode);
                    Message msg = mHandler.obtainMessage();
                    msg.what = bufType;
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                }
            }
        }

        @Override
        public void receiveIOCtrlData(Camera camera, int resultCode, int what, byte[] data) {
            LogUtil.i("receiveIOCtrlData" + resultCode);
            if (mCamera == camera) {
                if (mHandler != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("sessionChannel", resultCode);
                    // Only IO-control replies carry "data", so only they get past the handler's
                    // null check.
                    bundle.putByteArray("data", data);
                    Message msg = mHandler.obtainMessage();
                    msg.what = what;
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                }
            }
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_sdcard_state;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription lasts until onDestroy, so events are still handled while another screen
        // is on top.
        EventBus.getDefault().register(this);
        parseIntent();            //获取设备的 ID 和录像质量
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return from a sub-screen, looking the device up again and requesting fresh
        // state.
        initCameraAndDevice();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            devUID = intent.getStringExtra("uid");
            recordQuality = intent.getIntExtra("recordeQuality", -1);
        }
    }

    private void initCameraAndDevice() {
        if (!TextUtils.isEmpty(devUID)) {
            mDevice = DeviceUtil.getDeviceBeanById(devUID);
            mCamera = DeviceUtil.getCamera(devUID);
        }
        // Without both the device bean and the camera, no request can be sent, so the screen
        // closes.
        if (mDevice == null || mCamera == null) {
            finish();
            return;
        }

        // Registered before any request is sent, so the replies to the requests below reach the
        // handler.
        mCamera.registerIOTCListener(iRegisterIOTCListener);
        // The 816 and 786 requests are answered by the 817 capacity and 787 record-state cases in
        // mHandler.
        if (FirmwareUtil.isOldVersion()) {
            mCamera.sendIOCtrl(0, 816, AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());
            mCamera.sendIOCtrl(0, 786, AVIOCTRLDEFs.SMsgAVIoctrlGetRecordReq.parseContent(0));
        } else {
            // On newer firmware the quality comes from the stored device field, and only when that
            // field is numeric.
            if (mDevice.recordechannel != null && StringUtil.isNumeric(mDevice.recordechannel)) {
                recordQuality = Integer.parseInt(mDevice.recordechannel);
                setRecordeQuality();
            }
            // The shared CameraStatus.UID is set just before each dispatch, and both dispatch
            // sites keep this order.
            CameraStatus.UID = devUID;
            DeviceListUtil.getInstance().dispatch(CommandFactory.getSdCapacity());

        }
    }


    private void initView() {
        titleName.setText("SD卡状态");

        // This runs from onCreate, before onResume has looked up mDevice, so the device is looked
        // up here. Later record replies also set this row visible again.
        DeviceBean device = DeviceUtil.getDeviceBeanById(devUID);
        // Hides the record-time row for S1 models; record replies later set it visible.
        if (device != null && DeviceConfig.isS1Device(device.model)) {
            record_time_rl.setVisibility(View.GONE);
        } else {
            record_time_rl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 摄像模式
     */
    @OnClick(R.id.record_mode_rl)
    void setVideoMode() {
        // Request code 100 is matched in onActivityResult, which sends the chosen quality to the
        // device.
        Intent intent = new Intent(this, RecordModelActivity.class);
        intent.putExtra("recordeQuality", recordQuality);
        intent.putExtra("dev_uid", devUID);
        startActivityForResult(intent, 100);
    }

    /**
     * 录像开关
     */
    @OnClick(R.id.record_switch)
    void setRecordSwitch() {
        // recordQuality is still -1 until a record-state reply or the device field has set it.
        if (recordQuality >= 0) {
            if (recordQuality == 0) {
                recordQuality = 1;
                setRecordPlan();
            } else if (recordQuality == 1) {
                recordQuality = 0;
                setRecordPlan();
            }
        } else {
            ToastUtil.showToast("获取失败，后退重新进入", Toast.LENGTH_SHORT);
        }
    }

    /**
     * 返回
     */
    @Override
    public void onBackPressed() {
        closeActivity();
    }

    @OnClick(R.id.return_layout)
    void returnBackClick() {
        closeActivity();
    }

    /**
     * Result code 18 tells the caller the user left through back or the return button.
     */
    private void closeActivity() {
        Intent resultIntent = new Intent();
        setResult(18, resultIntent);
        finish();
    }

    /**
     * 格式化等待弹出框
     */
    private void sdCardFormatResult() {
        // NormalDialog is a shared instance, so the dismiss calls here and in the handler act on
        // the same waiting dialog.
        final NormalDialog normalDialog = NormalDialog.getInstance();
        normalDialog.showWaitingDialog(this, "格式化中...", true);
        // The dialog shows for 2 seconds without holding the main thread. The screen then closes
        // with RESULT_OK whatever the format outcome.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                normalDialog.dismissWaitingDialog();
                quit();
            }
        }, 2000);
    }

    /**
     * 保留两位小数
     */
    private float ToRoundHalf(float f) {
        // Rounds to two decimals: 31.2346 becomes 3123.46, rounds to 3123, and is divided back to
        // 31.23.
        float value = (float) (Math.round(f * 100)) / 100;
        return value;
    }

    private void setRecordeQuality() {
        // Both 0 and -1 show the HD label; any other value shows the SD label.
        if (recordQuality == 0 | recordQuality == -1) {
            record_mode_tv.setText("高清模式");
        } else {
            record_mode_tv.setText("标清模式");
        }
    }

    /**
     * 录像开关判断
     */
    private void setRecordSwitchBackground() {
        // Values other than 0 and 1 leave the switch drawable unchanged and only refresh the
        // label.
        if (recordQuality == 0) {
            record_switch.setBackgroundResource(R.drawable.show_off);
            record_time_rl.setVisibility(View.VISIBLE);
        } else if (recordQuality == 1) {
            record_switch.setBackgroundResource(R.drawable.show_turn);
            record_time_rl.setVisibility(View.VISIBLE);
        }
        setRecordeQuality();
    }

    /**
     * 设置录像模式
     */
    private void setRecordPlan() {
        // Without a record-state packet there is no record to change, so nothing is sent.
        if (recordData == null || recordData.length < 4) {
            ToastUtil.showToast("录像模式异常，重新获取", Toast.LENGTH_SHORT);
            return;
        }
        NormalDialog.getInstance().showWaitingDialog(this, "设置中", true);
        // Overwrites only bytes 4 to 7, the field read back as recordQuality, so the schedule
        // fields in the packet go back to the device unchanged.
        System.arraycopy(P2PPacket.intToByteArray_Little(recordQuality), 0,
                recordData, 4, 4);
        // The reply arrives as case 785 in mHandler, which reports success or undoes the toggle.
        mCamera.sendIOCtrl(0, 784, recordData);
    }

    /**
     * 录像时间
     */
    public void RecordTime(View view) {
        // The request code 1 result is not handled in onActivityResult; the next onResume
        // refreshes state instead.
        Intent intent = new Intent();
        intent.putExtra("dev_uid", mDevice.device_id);
        intent.putExtra("dev_uuid", mDevice.device_id);
        intent.putExtra("recordeQuality", recordQuality);
        intent.putExtra("requestType", true);
        intent.setClass(SDCardSettingActivity.this, SetRecordPlanActivity.class);
        startActivityForResult(intent, 1);
        // Clearing both forces a fresh record-state reply before the switch or setRecordPlan will
        // act again.
        recordData = null;
        recordQuality = -1;
    }

    /**
     * SD卡格式化
     */
    public void FormattingSDcard(View view) {
        // isSDCard is set only by capacity replies, so formatting is refused until one has
        // reported a card.
        if (!isSDCard) {
            ToastUtil.showToast(R.string.sd_no_exist, Toast.LENGTH_SHORT);
            return;
        }
        startFormatSDcard(getString(R.string.sd_formatting), getString(R.string.delete_sd_remind), true);
    }

    private void startFormatSDcard(String sd_formatting, String delete_sd_remind, boolean b) {
        final NormalDialog normalDialog = NormalDialog.getInstance();
        // The confirm dialog only sends the format command when OK is pressed.
        normalDialog.showFunctionDialog(SDCardSettingActivity.this, sd_formatting, delete_sd_remind,
                getString(R.string.ok), getString(R.string.Cancel), b);
        normalDialog.setOnButtonOkListener(new NormalDialog.OnButtonOkListener() {
            @Override
            public void onClick() {
                normalDialog.showWaitingDialog(SDCardSettingActivity.this, "正在格式化", true);
                // Old firmware answers with case 897 in mHandler; newer firmware answers through
                // onResponse(FirstCommandResponseEvent).
                if (FirmwareUtil.isOldVersion()) {
                    mCamera.sendIOCtrl(0, 896, AVIOCTRLDEFs.SMsgAVIoctrlFormatExtStorageReq.parseContent(1));
                } else {
                    CameraStatus.UID = devUID;
                    DeviceListUtil.getInstance().dispatch(CommandFactory.getSDCardFormat());
                }
            }
        });
    }

    /**
     * Unlike closeActivity, this finishes with RESULT_OK; it is used after formatting and on the
     * back key.
     */
    private void quit() {
        setResult(RESULT_OK);
        finish();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // The listener is registered again in onResume, so callbacks stop while another screen is
        // on top.
        if (mCamera != null) {
            mCamera.unregisterIOTCListener(iRegisterIOTCListener);
        }
        if (mHandler != null) {
            // This also drops the pending two-second quit posted by sdCardFormatResult.
            mHandler.removeCallbacksAndMessages(null);
            // Dropped "mHandler = null": nothing recreates it, so after a sub-screen (record mode,
            // record plan) every P2P answer was dropped; onResume registers the listener again.
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        recordData = null;
        isSetSdCard = false;
        EventBus.getDefault().unregister(SDCardSettingActivity.this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes with RESULT_OK through quit before the superclass sees the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            quit();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RecordModelActivity reports a choice with result code 100; if data is null, the previous
        // recordQuality is sent.
        if (requestCode == 100 && resultCode == 100) {
            if (data != null) {
                recordQuality = data.getIntExtra("recordeQuality", -1);
            }
            setRecordPlan();
        }
    }

    /**
     * 通用指令返回
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(FirstCommandResponseEvent responseEvent) {
        LogUtil.i("getStatus = " + responseEvent.getStatus());   //公共接口返回
        LogUtil.i("getCmd" + responseEvent.getCmd());

        if (responseEvent != null) {

            // Command 66354 with status 0 counts as a finished format; the "formatsdcard"
            // broadcast carries the device id.
            if ((66354 == responseEvent.getCmd() && 0 == responseEvent.getStatus())) {
                NormalDialog normalDialog = NormalDialog.getInstance();
                Intent intent = new Intent("formatsdcard");
                intent.putExtra("device_id", mDevice.device_id);
                sendBroadcast(intent);
                normalDialog.promptDialog(this, "格式化成功", "知道了");
                normalDialog.setOnButtonOkListener(new NormalDialog.OnButtonOkListener() {
                    @Override
                    public void onClick() {
                        quit();
                    }
                });

            }

            //sd格式化失败
            if ((66354 == responseEvent.getCmd() && -1 == responseEvent.getStatus())) {
                ToastUtil.showShort("sdcard格式化失败");
            }

            // Every command reply closes the waiting dialog, whatever its command or status.
            NormalDialog.getInstance().dismissWaitingDialog();
        }

    }

    /**
     * sd 卡信息返回
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(SdCapacityResponseEvent sdCardCapacityBean) {
        LogUtil.i("getSdcard_total", sdCardCapacityBean.getSdcard_total() + "" + "大小");

        // A positive total gives sizes, -1 means an abnormal card, and -2 means it is formatting;
        // 0 or any other value counts as no card.
        if (sdCardCapacityBean.getSdcard_total() > 0) {
            isSDCard = true;
            if (!isSetSdCard) {
                sd_total_capacity_tv.setText((ToRoundHalf(sdCardCapacityBean.getSdcard_total() / 1000f) + " G"));
                sd_residual_capacity_tv.setText((ToRoundHalf(sdCardCapacityBean.getSdcard_free() / 1000f) + " G"));
                float useSize = ((float) (sdCardCapacityBean.getSdcard_total() - sdCardCapacityBean.getSdcard_free()));
                sd_use_capacity_tv.setText("已使用" + ToRoundHalf((useSize / 1000f)) + " G内存");
                myProgressView.setmShowProgress((int) ((useSize / sdCardCapacityBean.getSdcard_total()) * 100));
            }
        } else if (sdCardCapacityBean.getSdcard_total() == -1) {
            isSDCard = true;
            sd_use_capacity_tv.setText("内存卡异常，请格式化内存卡");
            // An abnormal card opens the format confirmation right away, with the same texts as
            // the manual format button.
            startFormatSDcard(getString(R.string.sd_formatting), getString(R.string.delete_sd_remind), true);
        } else if (sdCardCapacityBean.getSdcard_total() == -2) {
            isSDCard = true;
            sd_use_capacity_tv.setText("正在格式化内存卡");
        } else {
            isSDCard = false;
            sd_use_capacity_tv.setText("无内存卡");
        }

    }
}
