/*
 * Lets the user choose which cells of a motion-detection grid are active, drawn over the device
 * image, and saves the choice to the camera. onCreate reads the UID, cell flags (area_enable) and
 * spare bytes (reserved) from the intent, then finds the matching DeviceBean and P2PCamera. On old
 * firmware the flags are fetched over P2P, and the reply reaches the main thread through the IOTC
 * listener and handler; otherwise the grid is painted from the intent data. Saving sends either a
 * 32-byte P2P block or an MQTT integer, and both success paths return the flags through quit().
 */
package com.belvirex.linghang.ui.activity.setting.move;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvirex.basic.log.LogUtil;
import com.belvirex.common.device.DeviceBean;
import com.belvirex.linghang.R;
import com.belvirex.linghang.base.activity.BaseActivity;
import com.belvirex.linghang.data.bean.device.MoveSenseAreaData;
import com.belvirex.linghang.device.FirmwareUtil;
import com.belvirex.linghang.mqtt.command.CommandFactory;
import com.belvirex.linghang.mqtt.data.bean.fifth_command.FifthCommandResponseEvents;
import com.belvirex.linghang.mqtt.global.CameraStatus;
import com.belvirex.linghang.ui.activity.device.DeviceListUtil;
import com.belvirex.linghang.ui.dialog.NormalDialog;
import com.belvirex.linghang.util.CommonUtil;
import com.belvirex.linghang.util.ToastUtil;
import com.belvirex.p2p.P2PManager;
import com.belvirex.p2p.camera.P2PCamera;
import com.belvirex.p2p.camera.P2PPacket;
import com.belvirex.p2p.presenter.IRegisterIOTCListener;
import com.belvirex.p2p.presenter.impl.SimpleIOTCListener;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MoveSenseAreaSettingActivity extends BaseActivity {

    private P2PCamera mCamera = null;
    private DeviceBean mDevice = null;


    private String devUID;
    /**
     * Number of enabled cells: read from the "count" extra, recomputed on each save and returned
     * to the caller as "nextCount".
     */
    private int nextCount = 0;

    @BindView(R.id.save_all)
    Button save_all;

    @BindView(R.id.function_tv)
    TextView function_tv;

    @BindView(R.id.region_bg_v)
    ImageView region_bg_v;


    /**
     * One entry per grid cell, each holding its ImageView and a showType where 1 means selected;
     * index i lines up with area_enable[i].
     */
    private ArrayList<MoveSenseAreaData> moveSenseAreaDataArrayList;
    /**
     * Per-cell flags from the intent or a P2P reply; while null, saving is refused.
     */
    private byte[] area_enable;
    /**
     * Spare bytes carried unchanged into the saved block and back to the caller.
     */
    private byte[] reserved;

    @Override
    protected int getLayoutId() {
        return R.layout.move_sense_area_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cell list must exist before initView, which attaches a click listener to each cell's
        // ImageView.
        moveSenseAreaDataArrayList = MoveSenseAreaData.getInstance().getMoveSenseAreaDataArrayList(this);
        initData();
        // finish() inside initDeviceAndCamera does not end onCreate, so the null check below keeps
        // initView from using a missing device or camera.
        initDeviceAndCamera();
        if (mDevice == null || mCamera == null) {
            return;
        }
        initView();
    }

    private void initView() {
        function_tv.setText("全选");

        // Draws the device image behind the grid at 600 by 300.
        DeviceListUtil.getInstance().setItemBackground(region_bg_v, mDevice.device_id, 600, 300);

        TextView title = (TextView) findViewById(R.id.title_tv);
        title.setText("检测区域设置");

        for (int i = 0; i < moveSenseAreaDataArrayList.size(); i++) {
            // Copied into a final local so each listener toggles its own cell instead of a shared
            // loop index.
            final int clickPosition = i;
            moveSenseAreaDataArrayList.get(i).getImageView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setItemViewShow(clickPosition);
                }
            });
        }

        //旧版固件通过P2P获取检测区域
        if (FirmwareUtil.isOldVersion()) {
            // The grid is painted later, when the reply of type 262193 reaches handler and calls
            // initGridLayout.
            getSenseArea();
        } else {
            initGridLayout();
        }

    }

    private void initDeviceAndCamera() {
        for (int i = 0; i < DeviceListUtil.getInstance().getDeviceListData().size(); i++) {
            DeviceBean deviceBean = (DeviceBean) DeviceListUtil.getInstance().getDeviceListData().get(i);
            // Matches device_id ignoring case; the first match wins.
            if (devUID.equalsIgnoreCase(deviceBean.device_id)) {
                mDevice = deviceBean;
                break;
            }
        }

        // 获取摄像机，用于操作摄像机
        for (P2PCamera camera : P2PManager.mP2PCameraList) {
            if (devUID.equalsIgnoreCase(camera.getUID())) {
                mCamera = camera;
                break;
            }
        }

        if (mDevice == null || mCamera == null) {
            finish();
        } else {
            // The listener is registered only when both lookups succeed, and onDestroy unregisters
            // it.
            mCamera.registerIOTCListener(iRegisterIOTCListener);
        }
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        devUID = bundle.getString("dev_uid");
        // Defaults to 0 when the caller sends no "count".
        nextCount = getIntent().getIntExtra("count", 0);
        area_enable = null;
        reserved = null;
        area_enable = bundle.getByteArray("area_enable");
        reserved = bundle.getByteArray("reserved");
        // Registered before the lookups that may call finish(); onDestroy unregisters it through
        // releaseMqtt.
        EventBus.getDefault().register(this);
    }


    @OnClick(R.id.function_tv)
    void selectAllArea() {
        save_all.setEnabled(false);

        for (int i = 0; i < moveSenseAreaDataArrayList.size(); i++) {
            setTrueItemBackground(moveSenseAreaDataArrayList.get(i).getImageView());
            // Marks every cell as selected in both model and view; nothing reaches the camera
            // until Save.
            moveSenseAreaDataArrayList.get(i).setShowType(1);
        }
        save_all.setEnabled(true);

    }

    @OnClick(R.id.save_all)
    void saveAllArea() {
        saveAreaClick();
    }

    @OnClick(R.id.return_back)
    void returnBack() {
        quit();
    }

    private void quit() {
        //通知设置列表ui更新
        Intent intent = new Intent();
        intent.putExtra("area_enable", area_enable);
        intent.putExtra("reserved", reserved);
        intent.putExtra("nextCount", nextCount);
        // Result code 101 returns the flags, spare bytes and enabled-cell count, whether or not a
        // save happened.
        setResult(101, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCamera != null) {
            mCamera.unregisterIOTCListener(iRegisterIOTCListener);
        }
        // 注销eventbus
        releaseMqtt();
    }

    @Override
    public void onBackPressed() {
        // quit() sets the result before the default back handling runs, so the caller gets the
        // current flags.
        quit();
        super.onBackPressed();
    }

    /**
     * 旧版固件
     * 获取检测区域
     */
    private void getSenseArea() {
        // The reply arrives as message type 262193 and is parsed in handler.
        mCamera.sendIOCtrl(0, 262192, AVIOCTRLDEFs.SMsgAVIoctrlGetVideoModeReq.parseContent(0));
    }


    private void saveAreaClick() {
        // Without flags there is no array to write the selection into, so saving stops here.
        if (area_enable == null || mCamera == null) {
            ToastUtil.showToast("获取区域侦测失败，无法保存", Toast.LENGTH_SHORT);
            return;
        }
        NormalDialog.getInstance().showWaitingDialog(this, "正在保存", true);
        nextCount = 0;
        // Writes each cell's showType into area_enable and counts the cells equal to 1; for
        // example, cells 0 and 3 selected gives nextCount 2.
        for (int i = 0; i < moveSenseAreaDataArrayList.size(); i++) {
            area_enable[i] = (byte) moveSenseAreaDataArrayList.get(i).getShowType();
            if (area_enable[i] == 1) {
                nextCount++;
            }
        }
        // P2P layout: bytes 0–24 hold the cell flags and bytes 25–31 the reserved bytes, so
        // area_enable needs at least 25 entries and reserved at least 7.
        byte[] moveSense = new byte[32];
        System.arraycopy(area_enable, 0, moveSense, 0, 25);
        System.arraycopy(reserved, 0, moveSense, 25, 7);
        //旧版固件通过P2P设置
        if (FirmwareUtil.isOldVersion()) {
            // The camera's answer comes back as message type 262195, handled in handler.
            mCamera.sendIOCtrl(0, 262194, moveSense);
        } else {
            // The MQTT layout reverses the order: the 7 reserved bytes come first, then the 25
            // flags, and each byte becomes a '0' or '1' character.
            char[] zoneBuff = new char[32];
            byte[] bytes = new byte[32];
            System.arraycopy(reserved, 0, bytes, 0, 7);
            System.arraycopy(area_enable, 0, bytes, 7, 25);

            //把字节数组位1的值对应的字符设置为"1"，为0的值对应的字符串中的字符设置为"0"
            for (int j = 0; j < bytes.length; j++) {
                if (bytes[j] == 0x01) {
                    zoneBuff[j] = '1';
                } else if (bytes[j] == 0x00) {
                    zoneBuff[j] = '0';
                }
            }
            //设置侦测区域
            mqttSenseAreaSetting(CommonUtil.binaryToInt(new String(zoneBuff)));
        }

    }

    /**
     * Each callback ignores other cameras and packs its arguments into a Message for handler, so
     * the UI work runs in handleMessage.
     */
    private IRegisterIOTCListener iRegisterIOTCListener = new SimpleIOTCListener() {

        @Override
        public void receiveSessionInfo(Camera camera, int resultCode) {
            LogUtil.i("receiveSessionInfo" + resultCode);
            if (camera != mCamera || handler == null) {
                return;
            }
            String uid = ((P2PCamera) camera).getUUID();

            Bundle bundle = new Bundle();
            bundle.putString("requestDevice", uid);

            Message msg = handler.obtainMessage();
            // Session and channel result codes become msg.what, so they share the switch with
            // IOCtrl types and fall to default.
            msg.what = resultCode;
            msg.setData(bundle);

            handler.sendMessage(msg);
        }

        @Override
        public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {
            LogUtil.i("receiveChannelInfo" + resultCode);
            if (mCamera != camera || handler == null)
                return;
            String uid = ((P2PCamera) camera).getUUID();

            Bundle bundle = new Bundle();
            bundle.putString("requestDevice", uid);
            bundle.putInt("sessionChannel", avChannel);
            Message msg = handler.obtainMessage();
            msg.what = resultCode;
            msg.setData(bundle);
            handler.sendMessage(msg);
        }

        @Override
        public void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data) {
            LogUtil.i("receiveIOCtrlData" + avChannel);
            if (mCamera != camera || handler == null)
                return;
            Bundle bundle = new Bundle();
            bundle.putInt("sessionChannel", avChannel);
            bundle.putByteArray("data", data);
            Message msg = handler.obtainMessage();
            // The IOCtrl type becomes msg.what and selects the case in handleMessage.
            msg.what = avIOCtrlMsgType;
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            byte[] data = bundle.getByteArray("data");
            int avChannel = bundle.getInt("sessionChannel");

            LogUtil.i("what=" + msg.what + ",channel:" + avChannel);

            switch (msg.what) {
                //获取侦测区域
                case 262193:
                    try {
                        area_enable = new byte[25];
                        // Expects at least 32 bytes; null or shorter data throws, which is caught
                        // and logged, so the grid is not painted.
                        System.arraycopy(data, 0, area_enable, 0, 25);
                        LogUtil.i("获取移动侦测区域：" + Arrays.toString(area_enable));
                        reserved = new byte[7];
                        System.arraycopy(data, 25, reserved, 0, 7);
                        initGridLayout();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                //设置侦测区域
                case 262195:
                    if (data != null && data.length > 3) {
                        // The result is a little-endian int at offset 0; 0 means success and
                        // closes the screen through quit().
                        int ret = P2PPacket.byteArrayToInt_Little(data, 0);
                        if (ret == 0) {
                            ToastUtil.showToast("侦测区域设置成功", Toast.LENGTH_SHORT);
                            quit();
                        } else {
                            ToastUtil.showToast("侦测区域设置失败", Toast.LENGTH_SHORT);
                        }
                    }
                    break;
                default:
                    break;
            }
            // Runs for every message, including session and channel codes, so any callback
            // dismisses the waiting dialog.
            NormalDialog.getInstance().dismissWaitingDialog();
        }
    };

    private void setItemViewShow(int positon) {
        // Toggles between 1 and 0; any stored value other than 1 becomes 1.
        if (moveSenseAreaDataArrayList.get(positon).getShowType() == 1) {
            moveSenseAreaDataArrayList.get(positon).setShowType(0);
        } else {
            moveSenseAreaDataArrayList.get(positon).setShowType(1);
        }
        setItemView(moveSenseAreaDataArrayList.get(positon).getShowType(), moveSenseAreaDataArrayList.get(positon).getImageView());
    }

    private void setTrueItemBackground(ImageView imageView) {
        imageView.setBackgroundResource(R.color.region_red_bg);
    }

    private void setFalseItemBackground(ImageView imageView) {
        imageView.setBackgroundResource(R.color.transparent_color);
    }

    private void setItemView(int type, ImageView imageView) {
        if (type == 1) {
            setTrueItemBackground(imageView);
        } else {
            setFalseItemBackground(imageView);
        }
    }

    private void initGridLayout() {
        if (area_enable != null && area_enable.length > 0) {
            for (int i = 0; i < moveSenseAreaDataArrayList.size(); i++) {
                // Only the first min(list size, flag count) cells are updated; any others keep
                // their current state.
                if (i < moveSenseAreaDataArrayList.size() && i < area_enable.length) {
                    moveSenseAreaDataArrayList.get(i).setShowType(area_enable[i]);
                    setItemView(moveSenseAreaDataArrayList.get(i).getShowType(), moveSenseAreaDataArrayList
                            .get(i).getImageView());
                }
            }
        }
    }


    /**
     * 通过MQTT设置侦测区域
     */
    private void mqttSenseAreaSetting(int value) {
        // The target UID goes into the shared static CameraStatus.UID before the command is
        // dispatched.
        CameraStatus.UID = devUID;
        DeviceListUtil.getInstance().dispatch(CommandFactory.setMotionAreaCommand(value));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(FifthCommandResponseEvents events) {
        LogUtil.i("FifthCommandResponseEvents.getStatus() = " + events.getStatus());
        LogUtil.i("FifthCommandResponseEvents.getCmd() = " + events.getCmd());
        if (events == null) {
            return;
        }
        // Success needs command 66387 with status 0. Command 66387 with any other status takes
        // the else branch.
        if (66387 == events.getCmd() && events.getStatus() == 0) {
            int value = events.getValue();
            CommonUtil.intToByteArray(value);
            if (mDevice != null) {
                // The returned value is stored as its decimal string, for example 5 becomes "5".
                mDevice.setMdarea("" + value);
            }
            ToastUtil.showToast("侦测区域设置成功", Toast.LENGTH_SHORT);
            quit();
        } else if (66387 == events.getCmd()) {
            ToastUtil.showToast("请选择侦测区域", Toast.LENGTH_SHORT);
        }
        // Checked apart from the 66387 branches, so this event only shows a toast and leaves the
        // screen open.
        if (66357 == events.getCmd()) {
            if (events.getStatus() == 0) {
                ToastUtil.showShort("时区回调");
            }
        }
        // Only command 66387 dismisses the waiting dialog, so unrelated events leave it showing.
        if (66387 == events.getCmd()) {
            NormalDialog.getInstance().dismissWaitingDialog();
        }
    }

    private void releaseMqtt() {
        EventBus.getDefault().unregister(this);

    }
}
