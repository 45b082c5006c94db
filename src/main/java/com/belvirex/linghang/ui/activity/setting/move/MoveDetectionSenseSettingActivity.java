/*
 * Lets the user pick one of three motion-detection sensitivity levels for one camera and sends the
 * choice to the device. onCreate reads the device UID and current level from the intent, finds the
 * matching P2PCamera and draws the check marks. A click on a row goes through setMoveMode, which
 * sends the request as a P2P IO control or as an MQTT command, depending on
 * FirmwareUtil.isOldVersion. Replies come back through the IOTC listener and handler on the P2P
 * path, or through the EventBus subscriber onResponse on the MQTT path, and both update sensenty
 * and redraw. quit hands sensenty back to the caller as the activity result.
 */
package com.belvirex.linghang.ui.activity.setting.move;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvirex.basic.log.LogUtil;
import com.belvirex.linghang.R;
import com.belvirex.linghang.base.activity.BaseActivity;
import com.belvirex.linghang.device.FirmwareUtil;
import com.belvirex.linghang.mqtt.command.CommandFactory;
import com.belvirex.linghang.mqtt.data.bean.fifth_command.FifthCommandResponseEvents;
import com.belvirex.linghang.mqtt.global.CameraStatus;
import com.belvirex.linghang.ui.activity.device.DeviceListUtil;
import com.belvirex.linghang.ui.activity.play.PlayerStatus;
import com.belvirex.linghang.ui.dialog.NormalDialog;
import com.belvirex.linghang.util.ToastUtil;
import com.belvirex.p2p.P2PManager;
import com.belvirex.p2p.camera.P2PCamera;
import com.belvirex.p2p.camera.P2PPacket;
import com.belvirex.p2p.presenter.IRegisterIOTCListener;
import com.belvirex.p2p.presenter.impl.SimpleIOTCListener;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MoveDetectionSenseSettingActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView mTitleTV;

    @BindView(R.id.select_high_modu_v)
    View select_high_modu_v;
    @BindView(R.id.select_middle_modu_v)
    View select_middle_modu_v;
    @BindView(R.id.select_low_modu_v)
    View select_low_modu_v;

    private P2PCamera mCamera = null;
    private String devUID;

    /**
     * Level last confirmed by the device or passed in by the caller: 1 low, 2 middle, 3 high,
     * while 0 or -1 draws no selection.
     */
    private int sensenty = -1;           //灵敏度：
    /**
     * Level waiting for confirmation; a successful P2P reply copies it into sensenty, so a failed
     * reply leaves the confirmed level on screen.
     */
    private int copysensenty = -1;
    /**
     * Level received from the intent under "sensewarm"; it only seeds sensenty and the first
     * drawing.
     */
    private int sensewarm = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.move_sense_mode_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here, before any command can be sent, lets onResponse receive the MQTT
        // reply; releaseMqtt undoes it in onDestroy.
        EventBus.getDefault().register(this);
        mTitleTV.setText("灵敏度设置");
        parseIntent();
        // Must run after parseIntent, because it matches on devUID; the listener registration
        // below depends on its result.
        getCameraInstant();
        initMode(sensewarm);
        if (mCamera != null) mCamera.registerIOTCListener(iRegisterIOTCListener);
    }

    private void parseIntent() {
        Bundle bundle = getIntent().getExtras();
        devUID = bundle.getString("dev_uid");
        // A missing "sensewarm" extra makes getInt return 0, which initMode draws as no selection.
        sensewarm = bundle.getInt("sensewarm");
        sensenty = sensewarm;
    }

    private void getCameraInstant() {
        // Case-insensitive UID match where the first match wins; with no match mCamera stays null,
        // so setMode later reports failure.
        for (P2PCamera mCamera : P2PManager.mP2PCameraList) {
            if (devUID.equalsIgnoreCase(mCamera.getUID())) {
                this.mCamera = mCamera;
                break;
            }
        }
    }

    @OnClick(R.id.return_back)
    void returnBack(){
        quit();
    }


    /**
     * Row ids map to levels 1 low, 2 middle and 3 high.
     */
    @OnClick({R.id.select_low_modu_fl, R.id.select_high_modu_fl, R.id.select_middle_modu_fl})
    void modeClick(View view){
        switch (view.getId()) {
            case R.id.select_low_modu_fl:
                setMoveMode(1);
                break;
            case R.id.select_middle_modu_fl:
                setMoveMode(2);
                break;
            case R.id.select_high_modu_fl:
                setMoveMode(3);
                break;
            default:
                break;
        }
    }


    /**
     * 灵敏度选择
     *
     * @param type 要设置的灵敏度
     */
    private void setMoveMode(int type) {
        // Clicking the row that is already confirmed sends nothing and shows no dialog.
        if (this.sensenty == type) {
            return;
        }
        this.copysensenty = type;
        NormalDialog.getInstance().showWaitingDialog(this, "设置中", true);
        // Old firmware gets the P2P request and any other firmware gets the MQTT command; the
        // reply comes back on a different path in each case.
        if (FirmwareUtil.isOldVersion()) {
            setMode(copysensenty);
        } else {
            mqttMoveSenseSetting(copysensenty);
        }
    }

    // 改变移动侦测模式的显示效果
    private void initMode(int mode) {
        // A value other than -1 through 3 changes no visibility, so the previous check mark stays
        // shown.
        if (mode == 0 | mode == -1) {
            select_high_modu_v.setVisibility(View.GONE);
            select_middle_modu_v.setVisibility(View.GONE);
            select_low_modu_v.setVisibility(View.GONE);
        } else if (mode == 1) {
            select_high_modu_v.setVisibility(View.GONE);
            select_middle_modu_v.setVisibility(View.GONE);
            select_low_modu_v.setVisibility(View.VISIBLE);
        } else if (mode == 2) {
            select_high_modu_v.setVisibility(View.GONE);
            select_middle_modu_v.setVisibility(View.VISIBLE);
            select_low_modu_v.setVisibility(View.GONE);
        } else if (mode == 3) {
            select_high_modu_v.setVisibility(View.VISIBLE);
            select_middle_modu_v.setVisibility(View.GONE);
            select_low_modu_v.setVisibility(View.GONE);
        }
    }

    // 通过P2P设置灵敏度
    private void setMode(int type) {
        // Without a matching camera, no reply will come, so the waiting dialog opened by
        // setMoveMode is closed here.
        if (mCamera == null) {
            NormalDialog.getInstance().dismissWaitingDialog();
            ToastUtil.showToast(getText(R.string.tips_edit_camera_fail).toString(), Toast.LENGTH_SHORT);
            return;
        }
        NormalDialog.getInstance().showWaitingDialog(this, "修改中...", true);
        // Sends IO control type 804 on channel 0 with the requested level; the answer arrives as
        // type 805 in handleMessage.
        mCamera.sendIOCtrl(0, 804, AVIOCTRLDEFs.SMsgAVIoctrlSetMotionDetectReq
                .parseContent(0, type));
    }

    //设置灵敏度
    private void mqttMoveSenseSetting(int type) {
        // Sets the shared CameraStatus.UID before dispatching; the reply arrives as a
        // FifthCommandResponseEvents in onResponse.
        CameraStatus.UID = devUID;
        DeviceListUtil.getInstance().dispatch(CommandFactory.setMotionDetectionCommand(type));
    }


    @Override
    public void onBackPressed() {
        quit();
        super.onBackPressed();
    }

    private void quit() {
        Intent intent = new Intent();
        // Carries the confirmed level, not a pending one, so a change the device never
        // acknowledged is not reported back.
        intent.putExtra("senseMode", this.sensenty);
        setResult(100, intent);
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering the listener here and EventBus in releaseMqtt stops replies from reaching
        // the activity after it is destroyed.
        if (mCamera != null)
            mCamera.unregisterIOTCListener(iRegisterIOTCListener);
        releaseMqtt();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(FifthCommandResponseEvents events){
        if (events != null){
            // 响应命令码 0x10322, 获取移动侦测
            if (0x10322 == events.getCmd()){
                // Only status 0 applies the value, but every reply with this command code still
                // closes the waiting dialog.
                if (events.getStatus() == 0){
                    int value = events.getValue();
                    this.sensenty = value;
                    this.copysensenty = value;
                    LogUtil.i("获取移动侦测:" + sensenty);
                    initMode(sensenty);
                }
                NormalDialog.getInstance().dismissWaitingDialog();
            }
        }
    }

    private void releaseMqtt(){
        EventBus.getDefault().unregister(this);
    }

    /**
     * call back
     */
    private IRegisterIOTCListener iRegisterIOTCListener = new SimpleIOTCListener() {
        @Override
        public void receiveSessionInfo(Camera camera, int resultCode) {
            LogUtil.i("receiveSessionInfo" + resultCode);
            // Session and channel results reach handleMessage only to fall into its default case,
            // which still closes the waiting dialog.
            if (camera == mCamera && handler != null) {
                Bundle bundle = new Bundle();
                bundle.putString("requestDevice", ((P2PCamera) camera).getUUID());
                Message msg = handler.obtainMessage();
                msg.what = resultCode;
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        }

        @Override
        public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {
            LogUtil.i("receiveChannelInfo" + resultCode);
            if (mCamera == camera && handler != null) {
                Bundle bundle = new Bundle();
                bundle.putString("requestDevice", ((P2PCamera) camera).getUUID());
                bundle.putInt("sessionChannel", avChannel);
                Message msg = handler.obtainMessage();
                msg.what = resultCode;
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        }

        @Override
        public void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data) {
            LogUtil.i("receiveIOCtrlData" + avChannel);
            if (mCamera == camera && handler != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("sessionChannel", avChannel);
                bundle.putByteArray("data", data);
                Message msg = handler.obtainMessage();
                msg.what = avIOCtrlMsgType;
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle1 = msg.getData();
            byte[] data = bundle1.getByteArray("data");
            int sessionChannel = bundle1.getInt("sessionChannel");
            LogUtil.i("what=" + msg.what + ",channel:" + sessionChannel);
            switch (msg.what) {
                case 805:
                    // The first four bytes are a little-endian result code. For example, bytes 00
                    // 00 00 00 give 0, which commits copysensenty, while 01 00 00 00 give 1, which
                    // shows the failure toast and redraws the unchanged level.
                    if (data != null && data.length > 3) {
                        try {
                            int result = P2PPacket.byteArrayToInt_Little(data, 0);
                            if (result == 0) {
                                ToastUtil.showToast(getText(R.string.tips_edit_camera_success).toString(), Toast.LENGTH_SHORT);
                                sensenty = copysensenty;
                                initMode(sensenty);
                            } else {
                                ToastUtil.showToast(getText(R.string.tips_edit_camera_fail).toString(), Toast.LENGTH_SHORT);
                                initMode(sensenty);
                            }
                        } catch (Exception eee) {
                            eee.printStackTrace();
                        }
                    }
                    break;
                case 807:
                    if (data != null && data.length > 3) {
                        // Type 807 carries the level as a little-endian int at offset 4, stored
                        // straight into sensenty without a pending copy.
                        sensenty = P2PPacket.byteArrayToInt_Little(data, 4);
                        initMode(sensenty);
                    }
                    break;
                default:
                    break;
            }
            // Runs for every message, including session and channel results that match neither
            // case.
            NormalDialog.getInstance().dismissWaitingDialog();
        }
    };
}
