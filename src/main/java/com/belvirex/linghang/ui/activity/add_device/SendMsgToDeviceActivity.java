/*
 * Runs the last stage of adding a camera: it sends the home WiFi credentials to the device, moves
 * the phone back to the home network, polls the server until the device reports online, and then
 * binds the device to the account. onCreate reads the intent extras and at once asks the presenter
 * to push the config, and the presenter answers through the ISendMsgToDeviceView callbacks, most
 * of which post their work with runOnUiThread so they can touch views. A one-second CountDownTimer
 * drives both the polling and the on-screen countdown, while static fields in DeviceProgressUtil
 * carry the online state between callbacks. Failures and already-bound cases go to
 * HasBeenBoundActivity, and its result decides between finishing and retrying the bind.
 */
package com.belvirex.linghang.ui.activity.add_device;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.react.bridge.ReactApplicationContext;
import com.belvirex.basic.log.LogUtil;
import com.belvirex.biz_dm.bean.BindDeviceBean;
import com.belvirex.biz_dm.bean.DeviceAccessProgress;
import com.belvirex.biz_dm.view.ISendMsgToDeviceView;
import com.belvirex.common.bean.v1.BaseHeader;
import com.belvirex.common.device.DeviceBean;
import com.belvirex.linghang.R;
import com.belvirex.linghang.base.activity.BaseActivity;
import com.belvirex.linghang.config.HttpURLConfig;
import com.belvirex.linghang.data.http.HttpResultUtil;
import com.belvirex.linghang.presenter.add_device.ISendMsgToDevicePresenter;
import com.belvirex.linghang.presenter.add_device.SendMsgToDevicePresenter;
import com.belvirex.linghang.ui.activity.add_device.util.AndroidWifiSwitchUtil;
import com.belvirex.linghang.ui.activity.add_device.util.DeviceProgressUtil;
import com.belvirex.linghang.ui.activity.device.DeviceListUtil;
import com.belvirex.linghang.ui.activity.main.MainBaseActivity;
import com.belvirex.linghang.ui.activity.main.MainDeviceListActivity;
import com.belvirex.linghang.ui.dialog.NormalDialog;
import com.belvirex.linghang.util.NetworkUtil;
import com.belvirex.linghang.util.StatusBarUtil;
import com.belvirex.linghang.util.ToastUtil;
import com.belvirex.linghang.util.WifiUtil;
import com.belvirex.linghang.util.ZhengZeUtil;
import com.belvirex.linghang.util.old.OtherUtil;

import java.util.Map;

public class SendMsgToDeviceActivity extends BaseActivity<SendMsgToDevicePresenter> implements ISendMsgToDeviceView {
    @BindView(R.id.iv_include_camera)
    ImageView iv_camera;
    @BindView(R.id.tv_include_ap_middle)
    TextView tv_middle;
    @BindView(R.id.tv_ap_connect_tips)
    TextView mApConnectTips;
    @BindView(R.id.ap_config_logo)
    ImageView mApConfigLogo;
    @BindView(R.id.tv_bind_device)
    TextView mBindDeviceBtn;

