/*
 * Shows and edits one device's light mode and light schedule. initData looks the device up from
 * the "uid" intent extra, turns its floodlight string into an index into the three mode labels,
 * and copies its schedule into the two time views. Picking a mode or saving the times sets
 * CameraStatus.UID and dispatches a command through DeviceListUtil. Replies come back as EventBus
 * events on the main thread; they close the loading dialog and, on success, update the label and
 * the device bean. The time section is shown only for mode 1, and leaving the screen returns the
 * current mode to the caller with result code 137.
 */
package com.belvirex.linghang.ui.activity.setting.light_control;

import android.content.Intent;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.belvirex.basic.log.LogUtil;
import com.belvirex.common.device.DeviceBean;
import com.belvirex.linghang.R;
import com.belvirex.linghang.base.activity.BaseActivity;
import com.belvirex.linghang.device.DeviceUtil;
import com.belvirex.linghang.mqtt.command.CommandFactory;
import com.belvirex.linghang.mqtt.data.bean.fifth_command.FifthCommandResponseEvents;
import com.belvirex.linghang.mqtt.data.bean.light.LightTime;
import com.belvirex.linghang.mqtt.data.bean.light.LightTimeResponseEvent;
import com.belvirex.linghang.mqtt.global.CameraStatus;
import com.belvirex.linghang.ui.activity.device.DeviceListUtil;
import com.belvirex.linghang.ui.dialog.LoadingDialog;
import com.belvirex.linghang.ui.dialog.NormalDialog;
import com.belvirex.linghang.ui.dialog.TimeSelectDialog;
import com.belvirex.linghang.util.MainUtil;
import com.belvirex.linghang.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 灯光控制界面
 */
