/*
 * Reads the Wi-Fi network the phone is on and passes its name and the typed password to
 * WaitingForVoiceTipsActivity to start device network setup. onCreate keeps the screen on, prompts
 * the user to enable location if neither the network nor the GPS provider is on, locks the
 * network-name field and asks for location and Wi-Fi state permissions. onResume then tries again
 * to read the current network on every return, so the name follows changes made in system
 * settings. A 5 GHz network opens a dialog that closes the screen, and passwords longer than 31
 * characters are refused before the next screen starts.
 */
package com.belvirex.linghang.ui.activity.add_device;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvirex.basic.log.LogUtil;
import com.belvirex.linghang.R;
import com.belvirex.linghang.app.BelvirexApplication;
import com.belvirex.linghang.base.activity.BaseActivity;
import com.belvirex.linghang.config.PermissionConfig;
import com.belvirex.linghang.ui.callback.IApConnctView;
import com.belvirex.linghang.ui.dialog.NormalDialog;
import com.belvirex.linghang.util.CommonUtil;
import com.belvirex.linghang.util.IPUtil;
import com.belvirex.linghang.util.ToastUtil;
import com.belvirex.linghang.util.WifiUtil;

public class ApConnectActivity extends BaseActivity implements IApConnctView {
    /**
     * Request code sent with the runtime permission prompt.
     */
    private final int PERMISSION_REQUEST_CODE = 0;

    /**
     * Created again on every onResume by getPhoneWiFiSSid, so it always wraps this activity's
     * current context.
     */
    private WifiUtil wifiAdmin;

    /**
     * Stays null until getPhoneWiFiSSid reads a network. If it is still null, toConnectCamera
     * sends null as the "wifiname" extra.
     */
    private String phoneWiFiSsid;

    private String wifiPwd;

    @BindView(R.id.et_input_wifi_name)
    EditText et_input_wifi_name;

    @BindView(R.id.et_input_wifi_password)
    EditText et_input_wifi_password;

    @BindView(R.id.tv_local_link)
    TextView tv_local_link;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake for as long as this window is shown during setup.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Runs before the permission request. The location dialog cannot be dismissed: Cancel
        // finishes the activity and Setting opens the system location screen.
        openGPSSettings();
        initView();
        requestPermission();
        // The local-link entry is shown only when BelvirexApplication.sTmpEnv is set.
        if (BelvirexApplication.sTmpEnv) {
            tv_local_link.setVisibility(View.VISIBLE);
        } else {
            tv_local_link.setVisibility(View.GONE);
        }
    }

    private void initView() {
        // The name field is read-only, so the network sent on is always the one read from the
        // phone, never a typed name.
        et_input_wifi_name.setEnabled(false);
        et_input_wifi_password.requestFocus();
    }

    private void requestPermission() {
        // If any one of the three permissions is missing, the whole
        // PermissionConfig.NEEDED_PERMISSIONS set is requested.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, PermissionConfig.NEEDED_PERMISSIONS, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ap_deploy_device_network;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so returning from the Wi-Fi or location settings screen refreshes
        // the network name and repeats the 5 GHz check.
        getPhoneWiFiSSid();
    }

    @OnClick({R.id.iv_return_back, R.id.tv_select_wifi_connect})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return_back:
                finish();
                break;

            case R.id.tv_select_wifi_connect:
                toConnectCamera();
                break;
        }
    }

    @Override
    public void toConnectCamera() {
        wifiPwd = et_input_wifi_password.getText().toString().trim();
        // An empty password passes, which allows open networks. A 32-character password shows the
        // too-long toast and the screen stays open.
        if (!TextUtils.isEmpty(wifiPwd) && wifiPwd.length() > 31) {
            ToastUtil.showToast(getResources().getString(R.string.password_too_long_tips));
            return;
        }
        // The extra keys "wifiname" and "wifipassword" have to match the keys the receiving
        // activity reads.
        Intent intent = new Intent(ApConnectActivity.this, WaitingForVoiceTipsActivity.class);
        intent.putExtra("wifiname", phoneWiFiSsid);
        intent.putExtra("wifipassword", wifiPwd);
        startActivity(intent);
    }

    private void getPhoneWiFiSSid() {
        wifiAdmin = new WifiUtil(ApConnectActivity.this);
        if (wifiAdmin.openWifi()) {
            // The system reports the SSID wrapped in quotes, for example "Home" with quotes, which
            // becomes Home. Every quote is removed, including any inside the name itself.
            phoneWiFiSsid = wifiAdmin.getWifiInfo().getSSID().replace("\"", "");
            LogUtil.i("本机WiFi1:" + phoneWiFiSsid + ",本机WiFi地址:" + IPUtil.intToIp(wifiAdmin.getIPAddress()) + "原始地址" + wifiAdmin.getIPAddress());
            // Starts a Wi-Fi scan. No scan result is read in this class.
            wifiAdmin.Scan_startScan();
            et_input_wifi_name.setText(phoneWiFiSsid);
            // The OK button of this dialog finishes the activity, so setup cannot go on while the
            // phone is on a 5 GHz network.
            if (CommonUtil.isWifi5G(ApConnectActivity.this)) {
                NormalDialog instance = NormalDialog.getInstance();
                instance.promptDialog(this, "设备不支持5GWiFi，请退出切换到2.4GWiFi再进来配网", "确定");
                instance.setOnButtonOkListener(new NormalDialog.OnButtonOkListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                });
            }
        }
    }

    /**
     * 检查是否开启GPS
     *
     * @return true 表示开启
     */
    private boolean checkGPSIsOpen() {
        boolean isOpen;
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        // Location counts as on if either the network or the GPS provider is enabled. A missing
        // LocationManager counts as off.
        isOpen = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) || locationManager
                .isProviderEnabled(
                        LocationManager.GPS_PROVIDER);
        return isOpen;
    }

    /**
     * Request code for the system location settings screen opened from the dialog.
     */
    private int GPS_REQUEST_CODE = 10;

    /**
     * 打开GPS Settings
     */
    private void openGPSSettings() {
        if (!checkGPSIsOpen()) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.notifyTitle)
                    .setMessage(R.string.gpsNotifyMsg)
                    .setNegativeButton(R.string.Cancel,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            })
                    .setPositiveButton(R.string.Setting,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    //跳转GPS设置界面
                                    Intent intent = new Intent(
                                            Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivityForResult(intent, GPS_REQUEST_CODE);
                                }
                            }).setCancelable(false)
                    .show();
        }
    }

    @OnClick({R.id.tv_local_link})
    void toLocalLink() {
        Intent intent = new Intent(ApConnectActivity.this, WaitingForVoiceTipsActivity.class);
        intent.putExtra("gotoAp", "gotoAp");
        startActivity(intent);
    }
}
