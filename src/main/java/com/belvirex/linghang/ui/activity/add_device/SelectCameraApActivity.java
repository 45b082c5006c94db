/*
 * Scans nearby Wi-Fi for camera hotspots whose SSID contains "JA-" or "LH-", lists them in a
 * spinner, and records the cipher of the phone's saved network when that network shows up in the
 * same scan. When the user taps set Wi-Fi, a worker thread switches the phone to the chosen
 * hotspot, polls until the link looks usable, then asks either the add-device presenter for a UID
 * or the local-connection presenter for Wi-Fi support, depending on the "gotoAp" extra. The
 * presenters answer through the two view interfaces; the UID path opens SendMsgToDeviceActivity,
 * while the local path posts to mHandler, which creates a P2P camera. The camera listener feeds
 * its events to mP2PHandler, which sends the user to password setup or to the player depending on
 * whether a password is stored under the device ID.
 */
package com.belvirex.linghang.ui.activity.add_device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.facebook.react.bridge.ReactApplicationContext;
import com.belvirex.basic.log.LogUtil;
import com.belvirex.biz_dm.bean.GetDeviceIdBean;
import com.belvirex.biz_dm.util.WPAUtil;
import com.belvirex.biz_dm.view.IAddDeviceView;
import com.belvirex.linghang.R;
import com.belvirex.linghang.app.BelvirexApplication;
import com.belvirex.linghang.base.activity.BaseActivity;
import com.belvirex.linghang.base.concurrent.ThreadPool;
import com.belvirex.linghang.presenter.add_device.AddDevicePresenter;
import com.belvirex.linghang.presenter.add_device.IAddDevicePresenter;
import com.belvirex.linghang.presenter.local_connection.LocalConnectionPresenter;
import com.belvirex.linghang.presenter.local_connection.LocalConnectionPresenterImpl;
import com.belvirex.linghang.ui.activity.add_device.local_connection.NonsupportLocalWifiActivity;
import com.belvirex.linghang.ui.activity.add_device.local_connection.SetWifiPasswordActivity;
import com.belvirex.linghang.ui.activity.add_device.util.AndroidWifiSwitchUtil;
import com.belvirex.linghang.ui.activity.play.CameraPlayerActivity;
import com.belvirex.linghang.ui.callback.LocalConnectionView;
import com.belvirex.linghang.ui.dialog.NormalDialog;
import com.belvirex.linghang.util.CommonUtil;
import com.belvirex.linghang.util.IPUtil;
import com.belvirex.linghang.util.MainUtil;
import com.belvirex.linghang.util.NetworkUtil;
import com.belvirex.linghang.util.ToastUtil;
import com.belvirex.linghang.util.WifiUtil;
import com.belvirex.p2p.P2PManager;
import com.belvirex.p2p.camera.P2PCamera;
import com.belvirex.p2p.presenter.IRegisterIOTCListener;
import com.belvirex.p2p.presenter.impl.SimpleIOTCListener;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @desc 选择设备热点界面
 */
public class SelectCameraApActivity extends BaseActivity<AddDevicePresenter> implements IAddDeviceView, LocalConnectionView {

    @BindView(R.id.sp_text)
    Spinner mApListSpinner;
    @BindView(R.id.include_local_ap)
    ConstraintLayout include_local_ap;//包括搜索到热点时顶部布局
    @BindView(R.id.include_view)
    ConstraintLayout include_ap_title;//包括未搜索到热点时顶部布局
    @BindView(R.id.iv_include_camera)
    ImageView iv_camera;
    @BindView(R.id.tv_include_ap_middle)
    TextView tv_middle;

    /**
     * Filled from WPAUtil.getEncryptTypes() and read as raw types: each key is cast to String and
     * its first character, a digit, becomes the cipher byte, while each value is compared with the
     * first bracketed token of ScanResult.capabilities.
     */
    private HashMap mHashMap;
    private WifiUtil mWifiAdmin;
    /**
     * Kept in step with mArraySSID, one entry each in the same order, so a spinner position
     * indexes this list directly.
     */
    private List<AVIOCTRLDEFs.SWifiAp> mApList = new ArrayList<>(); // 设备热点
    /**
     * The spinner's ArrayAdapter is built over this same list, so appending here and calling
     * notifyDataSetChanged is enough to refresh the spinner.
     */
    private List<String> mArraySSID;
    private AVIOCTRLDEFs.SWifiAp mSelectedAp; // 选中的设备热点
    private String mSSId; // 手机热点SSID
    private String mPassword; // 手机热点密码
    private String mDeviceSSId; // 设备热点SSID

