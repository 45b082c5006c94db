/*
 * Lets the user switch a device's PIR motion detection on or off and pick one of three sensitivity
 * levels, sending each change as a command and applying it only when the reply arrives. Starting
 * values come from the launching Intent and are then replaced by the fields of the matching
 * DeviceBean from DeviceListUtil's list, if one exists. A switch tap or a slider release saves the
 * current pair into the last* fields, changes current*, sets CameraStatus.UID, shows a waiting
 * dialog and dispatches CommandFactory.setPirOn. onResponse then keeps or rolls back the pair, and
 * leaving the screen returns the current values to the caller.
 */
package com.belvirex.linghang.ui.activity.setting.pir_setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.florent37.androidslidr.Slidr;
import com.belvirex.basic.log.LogUtil;
import com.belvirex.common.device.DeviceBean;
import com.belvirex.linghang.R;
import com.belvirex.linghang.base.activity.BaseActivity;
import com.belvirex.linghang.mqtt.command.CommandFactory;
import com.belvirex.linghang.mqtt.data.bean.device_pir.DevicePirResponseEvent;
import com.belvirex.linghang.mqtt.global.CameraStatus;
import com.belvirex.linghang.ui.activity.device.DeviceListUtil;
import com.belvirex.linghang.ui.dialog.NormalDialog;
import com.belvirex.linghang.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述: PIR Setting
 */
public class PirSettingActivity extends BaseActivity {

    /**
     * The bean in the shared device list whose device_id matches devUID; it stays null when none
     * matches, and then responses update only the screen.
     */
    private DeviceBean mDevice = null;
    private String devUID;
    /**
     * Read by setPirState: 0 or -1 draw the switch off, 1 draws it on.
     */
    private int currentPirValue;
    /**
     * Sensitivity level 0, 1 or 2, as produced by updateValue and drawn by setSensibilityValue.
     */
    private int currentPirSensivetyValue;
    private Slidr mBubbleSeekBar;
    /**
     * Raw slider position from the Slidr listener; it is converted to a level only when the finger
     * lifts.
     */
    private float mSeekValues;
    /**
     * Snapshot taken just before a command is sent, so onResponse can restore it on failure.
     */
    private int lastPirSensivetyValue;
    private int lastPirValue;

