/*
 * Lets the user pick one alarm sound for a device from a list, sends the choice as a command, and
 * keeps the list in line with the device's reply. On creation it registers for events, builds the
 * list from the adapter's default entries, looks up the device by the "dev_uid" extra, and marks
 * the entry whose command value equals the device's stored sound. A tap marks the entry at once,
 * shows a progress dialog and dispatches the command. A matching reply with status 0 stores the
 * new sound on the device; any other status restores the marks from the stored value.
 */
package com.belvirex.linghang.ui.activity.setting.detection_alarm;

import android.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvirex.basic.log.LogUtil;
import com.belvirex.biz_dm.bean.VoiceWarmSettingData;
import com.belvirex.common.device.DeviceBean;
import com.belvirex.linghang.R;
import com.belvirex.linghang.base.activity.BaseActivity;
import com.belvirex.linghang.device.DeviceUtil;
import com.belvirex.linghang.mqtt.command.CommandFactory;
import com.belvirex.linghang.mqtt.data.bean.fifth_command.FifthCommandResponseEvents;
import com.belvirex.linghang.mqtt.global.CameraStatus;
import com.belvirex.linghang.ui.activity.device.DeviceListUtil;
import com.belvirex.linghang.ui.adapter.VoiceWarmSettingAdapter;
import com.belvirex.linghang.ui.dialog.NormalDialog;
import com.belvirex.linghang.util.ToastUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoiceWarmSettingActivity extends BaseActivity implements VoiceWarmSettingAdapter.OnItemClickListener {

    @BindView(R.id.title_tv)
    TextView tv_title;
    @BindView(R.id.voice_warm_recycleView)
    RecyclerView voice_warm_recycleView;
    private VoiceWarmSettingAdapter adapter;
    /**
     * This is the same list instance held by the adapter; selection flags change in place and are
     * pushed back through setList.
     */
    private ArrayList<VoiceWarmSettingData> voiceWarmSettingData;
    private DeviceBean mDevice;
    private String devUID;
    private AlertDialog alertDialog;
    /**
     * Index of the most recently tapped entry; stays -1 until the first tap.
     */
    private int position = -1;

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        // Paired with unregister in onDestroy so onResponse can receive command replies while the
        // screen exists.
        EventBus.getDefault().register(this);
        tv_title.setText(this.getResources().getString(R.string.tv_title_voice_warm_setting));
        // Must run before initUI, which reads the list and adapter set here; parseIntent must also
        // come first so mDevice is set.
        initRecycleView();
        parseIntent();
        initUI();
    }

    private void initUI() {
        // The activity is already finishing when the device was not found
        if (mDevice == null) {
            return;
        }
        // Example: an empty stored value becomes "0", so every entry whose getMqttCmd() is 0 is
        // marked and all others are cleared.
        for (int i = 0; i < voiceWarmSettingData.size(); i++) {
            String alarmsoundselect = mDevice.getAlarmsoundselect();
            if (TextUtils.isEmpty(alarmsoundselect)) {
                alarmsoundselect = "0";
            }
            int value = Integer.parseInt(alarmsoundselect);
            if (voiceWarmSettingData.get(i).getMqttCmd() == value) {
                voiceWarmSettingData.get(i).setSelect(true);
            } else {
                voiceWarmSettingData.get(i).setSelect(false);
            }
        }
        adapter.setList(voiceWarmSettingData);
    }

    private void parseIntent() {
        devUID = getIntent().getStringExtra("dev_uid");
        mDevice = DeviceUtil.getDeviceBeanById(devUID);
        if (mDevice == null) {
            // finish() does not stop onViewCreated, so initUI still runs next and depends on its
            // own null guard.
            finish();
        }
    }


    private void initRecycleView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        voice_warm_recycleView.setLayoutManager(manager);
        adapter = new VoiceWarmSettingAdapter(this);
        voiceWarmSettingData = adapter.initVoiceWramDataList();
        adapter.setList(voiceWarmSettingData);
        adapter.setOnItemClickListener(this);
        voice_warm_recycleView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_voice_warm_setting;
    }


    @OnClick(R.id.return_back)
    void returnBack() {
        finish();
    }


    @Override
    public void onClick(int position) {
        // Stored so that a successful reply re-marks this same entry through updateSelectUI.
        this.position = position;
        // The mark is shown before the device confirms it; the failure branch of onResponse
        // reverts it through initUI.
        updateSelectUI();
        showDialog();
        // Sets the shared static CameraStatus.UID to this device just before dispatch, because the
        // command itself carries only the sound value.
        CameraStatus.UID = devUID;
        DeviceListUtil.getInstance().dispatch(CommandFactory.setVoiceWarmMode(voiceWarmSettingData.get(position).getMqttCmd()));
    }

    private void showDialog() {
        // Created once and reused across taps; the isShowing check keeps repeated taps from
        // showing it again.
        if (alertDialog == null) {
            alertDialog = NormalDialog.getInstance().localDialog(this, "修改中....");
        }
        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    private void closeDialog() {
        if (alertDialog != null) {
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(FifthCommandResponseEvents event) {
        // Replies with any other command number are ignored and leave the dialog as it is.
        if (event != null && 66433 == event.getCmd()) {
            // Success requires cmd 66433 and status 0. Any other status shows the failure toast.
            if (event.getStatus() == 0) {
                LogUtil.i("Drew", "声音" + event.getValue());
                updateSelectUI();
                // Concatenation turns the reply value into text, e.g. 2 becomes "2", which initUI
                // later parses back with Integer.parseInt.
                String sound = ""+event.getValue();
                mDevice.setAlarmsoundselect(sound.trim());
            } else {
                ToastUtil.showToast("设置失败");
                // Rebuilds the marks from the device's stored sound, undoing the selection made at
                // tap time.
                initUI();
            }
            // Runs for every 66433 reply, success or failure, so the dialog never stays open after
            // a reply.
            closeDialog();
        }
    }

    private void updateSelectUI() {
        // Clearing every flag before setting one leaves exactly one entry marked.
        for (int i = 0; i < voiceWarmSettingData.size(); i++) {
            voiceWarmSettingData.get(i).setSelect(false);
        }
        voiceWarmSettingData.get(position).setSelect(true);
        adapter.setList(voiceWarmSettingData);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this no further reply events reach the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