    /**
     * Set to 2 in searchPhoneAP; the shown code only logs it.
     */
    private byte mMode = 0; // 加密模式
    /**
     * Cipher found for the phone's saved network in searchPhoneAP; it decides sNewStaCipher.
     */
    private byte mLenType = 0; // 加密算法
    /**
     * While true, handleBelvirexAP skips the cipher lookup and keeps the default cipher of 10.
     */
    private boolean mIsClose = false;
    private boolean mApConnected = false; // wifi直连是否成功
    /**
     * Created afresh on each connection attempt in tryConnectAp, and set to null in onPause.
     */
    private AndroidWifiSwitchUtil mAndroidWifiModule; // 自动切换wifi模块

    /**
     * Static, so onCreate resets it to 3 for each new screen; searchPhoneAP then sets 1, 2 or 3,
     * and the value is passed to SendMsgToDeviceActivity.
     */
    private static int sNewStaCipher = 3;
    private ArrayAdapter<String> mSpinnerAdapter;
    private IAddDevicePresenter mAddDevicePresenter;

    /**
     * When it equals "gotoAp", the flow takes the local-connection path through
     * localConnectionPresenter instead of the UID request.
     */
    private String gotoAp;//去最热点
    /**
     * Message codes for mHandler: one for a failed hotspot switch, one for a device that supports
     * local setup, and one for a device that does not.
     */
    private static final int CONNECT_AP_FAIL = 151;
    private static final int GO_TO_LOCAL_SETTING = 152;
    private static final int GO_TO_LOCAL_SETTING_NONSUPPORT = 153;
    private LocalConnectionPresenter localConnectionPresenter;
    /**
     * Empty until onSupportSuccess stores the device ID; it then serves as the camera UID and as
     * the preference key for that device's password.
     */
    private String deviceID = "";



