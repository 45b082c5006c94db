/*
 * Edits a device's alarm-push schedule, which is one start–stop time slot plus the days of the
 * week it applies to, and sends it to the device. onCreate looks up the device from the dev_uid
 * extra before building any views, then loads the stored slot into a one-row list and the stored
 * days into a day picker. Picking a slot in SetTimeSlotActivity, or saving the day picker, fills
 * pushScheduleBean and dispatches a schedule command. The device's reply arrives over EventBus,
 * replaces the cached schedule and refreshes the list and the day summary.
 */
package com.belvirex.linghang.ui.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.belvirex.linghang.mqtt.command.CommandFactory;
import com.belvirex.linghang.mqtt.data.bean.no_disturb.MsgPushResponseEvent;
import com.belvirex.linghang.mqtt.data.bean.warm_msg_push.MsgPushs;
import com.belvirex.linghang.mqtt.global.CameraStatus;
import com.belvirex.linghang.ui.activity.device.DeviceListUtil;
import com.belvirex.linghang.ui.activity.play.PlayerStatus;
import com.belvirex.linghang.ui.adapter.old.AddTimeRecyclerViewAdapter;
import com.belvirex.linghang.ui.dialog.LoadingDialog;
import com.belvirex.linghang.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WarningTimeSettingActivity extends BaseActivity {

    /**
     * Its schedule prefills the screen and is replaced whenever a successful reply arrives.
     */
    private DeviceBean mDevice = null;
    private String devUID;
    private TextView titleName;
    private FrameLayout top_menu_fl;
    private View menuView;
    private RelativeLayout record_cycle_rl;
    private RecyclerView lv_add;
    private AddTimeRecyclerViewAdapter mAddRecordAdapter;
    /**
     * Backs the adapter. Every path here clears it before adding, so it holds at most one
     * "start-stop" row.
     */
    private List<TimeDeleteData> mList;
    private View sonViewSelect;
    private TextView record_cycle_tv;
    /**
     * True while the day picker replaces the menu view; back then returns to the menu instead of
     * leaving.
     */
    private boolean isSonView = false;
    private Button save_record_cycle_bt;
    private List<WeekRecordData.WeekBean> weekBeanArrayList;
    private List<Integer> weekListInteger = new ArrayList<>();//一周内的报警计划（数字列表）
    private String intentStartTime;
    private String intentStopTime;
    private LoadingDialog loadingDialog;

    /**
     * Used as the request code for SetTimeSlotActivity, not as a result code.
     */
    private final int RESULT_CODE = 5;

    /**
     * 按钮监听器
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.return_back:
                    quit();
                    break;
                case R.id.save_record_cycle_bt:
                    // The picker is closed before sending, and the device's stored times are
                    // copied in so that a change of days alone keeps the current slot.
                    removeSonView();
                    if (mDevice.getMsgpush_schedule() != null) {
                        if (mDevice.getMsgpush_schedule().getStart_time() != null) {
                            pushScheduleBean.set_Start_time(mDevice.getMsgpush_schedule().getStart_time());
                        }
                        if (mDevice.getMsgpush_schedule().getStop_time() != null) {
                            pushScheduleBean.setStop_time(mDevice.getMsgpush_schedule().getStop_time());
                        }
                    }

                    setPushScheduleBean();
                    break;
                case R.id.record_cycle_rl:
                    // Swaps the menu for the day picker inside the same frame; removeSonView
                    // undoes this swap.
                    titleName.setText("添加计划");
                    top_menu_fl.removeView(menuView);
                    top_menu_fl.addView(sonViewSelect);
                    isSonView = true;
                    break;
            }
        }
    };
    /**
     * Outgoing schedule. Start and stop are set just before each send, and setPushScheduleBean
     * fills its week list.
     */
    MsgPushs.DisturbScheduleBean pushScheduleBean = new MsgPushs.DisturbScheduleBean();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseIntent();
        iniDevice();
        // Device not found: the activity is already finishing
        if (mDevice == null) return;
        initView();
        initScheduleTime();
        initWeekData();
        weekUIShow();
    }

    private void parseIntent() {
        devUID = getIntent().getStringExtra("dev_uid");
        // Registration happens before the device lookup, so even an activity that finishes at once
        // is registered; onDestroy unregisters it.
        EventBus.getDefault().register(this);

    }

    private void iniDevice() {
        mDevice = DeviceUtil.getDeviceBeanById(devUID);
        if (mDevice == null) finish();
    }

    private void initScheduleTime() {
        // Without a stored schedule the list stays empty.
        if (mDevice.getMsgpush_schedule() == null) return;
        mList.clear();
        mList.add(new TimeDeleteData(mDevice.getMsgpush_schedule().getStart_time() + "-" + mDevice.getMsgpush_schedule().getStop_time(), false));
        mAddRecordAdapter.notifyDataSetChanged();
    }

    /**
     * init星期数据
     */
    private void initWeekData() {
        // The week beans are built from the day picker view, so initView must inflate
        // sonViewSelect before this runs.
        weekBeanArrayList = new WeekRecordData(this).getWeekBeanArrayList(sonViewSelect);
        for (int i = 0; i < weekBeanArrayList.size(); i++) {
            // Preselects the device's days (msgpush_schedule.week, 1 = Monday), so the summary
            // shows them and a save keeps them.
            if (mDevice.getMsgpush_schedule() != null && mDevice.getMsgpush_schedule().getWeek() != null
                    && mDevice.getMsgpush_schedule().getWeek().contains(i + 1)) {
                weekBeanArrayList.get(i).setSelect(true);
                weekBeanArrayList.get(i).setWeek(i + 1);
            }
            // Days with a positive week number are collected. The click handler below sets a day's
            // number to position + 1 when it is selected and to 0 when it is deselected.
            if (weekBeanArrayList.get(i).getWeek() > 0) {
                weekListInteger.add(weekBeanArrayList.get(i).getWeek());
            }
            if (weekBeanArrayList.get(i).isSelect()) {
                weekBeanArrayList.get(i).getViewSelect().setVisibility(View.VISIBLE);
            } else {
                weekBeanArrayList.get(i).getViewSelect().setVisibility(View.GONE); // mended: was VISIBLE
            }
            final int position = i;
            weekBeanArrayList.get(i).getWeekFrame().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A toggle only changes the bean and its tick. weekListInteger and the summary
                    // catch up on the next send or the device's reply.
                    weekBeanArrayList.get(position).setSelect(!weekBeanArrayList.get(position).isSelect());
                    if (weekBeanArrayList.get(position).isSelect()) {
                        weekBeanArrayList.get(position).getViewSelect().setVisibility(View.VISIBLE);
                        weekBeanArrayList.get(position).setWeek(position + 1);
                    } else {
                        // mended: a deselected day kept its tick (VISIBLE)
                        weekBeanArrayList.get(position).getViewSelect().setVisibility(View.GONE);
                        weekBeanArrayList.get(position).setWeek(0);
                    }
                }
            });
        }
    }

    /**
     * 显示一周内设置了哪几天
     */
    private void weekUIShow() {
        // Builds the summary from each bean's week number in list order. For example, weeks 1, 0
        // and 3 yield the Monday and Wednesday labels, each followed by a space.
        String week = "";
        for (int i = 0; i < weekBeanArrayList.size(); i++) {
            if (weekBeanArrayList.get(i).getWeek() == 1) {
                week = week + "周一 ";
            }
            if (weekBeanArrayList.get(i).getWeek() == 2) {
                week = week + "周二 ";
            }
            if (weekBeanArrayList.get(i).getWeek() == 3) {
                week = week + "周三 ";
            }
            if (weekBeanArrayList.get(i).getWeek() == 4) {
                week = week + "周四 ";

            }
            if (weekBeanArrayList.get(i).getWeek() == 5) {
                week = week + "周五 ";
            }
            if (weekBeanArrayList.get(i).getWeek() == 6) {
                week = week + "周六 ";
            }
            if (weekBeanArrayList.get(i).getWeek() == 7) {
                week = week + "周日 ";
            }
        }
        record_cycle_tv.setText(week);
    }

    /**
     * 设置报警计划（星期几开启）
     */
    private void setPushScheduleBean() {
        // Rebuilds the day list from the beans. For example, weeks [0,2,0,0,5,0,0] give [2,5], so
        // any toggles made in the picker are sent even when a new time slot triggers the send.
        if (weekListInteger != null) {
            weekListInteger.clear();
        }
        for (int i = 0; i < weekBeanArrayList.size(); i++) {
            if (weekBeanArrayList.get(i).getWeek() > 0) {
                weekListInteger.add(weekBeanArrayList.get(i).getWeek());
            }
        }
        pushScheduleBean.setWeek(weekListInteger);
        // Nothing is sent unless the device already has a schedule. CameraStatus.UID is set to
        // this device before the command is dispatched with msgpush_enable parsed as an integer.
        if (mDevice.getMsgpush_schedule() != null) {
            loadingDialog.show();
            CameraStatus.UID = devUID;
            DeviceListUtil.getInstance().dispatch(CommandFactory.setMsgpushSchedule(Integer.parseInt(mDevice.getMsgpush_enable()), pushScheduleBean));
        }

    }

    private void initView() {
        titleName = findViewById(R.id.title_tv);
        titleName.setText("报警时间段设置");
        findViewById(R.id.return_back).setOnClickListener(onClickListener);
        top_menu_fl = findViewById(R.id.top_menu_fl);
        menuView = LayoutInflater.from(this).inflate(R.layout.belvirex_set_record_plan_menu_view, top_menu_fl, false);
        top_menu_fl.addView(menuView);
        initListView();

        // These lookups search menuView, which is inflated separately from the activity layout.
        record_cycle_tv = menuView.findViewById(R.id.record_cycle_tv);
        record_cycle_rl = menuView.findViewById(R.id.record_cycle_rl);
        ((TextView) menuView.findViewById(R.id.plan_title)).setText("报警计划");
        record_cycle_rl.setOnClickListener(onClickListener);
        sonViewSelect = LayoutInflater.from(this).inflate(R.layout.belvirex_set_record_cycle_son_view, top_menu_fl, false);
        save_record_cycle_bt = sonViewSelect.findViewById(R.id.save_record_cycle_bt);
        save_record_cycle_bt.setOnClickListener(onClickListener);
        loadingDialog = new LoadingDialog(this, "设置中...");
    }

    /**
     * 删除星期设置的布局
     */
    private void removeSonView() {
        // addView throws IllegalStateException when menuView already has a parent, which happens
        // when the picker was not showing; the catch leaves the menu in place.
        titleName.setText("报警时间段设置");
        try {
            top_menu_fl.removeView(sonViewSelect);
            top_menu_fl.addView(menuView);

        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        isSonView = false;
    }

    private boolean quit() {
        // While the picker is open, back only closes it, and the true return consumes the key.
        if (isSonView) {
            removeSonView();
            return true;
        }
        Intent intent = new Intent();
        // Result 34 is returned whenever quit leaves the screen.
        setResult(34, intent);
        finish();
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return quit();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initListView() {
        lv_add = findViewById(R.id.lv_add_video_plan);
        mList = new ArrayList<>();
        mAddRecordAdapter = new AddTimeRecyclerViewAdapter(this, mList, new AddTimeRecyclerViewAdapter.OnItemClick() {
            @Override
            public void onDeleteClickListener(int position) {
                // Only flags the row; nothing is sent to the device from this callback.
                mList.get(position).setDelete(true);
            }

            @Override
            public void onFootClickListener() {
                Intent intent = new Intent(WarningTimeSettingActivity.this, SetTimeSlotActivity.class);
                // The chosen slot comes back in onActivityResult under RESULT_CODE.
                WarningTimeSettingActivity.this.startActivityForResult(intent, RESULT_CODE);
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

    private void showAddUI() {
        // The slot list is shown only when at least one day is in weekListInteger.
        if (weekListInteger.size() > 0) {
            lv_add.setVisibility(View.VISIBLE);
        } else {
            lv_add.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RESULT_CODE:
                // 2 is the result of a saved time slot; back press returns 32
                if (data != null && resultCode == 2) {
                    if (mDevice.getMsgpush_schedule() != null) {
                        loadingDialog.show();
                    }
                    // The new slot replaces the bean's times and is sent with the current day
                    // choices; onResponse dismisses the loading dialog.
                    intentStartTime = data.getStringExtra("start_time");
                    intentStopTime = data.getStringExtra("stop_time");
                    pushScheduleBean.set_Start_time(intentStartTime);
                    pushScheduleBean.setStop_time(intentStopTime);
                    setPushScheduleBean();
                }
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(MsgPushResponseEvent event) {
        LogUtil.i("getStatus = " + event.getStatus());
        LogUtil.i("getCmd" + event.getCmd());

        // Only replies with command 66406 update the screen.
        if (event != null && 66406 == event.getCmd()) {

            if (event.getStatus() == 0) {
                //成功
                if (event.getMsgpush_schedule() != null) {//返回结果处理
                    if (mList != null) mList.clear();
                    if (mDevice != null) {
                        // A new bean replaces the device's cached schedule with the reply's times
                        // and days, so later saves and prefills use them.
                        DeviceBean.MsgpushScheduleBean disturbScheduleBean = new DeviceBean.MsgpushScheduleBean();

                        disturbScheduleBean.setStart_time(event.getMsgpush_schedule().getStart_time());
                        disturbScheduleBean.setStop_time(event.getMsgpush_schedule().getStop_time());
                        disturbScheduleBean.setWeek(event.getMsgpush_schedule().getWeek());

                        mDevice.setMsgpush_schedule(disturbScheduleBean);
                    }
                    // A row is added only when both times are present; otherwise the list stays
                    // empty.
                    if (event.getMsgpush_schedule().getStart_time() != null && event.getMsgpush_schedule().getStop_time() != null) {
                        intentStartTime = event.getMsgpush_schedule().getStart_time();
                        intentStopTime = event.getMsgpush_schedule().getStop_time();
                        mList.add(new TimeDeleteData(event.getMsgpush_schedule().getStart_time() + "-" + event.getMsgpush_schedule().getStop_time(), false));
                    }
                    weekUIShow();
                    showAddUI();
                    if (mAddRecordAdapter != null) {
                        mAddRecordAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (mDevice != null) {
                        // With no schedule in the reply, the toast depends on msgpush_enable. The
                        // value "true" reports an empty reply, and anything else says alarm push
                        // is off.
                        if ("true".equalsIgnoreCase(mDevice.msgpush_enable)) {
                            ToastUtil.showToast("设置失败，返回数据为空");
                        } else {
                            ToastUtil.showToast("报警推送开关未打开");
                        }
                    }
                }
            }
        }
        // Dismissed for every event received, including failures and replies to other commands.
        loadingDialog.dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_belvirex_set_record_plan;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in parseIntent.
        EventBus.getDefault().unregister(this);
    }
}
