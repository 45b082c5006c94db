/*
 * Lets the user pick a Wi-Fi network for one camera and send it the new SSID and password, over
 * one of two transports chosen by FirmwareUtil.isOldVersion. On the older path the list is
 * requested by a P2P IOCtrl message. The reply bytes come back through iRegisterIOTCListener into
 * mHandler on the main thread, are parsed into m_wifiList and shown by BelvirexNetControlAdapter,
 * and a pick goes through setWiFi. On the newer path requests are dispatched as MQTT commands, and
 * the answers arrive as EventBus events handled by the two onResponse methods, with list and
 * WifiListAdapter holding the rows. Both paths share connected_WiFi to mark the current network
 * and end in quit or setTimeZoneOK, and onDestroy undoes the listener, handler and EventBus
 * registrations.
 */
package com.belvirex.linghang.ui.activity.setting.wifi;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvirex.basic.log.LogUtil;
import com.belvirex.common.device.DeviceBean;
import com.belvirex.linghang.R;
import com.belvirex.linghang.base.activity.BaseActivity;
import com.belvirex.linghang.device.FirmwareUtil;
import com.belvirex.linghang.mqtt.command.CommandFactory;
import com.belvirex.linghang.mqtt.data.bean.device_wifis.DeviceWifisResponseEvent;
import com.belvirex.linghang.mqtt.data.bean.wifi_switch.WifiSwitchResponseEvent;
import com.belvirex.linghang.mqtt.global.CameraStatus;
import com.belvirex.linghang.ui.activity.device.DeviceListUtil;
import com.belvirex.linghang.ui.activity.main.MainBaseActivity;
import com.belvirex.linghang.ui.adapter.old.BaseViewHolder;
import com.belvirex.linghang.ui.dialog.NormalDialog;
import com.belvirex.linghang.util.MainUtil;
import com.belvirex.linghang.util.ToastUtil;
import com.belvirex.p2p.P2PManager;
import com.belvirex.p2p.camera.P2PCamera;
import com.belvirex.p2p.camera.P2PPacket;
import com.belvirex.p2p.presenter.IRegisterIOTCListener;
import com.belvirex.p2p.presenter.impl.SimpleIOTCListener;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WifiListActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.not_wifi_prompt_tv)
    TextView notWifiPromptTv;
    @BindView(R.id.listview)
    ListView listView;

    /**
     * Whether the open password dialog shows its text in clear; reset to false each time a dialog
     * is built, so every new dialog starts masked.
     */
    private boolean isShowPass = false;
    /**
     * UID of the camera being configured, read from the "uid" extra; it selects mDevice and
     * mCamera and is written to CameraStatus.UID before each MQTT dispatch.
     */
    private String devUID = "";
    /**
     * The DeviceBean from MainBaseActivity.mDeviceListData whose device_id matches devUID; its
     * device_pwd is used to restart the camera session in setWiFi, and a null here ends the older
     * path in initWifiData.
     */
    private DeviceBean mDevice = null;
    /**
     * The matching P2PCamera from P2PManager.mP2PCameraList; the listener callbacks compare
     * against it by reference, so events from other cameras are ignored.
     */
    private P2PCamera mCamera = null;
    /**
     * APs parsed from the Wi-Fi list reply on the older path; it is created in initWifiData only
     * on that path, so the 833 case and BelvirexNetControlAdapter rely on that call having run
     * first.
     */
    private List<AVIOCTRLDEFs.SWifiAp> m_wifiList = null;
    /**
     * Rows from the newer path; set in onResponse and read by position in the item click listener
     * installed by mqttRequest.
     */
    private List<DeviceWifisResponseEvent.WifilistBean> list = null;
    /**
     * The older path's adapter, rebuilt in initView after each parse that yields at least one AP.
     */
    private BelvirexNetControlAdapter wifiListAdapter = null;
    /**
     * SSID the camera is on now, from the "wifiSSID" extra and replaced by a successful switch
     * event; rows matching it are labelled connected and, on the older path, can't be picked.
     */
    private String connected_WiFi = "";
    /**
     * Set by setWiFi once a set request is sent; quit only broadcasts the network change and
     * returns RESULT_OK when this is true.
     */
    private boolean isSettingWiFi = false;
    /**
     * Eye icon of the most recently built dialog; each manageWiFiDialog call overwrites it, and
     * the toggle listeners read this field.
     */
    private ImageView show_hide_password_iv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_belvirex_net_control;
    }

    /**
     * Created during construction with no Looper argument, so it runs on the main thread and lets
     * the listener callbacks touch views. msg.what carries either an IOCtrl message type or a
     * session or channel result code; only 833 and 835 are acted on.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Null for session and channel messages, which put no "data" in the bundle.
            byte[] data = msg.getData().getByteArray("data");
            switch (msg.what) {
                // Wi-Fi list response
                case 833: {

                    // The first four bytes are the little-endian AP count; a null or shorter
                    // payload counts as zero APs.
                    int count = (data != null && data.length >= 4)
                            ? P2PPacket.byteArrayToInt_Little(data, 0) : 0;
                    LogUtil.e("设备WiFi数量" + count);

                    // sizeAp is the stride between entries; each entry is read as 32 SSID bytes
                    // followed by mode, enctype, status and signal bytes, 36 bytes in all.
                    int sizeAp = AVIOCTRLDEFs.SWifiAp.getTotalSize();
                    // Clearing before parsing makes a refresh replace the old rows rather than add
                    // to them.
                    m_wifiList.clear();
                    // 40 is the 4-byte count plus the 36 bytes one entry reads; since count > 0
                    // needs a non-null payload, data can't be null inside this branch.
                    if (count > 0 && data.length >= 40) {
                        for (int i = 0; i < count; i++) {
                            // Entries start after the count header: entry 0 at byte 4, entry 1 at
                            // sizeAp + 4, entry 2 at 2 * sizeAp + 4.
                            int offset = i * sizeAp + 4;
                            // Stops at the first entry whose 36 bytes would run past the buffer,
                            // so a count larger than the payload holds yields only the entries
                            // actually present; offset < 0 catches int overflow of i * sizeAp for
                            // a huge count.
                            if (offset < 0 || offset + 36 > data.length) {
                                break;
                            }
                            byte[] ssid = new byte[32];
                            System.arraycopy(data, offset, ssid, 0, 32);
                            byte mode = data[offset + 32];
                            byte enctype = data[offset + 33];
                            byte status = data[offset + 34];
                            byte signal = data[offset + 34 + 1];

                            String ssidString = MainUtil.byteToSsid(ssid);
                            // Entries whose SSID converts to an empty string are dropped, so count
                            // can exceed the rows shown.
                            if (!ssidString.equals("") && !ssidString.isEmpty()) {
                                m_wifiList.add(new AVIOCTRLDEFs.SWifiAp(
                                        ssid, mode, enctype, status, signal));
                            }
                        }
                    }

                    // Shows the list with a fresh adapter when at least one AP survived, otherwise
                    // the no-Wi-Fi prompt.
                    if (m_wifiList != null && m_wifiList.size() > 0) {
                        notWifiPromptTv.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        initView();
                    } else {
                        listView.setVisibility(View.GONE);
                        notWifiPromptTv.setVisibility(View.VISIBLE);
                    }
                    break;
                }
                // set Wi-Fi response
                case 835: {
                    // Needs at least the 4-byte result int; a shorter reply is ignored apart from
                    // closing the waiting dialog.
                    if (data != null && data.length > 3) {
                        int result = P2PPacket.byteArrayToInt_Little(data, 0);
                        LogUtil.e("更改摄像机WiFi回调结果: " + result);
                        // Result 0 means success; any other value is shown in the failure toast
                        // and the page stays open.
                        if (result == 0) {
                            ToastUtil.showToast("更改WiFi成功,请等待", Toast.LENGTH_SHORT);

                            // The success toast shows first, and quit follows 2.5 s later without
                            // holding the main thread. quit sees isSettingWiFi set and broadcasts
                            // the network change.
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    quit();
                                }
                            }, 2500);
                        } else {
                            ToastUtil.showToast("更改WiFi失败" + result, Toast.LENGTH_SHORT);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
            // Runs after every message, including session and channel results, so any of them
            // closes the waiting dialog.
            NormalDialog.getInstance().dismissWaitingDialog();
        }
    };
    /**
     * Both location permissions are checked and requested together.
     */
    private static final String[] NEEDED_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    /**
     * Marks this request in onRequestPermissionsResult; results for other codes go to super.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;
    private boolean mHasPermission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only starts the permission request; the rest of onCreate runs before the user answers.
        initPermission();

        // Must come before the lookups and the load: it fills devUID and registers with EventBus
        // before initWifiData dispatches an MQTT request whose reply arrives as an event.
        parseIntent();

        initDeviceAndCamera();

        initWifiData();
    }

    private void initPermission() {
        mHasPermission = checkPermission();
        if (!mHasPermission) {
            requestPermission();
        }
    }

    private void parseIntent() {
        // Uses a bound view right after super.onCreate, so binding has to be done by then.
        titleTv.setText("Wi-Fi网络");
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra gives null when the extra is absent, so both fields can hold null in
            // place of their defaults.
            devUID = intent.getStringExtra("uid");
            connected_WiFi = intent.getStringExtra("wifiSSID");
        }
    }

    private void initDeviceAndCamera() {
        // TextUtils.isEmpty covers null and empty alike; both lookups are then skipped and mDevice
        // and mCamera stay null.
        if (!TextUtils.isEmpty(devUID)) {
            for (int i = 0; i < MainBaseActivity.mDeviceListData.size(); i++) {
                DeviceBean deviceBean = MainBaseActivity.mDeviceListData.get(i);
                // Matching is case-insensitive and stops at the first hit.
                if (devUID.equalsIgnoreCase(deviceBean.device_id)) {
                    mDevice = deviceBean;
                    LogUtil.i("onCreate获取设备详细" + mDevice.toString());
                    break;
                }
            }
            for (P2PCamera p2PCamera : P2PManager.mP2PCameraList) {
                if (devUID.equalsIgnoreCase(p2PCamera.getUID())) {
                    mCamera = p2PCamera;
                    LogUtil.i("onCreate获取相机详细" + mCamera);
                    break;
                }
            }
        }
    }

    private void initWifiData() {
        // Chooses the transport: P2P IOCtrl for older firmware, MQTT otherwise.
        if (FirmwareUtil.isOldVersion()) {
            // The older path needs both the device entry and a camera object; without either the
            // page closes at once.
            if (mDevice != null && mCamera != null) {
                m_wifiList = new ArrayList<>();
                // Registered before the request is sent so the reply reaches
                // iRegisterIOTCListener.
                mCamera.registerIOTCListener(iRegisterIOTCListener);
                NormalDialog.getInstance().showWaitingDialog(WifiListActivity.this, "获取中...", true);
                // Sent on channel 0; the waiting dialog shown above closes when mHandler handles
                // the next message from this camera.
                mCamera.sendIOCtrl(0, 832,
                        AVIOCTRLDEFs.SMsgAVIoctrlListWifiApReq.parseContent());
            } else {
                finish();
            }
        } else {
            NormalDialog.getInstance().showWaitingDialog(WifiListActivity.this, "获取中...", true);
            // The dialog shown above is closed in onResponse, and only when the reply's list has
            // rows.
            mqttRequest();
        }
    }

    @OnClick(R.id.update_fl)
    void updateWifi() {
        // Clearing list also empties the WifiListAdapter built from it, since that adapter holds
        // the same list object.
        if (list != null) {
            list.clear();
        }
        if (wifiListAdapter != null) {
            wifiListAdapter.notifyDataSetChanged();
        }
        // Re-runs the whole load, which on the older path builds a new m_wifiList and sends a
        // fresh request.
        initWifiData();
    }

    @Override
    public void onBackPressed() {
        // Returns result code 36 with an empty intent, whereas quit sets RESULT_OK only after a
        // change was sent.
        setResult(36, new Intent());
        finish();
    }

    /**
     * Mqtt获取Wifi列表
     */
    private void mqttRequest() {
        // The shared CameraStatus.UID is written before each dispatch in this class, so it holds
        // this camera's UID when the command goes out.
        CameraStatus.UID = devUID;
        // 66416 is the command code onResponse(DeviceWifisResponseEvent) checks, pairing the reply
        // with this request.
        DeviceListUtil.getInstance().dispatch(CommandFactory.getDeviceWifiList(66416));
        // The listener reads list at click time, so it uses the rows from the latest response.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DeviceWifisResponseEvent.WifilistBean wifilistBean = list.get(position);
                manageWiFiDialog(wifilistBean);
            }
        });
    }


    //设置wifi界面
    private void initView() {

        // The adapter reads m_wifiList directly rather than a copy, so later clears and parses
        // show through it.
        wifiListAdapter = new BelvirexNetControlAdapter();
        listView.setAdapter(wifiListAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.i("选中" + position);
                try {
                    AVIOCTRLDEFs.SWifiAp ap = m_wifiList.get(position);
                    String ssid = MainUtil.byteToSsid(ap.ssid);
                    // Picking the connected network does nothing on this path; the catch covers a
                    // position beyond m_wifiList.
                    if (!ssid.equals(connected_WiFi)) {
                        manageWiFiDialog(ap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setWiFi(String password, AVIOCTRLDEFs.SWifiAp ap) {
        byte[] ssid = ap.ssid;
        byte mode = ap.mode;
        byte enctype = ap.enctype;
        String ssid_Str = new String(ssid).trim();

        // Choosing the current network is refused with a toast before anything is sent.
        if (ssid_Str.equals(connected_WiFi)) {
            ToastUtil.showToast("不能选本机已连的WiFi", Toast.LENGTH_SHORT);
            return;
        }

        // If the P2P session has dropped, it is reopened with user "admin" and the device password
        // before the set request goes out.
        if (!mCamera.isSessionConnected()) {
            LogUtil.w("==== ! mCamera.isSessionConnected() ====");
            mCamera.connect(devUID);
            mCamera.start(0, "admin", mDevice.device_pwd);
        }

        if (mCamera != null && ssid != null) {

            // The waiting dialog stays up until mHandler handles the next message from this
            // camera.
            NormalDialog.getInstance().showWaitingDialog(this, "远端装置连线中", true);

            LogUtil.e("lssid:" + ssid + ",lmode:" + mode + ",lenctype:" + enctype);
            // Set before sending so that quit, reached after the success delay or by going back,
            // broadcasts the change.
            isSettingWiFi = true;
            // The password goes as the string's bytes in the platform default charset, which is
            // UTF-8 on Android, together with the AP's own mode and enctype.
            mCamera.commandSetWifiReq(ssid, password.getBytes(), mode, enctype);
        }
    }

    //设置wifi密码
    private void manageWiFiDialog(final DeviceWifisResponseEvent.WifilistBean wifilistBean) {
        // Dialog for the newer path: the name comes from the bean, and confirming dispatches
        // setDeviceWifi over MQTT, whose outcome arrives as WifiSwitchResponseEvent.
        isShowPass = false;
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = LayoutInflater.from(WifiListActivity.this);
        View view = inflater.inflate(R.layout.dialog_modify_wifi, null);
        TextView wifi_name_tv = view.findViewById(R.id.wifi_name_tv);
        String wifiName = wifilistBean.getSsid();
        wifi_name_tv.setText(wifiName);
        final EditText input_share_account_et = view.findViewById(R.id.input_share_account_et);
        show_hide_password_iv = view.findViewById(R.id.show_hide_password_iv);
        // If showing fails the method returns before wiring the buttons, so no listeners or
        // keyboard timer are set up.
        try {
            alertDialog.setView(view);
            alertDialog.show();
            alertDialog.setCancelable(true);
            alertDialog.setCanceledOnTouchOutside(true);

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }


        view.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            }
        });

        view.findViewById(R.id.sure_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                // The password is trimmed, so leading or trailing spaces never reach the camera;
                // an empty field sends an empty password.
                String passWord = input_share_account_et.getText().toString().trim();
                CameraStatus.UID = devUID;
                DeviceListUtil.getInstance().dispatch(CommandFactory.setDeviceWifi(wifilistBean, passWord));
            }
        });

        // Toggles between masked and plain text and swaps the eye icon; isShowPass tracks which
        // state is on.
        show_hide_password_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowPass) {
                    isShowPass = false;
                    show_hide_password_iv.setImageResource(R.drawable.login_hide_password_bg);
                    input_share_account_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    isShowPass = true;
                    show_hide_password_iv.setImageResource(R.drawable.login_show_password_bg);
                    input_share_account_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Keeps focus in the field and puts the caret after the last character, for
                // example at 8 for an 8-character password.
                input_share_account_et.requestFocus();
                input_share_account_et.setSelection(input_share_account_et.getText().length());
            }
        });

        // The TimerTask runs on the timer's own thread 200 ms after the dialog is shown;
        // cancelling inside run ends that thread, and showKeyboard moves the view work back to the
        // UI thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                timer.cancel();
                showKeyboard(input_share_account_et);
            }
        }, 200);
    }

    /**
     * Same dialog for the older path: the name comes from byteToSsid of the raw SSID bytes, and
     * confirming calls setWiFi with the chosen AP.
     */
    private void manageWiFiDialog(final AVIOCTRLDEFs.SWifiAp stWifiAp) {
        isShowPass = false;
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = LayoutInflater.from(WifiListActivity.this);
        View view = inflater.inflate(R.layout.dialog_modify_wifi, null);
        TextView wifi_name_tv = view.findViewById(R.id.wifi_name_tv);
        String wifiName = MainUtil.byteToSsid(stWifiAp.ssid);
        wifi_name_tv.setText(wifiName);
        final EditText input_share_account_et = view.findViewById(R.id.input_share_account_et);
        show_hide_password_iv = view.findViewById(R.id.show_hide_password_iv);
        try {
            alertDialog.setView(view);
            alertDialog.show();
            alertDialog.setCancelable(true);
            alertDialog.setCanceledOnTouchOutside(true);

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }


        view.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            }
        });

        view.findViewById(R.id.sure_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                String passWord = input_share_account_et.getText().toString().trim();
                // setWiFi still refuses the connected network and reopens the session if needed.
                setWiFi(passWord, stWifiAp);
            }
        });

        show_hide_password_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowPass) {
                    isShowPass = false;
                    show_hide_password_iv.setImageResource(R.drawable.login_hide_password_bg);
                    input_share_account_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    isShowPass = true;
                    show_hide_password_iv.setImageResource(R.drawable.login_show_password_bg);
                    input_share_account_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                input_share_account_et.requestFocus();
                input_share_account_et.setSelection(input_share_account_et.getText().length());
            }
        });

        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                timer.cancel();
                showKeyboard(input_share_account_et);
            }
        }, 200);
    }

    /**
     * Called from the Timer thread, so all view work is posted to the UI thread; toggleSoftInput
     * with HIDE_NOT_ALWAYS flips the keyboard's state, opening it when it is hidden.
     */
    private void showKeyboard(final EditText editText) {
        WifiListActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (editText != null) {
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                    editText.requestFocus();
                    InputMethodManager imm = (InputMethodManager) editText.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0,
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
    }

    /**
     * 返回
     */
    @OnClick(R.id.wifi_return_iv)
    void ReturnBack() {
        // Same exit as the back key: the change broadcast happens only if a set request was sent.
        quit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops further camera callbacks reaching this page.
        if (mCamera != null) {
            if (iRegisterIOTCListener != null) {
                mCamera.unregisterIOTCListener(iRegisterIOTCListener);
            }
        }
        // Clearing queued work drops a pending delayed quit or list update, and nulling mHandler
        // makes the listener's null check skip any later callback.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        // Checked first so that teardown doesn't depend on parseIntent having registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Forwards P2P callbacks to mHandler. Each callback reads mHandler once into a local, so a
     * null set by onDestroy between the check and the send can't be hit, and cameras other than
     * mCamera are ignored.
     */
    private IRegisterIOTCListener iRegisterIOTCListener = new SimpleIOTCListener() {

        @Override
        public void receiveSessionInfo(Camera camera, int resultCode) {

            LogUtil.i("receiveSessionInfo" + resultCode);

            Handler handler = mHandler;
            if (camera == mCamera && handler != null) {
                Bundle bundle = new Bundle();
                // Session and channel results reuse msg.what for the result code, so they share
                // the switch with IOCtrl types and reach the case labels only if a code equals 833
                // or 835.
                bundle.putString("requestDevice", ((P2PCamera) camera).getUUID());
                Message msg = handler.obtainMessage();
                msg.what = resultCode;
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        }

        @Override
        public void receiveChannelInfo(Camera camera, int sessionChannel,
                                       int resultCode) {
            LogUtil.i("receiveChannelInfo" + resultCode);

            Handler handler = mHandler;
            if (mCamera == camera && handler != null) {
                Bundle bundle = new Bundle();
                bundle.putString("requestDevice", ((P2PCamera) camera).getUUID());
                bundle.putInt("sessionChannel", sessionChannel);
                Message msg = handler.obtainMessage();
                msg.what = resultCode;
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        }

        @Override
        public void receiveIOCtrlData(Camera camera, int sessionChannel,
                                      int avIOCtrlMsgType, byte[] data) {
            LogUtil.i("receiveIOCtrlData" + sessionChannel);

            Handler handler = mHandler;
            if (mCamera == camera && handler != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("sessionChannel", sessionChannel);
                // The raw payload travels in the bundle under "data", which handleMessage reads
                // back.
                bundle.putByteArray("data", data);
                Message msg = handler.obtainMessage();
                msg.what = avIOCtrlMsgType;
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        }
    };

    /**
     * The back key goes through quit so that a sent Wi-Fi change is broadcast; super still handles
     * the key afterwards.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            quit();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns false at the first permission not granted, and true only when both are granted.
     */
    private boolean checkPermission() {
        for (String permission : NEEDED_PERMISSIONS) {
            if (ActivityCompat.checkSelfPermission(this, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, NEEDED_PERMISSIONS, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            boolean hasAllPermission = true;
            // An empty grantResults array leaves hasAllPermission true.
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    hasAllPermission = false;
                    break;
                }
            }
            // Any denial closes the page with a toast.
            if (hasAllPermission) {
                mHasPermission = true;
            } else {
                mHasPermission = false;
                ToastUtil.showToast("获取权限失败，即将退出", 1);
                finish();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Exit point of the newer path: returns RESULT_OK with the new SSID under "connected_WiFi".
     */
    private void setTimeZoneOK() {
        ToastUtil.showToast("设置成功", Toast.LENGTH_LONG);
        Intent intent = new Intent();
        intent.putExtra("connected_WiFi", connected_WiFi);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void quit() {
        // True only after setWiFi sent a request; otherwise the page just finishes with no result
        // set here.
        if (isSettingWiFi) {
            Intent intent = new Intent("changeNetWork");
            intent.putExtra("dev_uid", devUID);
            sendBroadcast(intent);
            setResult(RESULT_OK);
        }
        finish();
    }

    /**
     * 获取wifi列表回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(DeviceWifisResponseEvent event) {
        LogUtil.i("getStatus = " + event.getStatus());
        LogUtil.i("getCmd" + event.getCmd());
        // Only a successful reply to command 66416 is used; any other reply, including a failure,
        // leaves the waiting dialog up.
        if (event != null && 66416 == event.getCmd() && event.getStatus() == 0) {
            List<DeviceWifisResponseEvent.WifilistBean> wifilist = event.getWifilist();
            list = new ArrayList<>();
            // list now refers to the event's own list, so the removal below edits that list. A
            // reply without a list keeps the empty one.
            if (wifilist != null) {
                list = wifilist;
            }
            //移除SSID为空的项
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.isEmpty(list.get(i).getSsid())) {
                    list.remove(i);
                    i--;
                }
            }
            // A new WifiListAdapter is set on every reply, replacing whichever adapter the list
            // had.
            listView.setAdapter(new WifiListAdapter(list));
            // The check uses wifilist, the reply's list; when it is null or empty the views and
            // the waiting dialog stay as they are.
            if (wifilist != null && wifilist.size() > 0) {
                notWifiPromptTv.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                NormalDialog.getInstance().dismissWaitingDialog();
            }
        }
    }

    /**
     * 更换wifi回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(WifiSwitchResponseEvent event) {
        LogUtil.i("getStatus = " + event.getStatus());
        LogUtil.i("getCmd" + event.getCmd());
        // Command 66417 with status 0 counts as success; connected_WiFi then becomes the SSID the
        // reply carries.
        if (event != null && 66417 == event.getCmd() && event.getStatus() == 0) {
            connected_WiFi = event.getSsid();
            // Refreshes the older path's adapter, if one exists, so its labels follow the new
            // connected_WiFi.
            if (wifiListAdapter != null) {
                wifiListAdapter.notifyDataSetChanged();
            }
            setTimeZoneOK();
        }
    }

    /**
     * Adapter over m_wifiList for the older path; initView, which creates it, is only called after
     * a parse that filled m_wifiList.
     */
    private class BelvirexNetControlAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return m_wifiList.size();
        }

        @Override
        public AVIOCTRLDEFs.SWifiAp getItem(int position) {
            return m_wifiList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(WifiListActivity.this).inflate(R.layout.adapter_belvirex_net_control, null);
            }
            ImageView signal_intensity_iv = BaseViewHolder.get(convertView, R.id.signal_intensity_iv);
            TextView wifi_ssid_tv = BaseViewHolder.get(convertView, R.id.wifi_ssid_tv);
            TextView connect_state_tv = BaseViewHolder.get(convertView, R.id.connect_state_tv);
            // Returns the bare row when BaseViewHolder.get yields null for any of the three views.
            if (signal_intensity_iv == null || wifi_ssid_tv == null || connect_state_tv == null) {
                return convertView;
            }
            if (m_wifiList == null) {
                return convertView;
            }

            try {
                AVIOCTRLDEFs.SWifiAp ap = m_wifiList.get(position);
                if (ap != null) {
                    String ssid = MainUtil.byteToSsid(ap.ssid);
                    wifi_ssid_tv.setText(ssid);
                    // The connected label compares the converted SSID with connected_WiFi.
                    if (ssid.equals(connected_WiFi)) {
                        connect_state_tv.setText("已连接");
                        connect_state_tv.setTextColor(ContextCompat.getColor(WifiListActivity.this, R.color.top_titlebar));
                    } else {
                        connect_state_tv.setText("未连接");
                        connect_state_tv.setTextColor(ContextCompat.getColor(WifiListActivity.this, R.color.txt_gray));
                    }

                    // Signal buckets: below 35 uses ic_strength2, 35 to 69 ic_strength3, 70 and up
                    // ic_strength4; a signal of 50 gets ic_strength3.
                    if (ap.signal < 35) {
                        signal_intensity_iv.setBackgroundResource(R.drawable.ic_strength2);
                    } else if (ap.signal < 70) {
                        signal_intensity_iv.setBackgroundResource(R.drawable.ic_strength3);
                    } else {
                        signal_intensity_iv.setBackgroundResource(R.drawable.ic_strength4);
                    }
                }

            } catch (IndexOutOfBoundsException ex) {
                ex.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return convertView;
        }
    }

    /**
     * Adapter over the newer path's rows; it keeps the list object it was given, so clearing or
     * removing from that list changes what it shows.
     */
    private class WifiListAdapter extends BaseAdapter {
        List<DeviceWifisResponseEvent.WifilistBean> list = null;

        public WifiListAdapter() {

        }

        public WifiListAdapter(List<DeviceWifisResponseEvent.WifilistBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // A null list shows no rows.
            return list == null ? 0 : list.size();
        }

        @Override
        public DeviceWifisResponseEvent.WifilistBean getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(WifiListActivity.this).inflate(R.layout.adapter_belvirex_net_control, null);
            }
            ImageView signal_intensity_iv = BaseViewHolder.get(convertView, R.id.signal_intensity_iv);
            TextView wifi_ssid_tv = BaseViewHolder.get(convertView, R.id.wifi_ssid_tv);
            TextView connect_state_tv = BaseViewHolder.get(convertView, R.id.connect_state_tv);
            try {
                DeviceWifisResponseEvent.WifilistBean wifilistBean = list.get(position);
                if (wifilistBean != null) {
                    String ssid = wifilistBean.getSsid();
                    wifi_ssid_tv.setText(ssid);
                    if (ssid.equals(connected_WiFi)) {
                        connect_state_tv.setText("已连接");
                        connect_state_tv.setTextColor(ContextCompat.getColor(WifiListActivity.this, R.color.top_titlebar));
                    } else {
                        connect_state_tv.setText("未连接");
                        connect_state_tv.setTextColor(ContextCompat.getColor(WifiListActivity.this, R.color.txt_gray));
                    }

                    // Same buckets as the older adapter, using the bean's signal value.
                    int signal = wifilistBean.getSignal();
                    if (signal < 35) {
                        signal_intensity_iv.setBackgroundResource(R.drawable.ic_strength2);
                    } else if (signal < 70) {
                        signal_intensity_iv.setBackgroundResource(R.drawable.ic_strength3);
                    } else {
                        signal_intensity_iv.setBackgroundResource(R.drawable.ic_strength4);
                    }
                }

            } catch (IndexOutOfBoundsException ex) {
                ex.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return convertView;
        }
    }
}
