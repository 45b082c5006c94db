/*
 * Shows a device's sound-detection screen: it finds the device entry and its P2P camera from the
 * intent extras, asks the camera for parameters and offers a slider that snaps to three stops.
 * onCreate matches the extras against DeviceListUtil's device list and P2PManager.mP2PCameraList,
 * then builds the views and sends the parameter request behind a waiting dialog. While the
 * activity is resumed, the IOTC listener turns camera callbacks into Messages for the handler,
 * which dismisses that dialog. The buzzer click flips buzzer_status and sends the new value to the
 * camera.
 */
package com.belvirex.linghang.ui.activity.setting.pir_setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.github.florent37.androidslidr.Slidr;
import com.belvirex.basic.log.LogUtil;
import com.belvirex.common.device.DeviceBean;
import com.belvirex.linghang.R;
import com.belvirex.linghang.base.activity.BaseActivity;
import com.belvirex.linghang.ui.activity.device.DeviceListUtil;
import com.belvirex.linghang.ui.dialog.NormalDialog;
import com.belvirex.linghang.util.ToastUtil;
import com.belvirex.p2p.P2PManager;
import com.belvirex.p2p.camera.AVIOCtrlDefine;
import com.belvirex.p2p.camera.P2PCamera;
import com.belvirex.p2p.camera.P2PPacket;
import com.belvirex.p2p.presenter.IRegisterIOTCListener;
import com.belvirex.p2p.presenter.impl.SimpleIOTCListener;
import com.tutk.IOTC.Camera;

public class DeviceVoiceActivity extends BaseActivity {
    private Slidr mBubbleSeekBar;

    //设备唯一标识
    private String devUID;

    //设备uuid标识
    private String devUUID;

    //pwd
    private String pwd;

    private String vsaas;

    //用于p2p连接的camera
    private P2PCamera mCamera = null;

    /**
     * Device list entry whose device_id equals devUID ignoring case; stays null when none matches,
     * and setPir, setElectric and setVoice dereference it.
     */
    private DeviceBean mDevice = null;

    private float mSeekValues;    //滑动条的数值

    /**
     * Toggled in the click listener: any value other than 1 becomes 1, and 1 becomes 0; while it
     * is -1 nothing is sent and a toast is shown instead.
     */
    private int buzzer_status = -1;  //蜂鸣器开关状态，-1 表示未获取

    /**
     * Index of mDevice in the device list, sent in the exitActivity broadcast; stays -1 when no
     * entry matched.
     */
    private int position = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_voice_listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the extras without a null check; dev_uid and dev_uuid must be present because
        // equalsIgnoreCase is called on them below.
        Bundle bundle = getIntent().getExtras();
        devUUID = bundle.getString("dev_uuid");
        devUID = bundle.getString("dev_uid");
        pwd = bundle.getString("view_pwd");
        vsaas = bundle.getString("vsaas");
        // Linear scan where the first case-insensitive match wins, so duplicate ids resolve to the
        // earliest entry.
        for (int i = 0 ; i < DeviceListUtil.getInstance().getDeviceListData().size(); i++) {
            DeviceBean device = DeviceListUtil.getInstance().getDeviceListData().get(i);
            if (devUID.equalsIgnoreCase(device.device_id) ) {
                mDevice = device;
                position = i;
                break;
            }
        }
        // A camera must match both the UUID and the UID to be used.
        for (P2PCamera camera : P2PManager.mP2PCameraList) {
            if (devUUID.equalsIgnoreCase(camera.getUUID())&& devUID.equalsIgnoreCase(camera.getUID())) {
                mCamera = camera;
                break;
            }
        }
        //没有绑定
        if (mDevice == null || mCamera == null) {
            // finish() only schedules closing, so initView and initGetPirStates still run below;
            // the camera calls there check mCamera for null.
            finish();
        }else {
            // A disconnected session or channel 0 only triggers a warning; the parameter request
            // is still sent.
            if (!mCamera.isSessionConnected()||!mCamera.isChannelConnected(0)) {
                ToastUtil.showToast("状态失效，请退出重新刷新" , Toast.LENGTH_LONG);
            }
        }
        initView();

