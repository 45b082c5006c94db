/*
 * Lets the user pick a device's own Wi-Fi hotspot during setup, join it, and then ask the device
 * for its identifiers before handing off to SendMsgToDeviceActivity. onCreate reads the home
 * network's SSID, key and cipher from the launching intent, registers a Wi-Fi broadcast receiver
 * and posts getWifiListRunnable. That runnable scans and fills mApList and mArraySSID in step, one
 * entry per SSID containing "JA-". Tapping a row calls tryConnectAp, which records connectedSsid
 * on success. When the receiver later sees a CONNECTED state for that SSID it calls getDeviceUid,
 * whose HTTP reply feeds toSendMsgActivity. The scan is posted again once location permissions are
 * granted.
 */
package com.belvirex.linghang.ui.activity.add_device;

import com.belvirex.linghang.config.DeviceConfig;
import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.react.bridge.ReactApplicationContext;
import com.google.gson.Gson;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.basic.log.LogUtil;
import com.belvirex.biz_dm.bean.GetDeviceIdBean;
import com.belvirex.biz_dm.util.WPAUtil;
import com.belvirex.linghang.R;
import com.belvirex.linghang.base.activity.BaseActivity;
import com.belvirex.linghang.data.http.okhttp.OKHttpUtil;
import com.belvirex.linghang.mqtt.data.bean.device_wifis.DeviceWifisResponseEvent;
import com.belvirex.linghang.ui.activity.add_device.util.AndroidWifiSwitchUtil;
import com.belvirex.linghang.ui.adapter.old.BaseViewHolder;
import com.belvirex.linghang.ui.dialog.NormalDialog;
import com.belvirex.linghang.util.CommonUtil;
import com.belvirex.linghang.util.MainUtil;
import com.belvirex.linghang.util.ToastUtil;
import com.belvirex.linghang.util.WifiUtil;
import com.tutk.IOTC.AVIOCTRLDEFs;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 手动查找Wifi连接
 */