    private ISendMsgToDevicePresenter mSendMsgToDevicePresenter;
    private WifiUtil mWifiAdmin;
    private Handler mHandler;
    private CountDownTimer mDeviceOnlineTimer;
    /**
     * These default to empty strings, but parseIntent overwrites them with whatever getStringExtra
     * returns, which is null for a missing extra.
     */
    private String mUid = "";
    private String id2_id = "";
    private String ssid = "";
    private String password="";
    /**
     * SSID of the device's own access point; bindDevice refuses to bind while the phone is still
     * on it, and switchWifi disconnects from it.
     */
    private String deviceSSId;
    /**
     * Status prefix shown before the countdown seconds; it starts as the configuring message and
     * is replaced by updateBindProgressTips as the online stage advances.
     */
    private String mConnectTips;
    /**
     * Countdown animation frames; the timer picks mApConfigLogs[mCount % 5], so the array needs at
     * least five entries.
     */
    private final int[] mApConfigLogs = {R.drawable.device_on_line0, R.drawable.device_on_line1, R.drawable.device_on_line2, R.drawable.device_on_line3, R.drawable.device_on_line4};
    /**
     * Tick counter for the online timer, reset to 1 on each start; odd values trigger a server
     * query.
     */
    private int mCount = 1;
    /**
     * Set once a bind request is sent, so later successful polls cancel the timer instead of
     * binding again.
     */
    private boolean mBinded = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ap_hear_connect_voice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on through the config push and polling, which can last the whole timer.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarUtil.setStatusBarColor(this, R.color.login_clickable_true_blue);
        // Order matters: the presenter must exist and the extras must be read before
        // sendNetworkConfig uses both.
        initData();
        parseIntent();
        sendNetworkConfig();
    }

    @OnClick({R.id.iv_return_back, R.id.left_back})
    void exitPage() {
        // Cancelling stops further queries and ticks once the page closes.
        if (mDeviceOnlineTimer != null) {
            mDeviceOnlineTimer.cancel();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Also covers leaving by other routes, so no later tick runs against a destroyed activity.
        if (mDeviceOnlineTimer != null) {
            mDeviceOnlineTimer.cancel();
        }
        super.onDestroy();
    }

    private void initData() {
        mSendMsgToDevicePresenter = new SendMsgToDevicePresenter(this);
        mWifiAdmin = new WifiUtil(this);
        mHandler = new Handler();
    }

    private void sendNetworkConfig() {
        iv_camera.setBackground(getResources().getDrawable(R.drawable.camera_pic_selected));
        tv_middle.setTextColor(Color.WHITE);
        mConnectTips = "设备配网中，请稍后";
        mBindDeviceBtn.setVisibility(View.INVISIBLE);
        // The outcome comes back through sendData2DeviceSuccess or sendData2DeviceFailure.
        mSendMsgToDevicePresenter.sendData2Device(false, ssid, password);
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            mUid = intent.getStringExtra("uid");
            id2_id = intent.getStringExtra("id2_id");
            ssid = intent.getStringExtra("ssid");
            password = intent.getStringExtra("key");
            deviceSSId = intent.getStringExtra("deviceSSId");
        }
    }

    private void bindDevice() {

        // Binds only when WiFi is connected to a network with a non-empty SSID other than the
        // device's AP, meaning the phone has left the device hotspot; otherwise it asks the user
        // to switch by hand, which leads to request 111 in onActivityResult.
        if ((mWifiAdmin.getWifiState() == 3 && NetworkUtil.isWifiConnected(this) && !TextUtils.isEmpty(mWifiAdmin.getWifiInfo().getSSID()) && !mWifiAdmin.getWifiInfo().getSSID().equals(deviceSSId))) {
            NormalDialog.getInstance().showWaitingDialog(this, "正在添加设备...", true);
            // Set before the request so that a poll callback arriving meanwhile does not start a
            // second bind.
            mBinded = true;
            mSendMsgToDevicePresenter.deviceBind2Server(HttpURLConfig.SERVER_DOMAIN_V1 + "/v1/device/bound", prepareBindParams());
        } else {
            connectPromptDialog(this, "网络切换失败，请手动切换到您家的WiFi");
        }
    }

    @NonNull
    private Map<String, String> prepareBindParams() {

        // Starts from the parameter map DeviceListUtil supplies and adds the device identity, a
        // name and the bound_status flag.
        Map<String, String> params = DeviceListUtil.getInstance().getParams();

        params.put("device_id", mUid);
        params.put("id2", id2_id);
        // A random four-character suffix is the fallback name, used when deviceSSId is null or
        // shorter than six characters.
        params.put("device_name", "小慧智能" + OtherUtil.getStringRandom(4));

        // Otherwise the name takes the four characters that end just before the last one: for an
        // SSID "ABCDEF1234" (length 10), substring(5, 9) gives "F123".
        if (deviceSSId!=null &&deviceSSId.length() >= 6) {
            params.put("device_name", "小慧智能" + deviceSSId.substring(deviceSSId.length() - 5, deviceSSId.length() - 1));
        }
        params.put("bound_status", "true");
        return params;
    }

    /**
     * Maps a server error code to a status line. E001 to E004 also open HasBeenBoundActivity with
     * a message, E005 only sets the text, and any other code leaves the text empty.
     */
    private void updateBindProgressTips(DeviceAccessProgress progress) {
        if (mApConfigLogo != null) {
            mApConfigLogo.setBackgroundResource(R.drawable.device_on_line0);
        }
        if (mApConnectTips != null) {
            mApConnectTips.setText("");
            if ("E001".equalsIgnoreCase(progress.getError_no())) {
                mApConnectTips.setText("请求字段有误");
                toHasBeenBoundActivity(getResources().getString(R.string.add_device_e001));
            } else if ("E002".equalsIgnoreCase(progress.getError_no())) {
                mApConnectTips.setText("Token校验失败");
                toHasBeenBoundActivity(getResources().getString(R.string.add_device_e002));
            } else if ("E003".equalsIgnoreCase(progress.getError_no())) {
                mApConnectTips.setText("设备ID不存在");
                toHasBeenBoundActivity(getResources().getString(R.string.add_device_e003));
            } else if ("E004".equalsIgnoreCase(progress.getError_no())) {
                mApConnectTips.setText("设备已经被" + progress.getError_msg() + "绑定");
                // For E004 the screen that opens gets the error message passed through
                // ZhengZeUtil.deviceBeenBound, while the status line shows it unchanged.
                toHasBeenBoundActivity("设备已被" + ZhengZeUtil.deviceBeenBound(progress.getError_msg()) + "绑定");
            } else if ("E005".equalsIgnoreCase(progress.getError_no())) {
                mApConnectTips.setText("绑定意愿校验未通过");
            }
        }
    }

    private void updateBindProgressTips() {
        // Stages 1 and 2 only change the prefix the countdown shows; stage 0 writes the online
        // state straight to the views, which a later tick can overwrite while the timer still
        // runs.
        switch (DeviceProgressUtil.mOnlineProgress) {
            case "1":
                mConnectTips = "设备认证中，请稍后";
                break;
            case "2":
                mConnectTips = "设备认证完成，上线中";
                break;
            case "0":
                if (mApConfigLogo != null) {
                    mApConfigLogo.setBackgroundResource(R.drawable.device_on_line4);
                }
                if (mApConnectTips != null) {
                    mApConnectTips.setText("摄像机已上线");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows a dialog whose only button opens the system WiFi settings under request 111; coming
     * back from settings triggers a bind attempt whatever network was chosen.
     */
    public void connectPromptDialog(Context context, String szNotice) {

        if (context == null) {
            return;
        }

        try {

            AlertDialog.Builder pAlertBuilder;
            pAlertBuilder = new AlertDialog.Builder(this).setMessage(szNotice);
            pAlertBuilder.setPositiveButton("手动切换WiFi", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 111);
                }
            }).show();
        } catch (Exception e) {
            // Any exception from building or showing the dialog is printed and swallowed.
            e.printStackTrace();
        }
    }

    private void toHasBeenBoundActivity(String phone) {
        Intent intent = new Intent(this, HasBeenBoundActivity.class);
        // The message travels in the "phone" extra, with an empty string in place of null or empty
        // input; the result returns under request 112.
        if (TextUtils.isEmpty(phone)) {
            intent.putExtra("phone", "");
        } else {
            intent.putExtra("phone", phone);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, 112);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 111 (back from WiFi settings) binds without checking the network again. Request
        // 112 finishes on RESULT_CANCELED (0) and retries bindDevice on RESULT_OK (-1); other
        // result codes do nothing.
        switch (requestCode) {
            case 111:
                NormalDialog.getInstance().showWaitingDialog(this, "正在添加设备...", true);
                mBinded = true;
                mSendMsgToDevicePresenter.deviceBind2Server(HttpURLConfig.SERVER_DOMAIN_V1 + "/v1/device/bound", prepareBindParams());
                break;
            case 112:
                if (resultCode == 0) {
                    finish();
                } else if (resultCode == -1) {
                    // 继续绑定
                    bindDevice();
                }
                break;

            default:
                break;
        }
    }

    private void checkOnlineProgress() {
        LogUtil.i("queryDeviceAccessProgress - checkOnlineProgress");
        mCount = 1;
        // Runs for MAX_CONFIG_NETWORK_TIME + 10 seconds with one-second ticks, but the countdown
        // times out after MAX_CONFIG_NETWORK_TIME ticks, so the extra ten seconds make
        // handleQueryTimeout, not onFinish, the usual end.
        mDeviceOnlineTimer = new CountDownTimer((AddDeviceConstant.MAX_CONFIG_NETWORK_TIME + 10) * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Queries on every other tick: counts 1, 3, 5 and so on each send a request, about
                // one every two seconds.
                if (mCount % 2 == 1) {
                    mSendMsgToDevicePresenter.queryDeviceAccessProgress(mUid, id2_id);
                }
                // With a limit of 60, the first tick shows "59s", and tick 60 reaches zero and
                // times out.
                int leftTime = AddDeviceConstant.MAX_CONFIG_NETWORK_TIME - mCount;
                if (leftTime > 0) {
                    if (mApConfigLogo != null) {
                        // Cycles through the five frames as mCount advances.
                        mApConfigLogo.setBackgroundResource(mApConfigLogs[mCount % 5]);
                    }
                    if (mApConnectTips != null) {
                        mApConnectTips.setText(mConnectTips + "(" + leftTime + "s)...");
                    }
                } else {
                    handleQueryTimeout();
                }
                mCount++;
            }

            @Override
            public void onFinish() {
                // Reached only if the timer runs its full length without being cancelled.
                if (mApConfigLogo != null) {
                    mApConfigLogo.setBackgroundResource(R.drawable.device_on_line4);
                }
            }
        };
        mDeviceOnlineTimer.start();
    }

    private void handleQueryTimeout() {
        // Pushes DeviceProgressUtil's check counter up to its configured maximum.
        DeviceProgressUtil.mOnlineCheckTime = AddDeviceConstant.mApConnectMaxOnlineCheckTime;
        if (mApConnectTips != null) {
            mApConnectTips.setText("设备上线超时");
        }
        if (mApConfigLogo != null) {
            mApConfigLogo.setBackgroundResource(R.drawable.device_on_line0);
        }
        if (mDeviceOnlineTimer != null) {
            mDeviceOnlineTimer.cancel();
        }

        Intent intent = new Intent(this, HasBeenBoundActivity.class);
        intent.putExtra("phone", getResources().getString(R.string.add_device_timeout));
        // Adds a "timeout" extra beside the message; the result comes back under request 112 like
        // the other failure screens.
        intent.putExtra("timeout", "timeout");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, 112);
    }

    private void switchWifi() {
        // Connects to the home network with the stored credentials, then disconnects from the
        // device's AP.
        new AndroidWifiSwitchUtil(new ReactApplicationContext(this)).findAndConnect(ssid, password);
        if (mWifiAdmin != null) {
            NetworkUtil.disConnectWifi(mWifiAdmin.getWifiManager(), deviceSSId);
        }
    }

    public void startClearTopActivity(String refresh, Activity sourceClass, Class targetClass) {
        // FLAG_ACTIVITY_CLEAR_TOP returns to an existing instance of targetClass by closing the
        // activities above it, and the refresh flag goes in "OnRefresh".
        Intent intent = new Intent(sourceClass, targetClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("OnRefresh", refresh);
        startActivity(intent);
    }

    // ISendMsgToDeviceView
    @Override
    public void sendData2DeviceSuccess() {
        // The phone leaves the device AP before either path below is taken.
        switchWifi();
        // A device already in the cached device list counts as done: the user returns to the list
        // without polling or binding.
        if (MainBaseActivity.mDeviceListData != null) {
            for (DeviceBean datasBean : MainBaseActivity.mDeviceListData) {
                if (mUid.equalsIgnoreCase(datasBean.getDevice_id())) {
                    ToastUtil.showMsgOnUi(this, "设备配网成功");
                    startClearTopActivity("OnRefresh", this, MainDeviceListActivity.class);
                    return;
                }
            }
        }
        startCheckingOnlineProgress();
    }

    @Override
    public void sendData2DeviceError() {

    }

    private void startCheckingOnlineProgress() {
        // Posted to the UI thread because CountDownTimer needs a thread with a Looper to deliver
        // its ticks; the reset clears progress state left by an earlier attempt.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DeviceProgressUtil.resetOnlineCheckStatus();
                checkOnlineProgress();
            }
        });
    }


    @Override
    public void sendData2DeviceFailure() {
        ToastUtil.showMsgOnUi(this, "发送配置信息失败，请重试");
    }

    @Override
    public void queryDeviceAccessProgressSuccess(DeviceAccessProgress progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The stage is forced to "0" before handleSuccessCallback runs, and the branches
                // below read whatever value it leaves.
                DeviceProgressUtil.mOnlineProgress = "0";

                DeviceProgressUtil.handleSuccessCallback();

                updateBindProgressTips();

                // Stage 2 counts the polls spent waiting to come online; once the device is
                // online, the timer stops.
                if ("2".equalsIgnoreCase(DeviceProgressUtil.mOnlineProgress)) {
                    DeviceProgressUtil.mWaitForOnlineCheckTime++;
                } else if (DeviceProgressUtil.mDeviceOnline) {
                    if (mDeviceOnlineTimer != null) {
                        mDeviceOnlineTimer.cancel();
                    }
                }

                // Binds when the device is online or after 15 polls in stage 2, about 30 seconds
                // at one poll every two seconds; after a bind, mBinded makes later polls only stop
                // the timer.
                if (DeviceProgressUtil.mDeviceOnline || DeviceProgressUtil.mWaitForOnlineCheckTime >= 15) {
                    if (mBinded) {
                        if (mDeviceOnlineTimer != null) {
                            mDeviceOnlineTimer.cancel();
                        }
                    } else {
                        bindDevice();
                    }
                }
            }
        });
    }

    @Override
    public void queryDeviceAccessProgressFailure() {

    }

    /**
     * Same cached-list check as in sendData2DeviceSuccess, without the toast; it returns true
     * after opening the list.
     */
    private boolean checkBindBySelf() {
        if (MainBaseActivity.mDeviceListData != null) {
            for (DeviceBean datasBean : MainBaseActivity.mDeviceListData) {
                if (mUid.equalsIgnoreCase(datasBean.getDevice_id())) {
                    startClearTopActivity("OnRefresh", this, MainDeviceListActivity.class);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void queryDeviceAccessProgressError(DeviceAccessProgress bean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Any error response ends polling, and the error is shown only if the device was
                // not already marked online.
                if (mDeviceOnlineTimer != null) {
                    mDeviceOnlineTimer.cancel();
                }

                if (!DeviceProgressUtil.mDeviceOnline) {
                    updateBindProgressTips(bean);
                    DeviceProgressUtil.handleErrorCallback(bean);
                }
            }
        });
    }

    @Override
    public void deviceBind2ServerSuccess(final BindDeviceBean bindDeviceBean, BaseHeader beanHeader) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A missing header or error code only closes the waiting dialog, and the timer
                // keeps running.
                if (beanHeader == null) {

                    NormalDialog.getInstance().dismissWaitingDialog();
                    return;
                }

                if (beanHeader.error_no == null) {
                    NormalDialog.getInstance().dismissWaitingDialog();
                    return;
                }

                // Every code except 441 shows the text HttpResultUtil derives from the header,
                // with the success text as its fallback argument, both as a toast and in the
                // status line.
                if (!"441".equals(beanHeader.error_no)) {
                    String show = HttpResultUtil.requestSuccessShow(beanHeader, "绑定成功");
                    ToastUtil.showToast(show);
                    if (mApConnectTips != null) {
                        mApConnectTips.setText(show);
                    }
                }

                // 200 means success: stop polling and return to the refreshed device list.
                if ("200".equals(beanHeader.error_no)) {

                    if (mDeviceOnlineTimer != null) {
                        mDeviceOnlineTimer.cancel();
                    }
                    startClearTopActivity("OnRefresh", SendMsgToDeviceActivity.this, MainDeviceListActivity.class);
                } else {
                    // Any other code clears pending Handler work and the waiting dialog. Then 441
                    // shows the phone the device is bound to, 450 returns to the list, and
                    // anything else only shows a toast.
                    if (mHandler != null) {
                        mHandler.removeCallbacksAndMessages(null);
                    }
                    NormalDialog.getInstance().dismissWaitingDialog();
                    if ("441".equals(beanHeader.error_no)) {
                        toHasBeenBoundActivity(bindDeviceBean.getBody_info().getBound_phone());
                    } else if ("450".equals(beanHeader.error_no)) {
                        startClearTopActivity("OnRefresh", SendMsgToDeviceActivity.this, MainDeviceListActivity.class);
                    } else {
                        String show = HttpResultUtil.requestSuccessShow(beanHeader, "");
                        ToastUtil.showToast(show);
                    }
                }
            }
        });
    }

    @Override
    public void deviceBind2ServerError() {

    }

    @Override
    public void deviceBind2ServerFailure() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A failed bind request opens the failure screen, whose result under request 112
                // can retry through bindDevice.
                NormalDialog.getInstance().dismissWaitingDialog();
                ToastUtil.showToast("设备添加失败");
                toHasBeenBoundActivity(getResources().getString(R.string.add_device_failed));
            }
        });
    }
}