        initGetPirStates();
    }

    /**
     * Each callback ignores cameras other than mCamera and posts a Message to the handler.
     * Message.what carries the result code for session and channel events and the IO control type
     * for IO data, all on the same handler.
     */
    private IRegisterIOTCListener iRegisterIOTCListener = new SimpleIOTCListener() {
        @Override
        public void receiveSessionInfo(Camera camera, int resultCode) {
            LogUtil.i("receiveSessionInfo"+resultCode);
            if (camera == mCamera && handler != null) {
                Bundle bundle = new Bundle();
                bundle.putString("requestDevice", ((P2PCamera)camera).getUUID());
                Message message = handler.obtainMessage();
                message.what = resultCode;
                message.setData(bundle);
                handler.sendMessage(message);
            }
        }

        @Override
        public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {
            LogUtil.i("receiveChannelInfo"+resultCode);
            if (mCamera == camera && handler != null) {
                Bundle bundle = new Bundle();
                bundle.putString("requestDevice", ((P2PCamera)camera).getUUID());
                bundle.putInt("sessionChannel", avChannel);
                Message message = handler.obtainMessage();
                message.what = resultCode;
                message.setData(bundle);
                handler.sendMessage(message);
            }
        }

        @Override
        public void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data) {
            LogUtil.i("receiveIOCtrlData"+avChannel);
            if (mCamera == camera && handler != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("sessionChannel", avChannel);
                bundle.putByteArray("data", data);
                Message message = handler.obtainMessage();
                message.what = avIOCtrlMsgType;
                message.setData(bundle);
                handler.sendMessage(message);
            }
        }
    };

    @Override
    protected void onResume() {
        // Registering here and unregistering in onPause means callbacks reach the handler only
        // while the activity is in the foreground; mCamera is null when the lookup in onCreate
        // failed.
        if(mCamera != null)
            mCamera.registerIOTCListener(iRegisterIOTCListener);
        super.onResume();
    }

    @Override
    protected void onPause() {
        if(mCamera != null)
            mCamera.unregisterIOTCListener(iRegisterIOTCListener);
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Result code 17 with an empty intent, the same as the return_back button.
        this.setResult(17, intent);
        finish();
        super.onBackPressed();
    }

    /**
     * 获取参数
     */
    private void initGetPirStates(){
        // The handler dismisses this dialog when any message arrives from the listener.
        NormalDialog.getInstance().showWaitingDialog(this, "数据获取中" , true);
        //发送消息，请求数据
        if (mCamera != null) {
            // Request on channel 0 with IO control type 5120; any reply comes back through
            // receiveIOCtrlData.
            mCamera.sendIOCtrl(0, 5120, AVIOCtrlDefine.SMsgAVIoctrlListPirApReq.parseContent());
        }
    }

    private View.OnClickListener onClickListener = (v) ->{
        switch (v.getId()){
            case R.id.return_back:
                Intent intent = new Intent();
                this.setResult(17, intent);
                finish();
                break;
            case R.id.buzzer_alarm_switch:
                // Acts only when a camera was found and buzzer_status has been set to a value
                // other than -1.
                if (mCamera != null && buzzer_status != -1){
                    NormalDialog.getInstance().showWaitingDialog(this, "设置中" , true);
                    // Worked example: 0 becomes 1 and 1 becomes 0, so repeated clicks alternate
                    // the value sent.
                    if (buzzer_status != 1) {
                        buzzer_status = 1;
                    }else {
                        buzzer_status = 0;
                    }
                    // The local state is flipped before the device answers, and the new value is
                    // sent on channel 0 as bytes from P2PPacket.intToByteArray_Little.
                    mCamera.sendIOCtrl(0 , 262200, P2PPacket.intToByteArray_Little(buzzer_status));
                }else {
                    ToastUtil.showToast(getResources().getString(R.string.get_device_param_failed) , Toast.LENGTH_SHORT);
                }
                break;
        }
    };

    private void initView(){
        TextView title_tv = findViewById(R.id.title_tv);
        title_tv.setText("声音侦测");

        findViewById(R.id.return_back).setOnClickListener(onClickListener);
        mBubbleSeekBar = findViewById(R.id.bsb_bubbleSeekBar);
        // valueChanged keeps the latest slider value in mSeekValues, and the touch listener below
        // reads it when the finger lifts.
        mBubbleSeekBar.setListener(new Slidr.Listener() {
            @Override
            public void bubbleClicked(Slidr slidr) {

            }

            @Override
            public void valueChanged(Slidr slidr, float currentValue) {
                LogUtil.i("currentValue:"+currentValue);
                mSeekValues = currentValue;
            }
        });
        mBubbleSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On release the slider snaps to one of three stops: up to 330 goes to 0, above
                // 330 up to 660 goes to 500, and above 660 up to 1000 goes to 1000. For example,
                // 400 snaps to 500; values above 1000 are left as they are.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_POINTER_UP:
                    case MotionEvent.ACTION_UP:
                        if (mSeekValues <= 330) {
                            if (mBubbleSeekBar != null) {
                                mBubbleSeekBar.setCurrentValue(0);
                            }
                        }else if (330 < mSeekValues && mSeekValues <= 660) {
                            if (mBubbleSeekBar != null) {
                                mBubbleSeekBar.setCurrentValue(500);
                            }
                        }else if (660 < mSeekValues && mSeekValues <= 1000) {
                            if (mBubbleSeekBar != null) {
                                mBubbleSeekBar.setCurrentValue(1000);
                            }
                        }
                        break;
                }
                // Returning false leaves the touch event to Slidr's own handling, so dragging
                // still works.
                return false;
            }
        });

    }

    /**
     * Puts device_id under both dev_uid and dev_uuid, with the fixed account "admin", the stored
     * password and channel 0, then starts for result with request code 1. It requires mDevice to
     * be non-null.
     */
    public void setPir(View v){
        Bundle bundle = new Bundle();
        bundle.putString("dev_uid", mDevice.device_id);
        bundle.putString("dev_uuid", mDevice.device_id);
        bundle.putString("dev_nickname", mDevice.device_name);
        bundle.putString("view_acc", "admin");
        bundle.putString("view_pwd", mDevice.device_pwd);
        bundle.putInt("camera_channel", 0);

        Intent intent = new Intent();
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
    }

    /**
     * Builds the same extras and request code as setPir.
     */
    public void setElectric(View v){
        Bundle bundle = new Bundle();
        bundle.putString("dev_uid", mDevice.device_id);
        bundle.putString("dev_uuid", mDevice.device_id);
        bundle.putString("dev_nickname", mDevice.device_name);
        bundle.putString("view_acc", "admin");
        bundle.putString("view_pwd", mDevice.device_pwd);
        bundle.putInt("camera_channel", 0);

        Intent intent = new Intent();
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
    }

    /**
     * Builds the same extras and request code as setPir.
     */
    public void setVoice(View v){
        Bundle bundle = new Bundle();
        bundle.putString("dev_uid", mDevice.device_id);
        bundle.putString("dev_uuid", mDevice.device_id);
        bundle.putString("dev_nickname", mDevice.device_name);
        bundle.putString("view_acc", "admin");
        bundle.putString("view_pwd", mDevice.device_pwd);
        bundle.putInt("camera_channel", 0);

        Intent intent = new Intent();
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            bundle.getByteArray("data");
            int sessionChannel = bundle.getInt("sessionChannel");
            LogUtil.i("what="+msg.what+",channel:"+sessionChannel);
            NormalDialog.getInstance().dismissWaitingDialog();
        }

    };


    private void createWaitDialog(String message) {
        NormalDialog.getInstance().showWaitingDialog(this, message, true);
    }

    /**
     * Broadcasts "deviceSetting" with the list position (-1 if unmatched), the uid and type 0. It
     * then returns RESULT_OK carrying the uid and uuid, and finishes.
     */
    private void exitActivity() {

        Intent intent = new Intent("deviceSetting");
        intent.putExtra("position", position);
        intent.putExtra("dev_uid", devUID);
        intent.putExtra("type", 0);
        sendBroadcast(intent);
        Intent intentResult = new Intent();
        intentResult.putExtra("dev_uid", devUID);
        intentResult.putExtra("dev_uuid", devUUID);
        setResult(Activity.RESULT_OK, intentResult);
        finish();
    }

}
