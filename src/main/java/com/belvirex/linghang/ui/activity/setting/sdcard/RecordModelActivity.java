/*
 * Lets the user choose between two recording quality modes for one device: 0 for the "high" row
 * and 1 for the "middle" row. The starting mode comes from the Intent extra "recordeQuality" and
 * is drawn by initMode. Choosing a row redraws the marks, stores the mode and calls quit. On
 * firmware that FirmwareUtil reports as old, quit hands the mode back to the caller. Otherwise
 * saveMode dispatches CommandFactory.setRecordStream, and onResponse applies the value the device
 * returns to the screen and to the device bean.
 */
package com.belvirex.linghang.ui.activity.setting.sdcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvirex.common.device.DeviceBean;
import com.belvirex.linghang.R;
import com.belvirex.linghang.base.activity.BaseActivity;
import com.belvirex.linghang.device.FirmwareUtil;
import com.belvirex.linghang.mqtt.command.CommandFactory;
import com.belvirex.linghang.mqtt.data.bean.fifth_command.FifthCommandResponseEvents;
import com.belvirex.linghang.mqtt.global.CameraStatus;
import com.belvirex.linghang.ui.activity.device.DeviceListUtil;
import com.belvirex.linghang.ui.dialog.NormalDialog;
import com.belvirex.linghang.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecordModelActivity extends BaseActivity {

    private String devUID;
    private DeviceBean mDevice = null;
    /**
     * -1 means unknown; saveMode refuses to send it.
     */
    private int recordQuality = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.record_mode_setting;
    }

    @BindView(R.id.select_high_modu_v)
    View select_high_modu_v;
    @BindView(R.id.select_middle_modu_v)
    View select_middle_modu_v;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        parseIntent();
        initCameraAndDevice();
        initView();
    }

    private void parseIntent() {
        final Bundle mData = this.getIntent().getExtras();
        devUID = mData.getString("dev_uid");
        // Falls back to -1 when the caller passed no mode.
        recordQuality = mData.getInt("recordeQuality", -1);
    }

    /**
     * mDevice stays null when no device_id matches devUID ignoring case; responses then update
     * only the screen.
     */
    private void initCameraAndDevice() {
        for (int i = 0; i < DeviceListUtil.getInstance().getDeviceListData().size(); i++) {
            DeviceBean bean = (DeviceBean) DeviceListUtil.getInstance().getDeviceListData().get(i);
            if (!devUID.equalsIgnoreCase(bean.device_id)) continue;
            mDevice = bean;
            break;
        }
    }

    @OnClick(R.id.select_high_modu_fl)
    void setRecordQualityHigh() {
        select_high_modu_v.setVisibility(View.VISIBLE);
        select_middle_modu_v.setVisibility(View.GONE);
        recordQuality = 0;
        quit();
    }

    @OnClick(R.id.select_middle_modu_fl)
    void setRecordQualityLow() {
        select_high_modu_v.setVisibility(View.GONE);
        select_middle_modu_v.setVisibility(View.VISIBLE);
        recordQuality = 1;
        quit();
    }

    private void saveMode() {
        if (recordQuality != -1) {
            NormalDialog.getInstance().showWaitingDialog(this, "正在保存", true);
            byte[] values = new byte[4];
            values[0] = (byte) recordQuality;
            CameraStatus.UID = devUID;
            // The dialog shown above stays up until a 66340 response reaches onResponse.
            DeviceListUtil.getInstance().dispatch(CommandFactory.setRecordStream(recordQuality));
        } else {
            ToastUtil.showToast("未正常获取录像模式，无法保存", 0);
        }
    }

    private void initView() {
        TextView title = (TextView) findViewById(R.id.title_tv);
        title.setText("录像模式");
        initMode();
    }

    void initMode() {
        // Unknown (-1) is drawn like 0, and any other value draws the middle row.
        if (recordQuality == 0 | recordQuality == -1) {
            select_high_modu_v.setVisibility(View.VISIBLE);
            select_middle_modu_v.setVisibility(View.GONE);
        } else {
            select_high_modu_v.setVisibility(View.GONE);
            select_middle_modu_v.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.return_back)
    void returnBack() {
        // Leaves without setting a result, so the caller receives no mode.
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    private void quit() {
        if (!FirmwareUtil.isOldVersion()) {
            // New firmware has no 787 record data, so the quality is saved over MQTT (saveMode,
            // 66340); its answer updates the device.
            saveMode();
            return;
        }
        final Intent result = new Intent();
        // On old firmware the caller receives the mode with result code 100 and nothing is sent to
        // the device.
        result.putExtra("recordeQuality", recordQuality);
        setResult(100, result);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(FifthCommandResponseEvents event) {
        if (event != null && 66340 == event.getCmd()) {
            if (event.getStatus() == 0) {
                if (null != mDevice)
                    mDevice.recordechannel = event.getValue() + "";
                recordQuality = event.getValue();
                initMode();
                ToastUtil.showToast("设置成功");
            } else {
                ToastUtil.showToast("设置失败");
            }
            // Closed for any 66340 response, success or failure.
            NormalDialog.getInstance().dismissWaitingDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
