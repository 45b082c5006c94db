/*
 * Lets the user pick a camera's time zone from a list, using one of two paths chosen by
 * FirmwareUtil.isOldVersion(). On old firmware it reads the current zone from the device over P2P
 * IOCtrl and writes the chosen zone back by patching that same byte buffer. On newer firmware it
 * takes the zone from the stored DeviceBean and sends a command through DeviceListUtil, and the
 * reply arrives as an EventBus event. P2P callbacks are forwarded to mHandler so that all device
 * replies are handled on the main thread. The presenter must fill zones before initComponent
 * builds the adapter.
 */
package com.belvirex.linghang.ui.activity.setting.time_zone;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvirex.basic.log.LogUtil;
import com.belvirex.common.device.DeviceBean;
import com.belvirex.linghang.R;
import com.belvirex.linghang.base.activity.BaseActivity;
import com.belvirex.linghang.data.bean.base.TimeZoneClass;
import com.belvirex.linghang.device.DeviceUtil;
import com.belvirex.linghang.device.FirmwareUtil;
import com.belvirex.linghang.mqtt.command.CommandFactory;
import com.belvirex.linghang.mqtt.data.bean.fifth_command.FifthCommandResponseEvent;
import com.belvirex.linghang.mqtt.global.CameraStatus;
import com.belvirex.linghang.ui.activity.device.DeviceListUtil;
import com.belvirex.linghang.ui.adapter.old.SingleCheckAdapter;
import com.belvirex.linghang.ui.dialog.NormalDialog;
import com.belvirex.linghang.util.MainUtil;
import com.belvirex.linghang.util.ToastUtil;
import com.belvirex.linghang.util.old.OtherUtil;
import com.belvirex.p2p.camera.P2PCamera;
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
 * @fuction: 设备时区设置
 */

public class TimeZoneActivity extends BaseActivity<TimeZonePresenter> implements ITimeZoneView {

    private P2PCamera mCamera = null;
    private DeviceBean mDevice = null;
    /**
     * Raw get-response buffer, taken first from the launching intent and replaced by the 929
     * reply; the set path edits it in place and sends it back.
     */
    private byte[] timeZoneData;
    /**
     * Fixed 256-byte scratch buffer that receives the zone string copied out of timeZoneData.
     */
    private byte[] szTimeZoneString = new byte[256];

    private SingleCheckAdapter adapter;
    private List<TimeZoneClass> zones = new ArrayList<>();
    //获取时区
    @BindView(R.id.belvirex_setting_device_time_zone_lv)
    ListView timeZoneLv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    //当前已设置时区
    private String timeZone = "";

    /**
     * Row last tapped; it stays -1 until a tap, and both success handlers read zones at this
     * index.
     */
    private int mPosition = -1;