    /**
     * Created on the main thread, so its messages run there even when they are sent from the
     * worker thread or from presenter callbacks; it also runs mGetWifiListRunnable. On a failed
     * switch, OK opens the system Wi-Fi settings with request code 110.
     */
    @SuppressLint("HandlerLeak")
    private android.os.Handler mHandler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CONNECT_AP_FAIL:
                    NormalDialog.getInstance().dismissWaitingDialog();
                    NormalDialog.getInstance().promptDialog(SelectCameraApActivity.this, "连接失败,请检查设备并尝试连接", "确定");
                    NormalDialog.getInstance().setOnButtonOkListener(new NormalDialog.OnButtonOkListener() {
                        @Override
                        public void onClick() {
                            startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 110);
                        }
                    });
                    break;
                case GO_TO_LOCAL_SETTING:
                    NormalDialog.getInstance().dismissWaitingDialog();
                    P2PCameraConnection();
                    break;
                case GO_TO_LOCAL_SETTING_NONSUPPORT:
                    NormalDialog.getInstance().dismissWaitingDialog();
                    startActivity(new Intent(SelectCameraApActivity.this, NonsupportLocalWifiActivity.class));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Uses the password stored under deviceID when there is one, and the fixed literal when the
     * stored value is empty.
     */
    private void P2PCameraConnection() {
        if(TextUtils.isEmpty(getSharedData(deviceID))){
            createCamera(deviceID,"DEVICE_PASSWORD_PLACEHOLDER");
        }else{
            createCamera(deviceID,getSharedData(deviceID));
        }

    }

    /**
     * Only the first call creates the camera. The listener is registered before connect so that
     * early session events reach it. A later call opens the player only if the session is already
     * connected, and does nothing otherwise.
     */
    private void createCamera(String deviceID, String pwdStr) {
        if(mCamera == null){
            mCamera = P2PManager.getInstance().createCamera(0,"5EF6", deviceID,"user",pwdStr);
            mCamera.registerIOTCListener(iRegisterIOTCListener);
            mCamera.connect(deviceID);
        }else {
            if(mCamera.isSessionConnected()){
                ToastUtil.showToast("跳转到播放界面");
                // mended: the player was started with no extras and finished at once; it reads dev_uid
                startActivity(new Intent(this,CameraPlayerActivity.class).putExtra("dev_uid", deviceID));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Reset here because the static value would otherwise carry over from a previous instance.
        sNewStaCipher = 3;
        if (getIntent() != null) {
            mSSId = getIntent().getStringExtra("wifiname");
            mPassword = getIntent().getStringExtra("wifipassword");
            gotoAp = getIntent().getStringExtra("gotoAp");
        }
        // initParams posts the first Wi-Fi scan to mHandler. That scan runs after onCreate
        // returns, so initView and initHandler are done before it starts.
        initParams();
        initView(getIntent());
        initHandler();
        iv_camera.setBackground(getResources().getDrawable(R.drawable.camera_pic_selected));
        tv_middle.setTextColor(Color.WHITE);
    }

    /**
     * Reads "gotoAp" again from the same intent and shows the top layout for the local hotspot or
     * the plain title layout.
     */
    private void initView(Intent intent) {
        gotoAp = intent.getStringExtra("gotoAp");
        if ("gotoAp".equals(gotoAp)) {
            include_ap_title.setVisibility(View.INVISIBLE);
            include_local_ap.setVisibility(View.VISIBLE);
        } else {
            include_ap_title.setVisibility(View.VISIBLE);
            include_local_ap.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * mHashMap must be set before initWifiAdmin, because the posted scan looks up ciphers in it.
     */
    public void initParams() {
        mAddDevicePresenter = new AddDevicePresenter(this);
        localConnectionPresenter = new LocalConnectionPresenterImpl(this);
        mHashMap = WPAUtil.getEncryptTypes();
        mWifiAdmin = new WifiUtil(this);
        initWifiAdmin();
    }

    @OnClick(R.id.setWiFi)
    void setWifi() {
        connectToGetUid();
    }

    @OnClick(R.id.backLLt)
    void returnBack() {
        finish();
    }

    /**
     * Returns false so the spinner still handles the touch and opens its dropdown after the rescan
     * is queued.
     */
    @OnTouch(R.id.sp_text)
    boolean apListClick(View view, MotionEvent event) {
        switch (view.getId()) {
            case R.id.sp_text:
                handleSpinnerTouch(event);
                break;
        }
        return false;
    }

    // --------------------- private methods
    // ----------------------------//
    private void handleSpinnerTouch(MotionEvent event) {
        // Each press on the visible spinner drops any pending scan and queues a new one. The
        // waiting dialog is shown and dismissed inside this runnable, while the scan itself runs
        // later as a separate posted message.
        if (event.getAction() == MotionEvent.ACTION_DOWN && mApListSpinner.isShown()) {
            if (mHandler != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        NormalDialog.getInstance().showWaitingDialog(SelectCameraApActivity.this, "加载中，请稍后", false);
                        removeGetWifiListRunnable();
                        initWifiAdmin();
                        NormalDialog.getInstance().dismissWaitingDialog();
                    }
                });
            }
        }
    }

    /**
     * Drops the Wi-Fi switching helper and any waiting dialog when the screen leaves the
     * foreground.
     */
    @Override
    protected void onPause() {
        if (mAndroidWifiModule != null) {
            mAndroidWifiModule = null;
        }
        NormalDialog.getInstance().dismissWaitingDialog();
        super.onPause();
    }

    /**
     * The context argument is only checked for null; the dialog is always built on this activity.
     * Exceptions from building or showing the dialog are caught and printed.
     */
    public void connectPromptDialog(Context context, String message) {
        if (context != null) {
            try {
                // The positive button opens the system Wi-Fi settings with request code 111 so the
                // user can join the hotspot by hand; the negative button runs the whole connect
                // flow again.
                new AlertDialog.Builder(this).setMessage(message)
                        .setPositiveButton("手动切换到设备的WIFI", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (dialog != null) dialog.dismiss();
                                startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 111);
                            }
                        })
                        .setNegativeButton("重试设置WIFI", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (dialog != null) dialog.dismiss();
                                connectToGetUid();
                            }
                        }).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Passes the device UID and id2 id from the presenter, the phone network's SSID and password,
     * the quoted hotspot SSID from tryGetUid, and the cipher code.
     */
    private void toSendMsgActivity(GetDeviceIdBean getDeviceIdBean) {
        Map<String, String> wifiInfo = new HashMap<>();
        wifiInfo.put("ssid", mSSId);
        wifiInfo.put("key", mPassword);

        Intent intent = new Intent(SelectCameraApActivity.this, SendMsgToDeviceActivity.class);
        intent.putExtra("uid", getDeviceIdBean.getTutkid());
        intent.putExtra("id2_id", getDeviceIdBean.getId2_id());
        intent.putExtra("ssid", mSSId);//wifi名称
        intent.putExtra("key", mPassword);//wifi密码
        intent.putExtra("deviceSSId", mDeviceSSId);//设备热点名称
        intent.putExtra("sNewStaCipher", sNewStaCipher);
        SelectCameraApActivity.this.startActivity(intent);
    }

    /**
     * Checks permissions and a valid selection first, then switches Wi-Fi and polls on a single
     * worker thread, because tryGetUid sleeps between checks.
     */
    private void connectToGetUid() {
        if (!checkPermission()) {
            ToastUtil.showToast(getString(R.string.permission_not_grandted));
            return;
        }
        if (mApListSpinner == null)
            return;

        // Removes every pending callback and message, including a queued scan and any earlier
        // failure message, so none of them fire during the new attempt.
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
        // An empty list leaves the spinner with no selection, so both checks end in the same
        // toast.
        if (mApList.size() <= 0 || mApListSpinner.getSelectedItemPosition() == AdapterView.INVALID_POSITION) {
            ToastUtil.showToast(getString(R.string.not_selected_wifi));
            return;
        }
        NormalDialog.getInstance().showWaitingDialog(SelectCameraApActivity.this, getString(R.string.wifi_connecting), true);
        mSelectedAp = null;
        // The spinner position indexes mApList directly. This holds only because handleBelvirexAP
        // appends to mApList and mArraySSID together, one entry each, in the same order.
        mSelectedAp = mApList.get(mApListSpinner.getSelectedItemPosition());

        // tryConnectAp and tryGetUid run one after the other on this thread. A failed switch goes
        // back to the main thread as CONNECT_AP_FAIL.
        ThreadPool.Builder.single().setImmediatelyShutdown(true).builder().execute(new Runnable() {
            @Override
            public void run() {
                if (tryConnectAp(mSelectedAp)) {
                    tryGetUid();
                } else {
                    if (mHandler != null)
                        mHandler.sendEmptyMessage(CONNECT_AP_FAIL);
                }
            }
        });
    }

    /**
     * All four Wi-Fi and location permissions must be granted; if any one is missing,
     * connectToGetUid stops with a toast.
     */
    private boolean checkPermission() {
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.CHANGE_WIFI_STATE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED
                &&ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                &&ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Polls every 1.5 s for at most five rounds, about 7.5 s. The loop allows a sixth round, but
     * the times >= 5 branch breaks on the fifth. Whichever way it ends, the presenter is called
     * once with false.
     */
    private void tryGetUid() {
        int times = 0;
        while (times <= 5) {
            times++;
            SystemClock.sleep(1500);
            WifiInfo info = mWifiAdmin.getWifiInfo();
            String ipAddress = IPUtil.intToIp(mWifiAdmin.getIPAddress());
            // WifiInfo.getSSID returns the name in double quotes when it is readable UTF-8, so the
            // "JA-" test starts at index 1. For example, "\"JA-01\"" matches, and mDeviceSSId
            // keeps the quotes. An "LH-" hotspot never passes this test, so it always reaches the
            // timeout branch.
            String deviceSSId = info.getSSID();

            //如果wifi状态为已经连接成功,并获取到正确的IP地址
            if (mWifiAdmin.getWifiState() == WifiManager.WIFI_STATE_ENABLED && !ipAddress.equals("0.0.0.0") && !TextUtils.isEmpty(deviceSSId) && deviceSSId.startsWith("JA-", 1)) {
                // Set only on a confirmed match; after a timeout mDeviceSSId keeps its previous
                // value.
                mDeviceSSId = deviceSSId;
                if ("gotoAp".equals(gotoAp)) {
                    localConnectionPresenter.onCheckWifiSupport(false);
                } else {
                    mAddDevicePresenter.getDeviceUid(false);
                }
                break;
            } else if (times >= 5) {
                if ("gotoAp".equals(gotoAp)) {
                    localConnectionPresenter.onCheckWifiSupport(false);
                } else {
                    mAddDevicePresenter.getDeviceUid(false);
                }
                break;
            }
        }
    }

    /**
     * 尝试连接Ap
     */
    private boolean tryConnectAp(AVIOCTRLDEFs.SWifiAp ap) {
        // Resets the flag for each attempt and returns true at once when the current network's
        // quoted SSID already contains the chosen one.
        mApConnected = false;
        String apSSId = MainUtil.byteToSsid(ap.ssid);
        if (mWifiAdmin.getWifiInfo().getSSID().contains(apSSId)) {
            mApConnected = true;
        } else {
            // Wraps this activity in a ReactApplicationContext for the helper and passes an empty
            // password to findAndConnect.
            mAndroidWifiModule = new AndroidWifiSwitchUtil(new ReactApplicationContext(this));
            mApConnected = mAndroidWifiModule.findAndConnect(apSSId, "");
        }
        return mApConnected;
    }

    /**
     * Removes only the scan runnable and leaves other queued messages in place.
     */
    private void removeGetWifiListRunnable() {
        if (mGetWifiListRunnable != null && mHandler != null)
            mHandler.removeCallbacks(mGetWifiListRunnable);
    }

    /**
     * Posts the scan rather than running it, so it always runs on the main thread after the
     * current message.
     */
    private void initWifiAdmin() {
        if (mHandler != null) mHandler.post(mGetWifiListRunnable);
    }

    /**
     * Called only while the adapter is still null. After that, refreshes go through
     * notifyDataSetChanged on the shared mArraySSID list.
     */
    private void initSpinner(List<String> list) {
        if (mSpinnerAdapter == null) {
            mSpinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list);
        }
        mSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mApListSpinner.setAdapter(mSpinnerAdapter);
        // Selecting an item only logs the hotspot's SSID, signal level and security; the actual
        // pick is read again in connectToGetUid.
        mApListSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                AVIOCTRLDEFs.SWifiAp ap = mApList.get(position);
                String apSSId = MainUtil.byteToSsid(ap.ssid);
                String security = WPAUtil.getSecurity(ap);
                LogUtil.e("下拉选中WiFi: " + apSSId + ",signal=" + ap.signal + " %,security:" + security);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }


    //---------------------------------------------runnable-----------------------------------------------------//

    private Runnable mGetWifiListRunnable = new Runnable() {
        @Override
        public void run() {
            // Each run rebuilds both lists from scratch, clearing them together so they stay
            // aligned, and then fills them from a fresh scan.
            if (mApList != null && mApList.size() > 0) mApList.clear();

            if (mArraySSID == null) {
                mArraySSID = new ArrayList<>();
            } else {
                mArraySSID.clear();
                if (mSpinnerAdapter != null) mSpinnerAdapter.clear();
            }
            // A null or empty result leaves both lists empty and shows the failure toast.
            List<ScanResult> scanResultList = mWifiAdmin.scanToGetWifiList();

            boolean flag = false;
            if (scanResultList != null && scanResultList.size() > 0) {

                for (int i = 0; i < scanResultList.size(); i++) {
                    ScanResult scanResult = scanResultList.get(i);
                    String apSSId = scanResult.SSID;

                    // Skips hidden networks whose SSID is empty.
                    if (TextUtils.isEmpty(apSSId)) continue;
                    // indexOf matches the marker anywhere in the name, not only at the start.
                    if (apSSId.indexOf("JA-") != -1 || apSSId.indexOf("LH-") != -1) { // 搜索设备热点
                        handleBelvirexAP(scanResult, apSSId);
                    } else {
                        if (!TextUtils.isEmpty(mSSId)) {
                            // Matches only when the scanned SSID equals the saved phone
                            // Wi-Fi name.
                            if (mSSId.equals(apSSId)) { // 搜索手机热点
                                // A true result ends the scan loop, so hotspots later in the scan
                                // list are not added on that run.
                                flag = searchPhoneAP(scanResult, apSSId);
                                if (flag) break; // 终止循环
                            }
                        }
                    }
                }
                // If nothing matched, the spinner keeps its now-empty adapter and the user gets
                // the check-nearby-Wi-Fi toast.
                if (mArraySSID != null && mArraySSID.size() > 0) {
                    if (mSpinnerAdapter == null) {
                        initSpinner(mArraySSID);
                    } else {
                        mSpinnerAdapter.notifyDataSetChanged(); // 搜索到的设备热点填充到列表
                    }
                } else {
                    ToastUtil.showToast("请退出检查附近有没WiFi",Toast.LENGTH_SHORT);
                }
            } else {
                ToastUtil.showToast("数据获取失败",Toast.LENGTH_SHORT);
            }
        }
    };

    /**
     * 搜索手机热点
     */
    private boolean searchPhoneAP(ScanResult scanResult, String apSSId) {
        // When CommonUtil.isWifi5G reports the current connection as 5 GHz, the user is told to
        // switch to 2.4 GHz, and OK closes the screen. Returning true stops the scan loop.
        if(CommonUtil.isWifi5G(SelectCameraApActivity.this)){
            NormalDialog dialog = NormalDialog.getInstance();
            dialog.promptDialog(SelectCameraApActivity.this, "设备不支持5GWiFi，请退出切换到2.4GWiFi再进来配网", "确定");
            dialog.setOnButtonOkListener(new NormalDialog.OnButtonOkListener() {
                @Override
                public void onClick() {
                    finish();
                }
            });
            return true;
        }else{
            try {
                apSSId.getBytes("UTF-8");
                byte cipher = 10;
                mMode = 2;
                String security = scanResult.capabilities;
                // Takes the first bracketed token of the capabilities string; for example
                // "[WPA2-PSK-CCMP][ESS]" gives "WPA2-PSK-CCMP". With no "]", substring throws, the
                // catch below prints it, and sNewStaCipher keeps its earlier value.
                String str = security.substring(1, security.indexOf("]"));
                Iterator iterator = mHashMap.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    if (mHashMap.get(key).equals(str)) {
                        // Unlike handleBelvirexAP, this loop does not break, so if several entries
                        // match, the last one visited sets the cipher. A key starting with '1' is
                        // mapped to 10, and no match leaves the default 10.
                        cipher = (byte) (key.charAt(0) - '0');
                        if (cipher == 1) cipher = 10;
                    }
                }
                mLenType = cipher;
                LogUtil.i("选中WiFi：" + apSSId + ",mLenType:"+ mLenType +",mMode:"+ mMode+",WiFi种类:"+scanResult.frequency);
                // Only a cipher of 2 maps to 2 here; 10 or any other value gives the default of 3.
                if (mLenType == 1) {
                    sNewStaCipher = 1;
                } else if (mLenType == 2) {
                    sNewStaCipher = 2;
                } else {
                    sNewStaCipher = 3;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returns false on every path except the 5 GHz prompt, so the scan loop keeps going.
        return false;
    }

    /**
     * 搜索设备热点
     */
    private void handleBelvirexAP(ScanResult scanResult, String apSSId) {
        // Converts the raw RSSI to a level from 0 to 3 using four buckets.
        byte signal = (byte) WifiManager.calculateSignalLevel(scanResult.level, 4);
        byte apType = 2;
        byte cipher = 10;
        String security = scanResult.capabilities;
        // Same token parsing as searchPhoneAP, but any exception other than the encoding one
        // passes out of this method.
        String str = security.substring(1, security.indexOf("]"));
        Iterator iterator = mHashMap.keySet().iterator();
        // Stops at the first key whose value matches the token; a key starting with '1' becomes
        // 10.
        while (iterator.hasNext() && !mIsClose) {
            String key = (String) iterator.next();
            if (mHashMap.get(key).equals(str)) {
                cipher = (byte) (key.charAt(0) - '0');
                if (cipher == 1) cipher = 10;
                break;
            }
        }

        try {
            LogUtil.i("搜索到热点WiFi：" + apSSId);

            // Both lists are appended in the same step, which keeps spinner positions valid
            // indexes into mApList.
            mApList.add(new AVIOCTRLDEFs.SWifiAp(apSSId.getBytes("UTF-8"), apType, cipher, signal, (byte) 1));
            mArraySSID.add(apSSId);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    //----------------------------------body local connection----------------------------------------//
    @OnClick(R.id.noFoundApDevice)
    void noFoundApDevice() {
        // Shows a help dialog with a custom layout and a transparent window background. Tapping
        // the text view closes it.
        View view = LayoutInflater.from(SelectCameraApActivity.this).inflate(R.layout.no_found_ap_hotspot_dialog, null);
        TextView hearToRingTv = (TextView) view.findViewById(R.id.hear_voice_ap_tv_dialog);
        final Dialog dialog = new AlertDialog.Builder(SelectCameraApActivity.this).create();
        dialog.show();
        // The content view is set after show, so the inflated layout takes the place of the
        // builder's empty content.
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        hearToRingTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    //--------------------- IAddDeviceView
    //----------------------------//
    @Override
    public void getDeviceUidSuccess(final GetDeviceIdBean getDeviceIdBean) {
        // Only the dialog dismissal is moved to the UI thread; the next activity is started on
        // whatever thread delivered this callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NormalDialog.getInstance().dismissWaitingDialog();
            }
        });
        toSendMsgActivity(getDeviceIdBean);
    }

    @Override
    public void getDeviceUidFailure(final boolean isReTryConnected) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // tryGetUid always asks with false first. A failure reported with false repeats
                // the request with true, and one reported with true disconnects from the hotspot
                // and offers manual switching or a retry.
                if (isReTryConnected) {
                    String apSSId = MainUtil.byteToSsid(mSelectedAp.ssid);
                    if(null != mWifiAdmin)NetworkUtil.disConnectWifi(mWifiAdmin.getWifiManager(), apSSId);
                    connectPromptDialog(SelectCameraApActivity.this, getResources().getString(R.string.switch_wifi_failed_tips));
                    NormalDialog.getInstance().dismissWaitingDialog();
                } else {
                    mAddDevicePresenter.getDeviceUid(true);
                }
            }
        });
    }


    @Override
    public void getDeviceUidError() {
        // Only clears the waiting dialog; no retry or prompt follows.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NormalDialog.getInstance().dismissWaitingDialog();
            }
        });
    }

    @Override
    public void onSupportSuccess(String deviceID) {
        // The ID is stored before the message is sent, because the GO_TO_LOCAL_SETTING handler
        // reads it when it creates the camera.
        this.deviceID = deviceID;
        if (mHandler != null)
            mHandler.sendEmptyMessage(GO_TO_LOCAL_SETTING);
    }

    @Override
    public void onSupportFailed(final boolean isReTryConnected) {
        // Same two-step pattern as getDeviceUidFailure, but the retry goes through
        // onCheckWifiSupport(true).
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isReTryConnected) {
                    String apSSId = MainUtil.byteToSsid(mSelectedAp.ssid);
                    if (null != mWifiAdmin)NetworkUtil.disConnectWifi(mWifiAdmin.getWifiManager(), apSSId);
                    connectPromptDialog(SelectCameraApActivity.this, "切换到设备的WIFI失败，请重试");
                    NormalDialog.getInstance().dismissWaitingDialog();
                } else {
                    localConnectionPresenter.onCheckWifiSupport(true);
                }
            }
        });
    }

    @Override
    public void onNonSupport() {
        // Sending through mHandler moves the switch to NonsupportLocalWifiActivity onto the main
        // thread.
        if (mHandler != null)
            mHandler.sendEmptyMessage(GO_TO_LOCAL_SETTING_NONSUPPORT);
    }


    private String getSharedData(String key) {
        // Reads from a preferences file named by the current user ID in private mode (0). A
        // missing key gives an empty string, which callers treat as no stored password.
        SharedPreferences sp = getSharedPreferences(BelvirexApplication.getUserId_2(), 0);
        return sp.getString(key, "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ap_set_wifi;
    }





    /**
     * Created once per screen in createCamera and kept, so later calls reuse the same session.
     */
    private P2PCamera mCamera;

    /**
     * Forwards only events from mCamera, and only once mP2PHandler exists. The handler was created
     * on the main thread, so the routing below runs there.
     */
    private IRegisterIOTCListener iRegisterIOTCListener = new SimpleIOTCListener() {

        @Override
        public void receiveSessionInfo(Camera camera, int resultCode) {
            LogUtil.i("receiveSessionInfo"+resultCode);
            // The session result code becomes the message's what, and the switch in initHandler
            // reads it as a connection state.
            if (mCamera == camera && mP2PHandler != null) {
                Bundle bundle = new Bundle();
                bundle.putString("requestDevice", ((P2PCamera) camera).getUUID());
                Message message = mP2PHandler.obtainMessage();
                message.what = resultCode;
                message.setData(bundle);
                mP2PHandler.sendMessage(message);
            }

        }

        @Override
        public void receiveChannelInfo(Camera camera, int sessionChannel, int resultCode) {
            LogUtil.i("receiveChannelInfo"+resultCode);
            if (mCamera == camera && mP2PHandler != null) {
                Bundle bundle = new Bundle();
                bundle.putString("requestDevice", ((P2PCamera) camera).getUUID());
                bundle.putInt("sessionChannel", sessionChannel);
                Message message = mP2PHandler.obtainMessage();
                message.what = resultCode;
                message.setData(bundle);
                mP2PHandler.sendMessage(message);
            }

        }

        @Override
        public void receiveIOCtrlData(Camera camera, int sessionChannel, int avioctrlMsgType, byte[] data) {

            LogUtil.i("receiveIOCtrlData"+sessionChannel);
            if (mCamera == camera && mP2PHandler != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("sessionChannel", sessionChannel);
                bundle.putByteArray("data", data);
                Message message = mP2PHandler.obtainMessage();
                // IO-control message types share the what values used by session result codes, so
                // the same switch handles them by number.
                message.what = avioctrlMsgType;
                message.setData(bundle);
                mP2PHandler.sendMessage(message);
            }

        }
    };

    public   Handler mP2PHandler = null;
    /**
     * Builds a fresh intent for each message, carrying the device ID under both deviceID and
     * dev_uid, for whichever activity the state selects.
     */
    @SuppressLint("HandlerLeak")
    protected void initHandler() {
        mP2PHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Bundle bundle = msg.getData();
                Intent intent = new Intent();
                intent.putExtra("deviceID",deviceID);
                intent.putExtra("dev_uid", deviceID); // mended: the player reads dev_uid, and finished without it
                bundle.getByteArray("data");

                // 按P2P连接状态处理
                switch (msg.what) {

                    // States 1, 3 and 4 are only logged and leave the user on this screen.
                    case 1:
                        LogUtil.i("Quill","连接中");
                        break;

                    // Online: with no stored password, the user goes to SetWifiPasswordActivity to
                    // set one, otherwise straight to the player. Both carry deviceID and dev_uid.
                    case 2:

                        LogUtil.i("Quill","在线");
                        if(TextUtils.isEmpty(getSharedData(deviceID))){
                            intent.setClass(SelectCameraApActivity.this,SetWifiPasswordActivity.class);
                        }else{
                            intent.setClass(SelectCameraApActivity.this,CameraPlayerActivity.class);
                        }
                        startActivity(intent);
                        break;
                    case 3:
                        LogUtil.i("Quill","设备断开连接");
                        break;

                    case 4:
                        LogUtil.i("Quill","未知连接");
                        break;

                    // Same routing as the online case, with the same deviceID and dev_uid extras.
                    case 5:

                        LogUtil.i("Quill","密码错误");
                        if(TextUtils.isEmpty(getSharedData(deviceID))){
                            startActivity(intent.setClass(SelectCameraApActivity.this,SetWifiPasswordActivity.class));
                        }else{
                            startActivity(intent.setClass(SelectCameraApActivity.this,CameraPlayerActivity.class));
                        }
                        break;
                    // A timeout only shows a toast; no reconnect is tried here.
                    case 6:
                        ToastUtil.showToast("设备连接超时");
                        break;

                    // Any other code, including IO-control types with no case of their own, is
                    // logged as a connection error.
                    default:
                        LogUtil.i("Quill","P2P连接异常");
                        break;
                }
            }
        };
    }
}
