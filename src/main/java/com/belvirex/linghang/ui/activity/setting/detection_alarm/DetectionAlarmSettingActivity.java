/*
 * Shows and changes a camera's detection and alarm settings: motion or human detection, detection
 * sensitivity and areas, the sound alarm (buzzer) and push notifications. The device bean and the
 * connected P2P camera are found by the UID passed in the launching intent. Old firmware is read
 * and written through P2P IO-control messages, whose replies reach the UI thread through
 * iRegisterIOTCListener and handler. Newer firmware starts from the cached bean values, sends
 * commands through DeviceListUtil.dispatch, and gets results back as EventBus events. Child
 * screens for sensitivity, areas and warning time return their values through onActivityResult.
 */
package com.belvirex.linghang.ui.activity.setting.detection_alarm;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvirex.basic.log.LogUtil;
import com.belvirex.biz_vas.cloud_storage.v2.constant.CSDisplay;
import com.belvirex.common.device.DeviceBean;
import com.belvirex.linghang.R;
import com.belvirex.linghang.base.activity.BaseActivity;
import com.belvirex.linghang.config.DeviceConfig;
import com.belvirex.linghang.device.FirmwareUtil;
import com.belvirex.linghang.mqtt.command.CommandFactory;
import com.belvirex.linghang.mqtt.data.bean.device_buzzer.DeviceBuzzerCommandResponseEvent;
import com.belvirex.linghang.mqtt.data.bean.fifth_command.FifthCommandResponseEvents;
import com.belvirex.linghang.mqtt.data.bean.no_disturb.MsgPushResponseEvent;
import com.belvirex.linghang.mqtt.data.bean.warm_msg_push.MsgPushs;
import com.belvirex.linghang.mqtt.global.CameraStatus;
import com.belvirex.linghang.ui.activity.device.DeviceListUtil;
import com.belvirex.linghang.ui.activity.setting.WarningTimeSettingActivity;
import com.belvirex.linghang.ui.activity.setting.move.MoveDetectionSenseSettingActivity;
import com.belvirex.linghang.ui.activity.setting.move.MoveSenseAreaSettingActivity;
import com.belvirex.linghang.ui.dialog.NormalDialog;
import com.belvirex.linghang.util.StringUtil;
import com.belvirex.linghang.util.ToastUtil;
import com.belvirex.p2p.P2PManager;
import com.belvirex.p2p.camera.P2PCamera;
import com.belvirex.p2p.camera.P2PPacket;
import com.belvirex.p2p.presenter.IRegisterIOTCListener;
import com.belvirex.p2p.presenter.impl.SimpleIOTCListener;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;

import java.util.Arrays;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The screen keeps its own state fields in sync with the shared DeviceBean, so that the switches
 * drawn here and the values handed to child screens match the last confirmed device state.
 */
public class DetectionAlarmSettingActivity extends BaseActivity {

    @BindView(R.id.ll_move_sense_on)
    LinearLayout ll_move_sense_on;
    @Nullable
    @BindView(R.id.detect_area_setting)
    RelativeLayout mDetectAreaSetting;
    @BindView(R.id.v_light_warm_switch)
    View v_light_warm_switch;
    @BindView(R.id.v_cry_sense_switch)
    View v_cry_sense_switch;
    @BindView(R.id.v_cry_sense)
    View v_cry_sense;
    @BindView(R.id.v_voice_warm_switch)
    View v_voice_warm_switch;
    @BindView(R.id.rl_voice_warm_switch)
    RelativeLayout rl_voice_warm_switch;
    @BindView(R.id.rl_voice_warm_switch_f8e)
    RelativeLayout rl_voice_warm_switch_f8e;
    @BindView(R.id.move_sense_switch)
    View move_sense_switch;
    @BindView(R.id.move_sense_tv)
    TextView move_sense_tv;
    @BindView(R.id.move_detection_area_tv)
    TextView move_detection_area_tv;
    @BindView(R.id.v_warm_msg_push_switch)
    View v_warm_msg_push_switch;
    @BindView(R.id.tv_move_sense)
    TextView tv_move_sense;