    public PirSettingActivity() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_pir_setting;
    }

    @BindView(R.id.iv_pir_charge)
    ImageView iv_pir_charge;

    @BindView(R.id.rl_sensity_switch)
    RelativeLayout rl_sensity_switch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any command can be sent so that replies reach onResponse; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);

        // Order matters: initData sets devUID, which initDeviceData needs for its lookup, and
        // initView creates the slider before setSensibilityValue, which otherwise skips it as
        // null.
        initData();
        initView();
        initDeviceData();
        setPirState(currentPirValue);
        setSensibilityValue(currentPirSensivetyValue);
    }

    private void initDeviceData() {
        for (int i = 0; i < DeviceListUtil.getInstance().getDeviceListData().size(); i++) {
            DeviceBean bean = (DeviceBean) DeviceListUtil.getInstance().getDeviceListData().get(i);
            // The match ignores case and the first match wins.
            if (!devUID.equalsIgnoreCase(bean.device_id)) continue;
            mDevice = bean;
            break;
        }
        if (null == mDevice) return;

        // Each bean value is turned into a string and parsed with parseToInteger; a null field
        // keeps the value taken from the Intent.
        if (null != mDevice.getPir_on())
            currentPirValue = DeviceListUtil.getInstance().parseToInteger(mDevice.getPir_on() + "");
        if (null != mDevice.getPir_strength())
            currentPirSensivetyValue = DeviceListUtil.getInstance().parseToInteger(mDevice.getPir_strength() + "");
    }

    private void initData() {
        final Bundle mData = this.getIntent().getExtras();
        devUID = mData.getString("dev_uid");
        currentPirValue = mData.getInt("currentPirValue");
        // CommonData.getBundle puts the sensitivity under "currentPirSensityValue".
        currentPirSensivetyValue = mData.getInt("currentPirSensityValue");
    }

    private void setPirState(int pirValue) {
        // Values other than -1, 0 and 1 leave both views as they are.
        if (pirValue == 0 | pirValue == -1) {
            if (null != iv_pir_charge)
                iv_pir_charge.setBackgroundResource(R.drawable.show_off);
            if (null != rl_sensity_switch)
                rl_sensity_switch.setVisibility(View.GONE);
        } else if (pirValue == 1) {
            if (null != iv_pir_charge)
                iv_pir_charge.setBackgroundResource(R.drawable.show_turn);
            if (null != rl_sensity_switch)
                rl_sensity_switch.setVisibility(View.VISIBLE);
        }
    }

    private void setSensibilityValue(int sensitivityValue) {
        // Maps a level to a slider position inside that level's band in updateValue. For example,
        // 1 becomes 500, which lies in (330, 660] and reads back as 1. Any other level leaves the
        // slider unchanged.
        if (sensitivityValue == 0) {
            if (null != mBubbleSeekBar)
                mBubbleSeekBar.setCurrentValue(0);
        } else if (sensitivityValue == 1) {
            if (null != mBubbleSeekBar)
                mBubbleSeekBar.setCurrentValue(500);
        } else if (sensitivityValue == 2) {
            if (null != mBubbleSeekBar)
                mBubbleSeekBar.setCurrentValue(1000);
        }
    }

    @OnClick(R.id.iv_pir_charge)
    void priSwitch() {
        // Stored before the device confirms. onResponse redraws from this field on success and
        // restores the previous values on failure.
        lastPirValue = currentPirValue;
        lastPirSensivetyValue = currentPirSensivetyValue;
        // The new on/off value comes from DeviceListUtil.switchValues; the sensitivity is sent
        // unchanged.
        currentPirValue = DeviceListUtil.getInstance().switchValues(currentPirValue);
        // Shared static field set to this device before every dispatch in this class.
        CameraStatus.UID = devUID;
        NormalDialog.getInstance().showWaitingDialog(this, "设置中", true);
        DeviceListUtil.getInstance().dispatch(CommandFactory.setPirOn(currentPirValue, currentPirSensivetyValue));
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        TextView title = (TextView) findViewById(R.id.title_tv);
        title.setText("PIR设置");

        mBubbleSeekBar = (Slidr) findViewById(R.id.bsb_bubbleSeekBar);
        mBubbleSeekBar.setListener(new Slidr.Listener() {
            @Override
            public void valueChanged(Slidr seeker, float value) {
                // Only records the position; nothing is sent while dragging.
                mSeekValues = value;
            }

            @Override
            public void bubbleClicked(Slidr seeker) {

            }
        });
        mBubbleSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    // A command is sent only when a finger lifts, once per gesture.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_POINTER_UP:
                        setCurrentSense();
                        break;
                }
                // Returning false leaves the touch unconsumed, so Slidr still handles it.
                return false;
            }
        });
    }

    private void setCurrentSense() {
        // Snapshot first, because updateValue overwrites the current sensitivity. The PIR on/off
        // value is sent unchanged, and a command is sent even when the level stays the same.
        lastPirSensivetyValue = currentPirSensivetyValue;
        lastPirValue = currentPirValue;
        updateValue();
        CameraStatus.UID = devUID;
        NormalDialog.getInstance().showWaitingDialog(this, "设置中", true);
        DeviceListUtil.getInstance().dispatch(CommandFactory.setPirOn(currentPirValue, currentPirSensivetyValue));
    }

    private void updateValue() {
        // Splits the 0–1000 slider into three bands. For example, 700 is above 660, so the level
        // becomes 2. A value above 1000 leaves the level unchanged.
        if (mSeekValues <= 330f) {
            //设置为低灵敏度
            currentPirSensivetyValue = 0;
        } else if (mSeekValues > 330f && mSeekValues <= 660f) {
            //设置为中灵敏度
            currentPirSensivetyValue = 1;
        } else if (mSeekValues > 660f && mSeekValues <= 1000f) {
            //设置为高灵敏度
            currentPirSensivetyValue = 2;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(DevicePirResponseEvent event) {
        LogUtil.i("FifthCommandResponseEvent.getStatus() = " + event.getStatus());
        LogUtil.i("FifthCommandResponseEvent.getCmd() = " + event.getCmd());
        // Only command 66421 with status 0 counts as success; any other status rolls back.
        if (event != null && 66421 == event.getCmd()) {
            if (event.getStatus() == 0) {
                if (null != mDevice) {
                    mDevice.setPir_on(currentPirValue);
                    mDevice.setPir_strength(currentPirSensivetyValue);
                }
                setPirState(currentPirValue);
                setSensibilityValue(currentPirSensivetyValue);
            } else {
                ToastUtil.showToast("操作失败");
                // The values from before the rejected command are restored and redrawn.
                currentPirValue = lastPirValue;
                currentPirSensivetyValue = lastPirSensivetyValue;
                setPirState(currentPirValue);
                setSensibilityValue(lastPirSensivetyValue);
            }
        }
        // Runs for every delivered event, including ones with another command code.
        NormalDialog.getInstance().dismissWaitingDialog();
    }

    @Override
    public void onBackPressed() {
        // quit sets the result and finishes before the default back handling runs.
        quit();
        super.onBackPressed();
    }

    @OnClick(R.id.return_back)
    void returnBack() {
        quit();
    }

    private void quit() {
        final Intent result = new Intent();
        // The caller receives the current, not the pending, values with result code 9.
        result.putExtra("currentPirValue", currentPirValue);
        result.putExtra("currentPirSensivetyValue", currentPirSensivetyValue);
        setResult(9, result);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