    private TimeZonePresenter mTimeZonePresenter;
    private String devUID;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            byte[] data = bundle.getByteArray("data");
            switch (msg.what) {
                //获取时区响应
                case 929:
                    // A reply of three bytes or fewer counts as a failure. Only a longer reply is
                    // kept and parsed.
                    if (data != null && data.length > 3) {
                        timeZoneData = data;
                        getTimeZoneAnalysis(data);
                    } else {
                        ToastUtil.showToast("获取时区失败", Toast.LENGTH_SHORT);
                    }
                    break;
                //设置时区响应
                case 945:
                    // The zone picked at mPosition becomes the value returned to the caller in
                    // setTimeZoneOK.
                    if (zones != null && zones.get(mPosition) != null) {
                        timeZone = zones.get(mPosition).getTime();
                    }
                    setTimeZoneOK();
                    break;
            }
            //取消加载框
            NormalDialog.getInstance().dismissWaitingDialog();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_time_zone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before initData, because initData calls getTimeZone, which
        // fills zones synchronously.
        mTimeZonePresenter = new TimeZonePresenter(this);
        //准备数据
        parseIntent();
        //为了服务器下发的命令  66357
        EventBus.getDefault().register(this);
        // EventBus is registered before initData, so a command reply can be received; it is
        // registered even when initData then finishes the activity, and onDestroy unregisters it.
        initData();
    }

    private void initData() {
        titleTv.setText("修改设备时区");
        if (!TextUtils.isEmpty(devUID)) {
            mDevice = DeviceUtil.getDeviceBeanById(devUID);
            mCamera = DeviceUtil.getCamera(devUID);
        }
        // A missing uid leaves both fields null. So does an unknown device. Either way the screen
        // closes at once.
        if(mDevice!=null&&mCamera!=null){
            mTimeZonePresenter.getTimeZone();
            mCamera.registerIOTCListener(iRegisterIOTCListener);

            //获取时区
            if (FirmwareUtil.isOldVersion()) {
                //加载dialog
                NormalDialog.getInstance().showWaitingDialog(this, "获取中", true);
                // The old-firmware read is asynchronous, and the list is built only once its reply
                // reaches mHandler.
                mCamera.sendIOCtrl(0, 928, AVIOCTRLDEFs.SMsgAVIoctrlTimeZone.parseContent());
            }else {
              //新版本固件直接显示时区列表
              initComponent();
            }
        }else{
            finish();
        }
    }

    private void parseIntent() {
        Intent paramsIntent = getIntent();
        if (paramsIntent != null) {
            devUID = paramsIntent.getStringExtra("uid");
            // Can be null when the caller passes no buffer; in that case, on old firmware, only
            // the device reply fills it.
            timeZoneData = paramsIntent.getByteArrayExtra("timeZoneData");
        }
    }

    /**
     * 设置时区成功
     */
    private void setTimeZoneOK() {
        ToastUtil.showToast("时区设置发送成功", Toast.LENGTH_LONG);
        //将显示时区回传上个界面 显示
        Intent data = new Intent();
        data.putExtra("getTime", timeZone);
        // The caller receives the selected zone's time string under "getTime", or "" if nothing
        // was matched.
        setResult(RESULT_OK, data);
        finish();
    }


    /**
     * 时区解析
     */
    private void getTimeZoneAnalysis(byte[] data) {
        try {
            // On the old-firmware path, initComponent reads 268 bytes of data. A shorter reply
            // makes arraycopy throw, and the exception is caught and printed here, so no list is
            // shown.
            initComponent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取当前下标
    private int findZonePosition(List<TimeZoneClass> dates, String time) {
        // Returns the first index whose time is a substring of the device's zone string. A null
        // time, a list with no match, or an empty list all give 0, so the first row is
        // highlighted.
        if (dates == null || dates.isEmpty()) {
            return 0;
        }
        for (int i = 0; i < dates.size(); i++) {
            TimeZoneClass date = dates.get(i);

            if (null != time && date.getTime() != null
                    && time.contains(date.getTime())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Matches by name instead of time and returns the matched entry's time string, or "" when
     * nothing matches.
     */
    private String findTimeZone(List<TimeZoneClass> dates, String time) {
        if (dates == null || dates.isEmpty()) {
            return "";
        }
        for (int i = 0; i < dates.size(); i++) {
            TimeZoneClass date = dates.get(i);
            if (time.contains(date.getName())) {
                return date.getTime();
            }
        }
        return "";
    }

    /**
     * Same name match as findTimeZone, but it returns the row index, falling back to 0.
     */
    private int findTimeZonePosition(List<TimeZoneClass> dates, String time) {
        if (dates == null || dates.isEmpty()) {
            return 0;
        }
        for (int i = 0; i < dates.size(); i++) {
            if (time.contains(dates.get(i).getName())) {
                return i;
            }
        }
        return 0;
    }

    public void initComponent() {
        //当前时区下标
        int mIndex = 0;
        //获取当前时区是哪一个
        if (FirmwareUtil.isOldVersion()) {
            // Copies bytes 12 to 267 of the device buffer, so timeZoneData must hold at least 268
            // bytes.
            System.arraycopy(timeZoneData, 12, szTimeZoneString, 0, 256);
            String tmp = MainUtil.getString(szTimeZoneString);
            timeZone = findTimeZone(OtherUtil.getDateEn(), tmp);
            LogUtil.i("timeZone:" + timeZone);
            mIndex = findTimeZonePosition(OtherUtil.getDateEn(), tmp);
        } else {
            // Newer firmware keeps the zone on the DeviceBean; onResponse updates that field after
            // a successful set.
            timeZone = mDevice.timezone;
            mIndex = findZonePosition(OtherUtil.getDateEn(), timeZone);
        }

        // The index is found in OtherUtil.getDateEn() but applied to zones. Taps index both lists
        // with the same position, so the two must keep the same order and length.
        adapter = new SingleCheckAdapter(TimeZoneActivity.this, zones, mIndex);
        timeZoneLv.setAdapter(adapter);
        timeZoneLv.smoothScrollToPosition(mIndex);
        timeZoneLv.postInvalidate();
        timeZoneLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                //显示数据加载框
                NormalDialog.getInstance().showWaitingDialog(TimeZoneActivity.this, "设置中", true);
                adapter.setSelectItem(position);
                mPosition = position;

                TimeZoneClass tmp = zones.get(position);
                if (tmp != null) {
                    if (FirmwareUtil.isOldVersion()) {
                        byte[] time = new byte[256];
                        // The zone's name ("Asia/...", same order as getDateEn) goes into the
                        // device's name field, which every read matches by name.
                        byte[] temp = OtherUtil.getDateEn().get(position).getName().getBytes();
                        System.arraycopy(temp, 0, time, 0, temp.length);
                        // Overwrites the same 256-byte region that was read, leaving the rest of
                        // the device's buffer unchanged. A name longer than 256 bytes makes the
                        // first arraycopy throw.
                        System.arraycopy(time, 0, timeZoneData, 12, 256);
                        mCamera.sendIOCtrl(0, 944, timeZoneData);
                    } else {
                        //时区命令
                        CameraStatus.UID = devUID;
                        // CameraStatus.UID is a static field set to this device before dispatch.
                        // The success reply is handled in onResponse as command 66357.
                        DeviceListUtil.getInstance().dispatch(CommandFactory.getTimezoneCommand(new String(zones.get(position).getTime())));
                    }
                }

            }
        });
    }

    @OnClick(R.id.return_back)
    void returnBack() {
        quit();
    }

    /**
     * 退出界面
     */
    private void quit() {
        Intent intent = new Intent();
        // Back and the return button both close with result code 35 and no extras, which the
        // caller can tell apart from RESULT_OK.
        setResult(35, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        quit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is removed first so that the camera stops calling into this activity. The
        // handler is then cleared and set to null, so any callback still running drops its
        // message.
        if (mCamera != null && null != iRegisterIOTCListener)
            mCamera.unregisterIOTCListener(iRegisterIOTCListener);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void getTimeZoneSuccess(List<TimeZoneClass> list) {
        // Called synchronously from TimeZonePresenter.getTimeZone, replacing the empty default
        // list.
        this.zones = list;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(FifthCommandResponseEvent event) {
        LogUtil.i("FifthCommandResponseEvent.getStatus() = " + event.getStatus());
        //设备时区命令 66357
        if (event != null && 66357 == event.getCmd()) {
            if (0 == event.getStatus()) {
                // Status 0 is the only success; any other status or command leaves the screen
                // open.
                if (zones != null && zones.get(mPosition) != null) {
                    timeZone = zones.get(mPosition).getTime();
                    if(mDevice!=null){
                        // Storing the new zone on the shared DeviceBean lets the next visit on new
                        // firmware highlight it through findZonePosition.
                        mDevice.timezone = timeZone;
                    }
                }

                setTimeZoneOK();
            }
        }
    }

    /**
     * P2P SDK接口回调
     */
    private IRegisterIOTCListener iRegisterIOTCListener = new SimpleIOTCListener() {
        @Override
        public void receiveSessionInfo(Camera camera, int resultCode) {
            LogUtil.i("receiveSessionInfo" + resultCode);
            if (camera == mCamera) {
                // The field is read once into a local, so the null check and the send use the same
                // reference even if onDestroy clears mHandler meanwhile.
                Handler handler = mHandler;
                if (handler != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("requestDevice", ((P2PCamera) camera).getUUID());
                    Message msg = handler.obtainMessage();
                    // Result codes share the what space with IOCtrl types, so they go through the
                    // same switch in handleMessage.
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
                    msg.what = avIOCtrlMsgType;
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
        }

        @Override
        public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {
            LogUtil.i("receiveChannelInfo" + resultCode);
            if (mCamera == camera && null != mHandler) {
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
    };

}