    /**
     * The device UID from the "uid" extra; every lookup, outgoing intent and CameraStatus.UID
     * assignment uses it.
     */
    private String devUID;
    private P2PCamera mCamera = null;
    private DeviceBean mDevice = null;
    /**
     * Index of mDevice in DeviceListUtil's device list; the event handlers also use it to index
     * getList(), so they rely on both lists having the same order.
     */
    private int position = -1;
    /**
     * Sensitivity level, where -1 means not yet known, 0 means off and 1 to 3 are the levels that
     * setSenseModeText labels.
     */
    private int moveDetectionSwitch = -1;
    /**
     * Buzzer state as 0 or 1, or -1 before it has been read from the bean or from the 262203
     * reply.
     */
    private int voiceWarmSwitch = -1;
    private int warm_msg_push = -1;
    //移动侦测默认值
    private int move_default = 1;
    /**
     * Human-detection flag, used in place of moveDetectionSwitch for the switch on F8Q models.
     */
    private int personDetect = 0;

    @Override
    protected int getLayoutId() {
        // Picks the F8Q layout only if mDevice is already resolved when this is called; otherwise,
        // or for any other model, it uses the generic layout.
        return (mDevice != null && DeviceConfig.isF8QDevice(mDevice.model)) ? R.layout.activity_detection_alarm_setting : R.layout.activity_sense_warm;
    }

    @Override
    protected void onCreateStart() {
        EventBus.getDefault().register(this);
        parseIntent();
        initCameraAndDevice();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView and initData read devUID, mDevice and mCamera, so onCreateStart must have
        // filled them in first.
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the area-setting row follows the model's support each time the
        // screen comes back from a child activity.
        if (DeviceConfig.notSupportAreaDetectAlarm(mDevice.getModel())) {
            mDetectAreaSetting.setVisibility(View.GONE);
        } else {
            mDetectAreaSetting.setVisibility(View.VISIBLE);
        }
    }

    private void parseIntent() {
        // Throws if the intent carries no extras; the key here is "uid", while the child screens
        // are given "dev_uid".
        devUID = getIntent().getExtras().getString("uid");
    }

    private void initCameraAndDevice() {
        // Linear search by case-insensitive UID; the first match wins and also fixes position.
        for (int i = 0; i < DeviceListUtil.getInstance().getDeviceListData().size(); i++) {
            DeviceBean dev = (DeviceBean) DeviceListUtil.getInstance().getDeviceListData().get(i);
            if (devUID.equalsIgnoreCase(dev.device_id)) {
                mDevice = dev;
                position = i;
                break;
            }
        }
        for (P2PCamera camera : P2PManager.mP2PCameraList) {
            if (devUID.equalsIgnoreCase(camera.getUID())) {
                mCamera = camera;
                break;
            }
        }
        // Without both the bean and the live camera there is nothing to configure, so the screen
        // closes and the IOTC listener is never registered.
        if (mDevice == null || mCamera == null) {
            finish();
            return;
        }
        mCamera.registerIOTCListener(iRegisterIOTCListener);
    }

    private void initView() {
        TextView title = (TextView) findViewById(R.id.title_tv);
        title.setText("侦测报警设置");
        showOptionVoiceAlarm();
        switchDetectToggle();
    }

    /**
     * Models that support the optional voice alarm get a row that opens VoiceWarmSettingActivity;
     * all others get the inline buzzer switch.
     */
    private void showOptionVoiceAlarm() {
        if (mDevice == null) {
            return;
        }
        if (DeviceConfig.supportOptionVoiceAlarm(mDevice.model)) {
            rl_voice_warm_switch_f8e.setVisibility(View.VISIBLE);
            rl_voice_warm_switch.setVisibility(View.GONE);
        } else {
            rl_voice_warm_switch_f8e.setVisibility(View.GONE);
            rl_voice_warm_switch.setVisibility(View.VISIBLE);
        }
    }

    private void switchDetectToggle() {
        if (mDevice == null) {
            return;
        }
        if (DeviceConfig.supportHumanDetect(mDevice.model)) {
            tv_move_sense.setText("人形侦测开关");
        } else {
            tv_move_sense.setText("移动侦测开关");
        }
    }