public class ManualSelectWifiActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView titleTv;
    /******设备Hotspot的列表*********/
    private List<AVIOCTRLDEFs.SWifiAp> mApList = new ArrayList<>();
    /**
     * Display rows for WifiListAdapter, kept index-aligned with mApList: each hotspot adds one
     * entry to both, so a list position picks the same network in either.
     */
    private List<DeviceWifisResponseEvent.WifilistBean> mArraySSID = null;
    @BindView(R.id.listview)
    ListView listView;
    @BindView(R.id.not_wifi_prompt_tv)
    TextView notWifiPromptTv;

    private BelvirexNetControlAdapter adapter;

    /**
     * Wraps mArraySSID itself rather than a copy, so clearing either one empties both.
     */
    private WifiListAdapter wifiListAdapter = null;

    private WifiUtil mWifiAdmin;
    private Handler mHandler;
    private byte mMode = 0;
    /**
     * Encryption type code for the home network, taken from the WPAUtil key whose value matches
     * its capabilities, and 10 when none match.
     */
    private byte mLenType = 0;
    /**
     * When true, the scan skips the cipher lookup for hotspots and leaves their type code at 10.
     */
    private boolean mIsClose = false;

    /***********AndroidWifiSwitch工具类使用的变量*************/
    private AndroidWifiSwitchUtil mAndroidWifiModule;
    private boolean mApConnected = false;
    private String mSSId;
    private String mPassword;
    private String mDeviceSSId; //连接的机器的hotsport热点号

    /**
     * Set only by a successful tryConnectAp; the receiver and both adapters compare SSIDs against
     * it.
     */
    private String connectedSsid = ""; //已经成功连接的Wifi的SSID

    /**
     * Static, so it outlives this activity; onCreate resets it from the "sNewStaCipher" extra, the
     * scan may overwrite it with 1, 2 or 3, and toSendMsgActivity forwards it.
     */
    private static int sNewStaCipher = 3;

    /**********< 权限处理 >************/
    private static final String[] NEEDED_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    private static final int PERMISSION_REQUEST_CODE = 0;
    private boolean mHasPermission;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_belvirex_net_control;
    }

    /**
     * Runs in this order: permission request, intent extras, title, receiver registration, then
     * posting the first scan. The scan is posted even while permission is still pending;
     * onRequestPermissionsResult posts it again once granted.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new Handler();

        // 因涉及到定位权限，需要获取，否则无法找到SSID，也无法进行后续操作
        mHasPermission = checkPermission();
        if (!mHasPermission) {
            requestPermission();
        }

        Intent intent = getIntent();
        if (intent != null) {
            mSSId = intent.getStringExtra("ssid");
            mPassword = intent.getStringExtra("key");
            mDeviceSSId = intent.getStringExtra("deviceSSId");
            // A missing extra yields 3, the same as the field's initial value.
            sNewStaCipher = intent.getIntExtra("sNewStaCipher", 3);
        }

        titleTv.setText("Wi-Fi网络");
        if (!mRegistered) {
            registerReceiver();
        }
        initParams();
    }

    /**
     * Maps encryption-type keys to capability strings; the scan compares its values with a
     * network's first capability block and turns the matching key's first digit into a type code.
     */
    private HashMap mHashMap;

    public void initParams() {
        //WPA密码加密方式
        mHashMap = WPAUtil.getEncryptTypes();
        initWifiAdmin();
    }

    /**
     * Posts rather than runs the scan, so it executes on the main looper after onCreate has
     * returned and the views are bound.
     */
    private void initWifiAdmin() {
        if (mHandler != null) {
            mHandler.post(getWifiListRunnable);
        }
    }

    /**
     * 搜索热点wifi
     */
    private Runnable getWifiListRunnable = new Runnable() {
        // Rebuilds both lists from a fresh scan on every run, so repeated posts don't duplicate
        // rows.
        @Override
        public void run() {
            if (mApList != null && mApList.size() > 0) {
                mApList.clear();
            }
            if (null == mArraySSID) {
                mArraySSID = new ArrayList<>();
            } else {
                mArraySSID.clear();
                // wifiListAdapter wraps mArraySSID, so this clear acts on the list that was just
                // emptied.
                if (wifiListAdapter != null) {
                    wifiListAdapter.clear();
                }
            }
            mWifiAdmin = new WifiUtil(ManualSelectWifiActivity.this);
            List<ScanResult> scanResultList = mWifiAdmin.scanToGetWifiList();
            // A null or empty scan only shows a toast, leaving both lists emptied without
            // notifying either adapter.
            if (scanResultList == null || scanResultList.size() <= 0) {
                ToastUtil.showToast("数据获取失败", Toast.LENGTH_SHORT);
            } else {
                for (int i = 0; i < scanResultList.size(); i++) {
                    ScanResult result = scanResultList.get(i);
                    String SSID = result.SSID;
                    int rssi = result.level; // 原始信号强度

                    // Hidden networks report an empty SSID and are dropped here.
                    if (TextUtils.isEmpty(SSID)) {
                        continue;
                    }
                    //包含关键字的即为热点
                    if (SSID.indexOf("JA-") != -1) {
                        // Device hotspots are recognised by the substring "JA-" anywhere in the
                        // SSID; 10 is the type code kept when no capability matches.
                        byte lenType = 10;
                        // Maps the RSSI to a level from 0 to 99, which is stored in the SWifiAp
                        // signal byte.
                        int singalLevel = WifiManager.calculateSignalLevel(result.level, 100);
                        String capabilities = result.capabilities;
                        // Keeps the text inside the first bracket pair, e.g.
                        // "[WPA2-PSK-CCMP][ESS]" becomes "WPA2-PSK-CCMP".
                        capabilities = capabilities.substring(1, capabilities.indexOf("]"));
                        if (!mIsClose) {
                            Iterator iter = mHashMap.keySet().iterator();
                            while (iter.hasNext()) {
                                String key = (String) iter.next();
                                if (mHashMap.get(key).equals(capabilities)) {
                                    // Turns the key's first character into a digit, e.g. a key
                                    // starting with "3" gives 3. A leading 1 is stored as 10, the
                                    // same code as no match.
                                    int num = key.charAt(0) - '0';
                                    if (num == 1) {
                                        num = 10;
                                    }
                                    lenType = (byte) num;
                                    // Stops at the first matching key, so HashMap iteration order
                                    // decides between several matches.
                                    break;
                                }

                            }
                        }
                        try {
                            LogUtil.i("搜索到热点WiFi：" + SSID);
                            // The hotspot's SSID bytes, type code and 0–99 level go into mApList,
                            // and a row goes into mArraySSID right after, so the two lists share
                            // indexes.
                            mApList.add(new AVIOCTRLDEFs.SWifiAp(SSID.getBytes("UTF-8"), (byte) 2, lenType, (byte) singalLevel, (byte) 1));
                            DeviceWifisResponseEvent.WifilistBean wifiBean = new DeviceWifisResponseEvent.WifilistBean();
                            wifiBean.setSsid(SSID);
                            // Keeps the raw RSSI in dBm; WifiListAdapter converts it to a level
                            // when drawing.
                            wifiBean.setSignal(rssi);
                            mArraySSID.add(wifiBean);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }

                    // 选中WiFi网络的加密方式
                    else if (SSID.equals(mSSId)) {
                        // 如果当前是5G WiFi的话,告诉用户,设备不支持5G,请切换为2.4G
                        if (CommonUtil.isWifi5G(ManualSelectWifiActivity.this)) {
                            // The 5G check looks at the phone's current connection, not at this
                            // scan result. On 5G the dialog's OK button finishes the activity, and
                            // the break below ends the scan loop, so later results are not
                            // examined.
                            final NormalDialog normalDialog = NormalDialog.getInstance();
                            normalDialog.promptDialog(ManualSelectWifiActivity.this, "设备不支持5GWiFi，请退出切换到2.4GWiFi再进来配网", "确定");
                            normalDialog.setOnButtonOkListener(new NormalDialog.OnButtonOkListener() {
                                @Override
                                public void onClick() {
                                    finish();
                                }
                            });
                            break;
                        }
                        try {
                            SSID.getBytes("UTF-8");
                            mMode = 2;

                            //设置设备连接的couple,mode
                            mLenType = 10;
                            String capabilities = result.capabilities;
                            capabilities = capabilities.substring(1, capabilities.indexOf("]"));
                            Iterator iter = mHashMap.keySet().iterator();
                            while (iter.hasNext()) {
                                String key = (String) iter.next();
                                // This loop has no break, unlike the hotspot branch, so the last
                                // matching key in HashMap order sets mLenType.
                                if (mHashMap.get(key).equals(capabilities)) {
                                    int num = key.charAt(0) - '0';
                                    if (num == 1) {
                                        num = 10;
                                    }
                                    mLenType = (byte) num;
                                }
                            }

                            LogUtil.i("选中WiFi：" + SSID + ",mLenType:" + mLenType + ",mMode:" + mMode + ",WiFi种类:" + result.frequency);
                            // Maps the type code to the cipher forwarded to the device: 1 stays 1,
                            // 2 stays 2, and anything else, including the default 10, becomes 3.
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
                }

                // initView sets BelvirexNetControlAdapter and the item listener. On the first pass
                // the WifiListAdapter set below replaces that adapter; on later passes initView's
                // adapter stays and wifiListAdapter is only notified. Both read lists in the same
                // order, so a tapped position indexes mApList either way.
                if (mArraySSID != null && mArraySSID.size() > 0) {
                    initView();

                    if (wifiListAdapter == null) {
                        wifiListAdapter = new WifiListAdapter(mArraySSID);
                        listView.setAdapter(wifiListAdapter);
                    } else {
                        wifiListAdapter.notifyDataSetChanged();
                    }
                    return;
                }
                // Reached when the scan returned networks but none contained "JA-".
                ToastUtil.showToast("请退出检查附近有没WiFi", Toast.LENGTH_SHORT);
            }
        }
    };

    private boolean mRegistered = false;

    /**
     * Listens for signal, connection and Wi-Fi on/off changes; mRegistered keeps onCreate and
     * unregisterReceiver in step.
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);// 信号强度变化
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);// 网络状态变化
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);// 网络开启，关闭
        mWifiReceiver = new WifiReceiver();
        registerReceiver(mWifiReceiver, intentFilter);
        mRegistered = true;
    }

    /**
     * Only unregisters after a registration, since unregistering an unknown receiver throws
     * IllegalArgumentException.
     */
    private void unregisterReceiver() {
        if (mRegistered && mWifiReceiver != null) {
            unregisterReceiver(mWifiReceiver);
            mRegistered = false;
        }
    }

    private WifiReceiver mWifiReceiver;

    /**
     * 自定义上面涉及到的广播BroadcastReceiver接收WIFI改变状态
     */

    private class WifiReceiver extends BroadcastReceiver {

        /**
         * Signal and on/off broadcasts are only logged; a network-state broadcast in the CONNECTED
         * state is the one path that can start getDeviceUid.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (WifiManager.RSSI_CHANGED_ACTION.equalsIgnoreCase(intent.getAction())) {
                LogUtil.i("signal strength changed");
            } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equalsIgnoreCase(intent.getAction())) {
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (info.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                    LogUtil.d("WIFI网络连接断开");
                } else if (info.getState().equals(NetworkInfo.State.CONNECTED)) {
                    WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    LogUtil.d("连接到网络 " + wifiInfo.getSSID());
                    // Android usually reports the SSID wrapped in double quotes, so both the bare
                    // and the quoted form of connectedSsid are accepted, ignoring case; e.g.
                    // connectedSsid JA-01 matches "\"JA-01\"".
                    if (wifiInfo != null && !TextUtils.isEmpty(wifiInfo.getSSID()) && (wifiInfo.getSSID().equalsIgnoreCase(connectedSsid) || wifiInfo.getSSID().equalsIgnoreCase("\"" + connectedSsid + "\""))) {
                        getDeviceUid();
                    }
                }
            } else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equalsIgnoreCase(intent.getAction())) {
                int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED);

                if (WifiManager.WIFI_STATE_DISABLED == state) {
                    LogUtil.d("系统关闭WIFI");
                } else if (WifiManager.WIFI_STATE_ENABLED == state) {
                    LogUtil.d("系统开启WIFI");
                }
            }
        }
    }

    /**
     * 配网成功后，获取设备id2_id
     */
    private void getDeviceUid() {
        // Called once the phone has joined the chosen hotspot. It requests tutkid and id2_id from
        // the address given by DeviceConfig, sending both parameters empty. The callback runs off
        // the main thread, so messages go through showMsgOnUi.
        Map<String, String> params = new HashMap<>();
        params.put("tutkid", "");
        params.put("id2_id", "");
        OKHttpUtil.getInstance().RequestGetNonSync(DeviceConfig.getDeviceServerDomain() + "/goform/getPlatformID", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtil.showMsgOnUi(ManualSelectWifiActivity.this, "获取设备信息失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String result = response.body().string();
                    // Parses only the text from the first "{" through the first "}", so text
                    // around the object is ignored; e.g. x{"tutkid":"a","id2_id":"b"}y yields that
                    // object. A body without braces throws, and the catch shows the failure
                    // message.
                    GetDeviceIdBean getDeviceIdBean = new Gson().fromJson(result.substring(result.indexOf("{"), result.indexOf("}") + 1), GetDeviceIdBean.class);
                    if (null != getDeviceIdBean) {
                        // Starts SendMsgToDeviceActivity from the network thread, then saves
                        // id2_id under the "id2" preference key.
                        toSendMsgActivity(getDeviceIdBean);
                        SharedPrefsManager.putString("id2", getDeviceIdBean.getId2_id());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showMsgOnUi(ManualSelectWifiActivity.this, "获取设备信息失败");
                }
            }
        });

    }

    /**
     * Passes on the home network's ssid, key and cipher and the device SSID, all received in
     * onCreate, together with the two ids from the reply.
     */
    private void toSendMsgActivity(GetDeviceIdBean getDeviceIdBean) {
        Map<String, String> wifiParams = new HashMap<>();
        wifiParams.put("ssid", mSSId);
        wifiParams.put("key", mPassword);
        Intent sendMsgIntent = new Intent(this, SendMsgToDeviceActivity.class);
        sendMsgIntent.putExtra("uid", getDeviceIdBean.getTutkid());
        sendMsgIntent.putExtra("id2_id", getDeviceIdBean.getId2_id());
        sendMsgIntent.putExtra("ssid", mSSId);
        sendMsgIntent.putExtra("key", mPassword);
        sendMsgIntent.putExtra("deviceSSId", mDeviceSSId);
        sendMsgIntent.putExtra("sNewStaCipher", sNewStaCipher);
        startActivity(sendMsgIntent);
    }

    /**
     * Sets BelvirexNetControlAdapter and the click listener. Positions index into mApList, which is
     * filled in the same order as mArraySSID.
     */
    private void initView() {
        adapter = new BelvirexNetControlAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.i("选中" + position);
                AVIOCTRLDEFs.SWifiAp apInfo = mApList.get(position);
                tryConnectAp(apInfo);
            }
        });
    }

    /**
     * Joins the tapped hotspot with an empty password and returns whether findAndConnect reported
     * success. connectedSsid changes only on success, which lets the receiver fetch the device ids
     * on a later CONNECTED broadcast for that SSID.
     */
    private boolean tryConnectAp(AVIOCTRLDEFs.SWifiAp apInfo) {
        String apSSID = MainUtil.byteToSsid(apInfo.ssid);
        mApConnected = false;
        mAndroidWifiModule = new AndroidWifiSwitchUtil(new ReactApplicationContext(this));
        mApConnected = mAndroidWifiModule.findAndConnect(apSSID, "");
        if (mApConnected) {
            connectedSsid = apSSID;
        }
        return mApConnected;
    }

    @OnClick(R.id.return_back)
    void ReturnBack() {
        finish();
    }

    /**
     * Unregisters after super; the mRegistered check makes a repeated call harmless.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver();
    }

    /**
     * Back finishes the activity and still hands the event to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * Renders mArraySSID rows; its list is that same object, so scan updates appear after
     * notifyDataSetChanged.
     */
    private class WifiListAdapter extends BaseAdapter {

        private List<DeviceWifisResponseEvent.WifilistBean> list = null;

        public WifiListAdapter() {
            super();
        }

        public WifiListAdapter(List<DeviceWifisResponseEvent.WifilistBean> list) {
            super();
            this.list = list;
        }

        public void clear() {
            if (list != null) {
                list.clear();
            }
        }

        @Override
        public int getCount() {
            // A null list counts as empty, as after the no-argument constructor.
            int count = (list != null ? list.size() : 0);
            return count;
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
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = LayoutInflater.from(ManualSelectWifiActivity.this).inflate(R.layout.adapter_belvirex_net_control, null);
            }
            ImageView signalIv = BaseViewHolder.get(view, R.id.signal_intensity_iv);  //信号强度
            TextView wifiSsidTv = BaseViewHolder.get(view, R.id.wifi_ssid_tv);
            TextView connectStateTv = BaseViewHolder.get(view, R.id.connect_state_tv);
            try {
                DeviceWifisResponseEvent.WifilistBean wifilistBean = list.get(position);
                if (wifilistBean != null) {
                    String ssid = wifilistBean.getSsid();
                    wifiSsidTv.setText(ssid);
                    if (ssid.equals(connectedSsid)) {
                        connectStateTv.setText("已连接");
                        connectStateTv.setTextColor(ContextCompat.getColor(ManualSelectWifiActivity.this, R.color.top_titlebar));
                    } else {
                        connectStateTv.setText("未连接");
                        connectStateTv.setTextColor(ContextCompat.getColor(ManualSelectWifiActivity.this, R.color.txt_gray));
                    }

                    int singalLevel = WifiManager.calculateSignalLevel(wifilistBean.getSignal(), 100);
                    // Compares the stored RSSI, as a 0–99 level, against thresholds of 35 and 70.
                    if (singalLevel < 35) {
                        signalIv.setBackgroundResource(R.drawable.ic_strength2);
                    } else if (singalLevel < 70) {
                        signalIv.setBackgroundResource(R.drawable.ic_strength3);
                    } else {
                        signalIv.setBackgroundResource(R.drawable.ic_strength4);
                    }
                }
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }
    }

    /**
     * Renders mApList directly, reading the 0–99 level stored at scan time instead of converting
     * RSSI again.
     */
    private class BelvirexNetControlAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mApList.size();
        }

        @Override
        public AVIOCTRLDEFs.SWifiAp getItem(int i) {
            return mApList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(ManualSelectWifiActivity.this).inflate(R.layout.adapter_belvirex_net_control, null);
            }
            ImageView signalIv = BaseViewHolder.get(convertView, R.id.signal_intensity_iv);  //信号强度
            TextView wifiSsidTv = BaseViewHolder.get(convertView, R.id.wifi_ssid_tv);
            TextView connectStateTv = BaseViewHolder.get(convertView, R.id.connect_state_tv);
            // If any of the three view ids is missing, the row is returned as inflated, without
            // text.
            if (signalIv != null && wifiSsidTv != null && connectStateTv != null && mApList != null) {
                try {
                    AVIOCTRLDEFs.SWifiAp sWifiAp = mApList.get(i);
                    if (sWifiAp != null) {
                        String ssid = MainUtil.byteToSsid(sWifiAp.ssid);
                        wifiSsidTv.setText(ssid);
                        if (ssid.equals(connectedSsid)) {
                            connectStateTv.setText("已连接");
                            connectStateTv.setTextColor(ContextCompat.getColor(ManualSelectWifiActivity.this, R.color.top_titlebar));
                        } else {
                            connectStateTv.setText("未连接");
                            connectStateTv.setTextColor(ContextCompat.getColor(ManualSelectWifiActivity.this, R.color.txt_gray));
                        }

                        // Compares the 0–99 level stored by the scan against thresholds of 35 and
                        // 70.
                        if (sWifiAp.signal < 35) {
                            signalIv.setBackgroundResource(R.drawable.ic_strength2);
                        } else if (sWifiAp.signal < 70) {
                            signalIv.setBackgroundResource(R.drawable.ic_strength3);
                        } else {
                            signalIv.setBackgroundResource(R.drawable.ic_strength4);
                        }
                    }
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return convertView;
        }

    }


    /**
     * 检测权限是否被开启
     *
     * @return
     */
    private boolean checkPermission() {
        // Returns false at the first of the two location permissions not yet granted, and true
        // only when both are.
        for (String permission : NEEDED_PERMISSIONS) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, NEEDED_PERMISSIONS, PERMISSION_REQUEST_CODE);
    }

    /**
     * Rescans once every requested permission is granted; any denial shows a toast and finishes.
     * An empty grantResults, as when the request is interrupted, leaves hasAllGranted true and
     * also starts the scan.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            boolean hasAllGranted = true;
            for (int n : grantResults) {
                if (n != PackageManager.PERMISSION_GRANTED) {
                    hasAllGranted = false;
                    break;
                }
            }
            if (hasAllGranted) {
                mHasPermission = true;
                if (mHandler != null) {
                    mHandler.post(getWifiListRunnable);
                }
            } else {
                mHasPermission = false;
                ToastUtil.showToast("获取权限失败，即将退出", Toast.LENGTH_LONG);
                finish();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Only delegates to super; this activity starts no activity for a result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
