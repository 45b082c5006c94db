/*
 * Lets the user pick a light level for one device: 0 low, 1 middle, 2 high. A tap sends an MQTT
 * command through DeviceListUtil and shows a waiting dialog. The EventBus response then confirms
 * the level and updates the cached DeviceBean and the indicator views. Leaving the screen returns
 * the confirmed level to the caller.
 */
package com.belvirex.linghang.ui.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvirex.basic.log.LogUtil;
import com.belvirex.common.device.DeviceBean;
import com.belvirex.linghang.R;
import com.belvirex.linghang.base.activity.BaseActivity;
import com.belvirex.linghang.device.DeviceUtil;
import com.belvirex.linghang.mqtt.command.CommandFactory;
import com.belvirex.linghang.mqtt.data.bean.fifth_command.FifthCommandResponseEvents;
import com.belvirex.linghang.mqtt.global.CameraStatus;
import com.belvirex.linghang.ui.activity.device.DeviceListUtil;
import com.belvirex.linghang.ui.dialog.NormalDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LightControlActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView mTitleTV;
    @BindView(R.id.select_high_modu_v)
    View select_high_modu_v;
    @BindView(R.id.select_low_modu_v)
    View select_low_modu_v;
    @BindView(R.id.select_middle_modu_v)
    View select_middle_modu_v;

    /**
     * sensenty holds the last level confirmed by the device and copysensenty the one just
     * requested; lightControl stays -1, so parseIntent starts sensenty at -1.
     */
    private int sensenty = -1;
    private int copysensenty = -1;
    private int lightControl = -1;
    private String devUID;
    private DeviceBean mDevice;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_light_control_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before parseIntent, which may call finish; onDestroy unregisters either way.
        EventBus.getDefault().register(this);

        mTitleTV.setText("灯光设置");
        parseIntent();
        if (mDevice == null) {
            return;
        }
        // The level is read from the stored yellowlight text; non-numeric text makes parseInt
        // throw here.
        initMode(Integer.parseInt(mDevice.getYellowlight()));
    }

    private void parseIntent() {
        devUID = getIntent().getStringExtra("uid");
        sensenty = lightControl;
        // The device is looked up by the "uid" extra; without a match the activity finishes and
        // onCreate returns early.
        mDevice = DeviceUtil.getDeviceBeanById(devUID);
        if (mDevice == null) {
            finish();
        }
    }

    @OnClick(R.id.return_back)
    void returnBack() {
        quit();
    }

    /**
     * The ids are not in level order: the high frame maps to 2 and the middle frame to 1.
     */
    @OnClick({R.id.select_low_modu_fl, R.id.select_high_modu_fl, R.id.select_middle_modu_fl})
    void modeClick(View v) {
        switch (v.getId()) {
            case R.id.select_low_modu_fl:
                setMoveMode(0);
                break;
            case R.id.select_high_modu_fl:
                setMoveMode(2);
                break;
            case R.id.select_middle_modu_fl:
                setMoveMode(1);
                break;
            default:
                break;
        }
    }

    /**
     * 设置灯光模式，通过MQTT发送命令，成功后在onResponse中更新显示
     *
     * @param sensenty (0：低 1:中 2:高)
     */
    private void setMoveMode(int sensenty) {
        // Skips a request for the level already confirmed. Because sensenty starts at -1, the
        // first tap always sends, even for the level already shown.
        if (this.sensenty == sensenty) return;
        copysensenty = sensenty;
        NormalDialog.getInstance().showWaitingDialog(this, "设置中", true);
        mqttSetLightControl(copysensenty);
    }

    private void initMode(int sensenty) {

        // Exactly one indicator shows for 0, 1 or 2, and none for -1; any other value leaves the
        // views as they were.
        if (sensenty == -1) {
            //未设置
            select_high_modu_v.setVisibility(View.GONE);
            select_middle_modu_v.setVisibility(View.GONE);
            select_low_modu_v.setVisibility(View.GONE);
        } else if (sensenty == 0) {
            //低
            select_high_modu_v.setVisibility(View.GONE);
            select_middle_modu_v.setVisibility(View.GONE);
            select_low_modu_v.setVisibility(View.VISIBLE);
        } else if (sensenty == 1) {
            //中
            select_high_modu_v.setVisibility(View.GONE);
            select_middle_modu_v.setVisibility(View.VISIBLE);
            select_low_modu_v.setVisibility(View.GONE);
        } else if (sensenty == 2) {
            //高
            select_high_modu_v.setVisibility(View.VISIBLE);
            select_middle_modu_v.setVisibility(View.GONE);
            select_low_modu_v.setVisibility(View.GONE);
        }
    }

    private void mqttSetLightControl(int value) {
        // The shared CameraStatus.UID is set to this device before the command is dispatched.
        CameraStatus.UID = devUID;
        DeviceListUtil.getInstance().dispatch(CommandFactory.setLightControl(value));
    }

    @Override
    public void onBackPressed() {
        quit();
        super.onBackPressed();
    }

    private void quit() {
        Intent intent = new Intent();
        // Returns the confirmed level under "light" with result code 153; it is -1 if no change
        // was confirmed on this screen.
        intent.putExtra("light", sensenty);
        setResult(153, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(FifthCommandResponseEvents response) {

        if (null != response) {
            // Only command 0x10382 with status 0 updates the level, and it takes the value the
            // device reported; for example, value 2 stores "2" and shows the high indicator.
            if (0x10382 == response.getCmd() && response.getStatus() == 0) {
                sensenty = copysensenty = response.getValue();
                LogUtil.i("Kim:"+sensenty+"灯光");
                String light = sensenty + "";
                mDevice.setYellowlight(light.trim());
                initMode(sensenty);
            }
            // The waiting dialog closes on any non-null response, including failures and other
            // commands.
            NormalDialog.getInstance().dismissWaitingDialog();
        }
    }
}