    @OnClick({R.id.return_back,
            R.id.move_sense_switch,
            R.id.rl_voice_warm_switch_f8e,
            R.id.v_warm_msg_push_switch,
            R.id.v_voice_warm_switch})
    void onButtonClick(View v) {
        // Every branch depends on mDevice or mCamera being set, which initCameraAndDevice ensures
        // unless it has already finished the activity.
        switch (v.getId()) {
            case R.id.return_back:
                // Result code 100 tells the caller to refresh, the same as onBackPressed.
                setResult(100, new Intent());
                finish();
                break;
            case R.id.move_sense_switch:
                showDeleteDialog();
                break;
            case R.id.rl_voice_warm_switch_f8e:
                Intent intent = new Intent(DetectionAlarmSettingActivity.this, VoiceWarmSettingActivity.class);
                intent.putExtra("dev_uid", devUID);
                startActivity(intent);
                break;
            case R.id.v_voice_warm_switch:
                // When autoTrackTip reports 1 (auto tracking on), the buzzer cannot be changed, so
                // only a toast is shown.
                if (DeviceListUtil.getInstance().autoTrackTip(mDevice) == 1) {
                    ToastUtil.showShort("自动追踪打开，声音报警不可设置");
                    return;
                }
                // The value is toggled before sending, and the 262201 reply either confirms it or
                // reverts it.
                // The command is sent only over a connected session with channel 0 connected.
                if (mCamera.isSessionConnected() && mCamera.isChannelConnected(0)) {
                    voiceWarmSwitch = DeviceListUtil.getInstance().switchValues(voiceWarmSwitch);
                    NormalDialog.getInstance().showWaitingDialog(DetectionAlarmSettingActivity.this, "修改中...", true);
                    mCamera.sendIOCtrl(0, 262200,
                            P2PPacket.intToByteArray_Little(voiceWarmSwitch));
                }
                break;
            case R.id.v_warm_msg_push_switch:
                // The new flag comes from the bean's current msgpush_enable rather than
                // warm_msg_push, so repeated taps before a reply all send the same value. Old
                // firmware computes it but sends nothing.
                warm_msg_push = DeviceListUtil.getInstance().switchValues(mDevice.msgpush_enable);
                if (!FirmwareUtil.isOldVersion()) {
                    showToDismissDialog("修改中...");
                    MsgPushs.DisturbScheduleBean disturbScheduleBean = new MsgPushs.DisturbScheduleBean();
                    // The existing do-not-disturb start, stop and week values are copied into the
                    // request, so the command changes only the enable flag and keeps the schedule.
                    // Fields that are null in the bean stay unset.
                    if (DeviceListUtil.getInstance().getDeviceListData().get(position) != null
                            && ((DeviceBean) DeviceListUtil.getInstance().getDeviceListData().get(position)).getMsgpush_schedule() != null) {
                        if (((DeviceBean) DeviceListUtil.getInstance()
                                .getDeviceListData().get(position)).getMsgpush_schedule().getStart_time() != null) {
                            disturbScheduleBean.set_Start_time(((DeviceBean) DeviceListUtil.getInstance().getDeviceListData().get(position))
                                    .getMsgpush_schedule().getStart_time());
                        }
                        if (((DeviceBean) DeviceListUtil.getInstance()
                                .getDeviceListData().get(position)).getMsgpush_schedule().getStop_time() != null) {
                            disturbScheduleBean.setStop_time(((DeviceBean) DeviceListUtil.getInstance().getDeviceListData().get(position))
                                    .getMsgpush_schedule().getStop_time());
                        }
                        if (((DeviceBean) DeviceListUtil.getInstance().getDeviceListData()
                                .get(position)).getMsgpush_schedule().getWeek() != null) {
                            disturbScheduleBean.setWeek(((DeviceBean) DeviceListUtil.getInstance().getDeviceListData().get(position))
                                    .getMsgpush_schedule().getWeek());
                        }
                    }
                    // The UID is set just before dispatch, as on every dispatch path in this
                    // class.
                    CameraStatus.UID = devUID;
                    DeviceListUtil.getInstance().dispatch(
                            CommandFactory.setMsgpushSchedule(warm_msg_push, disturbScheduleBean));
                }
                break;
        }
    }

