/*
 * Lets the user view and edit a camera's recording plan: the weekdays it records on and one
 * start–stop time span. onCreate reads the device UID, looks up the device and camera, and asks
 * the camera for its current plan. Older firmware is asked over a P2P IO-control channel, and its
 * replies reach mHandler. Newer firmware is asked through MQTT commands, and its replies arrive as
 * VideoParamResponseEvent in onResponse. Both paths store the plan on the shared DeviceBean and
 * then redraw the time list and the weekday label from it. Edits go out through setRecordCycle
 * over the same channel the plan was loaded from.
 */
package com.belvirex.linghang.ui.activity.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvirex.basic.log.LogUtil;
import com.belvirex.biz_dm.bean.TimeDeleteData;
import com.belvirex.common.device.DeviceBean;
import com.belvirex.linghang.R;
import com.belvirex.linghang.base.activity.BaseActivity;
import com.belvirex.linghang.data.bean.device.WeekRecordData;
import com.belvirex.linghang.device.DeviceUtil;
import com.belvirex.linghang.device.FirmwareUtil;
import com.belvirex.linghang.mqtt.command.CommandFactory;
import com.belvirex.linghang.mqtt.data.bean.video_param.VideoParam;
import com.belvirex.linghang.mqtt.data.bean.video_param.VideoParamResponseEvent;
import com.belvirex.linghang.mqtt.global.CameraStatus;
import com.belvirex.linghang.ui.activity.device.DeviceListUtil;
import com.belvirex.linghang.ui.activity.play.PlayerStatus;
import com.belvirex.linghang.ui.adapter.old.AddTimeRecyclerViewAdapter;
import com.belvirex.linghang.ui.dialog.NormalDialog;
import com.belvirex.linghang.util.ToastUtil;
import com.belvirex.p2p.camera.AVIOCtrlDefine;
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
 * Two views take turns inside top_menu_fl: menuView, the plan summary, and sonViewSelect, the
 * weekday picker; isSonView records which one is attached.
 */
public class SetRecordPlanActivity extends BaseActivity {

    private String devUID;
    private DeviceBean mDevice = null;

    private TextView titleName;

    private View menuView;
    private View sonViewSelect;

    /**
     * Lets the back key close the weekday picker first instead of leaving the screen.
     */
    private boolean isSonView = false;
    private Button save_record_cycle_bt;

    /**
     * Holds one week flag per weekday bean, in bean order. It is rebuilt from the beans before
     * each send, so taps on the day frames reach it only through setRecordCycle.
     */
    private List<Integer> weekListInteger = new ArrayList<>();
    /**
     * Beans come from WeekRecordData and carry their own views (check mark and frame). Index 0 is
     * Monday and index 6 is Sunday, as weekUIShow reads them.
     */
    private List<WeekRecordData.WeekBean> weekBeanArrayList;
    private TextView record_cycle_tv;
    private RelativeLayout record_cycle_rl;

    private P2PCamera mCamera = null;
    /**
     * Holds the last span received either from SetTimeSlotActivity or from an MQTT plan reply.
     */
    private String intentStartTime;
    private String intentStopTime;