public class LightModelActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView tv_title;
    @BindView(R.id.tv_light_control_select)
    TextView tv_light_control_select;
    @BindView(R.id.cl_time_show)
    ConstraintLayout cl_time_show;
    @BindView(R.id.tv_light_tart_time)
    TextView start_time_tv;
    @BindView(R.id.tv_light_end_time)
    TextView end_time_tv;
    private String devUID;
    private LoadingDialog loadingDialog;
    private DeviceBean mDevice;
    private int lightModel;
    /**
     * Static list of the three mode labels, where each label's index equals its lightModel value;
     * initView clears and refills it, so it must be filled before initData or a reply handler
     * indexes it.
     */
    private static final List<String> options1Items = new ArrayList<>();
    /**
     * Read from the time views on save, then overwritten by the start and stop times the device
     * echoes back in a successful reply.
     */
    private String startTime,endTime; //灯光开始时间，灯光结束时间

    /**
     * The last time picked in either dialog, shared by start and end; it sets where the next
     * dialog opens.
     */
    private int hourFrom = 00, minuteFrom = 00;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_light_model;
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        // Registered before any command can be sent, so replies reach the onResponse handlers;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        // initView has to run first because initData indexes options1Items.
        initView();
        initData();
    }


    private void initView() {
        options1Items.clear();
        tv_title.setText("灯光控制");
        options1Items.add("普通夜视");
        options1Items.add("全天全彩");
        options1Items.add("智能全彩");
        tv_light_control_select = findViewById(R.id.tv_light_control_select);
        cl_time_show = findViewById(R.id.cl_time_show);
    }

    private void initData() {
        try {
            devUID = getIntent().getStringExtra("uid");
            mDevice = DeviceUtil.getDeviceBeanById(devUID);
            if (null == mDevice) {
                finish();
            }
            loadingDialog = new LoadingDialog(this, "设置中...");
            // The mode is stored as a string; if it is empty, lightModel stays 0. A non-numeric
            // value throws, and the catch below skips the remaining setup.
            if (!TextUtils.isEmpty(mDevice.getFloodlight())) {
                lightModel = Integer.parseInt(mDevice.getFloodlight());
            }
            // Only values 0 to 2 have a label, e.g. "1" selects the second label and makes the
            // time section visible.
            if (lightModel <= 2) {
                tv_light_control_select.setText(options1Items.get(lightModel));
                showTimeSetting();
            }
            start_time_tv.setText(mDevice.getLight_schedule().getStart_time());
            end_time_tv.setText(mDevice.getLight_schedule().getStop_time());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    @OnClick(R.id.return_back)
    void onExit(){
        quit();
        finish();
    }

    @Override
    public void onBackPressed() {
        quit();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Puts the current lightModel into the result with code 137; both the back button and the
     * return view go through here.
     */
    private void quit(){
        Intent intent = new Intent();
        intent.putExtra("lightModel",lightModel);
        setResult(137,intent);
        finish();
    }

    @OnClick(R.id.tv_light_tart_time)
    void onStartTime(){
        showSelectTime(LightTimeTag.START);
    }

    @OnClick(R.id.tv_light_end_time)
    void onEndTime(){
        showSelectTime(LightTimeTag.END);
    }

    @OnClick(R.id.set_time_for_set_light)
    void onSaveTime(){
        startTime = start_time_tv.getText().toString();
        endTime = end_time_tv.getText().toString();
        // Rejects equal times such as "08:00" and "08:00"; if either time is empty the check is
        // skipped and the times are sent as they are.
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime) && startTime.equalsIgnoreCase(endTime)){
            ToastUtil.showToast(getResources().getString(R.string.start_end_time_the_same));
            return;
        }
        loadingDialog.show();
        mqttSetLightTime();
    }

    @OnClick(R.id.cl_light_model)
    void showPopWindow()
    {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The picked index is stored before sending; the 66435 reply handler reads this
                // field back to choose the label and the device value.
                lightModel = options1;
                loadingDialog.show();
                mqttSetLightModel(lightModel);
            }
        })
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("灯光模式")
                .setSubCalSize(16)
                .setTitleSize(18)
                .setSubmitColor(Color.BLUE)
                .setCancelColor(Color.BLUE)
                .setContentTextSize(18)
                .setTextColorCenter(Color.BLACK)
                .build();
        pvOptions.setPicker(options1Items);
        pvOptions.show();
    }

    private void showSelectTime(final LightTimeTag tag) {
        // Opens at the last picked time, not at the time shown in the view being edited.
        TimeSelectDialog dialog = new TimeSelectDialog(this, hourFrom, minuteFrom);
        dialog.setOnMyClickListener(new TimeSelectDialog.OnMyClickListener() {
            @Override
            public void doClick(int hour, int min) {
                hourFrom = hour;
                minuteFrom = min;
                if (tag == LightTimeTag.START){
                    // The text is built as hour ":" minute, each part formatted by
                    // MainUtil.intSwitchToString; onSaveTime later reads this text and sends it.
                    start_time_tv.setText(MainUtil.intSwitchToString(hour)+":"+MainUtil.intSwitchToString(min));
                }else if (tag == LightTimeTag.END){
                    end_time_tv.setText(MainUtil.intSwitchToString(hour)+":"+MainUtil.intSwitchToString(min));
                }
            }

            @Override
            public void cancelClick() {

            }
        });
        dialog.showRecordSelectTime(getString(R.string.please_select_time));
    }

    private void mqttSetLightModel(int lightModel) {
        // The shared CameraStatus.UID is set to this device right before each dispatch; both
        // senders do this.
        CameraStatus.UID = devUID;
        DeviceListUtil.getInstance().dispatch(CommandFactory.setLightModel(lightModel));
    }

    private void mqttSetLightTime() {
        LightTime.LightScheduleBean lightSchedule = new LightTime.LightScheduleBean();
        lightSchedule.setStart_time(startTime);
        lightSchedule.setStop_time(endTime);
        // Every saved schedule covers days 1 to 7.
        List<Integer> weeks = new ArrayList<>();
        weeks.add(1);
        weeks.add(2);
        weeks.add(3);
        weeks.add(4);
        weeks.add(5);
        weeks.add(6);
        weeks.add(7);

        lightSchedule.setWeek(weeks);
        CameraStatus.UID = devUID;
        DeviceListUtil.getInstance().dispatch(CommandFactory.setLightModelTime(lightSchedule));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(FifthCommandResponseEvents event) {
        if (event != null) {
            // Only command 66435 is handled here; other FifthCommandResponseEvents are ignored and
            // leave the loading dialog open.
            if (66435 == event.getCmd()) {
                // The loading dialog closes on any 66435 response, success or failure.
                loadingDialog.dismiss();
                if (event.getStatus() == 0) {
                    LogUtil.i("LightModel","收到信息");
                    // On status 0, the label, the device's floodlight string and the time section
                    // visibility are all updated from lightModel.
                    String model = options1Items.get(lightModel);
                    tv_light_control_select.setText(model + "");
                    mDevice.setFloodlight(lightModel + "");
                    showTimeSetting();
                }
                NormalDialog.getInstance().dismissWaitingDialog();
            }
        }
    }

    /**
     * INVISIBLE rather than GONE, so the hidden time section keeps its space in the layout.
     */
    private void showTimeSetting(){
        if (lightModel == 1){
            cl_time_show.setVisibility(View.VISIBLE);
        }else {
            cl_time_show.setVisibility(View.INVISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(LightTimeResponseEvent event) {
        //设置灯光定时时间
        loadingDialog.dismiss();
        // The loading dialog is closed before the command check, so any LightTimeResponseEvent
        // closes it.
        LogUtil.i("getStatus = "+event.getStatus()+", getCmd = "+event.getCmd());
        if (event != null ) {
            // A successful 66438 reply replaces mDevice's light schedule with a new bean built
            // from the echoed start and stop times.
            if (66438 == event.getCmd()) {
                if (event.getStatus() == 0) {
                    ToastUtil.showToast("设置保存成功");
                    LogUtil.i("LightModel",event.getLight_schedule().getStart_time()+"获取时间");
                    startTime = event.getLight_schedule().getStart_time();
                    endTime = event.getLight_schedule().getStop_time();
                    DeviceBean.LightScheduleBean bean = new DeviceBean.LightScheduleBean();
                    bean.setStart_time(startTime);
                    bean.setStop_time(endTime);
                    mDevice.setLight_schedule(bean);
                }
            }
        }
    }

}