    /**
     * Each callback drops events from other cameras, packs the event code into Message.what with
     * its payload in a Bundle, and posts it to handler, so the UI is only touched on the main
     * thread.
     */
    private IRegisterIOTCListener iRegisterIOTCListener = new SimpleIOTCListener() {
        @Override
        public void receiveSessionInfo(Camera camera, int what) {
            LogUtil.i("receiveSessionInfo" + what);
            if (camera != mCamera) {
                return;
            }
            if (handler == null) {
                return;
            }
            Bundle data = new Bundle();
            // Session and channel events carry no "data" bytes, so handler reaches its default
            // case for them.
            data.putString("requestDevice", ((P2PCamera) camera).getUUID());
            Message msg = handler.obtainMessage();
            msg.what = what;
            msg.setData(data);
            handler.sendMessage(msg);
        }

        @Override
        public void receiveChannelInfo(Camera camera, int channel, int what) {
            LogUtil.i("receiveChannelInfo" + what);
            if (mCamera != camera) {
                return;
            }
            if (handler == null) {
                return;
            }
            Bundle data = new Bundle();
            data.putString("requestDevice", ((P2PCamera) camera).getUUID());
            data.putInt("sessionChannel", channel);
            Message msg = handler.obtainMessage();
            msg.what = what;
            msg.setData(data);
            handler.sendMessage(msg);
        }

        @Override
        public void receiveIOCtrlData(Camera camera, int channel, int avIOCtrlMsgType, byte[] bytes) {
            LogUtil.i("receiveIOCtrlData" + channel);
            if (mCamera != camera) {
                return;
            }
            if (handler == null) {
                return;
            }
            Bundle data = new Bundle();
            data.putInt("sessionChannel", channel);
            data.putByteArray("data", bytes);
            Message msg = handler.obtainMessage();
            msg.what = avIOCtrlMsgType;
            msg.setData(data);
            handler.sendMessage(msg);
        }
    };
    /**
     * The 25 area flags and 7 trailing reserved bytes are kept so they can be handed unchanged to
     * MoveSenseAreaSettingActivity. count is the number of flags equal to 1.
     */
    private byte[] area_enable;
    private byte[] reserved;
    private int count;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();

            byte[] data = bundle.getByteArray("data");
            int sessionChannel = bundle.getInt("sessionChannel");

