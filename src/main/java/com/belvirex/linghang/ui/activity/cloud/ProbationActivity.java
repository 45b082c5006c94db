/*
 * Shows a trial cloud storage package passed in intent extras and binds it to a device when the
 * user confirms. On view creation, it copies the device id, service code, subscribe id and
 * cs_support_info from the intent, registers with EventBus, subscribes to the device through
 * MqttHelper, then fills four labels. Confirming shows a waiting dialog and sends the bind through
 * a new ProbationPresenterImpl, using the new or the old path according to cs_support_info. The
 * presenter reports back through the callbacks below, which dismiss the dialog and show a toast.
 * On success it also dispatches a motion detection command with value 3 and returns to the device
 * list. Separately, an EventBus response with cmd 66338 and status 0 stores "3" as the device's
 * mdsensitivity.
 */
package com.belvirex.linghang.ui.activity.cloud;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvirex.linghang.R;
import com.belvirex.linghang.base.activity.BaseActivity;
import com.belvirex.linghang.device.DeviceUtil;
import com.belvirex.linghang.model.cloud.ProbationModel;
import com.belvirex.linghang.mqtt.MqttHelper;
import com.belvirex.linghang.mqtt.command.CommandFactory;
import com.belvirex.linghang.mqtt.data.bean.fifth_command.FifthCommandResponseEvents;
import com.belvirex.linghang.mqtt.global.CameraStatus;
import com.belvirex.linghang.presenter.cloud.ProbationPresenterImpl;
import com.belvirex.linghang.ui.activity.device.DeviceListUtil;
import com.belvirex.linghang.ui.activity.main.MainDeviceListActivity;
import com.belvirex.linghang.ui.callback.ProbationView;
import com.belvirex.linghang.ui.dialog.NormalDialog;
import com.belvirex.linghang.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProbationActivity extends BaseActivity implements ProbationView, ProbationModel.OnBindResultCallback {

    @BindView(R.id.title_tv)
    TextView mTitle;

    @BindView(R.id.tv_cloud_probation_effectiveDate)
    TextView mTv_service_expire_time;

    @BindView(R.id.tv_cloud_probation_title)
    TextView tv_cloud_probation_title;

    @BindView(R.id.tv_probation_time)
    TextView tv_probation_time;

    @BindView(R.id.tv_item_cloud_bind_device)
    TextView tv_item_cloud_bind_device;

    /**
     * These are copied from intent extras in onViewCreated and passed to the bind calls in
     * onConfirm. subscribe_id is used only by the new bind path.
     */
    private String mService_code;
    private String subscribe_id;
    private String mDev_uid;
    /**
     * Chooses the bind path in onConfirm.
     */
    private String cs_support_info;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_probation;
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        mTitle.setText(getResources().getString(R.string.on_trial_card));
        Intent intent = getIntent();
        mDev_uid = intent.getStringExtra("dev_uid");
        // Needed for onResponse to receive command responses, and paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        MqttHelper.getInstance().subscribeToServer(mDev_uid);
        mService_code = intent.getStringExtra("service_code");
        subscribe_id = intent.getStringExtra("subscribe_id");
        cs_support_info = intent.getStringExtra("cs_support_info");
        String service_name = intent.getStringExtra("service_name");
        String service_expire_time = intent.getStringExtra("service_expire_time");
        String service_expire_day = intent.getStringExtra("service_expire_day");
        // The R.string.entry_time label has the expiry time appended, so an absent extra shows as
        // "null".
        mTv_service_expire_time.setText(getResources().getString(R.string.entry_time) + service_expire_time);
        tv_probation_time.setText(service_expire_day);
        tv_cloud_probation_title.setText("" + service_name);
        tv_item_cloud_bind_device.setText(getResources().getString(R.string.cloud_limited_period)+service_expire_day);
    }

    /**
     * Each click builds a new presenter with this activity as its view and callback. The new path
     * runs when cs_support_info is null, empty or anything other than ONLY_OLD_CS in any letter
     * case. For example, "only_old_cs" goes to the old path, and "BOTH" or null goes to the new
     * one.
     */
    @OnClick(R.id.tv_cloud_probation_confirm)
    void onConfirm(){
        NormalDialog.getInstance().showWaitingDialog(this,
                getResources().getString(R.string.dialog_loading), true);
        if (TextUtils.isEmpty(cs_support_info) || !"ONLY_OLD_CS".equalsIgnoreCase(cs_support_info)) {
            new ProbationPresenterImpl(ProbationActivity.this).onBindCloud(ProbationActivity.this, mDev_uid, subscribe_id, mService_code, "true");
        } else {
            // Devices that only support the old cloud storage binding
            new ProbationPresenterImpl(ProbationActivity.this).oldBindCloud(mDev_uid, mService_code, "true", this);
        }

    }

    @OnClick(R.id.return_back)
    void onClickBack(){
        finish();
    }

    @Override
    protected void onDestroy() {
        // The check keeps unregister from being called for an instance that never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Every bind callback except onTokenError wraps its work in runOnUiThread, so the presenter
     * can call them from any thread.
     */
    @Override
    public void onBindResultOther(final String result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NormalDialog.getInstance().dismissWaitingDialog();
                ToastUtil.showShort(result);
            }
        });
    }



    /**
     * Sets the global CameraStatus.UID to this device before dispatching the command through
     * DeviceListUtil. If the device list is already in the task, FLAG_ACTIVITY_CLEAR_TOP finishes
     * the activities above it, including this one. The "OnRefresh" extra goes along with the
     * intent.
     */
    @Override
    public void onBindSuccess(final String result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CameraStatus.UID = mDev_uid;
                DeviceListUtil.getInstance().dispatch(CommandFactory.setMotionDetectionCommand(3));
                NormalDialog.getInstance().dismissWaitingDialog();
                ToastUtil.showShort(result);
                Intent intent = new Intent(ProbationActivity.this, MainDeviceListActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("OnRefresh", "OnRefresh");
                startActivity(intent);
            }
        });
    }

    /**
     * Shows the fixed R.string.toast_code_false_back message, with no text taken from the bind
     * result.
     */
    @Override
    public void onBindFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NormalDialog.getInstance().dismissWaitingDialog();
                ToastUtil.showShort(getResources().getString(R.string.toast_code_false_back));
            }
        });
    }

    @Override
    public void onTokenError() {
        tokenErrorToLogin();
    }

    /**
     * ThreadMode.MAIN delivers events on the main thread. Only cmd 66338 with status 0 changes
     * state; for example, status 1 or any other cmd is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(FifthCommandResponseEvents fifthCommandResponseEvents) {
        if (null == fifthCommandResponseEvents) {
            return;
        }
        int cmd = fifthCommandResponseEvents.getCmd();
        int status = fifthCommandResponseEvents.getStatus();
        if ((66338 == cmd) && (0 == status)) {
            // Updates the cached device bean looked up by mDev_uid, where String.valueOf(3) stores
            // the text "3".
            DeviceUtil.getDeviceBeanById(mDev_uid).mdsensitivity = String.valueOf(3);
        }
    }
}