    /**
     * Handles the back arrow, the weekday row that opens the picker, and the save button in the
     * picker.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.return_back:
                    Intent backIntent = new Intent();
                    // Uses result code 18; leaving with the back key through quit() sets RESULT_OK
                    // instead.
                    setResult(18, backIntent);
                    finish();
                    break;
                case R.id.record_cycle_rl:
                    // 当前为初始界面点击事件
                    titleName.setText("添加计划");
                    // Swaps the summary for the picker in the same container, so only one of them
                    // is attached at a time.
                    top_menu_fl.removeView(menuView);
                    top_menu_fl.addView(sonViewSelect);
                    isSonView = true;
                    break;
                case R.id.save_record_cycle_bt:
                    removeSonView();
                    // Copies the device's current times into the field bean so that the send below
                    // carries the newly picked days together with the times already in effect.
                    if (mDevice.getRecord_schedule() != null) {
                        if (mDevice.getRecord_schedule().getStart_time() != null) {
                            recordScheduleBean.setStart_time(mDevice.getRecord_schedule().getStart_time());
                        }
                        if (mDevice.getRecord_schedule().getStop_time() != null) {
                            recordScheduleBean.setStop_time(mDevice.getRecord_schedule().getStop_time());
                        }

                    }
                    setRecordCycle();
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Forwards camera callbacks to mHandler as Messages, so the work in handleMessage runs on the
     * handler's thread rather than in the callback. Callbacks from any other camera are ignored.
     */
    private IRegisterIOTCListener iRegisterIOTCListener = new SimpleIOTCListener() {
        @Override
        public void receiveSessionInfo(Camera camera, int resultCode) {
            LogUtil.i("receiveSessionInfo" + resultCode);
            // Reads the field once so that the null check and the send use the same reference,
            // because onDestroy sets mHandler to null.
            Handler handler = mHandler;
            if (camera == mCamera && handler != null) {
                Bundle bundle = new Bundle();
                bundle.putString("requestDevice", ((P2PCamera) camera).getUUID());

                Message message = handler.obtainMessage();
                message.what = resultCode;
                message.setData(bundle);
                handler.sendMessage(message);
            }
        }


        @Override
        public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {
            LogUtil.i("receiveChannelInfo" + resultCode);
            Handler handler = mHandler;
            if (mCamera == camera && handler != null) {
                Bundle bundle = new Bundle();
                bundle.putString("requestDevice", ((P2PCamera) camera).getUUID());
                bundle.putInt("sessionChannel", avChannel);

                Message message = handler.obtainMessage();
                message.what = resultCode;
                message.setData(bundle);
                handler.sendMessage(message);
            }

        }


        @Override
        public void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data) {
            LogUtil.i("receiveIOCtrlData" + avChannel);
            Handler handler = mHandler;
            if (mCamera == camera && handler != null) {

                Bundle bundle = new Bundle();
                bundle.putInt("sessionChannel", avChannel);
                bundle.putByteArray("data", data);

                Message message = handler.obtainMessage();
                // The IO-control message type becomes msg.what, which the switch in handleMessage
                // uses to pick the reply parser; the payload travels under "data".
                message.what = avIOCtrlMsgType;
                message.setData(bundle);
                handler.sendMessage(message);

            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_belvirex_set_record_plan;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first: it sets devUID, which initCameraAndDevice needs, and it registers for
        // the EventBus replies the MQTT request will produce.
        parseIntent();
        initCameraAndDevice();// 设置设备和做初始化
        initView();//  初始化UI界面
        //状态和数据设置
        if (mDevice != null && mDevice.getRecord_schedule() != null) {
            initScheduleTime();
            initWeekData();
            weekUIShow();
        } else if (mDevice != null) {
            initWeekData();
        }

    }

    /**
     * 设置设备和做初始化
     */
    private void initCameraAndDevice() {
        // With an empty UID both lookups are skipped and both stay null, so the else branch below
        // closes the screen.
        if (!TextUtils.isEmpty(devUID)) {
            mDevice = DeviceUtil.getDeviceBeanById(devUID);
            mCamera = DeviceUtil.getCamera(devUID);
        }
        // The listener has to be registered before the request is sent, or the reply could arrive
        // before anything is listening for it.
        if (mDevice != null && mCamera != null) {
            mCamera.registerIOTCListener(iRegisterIOTCListener);
            // Old firmware gets a P2P get-record request; the handler parses the reply as message
            // type 787.
            if (FirmwareUtil.isOldVersion()) {
                mCamera.sendIOCtrl(0, 786, AVIOCTRLDEFs.SMsgAVIoctrlGetRecordReq.parseContent(0));
            } else {
                // 初始化
                CameraStatus.UID = devUID;
                // Asks for the record plan (66404), the answer onResponse waits for.
                DeviceListUtil.getInstance().dispatch(CommandFactory.getVideoModel(0));
            }
        } else {
            // Without both a device and a camera nothing can be loaded or saved, so the screen
            // closes at once.
            finish();
        }
    }

    /**
     * 初始化 7天的 选择时间
     */
    private void initWeekData() {
        // 设置 7个 日期 0 - 1
        try {
            // Builds a new bean list bound to the picker's views each time it runs, so every
            // reload also replaces the click listeners on the day frames.
            weekBeanArrayList = new WeekRecordData(this).getWeekBeanArrayList(sonViewSelect);
            // A device with no schedule yields an empty list, which leaves every bean in whatever
            // state WeekRecordData gave it.
            List<Integer> select = mDevice.getRecord_schedule() != null
                    ? mDevice.getRecord_schedule().getWeek() : new ArrayList<Integer>();
            for (int i = 0; i < select.size(); i++) {
                int week = select.get(i);
                // Only the value 1 counts as selected. For example, a week of [0,1,0,0,0,0,1]
                // checks Tuesday and Sunday, and each bean keeps the raw value as its week flag.
                weekBeanArrayList.get(i).setSelect(1 == week ? true : false);
                weekBeanArrayList.get(i).setWeek(week);
            }

            // Cleared before refilling so that repeated loads do not add extra entries.
            weekListInteger.clear();
            for (int i = 0; i < weekBeanArrayList.size(); i++) {
                final int position = i;
                weekListInteger.add(weekBeanArrayList.get(i).getWeek());
                if (weekBeanArrayList.get(i).isSelect()) {
                    // 打开
                    weekBeanArrayList.get(i).getViewSelect().setVisibility(View.VISIBLE);
                } else {
                    // 关闭
                    weekBeanArrayList.get(i).getViewSelect().setVisibility(View.GONE);
                }
                // position is captured per iteration so each frame toggles its own bean.
                weekBeanArrayList.get(i).getWeekFrame().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap flips the selection and keeps the week flag in step, 1 for
                        // selected and 0 for not. That flag is what setRecordCycle sends.
                        weekBeanArrayList.get(position).setSelect(!weekBeanArrayList.get(position).isSelect());
                        if (weekBeanArrayList.get(position).isSelect()) {
                            // 打开
                            weekBeanArrayList.get(position).getViewSelect().setVisibility(View.VISIBLE);
                            weekBeanArrayList.get(position).setWeek(1);
                        } else {
                            // 关闭
                            weekBeanArrayList.get(position).getViewSelect().setVisibility(View.GONE);
                            weekBeanArrayList.get(position).setWeek(0);
                        }

                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void parseIntent() {
        // 获取设备的 UID
        Intent intent = getIntent();
        // A missing extra gives null, and initCameraAndDevice treats that like an empty UID.
        devUID = intent.getStringExtra("dev_uid");

        // 注册订阅者
        EventBus.getDefault().register(this);
    }

    @Override
    public void onBackPressed() {
        Intent backIntent = new Intent();
        setResult(18, backIntent);
        finish();
    }

    /**
     * 设置 录像计划
     */
    private void setRecordCycle() {
        // Rebuilds the flag list from the beans, picking up any taps made since the last load.
        if (weekListInteger != null) {
            weekListInteger.clear();
        }
        for (int i = 0; i < weekBeanArrayList.size(); i++) {
            weekListInteger.add(weekBeanArrayList.get(i).getWeek());
        }
        // The new schedule is stored on the device before the send, so a success reply can redraw
        // the screen from mDevice without parsing anything back.
        recordScheduleBean.setWeek(weekListInteger);
        mDevice.setRecord_schedule(recordScheduleBean);
        // The waiting dialog is closed by onResponse on the MQTT path, or by handleMessage on the
        // P2P path.
        NormalDialog.getInstance().showWaitingDialog(SetRecordPlanActivity.this, "设置中", true);

        // 准备数据，发送给设备
        if (!FirmwareUtil.isOldVersion()) {
            // New firmware gets the plan over MQTT (getVideoCycle), the channel this screen loads
            // it from (66404).
            VideoParam.RecordScheduleBean schedule = new VideoParam.RecordScheduleBean();
            schedule.setWeek(recordScheduleBean.getWeek());
            schedule.setStart_time(recordScheduleBean.getStart_time());
            schedule.setStop_time(recordScheduleBean.getStop_time());
            CameraStatus.UID = devUID;
            // The record type string is turned into an integer by DeviceListUtil and sent with a
            // copy of the schedule; the return keeps the P2P send from also running.
            DeviceListUtil.getInstance().dispatch(CommandFactory.getVideoCycle(
                    DeviceListUtil.getInstance().parseToInteger(mDevice.record_type), schedule));
            return;
        }
        // recordQuality is whatever the last 787 reply reported, and stays -1 until such a reply
        // arrives.
        mCamera.sendIOCtrl(
                0, 784,
                AVIOCtrlDefine.SMsgAVIoctrlSetRecordReq.parseContent(
                        0, recordQuality, recordScheduleBean.getWeek(),
                        recordScheduleBean.getStart_time(), recordScheduleBean.getStop_time())
        );
    }


    /**
     * 当前设置的天数显示UI
     */
    private void weekUIShow() {
        String weekString = "";
        // Reads indices 0 through 6 directly, so any non-empty list is expected to hold seven
        // beans. For example, flags [1,0,1,0,0,0,1] produce "周一 周三 周日 ".
        if (weekBeanArrayList.size() > 0) {
            if (weekBeanArrayList.get(0).getWeek() == 1) {
                weekString += "周一 ";
            }
            if (weekBeanArrayList.get(1).getWeek() == 1) {
                weekString += "周二 ";
            }
            if (weekBeanArrayList.get(2).getWeek() == 1) {
                weekString += "周三 ";
            }
            if (weekBeanArrayList.get(3).getWeek() == 1) {
                weekString += "周四 ";
            }
            if (weekBeanArrayList.get(4).getWeek() == 1) {
                weekString += "周五 ";
            }
            if (weekBeanArrayList.get(5).getWeek() == 1) {
                weekString += "周六 ";
            }
            if (weekBeanArrayList.get(6).getWeek() == 1) {
                weekString += "周日 ";
            }
        }
        // An empty string, when no day is flagged, clears the label.
        record_cycle_tv.setText(weekString);

    }


    private FrameLayout top_menu_fl;

    private void initView() {
        // 初始化标题
        titleName = (TextView) findViewById(R.id.title_tv);
        titleName.setText("录像计划");
        // 返回 按钮
        findViewById(R.id.return_back).setOnClickListener(onClickListener);

        top_menu_fl = (FrameLayout) findViewById(R.id.top_menu_fl);
        // Inflated with the container as parent for layout params but not attached; the next line
        // attaches it.
        menuView = LayoutInflater.from(this).inflate(R.layout.belvirex_set_record_plan_menu_view,
                top_menu_fl, false);
        top_menu_fl.addView(menuView);
        // Called before the row and label lookups because it sets up mTimeList and the adapter,
        // which initScheduleTime uses later.
        initListView();
        // 录像计划 天数显示
        record_cycle_tv = (TextView) menuView.findViewById(R.id.record_cycle_tv);
        record_cycle_rl = (RelativeLayout) menuView.findViewById(R.id.record_cycle_rl);

        TextView plan_title = (TextView) menuView.findViewById(R.id.plan_title);
        plan_title.setText("录像计划");

        record_cycle_rl.setOnClickListener(onClickListener);

        // 二级界面
        sonViewSelect = LayoutInflater.from(this).inflate(
                R.layout.belvirex_set_record_cycle_son_view, top_menu_fl, false);

        // The save button belongs to the picker, so it is looked up on sonViewSelect, which is not
        // attached yet.
        save_record_cycle_bt = (Button) sonViewSelect.findViewById(R.id.save_record_cycle_bt);
        save_record_cycle_bt.setOnClickListener(onClickListener);
    }

    /**
     * Returns from the picker to the summary. If menuView is already attached, addView throws
     * IllegalStateException, which is caught so the title and flag are still reset.
     */
    private void removeSonView() {
        titleName.setText("录像计划");
        try {
            top_menu_fl.removeView(sonViewSelect);
            top_menu_fl.addView(menuView);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        isSonView = false;
    }

    /**
     * Returns true, consuming the key, only when it closes the picker; otherwise it finishes with
     * RESULT_OK and returns false.
     */
    private boolean quit() {
        if (isSonView) {
            removeSonView();
            return true;
        } else {
            setResult(RESULT_OK);
            finish();
        }
        return false;
    }

    private final int RESULT_CODE = 0x01;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops further callbacks from posting to a handler that is about to be
        // cleared.
        if (mCamera != null)
            mCamera.unregisterIOTCListener(iRegisterIOTCListener);

        // Drops pending messages, then nulls the field; the null is what the listener callbacks
        // check for.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        // 反注册订阅者
        EventBus.getDefault().unregister(this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return quit();
        }
        return super.onKeyDown(keyCode, event);
    }

    private RecyclerView lv_add;
    private List<TimeDeleteData> mTimeList;
    private AddTimeRecyclerViewAdapter mAddRecordAdapter;

    /**
     * Shared scratch schedule used by the save click and setRecordCycle. onActivityResult replaces
     * it with the device's own schedule object, so later edits to it change mDevice directly.
     */
    DeviceBean.RecordScheduleBean recordScheduleBean = new DeviceBean.RecordScheduleBean();

    private void initScheduleTime() {
        // Keeps the list unchanged when the device has no schedule.
        if (mDevice.getRecord_schedule() == null) return;
        // The list shows a single span. For example, start "08:00" and stop "18:00" become the one
        // row "08:00-18:00".
        mTimeList.clear();
        mTimeList.add(new TimeDeleteData(
                mDevice.getRecord_schedule().getStart_time() + "-" +
                        mDevice.getRecord_schedule().getStop_time(), false));
        mAddRecordAdapter.notifyDataSetChanged();
    }

    private void initListView() {
        lv_add = (RecyclerView) findViewById(R.id.lv_add_video_plan);
        mTimeList = new ArrayList<>();
        // The adapter shares mTimeList by reference, so later changes to the list only need
        // notifyDataSetChanged.
        mAddRecordAdapter = new AddTimeRecyclerViewAdapter(this, mTimeList, new AddTimeRecyclerViewAdapter.OnItemClick() {
            @Override
            public void onDeleteClickListener(int position) {
                // Only marks the row; the adapter is not notified and no command is sent here.
                mTimeList.get(position).setDelete(true);
            }

            @Override
            public void onFootClickListener() {
                // 跳 界面 设置当天需要录像的时间段
                Intent timeIntent = new Intent(SetRecordPlanActivity.this, SetTimeSlotActivity.class);
                // Request code 1 matches the check in onActivityResult.
                startActivityForResult(timeIntent, 1);
            }

            @Override
            public void showAddTime(View view) {
                showAddUI();
            }
        });
        lv_add.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        lv_add.setAdapter(mAddRecordAdapter);
        mAddRecordAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result of 2 for request 1 carries a new span; anything else leaves the plan
        // unchanged.
        if (resultCode == 2 && requestCode == 1) {
            intentStartTime = data.getStringExtra("start_time");
            intentStopTime = data.getStringExtra("stop_time");
            // 设置录像计划 ，天数不改，时间变动
            recordScheduleBean = mDevice.getRecord_schedule();
            recordScheduleBean.setStart_time(intentStartTime);
            recordScheduleBean.setStop_time(intentStopTime);
            setRecordCycle();
        }
    }

    private int recordQuality = -1;


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(VideoParamResponseEvent event) {
        LogUtil.i("getStatus = " + event.getStatus());
        LogUtil.i("getCmd" + event.getCmd());
        if (null != event) {
            // 66404 is the plan reply requested in initCameraAndDevice. Status 0 means success and
            // -1 means failure; any other command or status only closes the dialog.
            if (66404 == event.getCmd() && 0 == event.getStatus()) {
                // 请求定时录像计划
                if (null != event.getRecord_schedule()) {
                    if (mTimeList != null) {
                        mTimeList.clear();
                    }
                    if (mDevice != null) {
                        // A new local bean, which shadows the field, so the device takes a fresh
                        // copy of the reply while the shared scratch bean stays unchanged.
                        DeviceBean.RecordScheduleBean recordScheduleBean = new DeviceBean.RecordScheduleBean();
                        recordScheduleBean.setStart_time(event.getRecord_schedule().getStart_time());
                        recordScheduleBean.setStop_time(event.getRecord_schedule().getStop_time());
                        recordScheduleBean.setWeek(event.getRecord_schedule().getWeek());
                        mDevice.setRecord_schedule(recordScheduleBean);
                    }
                    // A span row is added only when both times are present; with either missing,
                    // the list stays empty after the clear above.
                    if (event.getRecord_schedule().getStart_time() != null && event.getRecord_schedule().getStop_time() != null) {
                        intentStartTime = event.getRecord_schedule().getStart_time();
                        intentStopTime = event.getRecord_schedule().getStop_time();
                        mTimeList.add(new TimeDeleteData(
                                event.getRecord_schedule().getStart_time() + "-" +
                                        event.getRecord_schedule().getStop_time(), false));
                    }
                    // 录像计划发生变化时
                    initWeekData(); // mended: the days were drawn from the beans of the last load (none: NPE), not this answer
                    weekUIShow();
                    // Run after initWeekData has refilled weekListInteger, so the list's
                    // visibility follows the reply just received.
                    showAddUI();

                    if (mAddRecordAdapter != null) {
                        mAddRecordAdapter.notifyDataSetChanged();
                    }

                } else {
                    ToastUtil.showShort("设置录像计划失败");
                }
            } else if (66404 == event.getCmd() && -1 == event.getStatus()) {
                ToastUtil.showShort("设置录像计划失败");
            }
            NormalDialog.getInstance().dismissWaitingDialog(); // mended: the MQTT answer left "设置中" open (785 closes it)
        }
    }

    private void showAddUI() {
        // initWeekData adds one flag per bean, so the list is hidden only while no beans have been
        // loaded.
        if (weekListInteger.size() > 0) {
            lv_add.setVisibility(View.VISIBLE);
        } else {
            lv_add.setVisibility(View.GONE);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            byte[] data = bundle.getByteArray("data");
            //判断返回包长度是否有效
            if (null == data || data.length <= 0) {
                // Only IO-control messages put a "data" array in the bundle; session and channel
                // messages carry none and stop here without closing the dialog.
                return;
            }

            // msg.what holds the IO-control message type set by the listener.
            switch (msg.what) {
                case 785: {
                    // A little-endian int at offset 0; 0 means the plan was applied, so the screen
                    // redraws from the schedule setRecordCycle already stored on mDevice.
                    int result = P2PPacket.byteArrayToInt_Little(data, 0);
                    if (result == 0) {
                        initScheduleTime();
                        initWeekData();
                        weekUIShow();
                        ToastUtil.showToast("设置成功", 0);
                    } else {
                        ToastUtil.showToast("设置失败", 0);
                    }
                }
                break;

                case 787: {
                    try {
                        // Reads little-endian ints: quality at offset 4 (kept for the next save),
                        // an unused value at 8, and seven week flags at 12, 16 and so on through
                        // 36, Monday first.
                        recordQuality = P2PPacket.byteArrayToInt_Little(data, 4);
                        P2PPacket.byteArrayToInt_Little(data, 8);
                        List<Integer> rec = new ArrayList<Integer>();
                        rec.add(P2PPacket.byteArrayToInt_Little(data, 12));
                        rec.add(P2PPacket.byteArrayToInt_Little(data, 16));
                        rec.add(P2PPacket.byteArrayToInt_Little(data, 20));
                        rec.add(P2PPacket.byteArrayToInt_Little(data, 24));
                        rec.add(P2PPacket.byteArrayToInt_Little(data, 28));
                        rec.add(P2PPacket.byteArrayToInt_Little(data, 32));
                        rec.add(P2PPacket.byteArrayToInt_Little(data, 36));


                        // 录像计划时间段
                        byte[] start_time_data = new byte[32];
                        // The start and stop times are fixed 32-byte fields at offsets 40 and 72,
                        // decoded with the platform charset and trimmed. A payload shorter than
                        // 104 bytes throws here and is caught below.
                        System.arraycopy(data, 40, start_time_data, 0, 32);
                        String start_time_String = new String(start_time_data).trim();
                        // 录像计划时间段
                        byte[] stop_time_data = new byte[32];
                        System.arraycopy(data, 72, stop_time_data, 0, 32);
                        String stop_time_String = new String(stop_time_data).trim();


                        // The parsed plan replaces the device's schedule, and the three calls that
                        // follow redraw the span, the weekday picker and the label from it.
                        DeviceBean.RecordScheduleBean bean = new DeviceBean.RecordScheduleBean();
                        bean.setWeek(rec);
                        bean.setStart_time(start_time_String);
                        bean.setStop_time(stop_time_String);
                        mDevice.setRecord_schedule(bean);

                        // 设置当天录像计划
                        initScheduleTime();
                        initWeekData();
                        weekUIShow();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
            }
            // Reached for every message that carries data, whatever its type, so the waiting
            // dialog closes even on a result that is not handled above.
            NormalDialog.getInstance().dismissWaitingDialog();
        }
    };

}