            LogUtil.i("what=" + msg.what + ",channel:" + sessionChannel);
            switch (msg.what) {
                //声音报警开关状态获取返回
                case 262203:
                    if (data != null && data.length > 3) {
                        // The reply's first int is the buzzer state, e.g. bytes 01 00 00 00 give 1
                        // and draw the switch as on.
                        voiceWarmSwitch = P2PPacket.byteArrayToInt_Little(data, 0);
                        LogUtil.e("获取蜂鸣器状态: " + voiceWarmSwitch);
                        setBuzzerAlarmStatusBg();
                    }
                    break;
                //声音报警开关状态设置返回
                case 262201:
                    LogUtil.i("设置蜂鸣器状态:" + voiceWarmSwitch);
                    if (data != null && data.length > 3) {
                        // voiceWarmSwitch was already set before sending, so on success it is
                        // written into the bean. On failure it is flipped back (1 becomes 0, and 0
                        // or -1 become 1), which undoes the optimistic toggle.
                        int status = P2PPacket.byteArrayToInt_Little(data, 0); // 状态: 0 成功; 其他 失败
                        if (status == 0) {
                            ToastUtil.showToast("设置蜂鸣器状态成功", Toast.LENGTH_SHORT);
                            mDevice.setBuzzer(voiceWarmSwitch + ""); // mended: new firmware reads the bean, which kept the old state
                        } else {
                            ToastUtil.showToast("设置蜂鸣器状态失败", Toast.LENGTH_SHORT);
                            voiceWarmSwitch = 0 == voiceWarmSwitch ? 1 : 0;
                        }
                        setBuzzerAlarmStatusBg();
                    }
                    break;

                case 805:  //设置移动侦测返回 805
                    if (data != null && data.length > 3) {
                        try {
                            int result = P2PPacket.byteArrayToInt_Little(data, 0); // 状态: 0 成功; 其他 失败
                            if (result == 0) {
                                DeviceListUtil.getInstance().setCheckBoxBg2(moveDetectionSwitch, move_sense_switch);
                                setSenseModeText(moveDetectionSwitch);
                                ToastUtil.showToast(getText(R.string.tips_edit_camera_success).toString(), Toast.LENGTH_SHORT);
                            } else {
                                ToastUtil.showToast(getText(R.string.tips_edit_camera_fail).toString(), Toast.LENGTH_SHORT);
                                // Undoes the toggle made in onSetMoveSwitch: 0 or -1 become 1 and
                                // any level 1 to 3 becomes 0. For example, a failed switch-off
                                // from 0 back to 2 shows 1 (low), not 2.
                                moveDetectionSwitch = ((0 == moveDetectionSwitch) | (-1 == moveDetectionSwitch)) ? 1 : 0;
                                setSenseModeText(moveDetectionSwitch);
                                DeviceListUtil.getInstance().setCheckBoxBg2(moveDetectionSwitch, move_sense_switch);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                //获取移动侦测返回值 807
                case 807:
                    if (data != null && data.length > 3) {
                        // The switch value is read from byte offset 4 of the reply, not offset 0.
                        moveDetectionSwitch = P2PPacket.byteArrayToInt_Little(data, 4);
                        LogUtil.i("获取移动侦测:" + moveDetectionSwitch);
                        DeviceListUtil.getInstance().setCheckBoxBg3(moveDetectionSwitch, move_sense_switch);
                        setSenseModeText(moveDetectionSwitch);
                    }
                    break;
                case 262193://移动侦测区域返回
                    try {
                        // Bytes 0 to 24 become the area flags and bytes 25 to 31 the reserved
                        // block. A null or shorter payload throws, is caught, and leaves the area
                        // text unchanged.
                        count = 0;
                        area_enable = new byte[25];
                        System.arraycopy(data, 0, area_enable, 0, 25);
                        LogUtil.i("获取移动侦测区域：" + Arrays.toString(area_enable));
                        reserved = new byte[7];
                        System.arraycopy(data, 25, reserved, 0, 7);

                        for (int i = 0; i < area_enable.length; i++) {
                            if (1 == area_enable[i]) {
                                count++;
                            }
                        }
                        setTextArea(count);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                default:
                    break;
            }
            // Runs after every message, including session and channel notices, so any waiting
            // dialog closes on the first callback that arrives.
            NormalDialog.getInstance().dismissWaitingDialog();
        }
    };

    private void initData() {
        // Old firmware is queried live over P2P; newer firmware is drawn from the cached bean and
        // updated later through EventBus replies.
        if (FirmwareUtil.isOldVersion()) {
            //获取移动侦测开关
            initSenseWarm();
        } else {
            httpSenseWarm();
        }
    }

    private void initSenseWarm() {
        if (null == mCamera) {
            return;
        }
        // If the session or channel 0 is not connected, nothing is requested and no dialog is
        // shown, so the switches keep their layout defaults.
        if (mCamera.isSessionConnected() && mCamera.isChannelConnected(0)) {
            NormalDialog.getInstance().showWaitingDialog(DetectionAlarmSettingActivity.this, "获取中...", true);
            //请求数据源
            mCamera.commandGetMotionDetect();//移动侦测 获取开关
            // Three requests go out together; their replies come back as 807 (motion switch),
            // 262193 (areas) and 262203 (buzzer) and are handled independently.
            mCamera.sendIOCtrl(0, 262192, AVIOCTRLDEFs.SMsgAVIoctrlGetVideoModeReq.parseContent(0));
            mCamera.sendIOCtrl(0, 262202, AVIOCTRLDEFs.SMsgAVIoctrlGetRecordReq.parseContent(0));//获取声音报警（蜂鸣器）
        }
    }

    private void httpSenseWarm() {
        if (null == mDevice) {
            return;
        }
        // For F8Q models the switch shows personDetect, yet the sensitivity text still reflects
        // mdsensitivity.
        moveDetectionSwitch = DeviceListUtil.getInstance().parseToInteger(mDevice.mdsensitivity);
        personDetect = DeviceListUtil.getInstance().parseToInteger(mDevice.getPerson_detect());
        if (DeviceConfig.isF8QDevice(mDevice.model)) {
            DeviceListUtil.getInstance().setCheckBoxBg3(personDetect, move_sense_switch);
            showTurnOffByHumanDetect(personDetect);
        } else {
            DeviceListUtil.getInstance().setCheckBoxBg3(moveDetectionSwitch, move_sense_switch);
            showTurnOffByMoveSense(moveDetectionSwitch);
        }
        setSenseModeText(moveDetectionSwitch);

        // Seeds the restore value, so turning detection on later resends this level unless it was
        // 0.
        move_default = moveDetectionSwitch;


        // mdarea is a decimal integer whose binary digits are the area flags, right-aligned into
        // the first 25 bytes. For example, "5" gives "101", so areaAll[22]=1, areaAll[23]=0 and
        // areaAll[24]=1, and count becomes 2.
        if (mDevice.mdarea != null && StringUtil.isNumeric(mDevice.mdarea)) {
            byte[] areaAll = new byte[32];
            String areaBin = Integer.toBinaryString(Integer.parseInt(mDevice.mdarea));
            // Integer.toBinaryString yields up to 32 digits (a negative value always gives 32);
            // only the leading 25 are kept, which keeps c.length within the 25 slots.
            areaBin = TextUtils.isEmpty(areaBin) ? areaBin : areaBin.length() > 25 ? areaBin.substring(0, 25) : areaBin;
            char[] c = areaBin.toCharArray();
            if (c != null && c.length <= 25) {
                for (int i = 0; i < c.length; i++) {
                    // Positions before 25 - c.length are never written and stay 0, and the
                    // reserved bytes 25 to 31 are always 0 on this path.
                    if ((c[i] & 0xFF) == '1') {
                        areaAll[i + 25 - c.length] = 1;
                    } else {
                        areaAll[i + 25 - c.length] = 0;
                    }
                    LogUtil.i("data:" + areaAll[i] + "  " + i);
                }
                area_enable = new byte[25];
                System.arraycopy(areaAll, 0, area_enable, 0, 25);
                reserved = new byte[7];
                System.arraycopy(areaAll, 25, reserved, 0, 7);
                for (int i = 0; i < area_enable.length; i++) {
                    if (1 == area_enable[i]) {
                        // count is added to rather than reset here, so it starts from whatever
                        // value the field already holds.
                        count++;
                    }
                }
                setTextArea(count);
            }
        }
        //声音报警
        // mended: the switch was drawn from the bean but voiceWarmSwitch stayed -1, so the first tap set "on"
        voiceWarmSwitch = DeviceListUtil.getInstance().parseToInteger(mDevice.buzzer);
        // Unlike the other switches, the buzzer switch is drawn with setCheckBoxBg2, as are the
        // push switch and the P2P replies.
        DeviceListUtil.getInstance().setCheckBoxBg2(voiceWarmSwitch, v_voice_warm_switch);
        //推送通知
        DeviceListUtil.getInstance().setCheckBoxBg2(DeviceListUtil.getInstance()
                .parseToInteger(mDevice.msgpush_enable), v_warm_msg_push_switch);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both registrations made during creation are undone here. The camera listener is only
        // removed if a camera was found, which matches where it was registered.
        EventBus.getDefault().unregister(this);
        if (null != mCamera) {
            mCamera.unregisterIOTCListener(iRegisterIOTCListener);
        }
    }

    private void setBuzzerAlarmStatusBg() {
        // Only the value 1 draws the switch as on; 0 and -1 both draw it as off.
        if (voiceWarmSwitch == 1) {
            v_voice_warm_switch.setBackgroundResource(R.drawable.show_turn);
        } else {
            v_voice_warm_switch.setBackgroundResource(R.drawable.show_off);
        }
    }


    private void setTextArea(int count) {
        // Zero or negative counts, including the -1 that onActivityResult uses when the extra is
        // missing, show empty text.
        if (count > 0) {
            move_detection_area_tv.setText(count + "个区域");
        } else {
            move_detection_area_tv.setText("");
        }
    }

    private void showTurnOffByHumanDetect(int senseValue) {
        // 0 (off) and -1 (unknown) both hide the F8Q voice-alarm row, so it is only offered while
        // human detection is on.
        boolean isGone = ((senseValue == 0) | (senseValue == -1));
        if (isGone) {
            rl_voice_warm_switch_f8e.setVisibility(View.GONE);
        } else {
            rl_voice_warm_switch_f8e.setVisibility(View.VISIBLE);
        }
    }

    private void showTurnOffByMoveSense(int senseValue) {
        // Hides the controls under the motion switch while detection is off or unknown.
        boolean isGone = ((senseValue == 0) | (senseValue == -1));
        if (isGone) {
            ll_move_sense_on.setVisibility(View.GONE);
        } else {
            ll_move_sense_on.setVisibility(View.VISIBLE);
        }
    }

    private void setSenseModeText(int senseMode) {
        // Values outside -1 to 3 leave the previous text in place.
        switch (senseMode) {
            case -1:
                move_sense_tv.setText("");
                break;
            case 0:
                move_sense_tv.setText("关闭");
                break;
            case 1:
                move_sense_tv.setText("低");
                break;
            case 2:
                move_sense_tv.setText("中");
                break;
            case 3:
                move_sense_tv.setText("高");
                break;
        }
    }

    /**
     * Opens the sensitivity screen with request code 100, whose "senseMode" result
     * onActivityResult applies.
     */
    public void setMoveSense(View view) {
        Intent intent = new Intent(this, MoveDetectionSenseSettingActivity.class);
        intent.putExtra("dev_uid", devUID);
        intent.putExtra("sensewarm", moveDetectionSwitch);
        startActivityForResult(intent, 100);
    }

    /**
     * Passes the current area flags and count to the area editor under request code 101.
     * area_enable and reserved are null if no area data has been loaded yet.
     */
    public void setSenseArea(View view) {
        Intent intent = new Intent(this, MoveSenseAreaSettingActivity.class);
        intent.putExtra("dev_uid", devUID);
        intent.putExtra("count", count);
        intent.putExtra("area_enable", area_enable);
        intent.putExtra("reserved", reserved);
        startActivityForResult(intent, 101);
    }

    /**
     * Request code 102 has no branch in onActivityResult, so any result from this screen is
     * ignored here.
     */
    public void setWarmPushTime(View view) {
        Intent intent = new Intent(this, WarningTimeSettingActivity.class);
        intent.putExtra("dev_uid", devUID);
        intent.putExtra("sensewarm", moveDetectionSwitch);
        intent.putExtra("intentType", 1);
        startActivityForResult(intent, 102);
    }

    private void showDeleteDialog() {
        // Confirmation is only asked while cloud storage is open and detection is on, since
        // turning detection off also ends cloud storage. In every other case the change is sent at
        // once.
        if (CSDisplay.vasOpened(mDevice.getCs_display()) && moveDetectionSwitch > 0) {
            NormalDialog dialog = NormalDialog.getInstance();
            dialog.showFunctionDialog(
                    DetectionAlarmSettingActivity.this,
                    "移动侦测",
                    "如果关闭移动侦测，云存储服务也将会关闭，是否确认需要关闭移动侦测与云存储？",
                    "确定",
                    "取消",
                    true);
            dialog.setOnButtonOkListener(
                    new NormalDialog.OnButtonOkListener() {
                        @Override
                        public void onClick() {
                            onSetMoveSwitch();
                        }
                    });
        } else {
            onSetMoveSwitch();
        }
    }

    private void onSetMoveSwitch() {
        /** IOTYPE_USER_IPCAM_SET_MOTION_DETECT_REQ = 0x0324 */
        moveDetectionSwitch = DeviceListUtil.getInstance().switchValues(moveDetectionSwitch);

        if (moveDetectionSwitch != 0) {
            if (move_default == 0) {
            } else {
                moveDetectionSwitch = move_default;
            }
        }

        showToDismissDialog("修改中...");
        // Old firmware gets IO-control 804 with the level, and its reply comes back as 805. Newer
        // firmware dispatches a command whose reply arrives as FifthCommandResponseEvents.
        if (FirmwareUtil.isOldVersion()) {
            mCamera.sendIOCtrl(0,
                    804,
                    AVIOCTRLDEFs.SMsgAVIoctrlSetMotionDetectReq.parseContent(
                            0, moveDetectionSwitch));
        } else {
            CameraStatus.UID = devUID;
            if (DeviceConfig.isF8QDevice(mDevice.model)) {
                // On F8Q models the human-detection flag is what gets sent, derived from
                // personDetect, and the moveDetectionSwitch value computed above is not sent.
                int switchValues = DeviceListUtil.getInstance().switchValues(personDetect);
                DeviceListUtil.getInstance().dispatch(
                        CommandFactory.setHumanDetectionCommand(switchValues));
            } else {
                DeviceListUtil.getInstance().dispatch(
                        CommandFactory.setMotionDetectionCommand(moveDetectionSwitch));
            }
        }
    }

    private void showToDismissDialog(String dialogTips) {
        NormalDialog.getInstance().showWaitingDialog(DetectionAlarmSettingActivity.this, dialogTips, true);
        // Runs on the main looper through handler; the dismiss is also issued if a reply already
        // closed the dialog.
        if (handler != null) {
            // This is a fallback so the dialog never stays longer than 5 s when no reply arrives;
            // its reply dismisses it sooner.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    NormalDialog.getInstance().dismissWaitingDialog();
                }
            }, 5 * 1000);
        }
    }

    @Override
    public void onBackPressed() {
        // finish() runs before super.onBackPressed(), so result code 100 is already set when the
        // activity closes.
        setResult(100, new Intent());
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked: any returned intent is applied, and a missing extra gives -1.
        if (data != null) {
            if (100 == requestCode) {
                // The returned level is not stored in move_default, so a later switch-on still
                // restores the level from the last confirmed device reply.
                moveDetectionSwitch = data.getIntExtra("senseMode", -1);
                DeviceListUtil.getInstance().setCheckBoxBg3(moveDetectionSwitch, move_sense_switch);
                int sense_mode = data.getIntExtra("senseMode", -1);
                setSenseModeText(sense_mode);
            } else if (101 == requestCode) {
                count = data.getIntExtra("nextCount", -1);
                // The area arrays are replaced with the editor's copies so that reopening it
                // starts from the edited state.
                area_enable = data.getByteArrayExtra("area_enable");
                reserved = data.getByteArrayExtra("reserved");
                setTextArea(count);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(FifthCommandResponseEvents event) {
        if (event == null) {
            return;
        }
        //移动侦测
        if (66338 == event.getCmd()) {
            if (event.getStatus() == 0) {
                //value侦测值
                moveDetectionSwitch = event.getValue();
                // The new value is written into the bean and into the matching map entry of
                // DeviceListUtil.getList(), so other screens that read either source see it.
                mDevice.mdsensitivity = event.getValue() + "";
                ((Map) DeviceListUtil.getInstance().getList().get(position)).remove("mdsensitivity");
                ((Map) DeviceListUtil.getInstance().getList().get(position)).put("mdsensitivity", mDevice.mdsensitivity);

                DeviceListUtil.getInstance().setCheckBoxBg3(moveDetectionSwitch, move_sense_switch);
                showTurnOffByMoveSense(moveDetectionSwitch);
                setSenseModeText(moveDetectionSwitch);

                //移动侦测 默认值
                if (moveDetectionSwitch != 0) {
                    // A zero value is not stored here, so move_default keeps the last level in use
                    // before detection was turned off.
                    move_default = moveDetectionSwitch;

                }

                // The "sensewarm" broadcast carries the list position and device id so that
                // listeners can refresh that one device.
                Intent intent = new Intent("sensewarm");
                intent.putExtra("position", position);
                intent.putExtra("dev_uid", mDevice.device_id);
                sendBroadcast(intent);
            }
        }
        if (66436 == event.getCmd()) {
            if (event.getStatus() == 0) {
                personDetect = event.getValue();
                mDevice.setPerson_detect(event.getValue() + "");
                ((Map) DeviceListUtil.getInstance().getList().get(position)).remove("person_detect");
                ((Map) DeviceListUtil.getInstance().getList().get(position)).put("person_detect", mDevice.getPerson_detect());
                DeviceListUtil.getInstance().setCheckBoxBg3(personDetect, move_sense_switch);
                showTurnOffByHumanDetect(personDetect);
            }
        }
        // The dialog is only dismissed for these two commands, so unrelated events of this type
        // leave it open.
        if (66338 == event.getCmd() || 66436 == event.getCmd()) {
            NormalDialog.getInstance().dismissWaitingDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(MsgPushResponseEvent event) {
        if (event == null) {
            return;
        }
        //推送通知开关
        if (66406 == event.getCmd()) {
            if (event.getStatus() == 0) {
                warm_msg_push = event.getMsgpush_enable();
                mDevice.msgpush_enable = event.getMsgpush_enable() + "";

                DeviceListUtil.getInstance().setCheckBoxBg3(warm_msg_push, v_warm_msg_push_switch);
            }
        }
        NormalDialog.getInstance().dismissWaitingDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(DeviceBuzzerCommandResponseEvent event) {
        if (event == null) {
            return;
        }
        if (66392 == event.getCmd()) {
            if (event.getStatus() == 0) {
                // The bean takes the value from the event, but the switch is redrawn from
                // voiceWarmSwitch as set by the tap handler.
                mDevice.setBuzzer(event.getValue() + "");
                DeviceListUtil.getInstance().setCheckBoxBg3(voiceWarmSwitch, v_voice_warm_switch);
            }
        }
        NormalDialog.getInstance().dismissWaitingDialog();
    }
}
