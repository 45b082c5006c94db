/*
 * Shows and edits the settings of one camera, chosen by the device bean in the launching intent.
 * onCreate looks up the matching DeviceBean and P2PCamera, then reads current settings in one of
 * two ways. When FirmwareUtil.isOldVersion() is false, the values come straight from the bean's
 * string fields. Otherwise IO-control requests go out over P2P, and iRegisterIOTCListener forwards
 * each reply as a Message to the handler, which decodes the little-endian payload and repaints.
 * Toggles send either a P2P IO control or an MQTT command through DeviceListUtil.dispatch, and
 * EventBus delivers the MQTT results to the onResponse methods. Sub-screens open for a result,
 * deletion unbinds on the server before cleaning up locally, and leaving broadcasts
 * "deviceSetting".
 */
package com.belvirex.linghang.ui.activity.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belvirex.basic.log.LogUtil;
import com.belvirex.biz_dm.bean.DeviceBindResultBean;
import com.belvirex.biz_vas.cloud_storage.v2.CloudStorageCloseDialog;
import com.belvirex.biz_vas.cloud_storage.v2.constant.CSDisplay;
import com.belvirex.common.bean.v1.BaseHeader;
import com.belvirex.common.device.DeviceBean;
import com.belvirex.common.dialog.CommonOptionDialog;
import com.belvirex.linghang.R;
import com.belvirex.linghang.app.BelvirexApplication;
import com.belvirex.linghang.base.activity.BaseActivity;
import com.belvirex.linghang.config.DeviceConfig;
import com.belvirex.linghang.config.HttpURLConfig;
import com.belvirex.linghang.config.PathConfig;
import com.belvirex.linghang.data.bean.base.TimeZoneClass;
import com.belvirex.linghang.data.http.HttpResultUtil;
import com.belvirex.linghang.data.http.okhttp.OKHttpUtil;
import com.belvirex.linghang.device.DeviceUtil;
import com.belvirex.linghang.device.Feature;
import com.belvirex.linghang.device.FirmwareUtil;
import com.belvirex.linghang.mqtt.command.CommandFactory;
import com.belvirex.linghang.mqtt.data.bean.cloud_storage.CouldPlayRspEvent;
import com.belvirex.linghang.mqtt.data.bean.fifth_command.FifthCommandResponseEvents;
import com.belvirex.linghang.mqtt.global.CameraStatus;
import com.belvirex.linghang.ui.activity.cloud.CloudCardActivity;
import com.belvirex.linghang.ui.activity.cloud.vas_provision.VasProvisionModelImpl;
import com.belvirex.linghang.ui.activity.device.DeviceListUtil;
import com.belvirex.linghang.ui.activity.main.MainBaseActivity;
import com.belvirex.linghang.ui.activity.play.PlayerStatus;
import com.belvirex.linghang.ui.activity.setting.camera_detail.CameraDetailInfoActivity;
import com.belvirex.linghang.ui.activity.setting.detection_alarm.DetectionAlarmSettingActivity;
import com.belvirex.linghang.ui.activity.setting.light_control.LightModelActivity;
import com.belvirex.linghang.ui.activity.setting.pir_setting.DeviceVoiceActivity;
import com.belvirex.linghang.ui.activity.setting.pir_setting.ElectricManagerActivity;
import com.belvirex.linghang.ui.activity.setting.pir_setting.PirSettingActivity;
import com.belvirex.linghang.ui.activity.setting.sdcard.SDCardSettingActivity;
import com.belvirex.linghang.ui.activity.setting.share.ShareDeviceActivity;
import com.belvirex.linghang.ui.activity.setting.time_zone.TimeZoneActivity;
import com.belvirex.linghang.ui.activity.setting.wifi.WifiListActivity;
import com.belvirex.linghang.ui.activity.web_guard.WebGuardActivity;
import com.belvirex.linghang.ui.common.CommonData;
import com.belvirex.linghang.ui.common.CommonGuarder;
import com.belvirex.linghang.ui.common.SettingBean;
import com.belvirex.linghang.ui.dialog.ConfirmDialog;
import com.belvirex.linghang.ui.dialog.NormalDialog;
import com.belvirex.linghang.ui.router.Router;
import com.belvirex.linghang.util.MainUtil;
import com.belvirex.linghang.util.MyBitmapUtil;
import com.belvirex.linghang.util.StringUtil;
import com.belvirex.linghang.util.ToastUtil;
import com.belvirex.linghang.util.old.MyFileUtil;
import com.belvirex.linghang.util.old.OtherUtil;
import com.belvirex.p2p.P2PManager;
import com.belvirex.p2p.camera.AVIOCtrlDefine;
import com.belvirex.p2p.camera.P2PCamera;
import com.belvirex.p2p.camera.P2PPacket;
import com.belvirex.p2p.presenter.IRegisterIOTCListener;
import com.belvirex.p2p.presenter.impl.SimpleIOTCListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements CloudStorageCloseDialog.ButtonOkListener so that the confirmation shown by
 * cloudSwitchClick calls back into onClick below, which pauses cloud storage.
 */
public class DeviceSettingActivity extends BaseActivity implements CloudStorageCloseDialog.ButtonOkListener {

    private RoundedImageView ic_logo_gray;
    private TextView tv_device_type;
    private TextView nick_name_tv;
    private TextView record_plan_from_sd_tv;
    private TextView mTv_device_setting_buy_cloud;
    private View rotation_tv;
    private View buzzer_alarm_switch;
    private View indicator_light_view;
    private View indicator_light_switch;
    private View automatic_tracking_switch;
    private TextView network_wifi_set_tv;
    private TextView notice_set_tv;
    private TextView time_zone_tv;
    /**
     * wifiSSID, timeZone, timeZoneData, recordeQuality and isSupportRegionalDetection are filled
     * either from device replies or from the bean, and each is forwarded to every child screen
     * opened through toStartActivity, so a child opened before a reply arrives receives null, -1
     * or false.
     */
    private String wifiSSID;
    private String timeZone;
    /**
     * devUID and devUUID both hold getDevice_id() from parseIntent, so the two extras named
     * "dev_uid" and "dev_uuid" in exitActivity always carry the same value.
     */
    private String devUID;
    private String devUUID;
    private String pwd;
    /**
     * Snapshot of the cloud display state taken in parseIntent; dealCloudSwitch and
     * setDeviceSetCloudVideoText read it, while the cloud-switch response reads
     * mDevice.getCs_display() afresh instead.
     */
    private String mCsDisplay;
    /**
     * The "onLine" intent extra; offLineUI compares it case-insensitively with "online", and any
     * other value or null selects the offline layout.
     */
    private String mOnLine;
    private byte[] timeZoneData;
    private boolean isSupportRegionalDetection;
    private String deviceModel;
    private String deviceFirmwareVersion;
    private LinearLayout mLl_online_show;
    private TextView mTv_offline;
    private RelativeLayout rl_clound_layout_offline;
    private RelativeLayout rl_pir_setting;
    private RelativeLayout rl_electric_manage;
    private RelativeLayout rl_voice_setting;
    private RelativeLayout rl_clound_layout;
    private RelativeLayout rl_sense_warm_layout;
    private View v_clound_bottom_view;
    private View v_sense_warm_layout;
    private RelativeLayout automatic_tracking_rl;
    private RelativeLayout indicator_light_rl;
    private LinearLayout ll_pir;
    private View v_pir;
    private TextView tv_device_setting_buy_cloud_offline;
    private View v_rl_pir_setting_bottom_line;
    /**
     * Both are resolved from devUID in initDeviceAndCamera; onCreate finishes when either is null,
     * so code reached after initView assumes both are set.
     */
    private P2PCamera mCamera = null;
    private DeviceBean mDevice = null;

    @BindView(R.id.rl_clound_switch)
    RelativeLayout rl_clound_switch;
    @BindView(R.id.v_clound_switch)
    View v_clound_switch;
    @BindView(R.id.tv_light_control)
    TextView tv_light_control;
    @BindView(R.id.rl_light_model)
    RelativeLayout rl_light_model;
    @BindView(R.id.tv_light_model)
    TextView tv_light_model;
    @BindView(R.id.rl_yellow_light_control)
    RelativeLayout rl_yellow_light_control;
    @BindView(R.id.btn_reboot_device)
    Button btnRebootDevice;

    /**
     * True when the device reports a nonzero flip value; flipMirrorClick sends it as 3 when true
     * and 0 when false.
     */
    private boolean isFlip = false;
    /**
     * -1 means the LED state is not known yet, and lightSwitchClick refuses to act while it is -1.
     * The two paths read 0 and 1 the other way round: setP2PIndicatorLightSwitch paints 0 as on,
     * while setIndicatorLightSwitch, used for bean and MQTT values, paints 1 as on.
     */
    private int isCloseLed = -1;
    //蜂鸣器状态
    private int buzzer_status = -1;
    //自动追踪
    private int autoTrack = -1;
    /**
     * Filled only by initUIStatus from the bean's flipmirror string; the P2P and MQTT paths update
     * isFlip directly.
     */
    private int flipmirror = -1;
    //录像质量
    private int recordeQuality = -1;
    /**
     * Label fragments that the 262196 case joins into notice_set_tv; starting as empty strings
     * keeps the joined text from ever containing "null".
     */
    private String actionSensitivityIsOn = "";
    private String soundSensitivityIsOn = "";
    /**
     * Fixed 256-byte buffer overwritten by the 929 case from offset 12 of each time zone reply,
     * then read back as a string.
     */
    private byte[] szTimeZoneString = new byte[256];
    /**
     * List index from DeviceUtil.getDevicePosition; it travels in the broadcasts, and deleteDevice
     * uses it as an index after checking it against the shared lists' sizes.
     */
    private int position = -1;

    /**
     * Both stay -1 until the 5122 reply and reach child screens only through getSettingBean; when
     * isOldVersion() is false no PIR request is made, so they remain -1.
     */
    private int currentPirValue = -1;
    private int currentPirSensityValue = -1;
    /**
     * Holds the previous label, so initSetLightControlUI leaves the text unchanged for a mode
     * outside 0 to 2.
     */
    private String str_light_control = "";

    /**
     * Every callback for mCamera is turned into a Message on the handler so that parsing and view
     * updates run on the handler's thread. Callbacks about any other camera are dropped, and so
     * are all callbacks once onDestroy has set handler to null.
     */
    private IRegisterIOTCListener iRegisterIOTCListener = new SimpleIOTCListener() {
        @Override
        public void receiveSessionInfo(Camera camera, int resultCode) {
            LogUtil.i("receiveSessionInfo" + resultCode);
            if (mCamera == camera) {
                Handler handler = DeviceSettingActivity.this.handler;
                if (handler != null) {
                    Bundle bundle = new Bundle();
                    P2PCamera p2PCamera = (P2PCamera) camera;
                    bundle.putString("requestDevice", p2PCamera.getUUID());
                    Message msg = handler.obtainMessage();
                    // Here the result code becomes msg.what, whereas receiveIOCtrlData uses the
                    // IO-control type, so both kinds of message go through the same switch in
                    // handleMessage.
                    msg.what = resultCode;
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
        }

        @Override
        public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {
            LogUtil.i("receiveChannelInfo" + resultCode);
            if (mCamera == camera) {
                Handler handler = DeviceSettingActivity.this.handler;
                if (handler != null) {
                    Bundle bundle = new Bundle();
                    P2PCamera p2PCamera = (P2PCamera) camera;
                    bundle.putString("requestDevice", p2PCamera.getUUID());
                    // No "data" entry is put for session or channel messages, so handleMessage
                    // receives a null byteData for them.
                    bundle.putInt("sessionChannel", avChannel);
                    Message msg = handler.obtainMessage();
                    msg.what = resultCode;
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
        }

        @Override
        public void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data) {
            LogUtil.i("receiveIOCtrlData" + avChannel);
            if (mCamera == camera) {
                Handler handler = DeviceSettingActivity.this.handler;
                if (handler != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("sessionChannel", avChannel);
                    bundle.putByteArray("data", data);
                    Message msg = handler.obtainMessage();
                    // The IO-control type selects the case in handleMessage, and the raw payload
                    // travels under "data".
                    msg.what = avIOCtrlMsgType;
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
        }
    };

    /**
     * Built with no Looper as an activity field, so it binds to the main thread's looper;
     * onDestroy clears it and sets it to null, and several methods treat a null handler as a
     * destroyed activity.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            // byteData is null for session and channel messages, and channel becomes 0 when
            // "sessionChannel" is absent.
            byte[] byteData = data.getByteArray("data");
            final int channel = data.getInt("sessionChannel");
            LogUtil.i("what=" + msg.what + ",channel:" + channel);
            switch (msg.what) {
                case 883:
                    LogUtil.i("获取翻转回调:" + byteData.length);
                    // The flip value sits in the byte at offset 4, after a 4-byte leading field;
                    // any nonzero byte counts as flipped.
                    boolean isOpen = (byteData[4] != 0) ? true : false;
                    isFlip = isOpen;
                    setVideoMode(isFlip);
                    break;
                case 881:
                    LogUtil.i("设置翻转回调: " + byteData[4]);
                    // flipMirrorClick has already toggled isFlip before sending, so the switch is
                    // repainted from that value only when the status byte is 0.
                    if (byteData[4] == (byte) 0) {
                        setVideoMode(isFlip);
                    }
                    break;
                case 837:
                    if (byteData != null && byteData.length > 0) {
                        try {
                            byte[] tempByteArray = new byte[32];
                            // The SSID takes the first 32 bytes. A shorter payload makes arraycopy
                            // throw, which the catch logs, and the text then stays as it was.
                            System.arraycopy(byteData, 0, tempByteArray, 0, 32);
                            LogUtil.e("获取WiFi名称: " + MainUtil.getString(tempByteArray) + ",详细:" + Arrays.toString(tempByteArray));
                            wifiSSID = MainUtil.byteToSsid(tempByteArray);
                            network_wifi_set_tv.setText(wifiSSID);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 4109:
                    if (byteData != null && byteData.length > 0) {
                        try {
                            // 0: wired connection, 1: WiFi connection
                            byte networkType = byteData[byteData.length - 2];
                            if (networkType == (byte) 0) {
                                network_wifi_set_tv.setText("网线连接");
                            } else if (networkType == (byte) 1) {
                                // A WiFi connection shows no label here; it issues the SSID
                                // request in initGetNetWorkWiFi instead.
                                initGetNetWorkWiFi();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 4111:
                    LogUtil.e("获取录像质量: " + byteData[0]);
                    recordeQuality = byteData[0];
                    // A first byte of 0 selects the first quality label, and any other value,
                    // including negative bytes, selects the second.
                    if (recordeQuality == (byte) 0) {
                        record_plan_from_sd_tv.setText("高清");
                    } else {
                        record_plan_from_sd_tv.setText("标清");
                    }
                    break;
                case 262209:
                    LogUtil.e("设置自动追踪: " + autoTrack);
                    if (byteData != null && byteData.length > 3) {
                        // The status is the little-endian int in bytes 0 to 3, and 0 means
                        // success. automaticTrackClick stored the new value before sending, so a
                        // failure flips autoTrack back; success with tracking on forces the buzzer
                        // display off, because the two features are kept exclusive.
                        int result = P2PPacket.byteArrayToInt_Little(byteData, 0);
                        if (result == 0) {
                            ToastUtil.showToast("设置自动追踪成功", 0);
                            if (autoTrack == 1) {
                                buzzer_status = 0;
                                setBuzzerAlarmStatusBg();
                            }
                        } else {
                            ToastUtil.showToast("设置自动追踪失败", 0);
                            if (autoTrack == 0) {
                                autoTrack = 1;
                            } else {
                                autoTrack = 0;
                            }
                        }
                        setAutoTrackBg();
                    }
                    break;
                case 262211:
                    if (byteData != null && byteData.length > 3) {
                        // Reading the current state applies the same rule: when auto track is 1,
                        // buzzer_status is forced to 0 and repainted.
                        autoTrack = P2PPacket.byteArrayToInt_Little(byteData, 0);
                        LogUtil.e("获取自动追踪: " + autoTrack);
                        setAutoTrackBg();
                        if (autoTrack == 1) {
                            buzzer_status = 0;
                            setBuzzerAlarmStatusBg();
                        }
                    }
                    break;
                case 817:
                    if (byteData != null && byteData.length > 3) {
                        try {
                            byte[] tempByte = new byte[16];
                            System.arraycopy(byteData, 0, tempByte, 0, 16);
                            // The model comes from the first 16 bytes and the version from the int
                            // at offset 32. The length check only requires more than 3 bytes, so a
                            // payload shorter than 36 bytes throws inside the try and leaves both
                            // fields as they were.
                            deviceModel = MainUtil.getString(tempByte);

                            String version = MainUtil.getVersion(P2PPacket.byteArrayToInt_Little(byteData, 32));
                            deviceFirmwareVersion = version;
                            LogUtil.i("设备型号" + deviceModel + ";固件版本：" + deviceFirmwareVersion);
                            // Any model containing "C6" gets isSupportRegionalDetection false, and
                            // every other model gets true; the flag is then forwarded to children.
                            if (deviceModel.contains("C6")) {
                                isSupportRegionalDetection = false;
                            } else {
                                isSupportRegionalDetection = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                case 262196:

                    LogUtil.i("获取声音侦测");
                    try {
                        byte[] byte1 = new byte[4];
                        // The sound-detection value is the int in bytes 4 to 7. Only a positive
                        // value sets the label, so a zero reply never clears text that an earlier
                        // reply set.
                        System.arraycopy(byteData, 4, byte1, 0, 4);
                        if (P2PPacket.byteArrayToInt_Little(byte1) > 0) {
                            soundSensitivityIsOn = "声音 ";
                            notice_set_tv.setText(soundSensitivityIsOn + actionSensitivityIsOn);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 929:

                    LogUtil.i("设备时区回调" + byteData.length);
                    if (byteData != null && byteData.length > 0) {
                        try {
                            // The raw reply is stored before parsing and forwarded to children
                            // even when parsing fails. The layout is cbSize at 0, the support flag
                            // at 4, the GMT difference at 8 and a 256-byte name at 12, which needs
                            // 12 + 256 = 268 bytes; a shorter payload throws at the last arraycopy
                            // and is caught.
                            timeZoneData = byteData;
                            try {
                                byte[] tempByte = new byte[4];
                                byte[] tempByte1 = new byte[4];
                                byte[] tempByte2 = new byte[4];

                                System.arraycopy(byteData, 0, tempByte, 0, 4);
                                int cbSize = P2PPacket.byteArrayToInt_Little(tempByte);

                                System.arraycopy(byteData, 4, tempByte1, 0, 4);
                                int nIsSupportTimeZone = P2PPacket.byteArrayToInt_Little(tempByte1);

                                System.arraycopy(byteData, 8, tempByte2, 0, 4);
                                int nGMTDiff = P2PPacket.byteArrayToInt_Little(tempByte2);

                                System.arraycopy(byteData, 12, szTimeZoneString, 0, 256);
                                LogUtil.i("cbSize:" + cbSize + ",nIsSupportTimeZone:" + nIsSupportTimeZone + ",nGMTDiff:" + nGMTDiff + ",时区解析:" + MainUtil.getString(szTimeZoneString));

                                String deviceTimezone = MainUtil.getString(szTimeZoneString);
                                if (!TextUtils.isEmpty(deviceTimezone)) {
                                    List<TimeZoneClass> resultList = OtherUtil.getDateEn();
                                    if (resultList != null && !resultList.isEmpty()) {
                                        // The first TimeZoneClass whose name is a substring of the
                                        // device's string wins, and its getTime() value becomes
                                        // timeZone; when nothing matches, the previous timeZone
                                        // and text stay.
                                        for (int i = 0; i < resultList.size(); i++) {
                                            TimeZoneClass dateClass = resultList.get(i);
                                            if (deviceTimezone.contains(dateClass.getName())) {
                                                timeZone = dateClass.getTime();
                                                time_zone_tv.setText(timeZone);
                                                break;
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                case 4107:
                    if (byteData != null) {
                        NormalDialog.getInstance().dismissWaitingDialog();
                        // A first byte of 0 selects the success toast, and any other value selects
                        // the failure toast.
                        if (byteData[0] == 0) {
                            ToastUtil.showToast("重启成功！！！", 0);
                        } else {
                            ToastUtil.showToast("重启失败！！！", 0);
                        }
                    }
                    break;
                case 4115:
                    // Tears down all local state for this camera: stops the stream, disconnects,
                    // unregisters this activity's listener, drops it from DeviceUtil, deletes the
                    // cover snapshot and removes the bean from P2PManager.mDeviceInfoList, before
                    // announcing the removal.
                    mCamera.stopShow(0);
                    mCamera.disconnect();
                    mCamera.unregisterIOTCListener(iRegisterIOTCListener);
                    DeviceUtil.removeCamera(mCamera);
                    //删除p2p封面截图
                    String snapShootPath = PathConfig.getMainSnapshotDevicePath(mDevice.device_id);
                    MyFileUtil.deleteFile(new File(snapShootPath));
                    P2PManager.mDeviceInfoList.remove(mDevice);
                    ToastUtil.showToast(getResources().getString(R.string.vsaas_tips_remove_camera_ok), 0);
                    Intent intent1 = new Intent("deviceSetting");
                    intent1.putExtra("position", position);
                    // type 1 marks a removal, while exitActivity sends type 0 on the same
                    // "deviceSetting" action; RESULT_CANCELED likewise differs from exitActivity's
                    // RESULT_OK.
                    intent1.putExtra("type", 1);
                    intent1.putExtra("dev_uid", devUID);
                    sendBroadcast(intent1);
                    setResult(RESULT_CANCELED);
                    finish();
                    break;

                case 262197:
                    //设置指示灯
                    if (byteData != null && byteData.length > 3) {
                        // On failure the local value is reverted: 0 and -1 both become 1, and any
                        // other value becomes 0, before repainting with the P2P convention where 0
                        // is on.
                        int result = P2PPacket.byteArrayToInt_Little(byteData, 0);
                        if (result == 0) {
                            ToastUtil.showToast("设置指示灯状态成功", 0);
                        } else {
                            ToastUtil.showToast("设置指示灯状态失败", 0);
                            if (isCloseLed == 0) {
                                isCloseLed = 1;
                            } else if (isCloseLed == -1 || isCloseLed == 0) {
                                isCloseLed = 1;
                            } else {
                                isCloseLed = 0;
                            }
                        }
                        setP2PIndicatorLightSwitch();
                    }
                    break;

                case 262199:
                    if (byteData != null && byteData.length > 0) {
                        // The LED reply overwrites isCloseLed with the little-endian int at offset
                        // 0, and this path paints 0 as on.
                        isCloseLed = P2PPacket.byteArrayToInt_Little(byteData, 0);
                        LogUtil.e("获取LED灯指示状态: " + isCloseLed);
                        setP2PIndicatorLightSwitch();
                    }
                    break;

                case 262201:
                    //设置蜂鸣器
                    LogUtil.i("设置蜂鸣器状态:" + buzzer_status);
                    if (byteData != null && byteData.length > 3) {
                        // On success the new state is also written into the bean, because other
                        // code reads mDevice.buzzer. On failure the toggle is reverted: 0 becomes
                        // 1, and anything else becomes 0.
                        int result = P2PPacket.byteArrayToInt_Little(byteData, 0);
                        if (result == 0) {
                            ToastUtil.showToast("设置蜂鸣器状态成功", 0);
                            mDevice.setBuzzer(buzzer_status + ""); // mended: new firmware reads the bean, which kept the old state
                        } else {
                            ToastUtil.showToast("设置蜂鸣器状态失败", 0);
                            if (buzzer_status == 0) {
                                buzzer_status = 1;
                            } else {
                                buzzer_status = 0;
                            }
                        }
                        setBuzzerAlarmStatusBg();
                    }
                    break;

                case 262203:
                    if (byteData != null && byteData.length > 3) {
                        buzzer_status = P2PPacket.byteArrayToInt_Little(byteData, 0);
                        LogUtil.e("获取蜂鸣器状态: " + buzzer_status);
                        setBuzzerAlarmStatusBg();
                    }
                    break;

                case 5122:
                    // Needs at least 8 bytes: bytes 0 to 3 give the PIR value and bytes 4 to 7 the
                    // sensitivity, for example 01 00 00 00 03 00 00 00 gives 1 and 3. A reply also
                    // reveals the PIR rows that initView hid.
                    if (byteData != null && byteData.length >= 8) {
                        byte[] tempByte = new byte[4];
                        System.arraycopy(byteData, 0, tempByte, 0, 4);
                        int result = P2PPacket.byteArrayToInt_Little(tempByte);
                        int PirSensitivity = 0;
                        System.arraycopy(byteData, 4, tempByte, 0, 4);
                        PirSensitivity = P2PPacket.byteArrayToInt_Little(tempByte);
                        currentPirValue = result;
                        currentPirSensityValue = PirSensitivity;
                        if (ll_pir != null) {
                            ll_pir.setVisibility(View.VISIBLE);
                        }
                        if (rl_pir_setting != null) {
                            rl_pir_setting.setVisibility(View.VISIBLE);
                        }
                        if (rl_electric_manage != null) {
                            rl_electric_manage.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
            }
            // Runs after every message, including session and channel callbacks and types with no
            // case, so any reply closes the waiting dialog opened by initDeviceStates or
            // buzzerAlarmClick.
            NormalDialog.getInstance().dismissWaitingDialog();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // parseIntent must run first because initDeviceAndCamera looks everything up by the devUID
        // it sets, and the views are initialised only after both objects are known.
        super.onCreate(savedInstanceState);
        parseIntent();
        initDeviceAndCamera();
        if (mDevice != null && mCamera != null) {
            initView();
            initSetImgBg();
            initDeviceStates();
            cloudStatusUI();
        } else {
            finish();
        }
    }

    private void initDeviceAndCamera() {
        // Registering here, before the null checks, keeps the EventBus registration matched by the
        // unconditional unregister in onDestroy even when onCreate finishes at once.
        EventBus.getDefault().register(this);
        // Replaces the bean deserialized from the intent with the one DeviceUtil returns for
        // devUID, so later writes such as mDevice.flipmirror go to that object.
        mDevice = DeviceUtil.getDeviceBeanById(devUID);
        position = DeviceUtil.getDevicePosition(devUID);
        mCamera = DeviceUtil.getCamera(devUID);
        if (mDevice == null || mCamera == null) {
            this.finish();
        }
    }

    private void cloudStatusUI() {
        // The offline "buy cloud" text is hidden when the value-added service is opened for this
        // device and shown otherwise.
        if (CSDisplay.vasOpened(mDevice.getCs_display())) {
            tv_device_setting_buy_cloud_offline.setVisibility(View.GONE);
        } else {
            tv_device_setting_buy_cloud_offline.setVisibility(View.VISIBLE);
        }
    }

    private void parseIntent() {
        Intent redIntent = getIntent();
        mOnLine = redIntent.getStringExtra("onLine");
        mDevice = (DeviceBean) redIntent.getSerializableExtra("DEVICE_INFO");
        if (mDevice == null) {
            return;
        }
        devUID = mDevice.getDevice_id();
        devUUID = mDevice.getDevice_id();
        pwd = mDevice.getDevice_pwd();
        mCsDisplay = mDevice.getCs_display();

        // Sets a static field on PlayerStatus that stays visible to other screens after this one
        // closes.
        PlayerStatus.devVersion = DeviceUtil.getDeviceVersion(mDevice.getDevice_version());
    }

    @Override
    protected void onResume() {
        if (mCamera != null) {
            // The listener is registered again on every resume, and only onDestroy unregisters it;
            // onPause leaves it in place.
            mCamera.registerIOTCListener(iRegisterIOTCListener);
        }
        // The reboot button follows the bean's device status, compared case-insensitively with
        // "online", not the "onLine" extra that offLineUI uses.
        if (mDevice != null && "online".equalsIgnoreCase(mDevice.getDevice_status())) {
            btnRebootDevice.setVisibility(View.VISIBLE);
        } else {
            btnRebootDevice.setVisibility(View.GONE);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @OnClick(R.id.iv_return)
    void returnBack() {
        exitActivity();
    }

    @OnClick(R.id.automatic_tracking_rl)
    void automaticTrackClick() {
        // Refuses while the state is unknown (-1). When isOldVersion() is false, the bean value,
        // which MQTT replies keep current, is the base; switchValues gives the value that is
        // stored and sent.
        if (mCamera == null || autoTrack == -1) {
            ToastUtil.showToast(getResources().getString(R.string.get_device_param_failed), 0);
            return;
        }
        showToDismissDialog("设置中");
        if (!FirmwareUtil.isOldVersion() && mDevice != null) {
            autoTrack = DeviceListUtil.getInstance().parseToInteger(mDevice.autotrack);
        }
        autoTrack = DeviceListUtil.getInstance().switchValues(autoTrack);

        // Older firmware gets P2P type 262208, and the 262209 case reverts autoTrack on failure.
        // Otherwise MQTT command 66402 is sent, but only when the MQTT service exists; if it
        // doesn't, nothing is sent and the dialog closes after the 5-second timeout.
        if (FirmwareUtil.isOldVersion()) {
            mCamera.sendIOCtrl(0, 262208, AVIOCTRLDEFs.SMsgAVIoctrlGetRecordReq.parseContent(autoTrack));
        } else {
            if (BelvirexApplication.getAppContext().getMqttService() != null) {
                CameraStatus.UID = devUID;
                DeviceListUtil.getInstance().dispatch(CommandFactory.getFlipMirroCommand(autoTrack, 66402));
            }
        }
    }

    @OnClick(R.id.buzzer_alarm_rl)
    void buzzerAlarmClick() {
        if (mCamera == null || buzzer_status == -1) {
            ToastUtil.showToast(getResources().getString(R.string.get_device_param_failed), 0);
            return;
        }
        // Always uses P2P whatever the firmware version, and opens a dialog with no timeout; the
        // dialog closes when the next handler message arrives.
        NormalDialog.getInstance().showWaitingDialog(this, "设置中", true);
        buzzer_status = DeviceListUtil.getInstance().switchValues(buzzer_status);

        mCamera.sendIOCtrl(0, 262200, P2PPacket.intToByteArray_Little(buzzer_status));
    }

    @OnClick(R.id.rl_indicator_light_layout)
    void lightSwitchClick() {
        if (mCamera == null || isCloseLed == -1) {
            ToastUtil.showToast(getResources().getString(R.string.get_device_param_failed), 0);
            return;
        }
        showToDismissDialog("设置中");
        // Same pattern as automaticTrackClick: the bean value is the base when isOldVersion() is
        // false, the result of switchValues is stored and sent, older firmware goes over P2P, and
        // newer firmware goes over MQTT command 66390.
        if (!FirmwareUtil.isOldVersion() && mDevice != null) {
            isCloseLed = DeviceListUtil.getInstance().parseToInteger(mDevice.led);
        }
        isCloseLed = DeviceListUtil.getInstance().switchValues(isCloseLed);
        if (FirmwareUtil.isOldVersion()) {
            mCamera.sendIOCtrl(0, 262196, AVIOCTRLDEFs.SMsgAVIoctrlGetRecordReq.parseContent(isCloseLed));

        } else {
            if (BelvirexApplication.getAppContext().getMqttService() != null) {
                CameraStatus.UID = devUID;
                DeviceListUtil.getInstance().dispatch(CommandFactory.getFlipMirroCommand(isCloseLed, 66390));
            }
        }
    }

    private void showToDismissDialog(String dialogText) {
        // The dismissal is posted 5000 ms later on the handler, so the dialog closes even without
        // a reply; with a null handler there is no timeout, and onDestroy removes a pending
        // dismissal.
        NormalDialog.getInstance().showWaitingDialog(this, dialogText, true);
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    NormalDialog.getInstance().dismissWaitingDialog();
                }
            }, 5000);
        }
    }

    @OnClick(R.id.rl_mirror)
    void flipMirrorClick() {
        showToDismissDialog("设置中");
        if (!FirmwareUtil.isOldVersion() && mDevice != null) {
            // Example: a bean value of "3" gives isFlip true, which toggles to false and sends 0;
            // a value of "0" toggles to true and sends 3. Older firmware sends P2P type 880 on
            // channel 0 instead.
            isFlip = DeviceListUtil.getInstance().parseToInteger(mDevice.flipmirror) != 0;
        }
        isFlip = !isFlip;
        int isFlipInt = isFlip ? 3 : 0;
        if (FirmwareUtil.isOldVersion()) {
            mCamera.sendIOCtrl(0, 880, AVIOCTRLDEFs.SMsgAVIoctrlSetVideoModeReq.parseContent(0, (byte) isFlipInt));
        } else {
            // The topic is fixed when the command is built, so address this camera first.
            CameraStatus.UID = devUID;
            DeviceListUtil.getInstance().dispatch(CommandFactory.getFlipMirroCommand(isFlipInt, 66352));
        }
    }

    private void setBuzzerAlarmStatusBg() {
        // Only 1 paints the switch on, so the unknown value -1 shows as off.
        if (buzzer_status == 1) {
            buzzer_alarm_switch.setBackgroundResource(R.drawable.show_turn);
        } else {
            buzzer_alarm_switch.setBackgroundResource(R.drawable.show_off);
        }
    }

    /**
     * Used for bean and MQTT values, where 1 means on; the row stays in its current visibility
     * until the state is known.
     */
    private void setIndicatorLightSwitch() {
        if (isCloseLed != -1) {
            findViewById(R.id.indicator_light_rl).setVisibility(View.VISIBLE);
            findViewById(R.id.indicator_light_view).setVisibility(View.VISIBLE);
            if (isCloseLed == 1) {
                indicator_light_switch.setBackgroundResource(R.drawable.show_turn);
            } else {
                indicator_light_switch.setBackgroundResource(R.drawable.show_off);
            }
        }
    }

    /**
     * Used for P2P replies, where 0 means on, the opposite of setIndicatorLightSwitch.
     */
    private void setP2PIndicatorLightSwitch() {
        if (isCloseLed != -1) {
            findViewById(R.id.indicator_light_rl).setVisibility(View.VISIBLE);
            findViewById(R.id.indicator_light_view).setVisibility(View.VISIBLE);
            if (isCloseLed == 0) {
                indicator_light_switch.setBackgroundResource(R.drawable.show_turn);
            } else {
                indicator_light_switch.setBackgroundResource(R.drawable.show_off);
            }
        }
    }

    private void setAutoTrackBg() {
        if (autoTrack != -1) {
            findViewById(R.id.automatic_tracking_rl).setVisibility(View.VISIBLE);
            findViewById(R.id.automatic_tracking_view).setVisibility(View.VISIBLE);
            // When tracking is on and the bean's buzzer reads 1, a ConfirmDialog appears, and on
            // newer firmware an MQTT command also turns the buzzer off. The check reads
            // mDevice.buzzer, not buzzer_status.
            if (autoTrack == 1) {
                automatic_tracking_switch.setBackgroundResource(R.drawable.show_turn);
                int bellStatus = DeviceListUtil.getInstance().parseToInteger(mDevice.buzzer);
                if (bellStatus != 0) {
                    if (bellStatus == 1) {
                        if (!FirmwareUtil.isOldVersion()) {
                            CameraStatus.UID = devUID;
                            DeviceListUtil.getInstance().dispatch(CommandFactory.setBuzzerStatusCommand(0));
                        }
                        ConfirmDialog confirmDialog = new ConfirmDialog(this);
                        confirmDialog.showDialog();
                    }
                }
            } else {
                automatic_tracking_switch.setBackgroundResource(R.drawable.show_off);
            }
        }
    }

    private void initDeviceStates() {
        // Newer firmware fills the UI at once from the bean. Older firmware shows a waiting dialog
        // and sends P2P requests whose replies fill the UI one by one through the handler.
        // hideSomeItems runs only on the bean path, and only when the model is not empty.
        if (!FirmwareUtil.isOldVersion()) {
            initUIStatus();
            if (StringUtil.isNotNone(mDevice.model)) {
                hideSomeItems();
            }
        } else {
            NormalDialog.getInstance().showWaitingDialog(this, "数据获取中", true);
            initDeviceStatusByP2P();
        }
    }

    private void initUIStatus() {
        if (mDevice != null) {
            timeZone = mDevice.getTimezone();
        }
        // timeZone falls back to its previous value, null at start, when there is no bean.
        time_zone_tv.setText(timeZone);
        wifiSSID = mDevice.ssid;
        network_wifi_set_tv.setText(mDevice.ssid);

        // Each field is read only when its bean string is non-null. Otherwise the state stays -1,
        // and the matching click handler refuses with a "get parameter failed" toast.
        if (mDevice.flipmirror != null) {
            flipmirror = DeviceListUtil.getInstance().parseToInteger(mDevice.flipmirror);
            isFlip = (flipmirror != 0);
            setVideoMode(isFlip);
        }
        if (mDevice.autotrack != null) {
            autoTrack = DeviceListUtil.getInstance().parseToInteger(mDevice.autotrack);
            setAutoTrackBg();
        }
        if (mDevice.led != null) {
            isCloseLed = DeviceListUtil.getInstance().parseToInteger(mDevice.led);
            setIndicatorLightSwitch();
        }
        if (mDevice.buzzer != null) { // mended: the buzzer was never read here, so its switch always refused
            buzzer_status = DeviceListUtil.getInstance().parseToInteger(mDevice.buzzer);
            setBuzzerAlarmStatusBg();
        }
    }

    private void initDeviceStatusByP2P() {
        // Every request goes on channel 0, and the replies come back asynchronously in any order;
        // the first reply of any type closes the waiting dialog in handleMessage.
        if (mCamera != null) {
            mCamera.commandGetDeviceInfo();//获取设备信息
            mCamera.commandGetRecordMode();
            mCamera.commandGetMotionDetect();
            mCamera.sendIOCtrl(0, 882, AVIOCTRLDEFs.SMsgAVIoctrlGetVideoModeReq.parseContent(0));//转向获取
            mCamera.sendIOCtrl(0, 4110, AVIOCTRLDEFs.SMsgAVIoctrlGetRecordReq.parseContent(0));//录像质量
            mCamera.sendIOCtrl(0, 262202, AVIOCTRLDEFs.SMsgAVIoctrlGetRecordReq.parseContent(0));//蜂鸣器
            mCamera.sendIOCtrl(0, 262198, AVIOCTRLDEFs.SMsgAVIoctrlGetRecordReq.parseContent(0));//LED
            // Asks for auto-track (answered by 262211), which its switch needs to act.
            mCamera.sendIOCtrl(0, 262210, AVIOCTRLDEFs.SMsgAVIoctrlGetRecordReq.parseContent(0));
            initGetCheckSensitivity();

            mCamera.sendIOCtrl(0, 4108, AVIOCTRLDEFs.SMsgAVIoctrlListWifiApReq.parseContent());
            mCamera.sendIOCtrl(0, 928, AVIOCTRLDEFs.SMsgAVIoctrlTimeZone.parseContent());

            mCamera.sendIOCtrl(0, 5120, AVIOCtrlDefine.SMsgAVIoctrlListPirApReq.parseContent());
        }
    }

    private void hideSomeItems() {
        // Runs after initView, which hides the PIR rows unconditionally, so supported models get
        // them back here; the cloud and auto-track rows are only ever hidden here, never shown
        // again.
        if (DeviceConfig.supportPirAndPowerManage(mDevice.model)) {
            ll_pir.setVisibility(View.VISIBLE);
            v_pir.setVisibility(View.VISIBLE);
            rl_pir_setting.setVisibility(View.VISIBLE);
            rl_electric_manage.setVisibility(View.VISIBLE);
        } else {
            ll_pir.setVisibility(View.GONE);
            v_pir.setVisibility(View.GONE);
            rl_pir_setting.setVisibility(View.GONE);
            rl_electric_manage.setVisibility(View.GONE);
        }

        if (DeviceConfig.notSupportCloudFunctionV2(mDevice.getCs_display())) {
            rl_clound_layout.setVisibility(View.GONE);
            v_clound_bottom_view.setVisibility(View.GONE);
        }

        if (DeviceConfig.notSupportLight(mDevice.model)) {
            indicator_light_rl.setVisibility(View.GONE);
        } else {
            indicator_light_rl.setVisibility(View.VISIBLE);
        }

        if (DeviceConfig.notSupportAutoTrack(mDevice.model)) {
            automatic_tracking_rl.setVisibility(View.GONE);
        }
    }

    private void initGetCheckSensitivity() {
        // Issues the motion-detect read and type 262192 on channel 0; the handler decodes any
        // reply by type.
        mCamera.commandGetMotionDetect();
        mCamera.sendIOCtrl(0, 262192, AVIOCTRLDEFs.SMsgAVIoctrlGetVideoModeReq.parseContent(0));
    }

    private void initGetNetWorkWiFi() {
        //获取WiFi名称
        mCamera.sendIOCtrl(0, 836, AVIOCTRLDEFs.SMsgAVIoctrlListWifiApReq.parseContent());
    }

    private void initView() {
        // All plain views are found here and must exist before any setter runs. The @BindView
        // fields read by showYellowLightControl, showF8QUI and dealCloudSwitch are used here as
        // well.
        TextView title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("设备设置");
        mLl_online_show = (LinearLayout) findViewById(R.id.ll_online_show);
        mTv_offline = (TextView) findViewById(R.id.tv_offline_null);
        rl_clound_layout_offline = (RelativeLayout) findViewById(R.id.rl_clound_layout_offline);
        record_plan_from_sd_tv = (TextView) findViewById(R.id.record_plan_from_sd_tv);
        tv_device_type = (TextView) findViewById(R.id.tv_device_type);
        nick_name_tv = (TextView) findViewById(R.id.nick_name_tv);
        time_zone_tv = (TextView) findViewById(R.id.time_zone_tv);
        mTv_device_setting_buy_cloud = (TextView) findViewById(R.id.tv_device_setting_buy_cloud);
        tv_device_setting_buy_cloud_offline = (TextView) findViewById(R.id.tv_device_setting_buy_cloud_offline);
        rotation_tv = findViewById(R.id.rotation_tv);
        buzzer_alarm_switch = findViewById(R.id.buzzer_alarm_switch);
        indicator_light_switch = findViewById(R.id.indicator_light_switch);
        automatic_tracking_switch = findViewById(R.id.automatic_tracking_switch);
        network_wifi_set_tv = (TextView) findViewById(R.id.network_wifi_set_tv);
        notice_set_tv = (TextView) findViewById(R.id.notice_set_tv);
        ic_logo_gray = (RoundedImageView) findViewById(R.id.ic_logo_gray);
        v_rl_pir_setting_bottom_line = findViewById(R.id.v_rl_pir_setting_bottom_line);
        ll_pir = (LinearLayout) findViewById(R.id.ll_pir);
        v_pir = findViewById(R.id.v_pir);

        rl_pir_setting = (RelativeLayout) findViewById(R.id.rl_pir_setting);
        rl_electric_manage = (RelativeLayout) findViewById(R.id.rl_electric_manage);
        rl_voice_setting = (RelativeLayout) findViewById(R.id.rl_voice_setting);
        rl_clound_layout = (RelativeLayout) findViewById(R.id.rl_clound_layout);
        v_clound_bottom_view = findViewById(R.id.v_clound_bottom_view);
        rl_sense_warm_layout = (RelativeLayout) findViewById(R.id.rl_sense_warm_layout);
        v_sense_warm_layout = findViewById(R.id.v_sense_warm_layout);
        automatic_tracking_rl = (RelativeLayout) findViewById(R.id.automatic_tracking_rl);
        v_rl_pir_setting_bottom_line = findViewById(R.id.v_rl_pir_setting_bottom_line);
        indicator_light_rl = (RelativeLayout) findViewById(R.id.indicator_light_rl);
        indicator_light_view = findViewById(R.id.indicator_light_view);

        // S1 models lose the auto-track, LED, sense-warning and cloud rows. Every other model has
        // the LED and sense-warning rows forced visible; hideSomeItems may hide them again later.
        if (mDevice != null && DeviceConfig.isS1Device(mDevice.model)) {
            automatic_tracking_rl.setVisibility(View.GONE);
            v_rl_pir_setting_bottom_line.setVisibility(View.GONE);
            indicator_light_rl.setVisibility(View.GONE);
            indicator_light_view.setVisibility(View.GONE);
            rl_sense_warm_layout.setVisibility(View.GONE);
            v_sense_warm_layout.setVisibility(View.GONE);
            rl_clound_layout.setVisibility(View.GONE);
            v_clound_bottom_view.setVisibility(View.GONE);
        } else {
            v_rl_pir_setting_bottom_line.setVisibility(View.VISIBLE);
            indicator_light_rl.setVisibility(View.VISIBLE);
            indicator_light_view.setVisibility(View.VISIBLE);
            rl_sense_warm_layout.setVisibility(View.VISIBLE);
            v_sense_warm_layout.setVisibility(View.VISIBLE);
        }
        showYellowLightControl();
        showF8QUI();
        // The PIR, power and voice rows start hidden for every model. Only hideSomeItems or a 5122
        // PIR reply reveals the first three, and no shown code reveals the voice row.
        ll_pir.setVisibility(View.GONE);
        v_pir.setVisibility(View.GONE);
        rl_pir_setting.setVisibility(View.GONE);
        rl_electric_manage.setVisibility(View.GONE);
        rl_voice_setting.setVisibility(View.GONE);
        offLineUI();
        setDeviceSetCloudVideoText();
        dealCloudSwitch();
    }

    private void dealCloudSwitch() {
        if (mDevice == null) {
            return;
        }
        String cloud_storage_pause_state = mDevice.getCloud_storage_pause_state();
        // The switch appears only when a pause state exists and the service is opened: "0" paints
        // it on, "1" paints it off, and any other value hides it.
        if (TextUtils.isEmpty(cloud_storage_pause_state) || !CSDisplay.vasOpened(mCsDisplay)) {
            rl_clound_switch.setVisibility(View.GONE);
        } else {
            if ("0".equals(cloud_storage_pause_state)) {
                v_clound_switch.setBackgroundResource(R.drawable.show_turn);
            } else if ("1".equals(cloud_storage_pause_state)) {
                v_clound_switch.setBackgroundResource(R.drawable.show_off);
            } else {
                rl_clound_switch.setVisibility(View.GONE);
            }
        }
    }

    private void setCloudStoragePauseState(boolean show) {
        // Paints from the usingCloudStorage field, where true, meaning pause state "0", shows the
        // switch on.
        if (usingCloudStorage) {
            v_clound_switch.setBackgroundResource(R.drawable.show_turn);
        } else {
            v_clound_switch.setBackgroundResource(R.drawable.show_off);
        }
    }

    /**
     * True when the pause state is 0, meaning cloud storage is in use; cloudSwitchClick reads it
     * again from the bean, and the 66440 response sets it from the device.
     */
    boolean usingCloudStorage = false;

    @OnClick(R.id.rl_clound_switch)
    void cloudSwitchClick() {
        if (mDevice != null) {
            // Turning storage off while it is in use first asks for confirmation, whose OK leads
            // to onClick and then switchCloudStorageState; turning it back on needs no
            // confirmation.
            usingCloudStorage = DeviceListUtil.getInstance().parseToInteger(mDevice.cloud_storage_pause_state) == 0;
        }
        if (usingCloudStorage) {
            CloudStorageCloseDialog dialog = new CloudStorageCloseDialog(this);
            dialog.setButtonOkListener(this);
            dialog.showUpdateDialog();
        } else {
            switchCloudStorageState();
        }
    }

    private void switchCloudStorageState() {
        usingCloudStorage = !usingCloudStorage;
        // The field is toggled before the command is sent. Example: in use (true) becomes false
        // and sends 1, meaning pause. The 66440 response then sets the field from the device's
        // answer.
        int value = usingCloudStorage ? 0 : 1;
        showToDismissDialog("设置中");
        CameraStatus.UID = devUID; // mended: it was sent to the camera addressed last
        DeviceListUtil.getInstance().dispatch(CommandFactory.setCloudPlayState(value));
    }

    private void setDeviceSetCloudVideoText() {
        // A null display leaves the text unchanged, and an unknown value sets it to an empty
        // string. For "OPEN", a pause state of 1 selects the paused label and anything else the
        // in-use label.
        if (mCsDisplay == null) {
            return;
        }
        String text = "";
        switch (mCsDisplay) {
            case "UN_OPEN"://未开通
                text = getResources().getString(R.string.cloud_storage_buy);
                break;
            case "OPEN"://使用中
                boolean isOnPause = (mDevice != null && DeviceListUtil.getInstance().parseToInteger(mDevice.cloud_storage_pause_state) == 1);
                if (isOnPause) {
                    text = getResources().getString(R.string.cloud_storage_onpause);
                } else {
                    text = getResources().getString(R.string.cloud_storage_using);
                }
                break;
            case "EXPIRE_SOON"://即将到期
                text = getResources().getString(R.string.cloud_storage_almost_expired);
                break;
            case "EXPIRED"://已到期
                text = getResources().getString(R.string.cloud_storage_expired_);
                break;
            case "NOT_SUPPORT"://未支持
                text = getResources().getString(R.string.cloud_storage_exception);
                break;
        }
        mTv_device_setting_buy_cloud.setText(text);
    }

    private void showYellowLightControl() {
        try {
            // Integer.parseInt throws on a null or non-numeric value, and the empty catch swallows
            // it. Because parsing comes before setVisibility, a bad value leaves the row as the
            // layout defines it.
            if (DeviceConfig.supportYellowLightControl(mDevice.model)) {
                initSetLightControlUI(Integer.parseInt(mDevice.getYellowlight()));
                rl_yellow_light_control.setVisibility(View.VISIBLE);
            } else {
                rl_yellow_light_control.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    private void showF8QUI() {
        try {
            if (DeviceConfig.supportWhiteLightModel(mDevice.model)) {
                // The row is made visible before the value is parsed, so it stays visible even
                // when the floodlight value is non-numeric and the catch swallows the error.
                rl_light_model.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(mDevice.getFloodlight())) {
                    setLightModelUi(Integer.parseInt(mDevice.getFloodlight()));
                }
            } else {
                rl_light_model.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    private void setLightModelUi(int anInt) {
        // Only 0, 1 and 2 have labels; any other mode leaves the text unchanged.
        if (anInt == 0) {
            tv_light_model.setText("普通夜视");
        }
        if (anInt == 1) {
            tv_light_model.setText("全天全彩");
        }
        if (anInt == 2) {
            tv_light_model.setText("智能全彩");
        }
    }

    @OnClick(R.id.rl_light_model)
    void onLightModel() {
        Intent intent = new Intent(this, LightModelActivity.class);
        intent.putExtra("uid", mDevice.device_id);
        // 0x89 is 137, the request code onActivityResult uses to refresh the light-model label.
        startActivityForResult(intent, 0x89);
    }

    @OnClick(R.id.rl_yellow_light_control)
    void onLightControl() {
        Intent intent = new Intent(this, LightControlActivity.class);
        intent.putExtra("uid", mDevice.device_id);
        intent.putExtra("light", Integer.parseInt(mDevice.getYellowlight()));
        // 0x99 is 153, the request code onActivityResult uses to refresh the light-control label.
        startActivityForResult(intent, 0x99);
    }

    private void offLineUI() {
        // Online shows the settings list. Offline shows the offline label, plus the offline cloud
        // row when the bean has a model and the cloud display does not rule out cloud V2.
        if ("online".equalsIgnoreCase(mOnLine)) {
            mLl_online_show.setVisibility(View.VISIBLE);
            mTv_offline.setVisibility(View.GONE);
            rl_clound_layout_offline.setVisibility(View.GONE);
        } else {//离线
            if (mDevice != null && mDevice.model != null && !DeviceConfig.notSupportCloudFunctionV2(mDevice.getCs_display())) {
                rl_clound_layout_offline.setVisibility(View.VISIBLE);
            }
            mLl_online_show.setVisibility(View.GONE);
            mTv_offline.setVisibility(View.VISIBLE);
        }
    }

    private void initSetImgBg() {
        // Called from onCreate on the main thread, so the Runnable runs at once; the snapshot is
        // scaled to 106 by 60 dp, and a missing snapshot falls back to a drawable.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mDevice != null) {
                    nick_name_tv.setText(mDevice.device_name);
                    tv_device_type.setText(mDevice.model);
                }
                Bitmap mBitmap = MyBitmapUtil.getItemBg(PathConfig.getMainSnapshotParentPath(devUID), (int) MainUtil.dip2px(DeviceSettingActivity.this, 106), (int) MainUtil.dip2px(DeviceSettingActivity.this, 60));
                if (null != mBitmap) {
                    ic_logo_gray.setBackground(new BitmapDrawable(mBitmap));
                } else {
                    ic_logo_gray.setBackgroundResource(R.drawable.menu_item_small_bg);
                }
            }
        });
    }

    public void ToWebLiveActivity(View view) {
        // Opens the web-guard screen only when the bean's feature list contains the WEB_GUARD
        // code; otherwise it shows a toast.
        if (mDevice != null && mDevice.getFeature_list() != null && mDevice.getFeature_list().contains(Feature.WEB_GUARD.getCode())) {
            Intent intent = new Intent(DeviceSettingActivity.this, WebGuardActivity.class);
            intent.putExtra("uid", mDevice.device_id);
            startActivityForResult(intent, 0x11111);
        } else {
            ToastUtil.showToast("设备暂时不支持该功能");
        }
    }

    public void ToSenseWarmSet(View view) {
        toStartActivity(DetectionAlarmSettingActivity.class, 8);
    }

    public void CameraDetails(View view) {
        // Uses request code 1, like titleNameOnClick, so a RESULT_OK from either screen refreshes
        // the nickname from mDevice.
        Router.toStartActivityForResult(this, CameraDetailInfoActivity.class, CommonData.getBundle(mDevice, getSettingBean()), 1);
    }

    public void setPir(View v) {
        Router.toStartActivityForResult(this, PirSettingActivity.class, CommonData.getBundle(mDevice, getSettingBean()), 9);
    }

    public void setElectric(View v) {
        Router.toStartActivityForResult(this, ElectricManagerActivity.class, CommonData.getBundle(mDevice, getSettingBean()), 16);
    }

    public void setVoice(View view) {
        Router.toStartActivityForResult(this, DeviceVoiceActivity.class, CommonData.getBundle(mDevice, getSettingBean()), 17);
    }

    public void ToShareDeviceList(View view) {
        toStartActivity(ShareDeviceActivity.class, 18);
    }

    public void RecordPlanFromSDcare(View view) {
        toStartActivity(SDCardSettingActivity.class, 5);
    }

    public void setTimeZone(View view) {
        toStartActivity(TimeZoneActivity.class, 7);
    }

    public void setNetworkWifi(View view) {
        toStartActivity(WifiListActivity.class, 4);
    }

    public void titleNameOnClick(View view) {
        toStartActivity(SetNickNameActivity.class, 1);
    }

    private void toStartActivity(Class<?> activity, int request) {
        // Does nothing without a bean. Both "uid" and "dev_uuid" carry the device id, and the
        // other extras are whatever the replies or the bean have filled so far.
        if (mDevice == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("uid", mDevice.device_id);
        intent.putExtra("dev_uuid", mDevice.device_id);
        intent.putExtra("timeZoneData", timeZoneData);
        intent.putExtra("timeZone", timeZone);
        intent.putExtra("wifiSSID", wifiSSID);
        intent.putExtra("view_pwd", pwd);
        intent.putExtra("recordeQuality", recordeQuality);
        intent.putExtra("isSupportRegionalDetection", isSupportRegionalDetection);
        intent.setClass(this, activity);
        startActivityForResult(intent, request);
    }

    public void toCloudRecordActivity(View v) {
        // Only the device's own devices may buy. The firmware guard can stop the flow first.
        // Devices marked "ONLY_OLD_CS" open the card page only when the service is not opened and
        // otherwise get a toast; every other device goes to VasProvisionModelImpl.
        if (DeviceUtil.selfDevice(mDevice)) {
            boolean shouldUpgrade = CommonGuarder.guardFirmwareUpgrade2(this, mDevice, getSettingBean());
            if (shouldUpgrade) {
                return;
            }
            if ("ONLY_OLD_CS".equalsIgnoreCase(mDevice.getCs_support_info())) {
                if (CSDisplay.vasNotOpened(mDevice.getCs_display())) {
                    Intent mIntent = new Intent(this, CloudCardActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("dev_uid", mDevice.getDevice_id());
                    mBundle.putString("dev_uuid", mDevice.getDevice_id());
                    mBundle.putString("page_type", "2");
                    mBundle.putString("device_model", mDevice.getModel());
                    mBundle.putString("nick_name", mDevice.getDevice_name());
                    mBundle.putString("cs_support_info", mDevice.getCs_support_info());
                    mIntent.putExtras(mBundle);
                    startActivity(mIntent);
                } else {
                    if (CSDisplay.vasOpened(mDevice.getCs_display())) {
                        ToastUtil.showToast(R.string.cloud_storage_opened_not_support_paid, 0);
                    } else {
                        ToastUtil.showToast(R.string.not_support_paid_cloud_storage, 0);
                    }
                }
            } else {
                VasProvisionModelImpl.getInstance().vasOpenDetail("0", this, mDevice, 0, false);
            }
        } else {
            ToastUtil.showShort("该设备为分享设备，无权限购买云服务");
        }
    }

    @NonNull
    private SettingBean getSettingBean() {
        // A snapshot of values read over P2P, which are -1 or null when those replies never came.
        SettingBean settingBean = new SettingBean();
        settingBean.setCurrentPirSensityValue(currentPirSensityValue);
        settingBean.setCurrentPirValue(currentPirValue);
        settingBean.setDeviceFirmwareVersion(deviceFirmwareVersion);
        settingBean.setDeviceModel(deviceModel);
        return settingBean;
    }

    public void removeCamera(View view) {
        NormalDialog dialog = NormalDialog.getInstance();
        // The deletion starts only from the dialog's OK, with the device and list position held by
        // this screen.
        dialog.showFunctionDialog(this, "删除设备", "确定要删除该设备吗？", "确定", "取消", true);
        dialog.setOnButtonOkListener(new NormalDialog.OnButtonOkListener() {
            @Override
            public void onClick() {
                NormalDialog.getInstance().dismissFunctionDialog();
                taskDeleteDevice(mDevice, position);
            }
        });
    }

    private void taskDeleteDevice(DeviceBean clickedDevice, int position1) {
        // An empty token stops the deletion before any request. Only the owner, matched against
        // getUserId_2(), sends the unbind; for any other user nothing is posted.
        if (TextUtils.isEmpty(BelvirexApplication.getToken())) {
            ToastUtil.showToast("token为空，请重新登录", 0);
            return;
        }
        NormalDialog.getInstance().showWaitingDialog(getApplicationContext(), "正在删除", true);
        if (clickedDevice.device_owner == null) {
            return;
        }
        if (clickedDevice.device_owner.equals(BelvirexApplication.getUserId_2())) {
            //删除主设备，A账号上发起解绑
            Map<String, String> body = DeviceListUtil.getInstance().getBody(clickedDevice.device_id, clickedDevice.device_name, "false");
            body.put("user_id", BelvirexApplication.getUserId_2());
            body.put("token", BelvirexApplication.getToken());
            String url = HttpURLConfig.SERVER_DOMAIN_V1 + "/v1/device/bound";
            deviceBind2Server(url, body, position1);
        }
    }

    /**
     * OkHttp calls back on a background thread, so toasts go through runOnUiThread. Local deletion
     * happens only when error_no is "200", and deleteDevice also runs through runOnUiThread.
     */
    private void deviceBind2Server(String url, Map<String, String> body, final int position) {
        OKHttpUtil.getInstance().PostNonSync(url, body, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DeviceSettingActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShort("删除失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.i("response:" + response.code());
                String result = response.body().string();
                LogUtil.i("response:" + result);
                final DeviceBindResultBean deviceBindResultBean = new Gson().fromJson(result, DeviceBindResultBean.class);
                final BaseHeader getVerifyCodeBean = new BaseHeader();
                getVerifyCodeBean.error_no = deviceBindResultBean.error_no;
                getVerifyCodeBean.error_msg = deviceBindResultBean.error_msg;
                DeviceSettingActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShort(HttpResultUtil.requestSuccessShow(getVerifyCodeBean, "解绑成功"));
                    }
                });
                if (getVerifyCodeBean.error_no != null && getVerifyCodeBean.error_no.equals("200")) {
                    DeviceSettingActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            deleteDevice(position);
                        }
                    });
                }
            }
        });
    }

    private void deleteDevice(int position1) {
        // The position is checked against MainBaseActivity.mDeviceListData, but the bean is read
        // from DeviceListUtil's list; any out-of-range index only closes the waiting dialog.
        if (position1 >= 0 && position1 < MainBaseActivity.mDeviceListData.size()) {
            DeviceBean clickedDevice = DeviceListUtil.getInstance().getDeviceListData().get(position1);
            if (position1 >= 0 && position1 < P2PManager.mP2PCameraList.size()) {
                P2PCamera p2PCamera = DeviceUtil.getCamera(clickedDevice.device_id);
                // For the owner, the first channel entry whose devUid matches the camera's UID is
                // removed.
                if (clickedDevice.device_owner.equals(BelvirexApplication.getUserId_2())) {
                    for (int i = 0; i < P2PManager.mAllChannelArrayList.size(); i++) {
                        if (p2PCamera.getUID().equals(P2PManager.mAllChannelArrayList.get(i).devUid)) {
                            P2PManager.mAllChannelArrayList.remove(i);
                            break;
                        }
                    }
                }
            }
            //删除p2p封面截图
            String snapShootPath = PathConfig.getMainSnapshotDevicePath(clickedDevice.device_id);
            MyFileUtil.deleteFile(new File(snapShootPath));
            // Type 4114 goes to this screen's camera after the local snapshot is deleted and
            // before the lists are cleaned.
            mCamera.sendIOCtrl(0, 4114, AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());
            if (position1 < DeviceListUtil.getInstance().getDeviceListData().size()) {
                DeviceListUtil.getInstance().getDeviceListData().remove(position1);
            }

            //移除P2P列表
            if (position1 < P2PManager.mP2PCameraList.size()) {
                // Every P2P camera whose UID matches the device id, ignoring case, is stopped,
                // disconnected and removed.
                for (int i = 0; i < P2PManager.mP2PCameraList.size(); i++) {
                    if (clickedDevice.device_id != null && clickedDevice.device_id.equalsIgnoreCase(P2PManager.mP2PCameraList.get(i).getUID())) {
                        P2PManager.mP2PCameraList.get(i).stop(0);
                        P2PManager.mP2PCameraList.get(i).disconnect();
                        P2PManager.mP2PCameraList.remove(i);
                    }
                }
            }
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        NormalDialog.getInstance().dismissWaitingDialog();
                    }
                });
            }
            // A null handler means onDestroy has run, so the broadcast and finish happen only
            // while the activity is alive.
            if (handler != null) {
                Intent mIntent = new Intent("deleteDevice");
                mIntent.putExtra("position", position1);
                mIntent.putExtra("dev_uid", mDevice.device_id);
                sendBroadcast(mIntent);
                setResult(RESULT_CANCELED);
                finish();
            }

        } else {
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        NormalDialog.getInstance().dismissWaitingDialog();
                    }
                });
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests 1, 4 and 7 apply only on RESULT_OK. Requests 153 and 137 apply whenever data is
        // present, falling back to mode 0 when the extra is missing.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    nick_name_tv.setText(mDevice.device_name);
                }
                break;
            case 4:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        wifiSSID = data.getStringExtra("connected_WiFi");
                        // The new SSID is also written into the bean, so initUIStatus and other
                        // readers of mDevice.ssid see it.
                        mDevice.ssid = wifiSSID;
                        network_wifi_set_tv.setText(wifiSSID);
                    }
                }
                break;
            case 7:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        timeZone = data.getStringExtra("getTime");
                        time_zone_tv.setText(timeZone);
                    }
                }
                break;
            case 153:
                if (data != null) {
                    initSetLightControlUI(data.getIntExtra("light", 0));
                }
                break;
            case 137:
                if (data != null) {
                    setLightModelUi(data.getIntExtra("lightModel", 0));
                }
                break;
        }
    }

    private void initSetLightControlUI(int anInt) {
        // Modes 0, 1 and 2 map to the three labels; any other value reuses the previous
        // str_light_control.
        switch (anInt) {
            case 0://"关闭"
                str_light_control = "关闭";
                break;
            case 1://"打开"
                str_light_control = "打开";
                break;
            case 2://"自动"
                str_light_control = "自动";
                break;
        }
        tv_light_control.setText(str_light_control);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_setting_layout;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops queued replies and pending 5-second dismissals; nulling the handler makes
            // later listener callbacks return without posting, and the EventBus unregister matches
            // the register in initDeviceAndCamera.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (mCamera != null) {
            mCamera.unregisterIOTCListener(iRegisterIOTCListener);
        }
        EventBus.getDefault().unregister(this);
    }

    private void exitActivity() {
        // type 0 marks a normal exit on the "deviceSetting" action, whereas removal sends type 1
        // with RESULT_CANCELED; the result intent carries the current timeZone back to the caller.
        Intent mIntent = new Intent("deviceSetting");
        mIntent.putExtra("position", position);
        mIntent.putExtra("dev_uid", devUID);
        mIntent.putExtra("type", 0);
        sendBroadcast(mIntent);

        Intent intent = new Intent();
        intent.putExtra("dev_uid", devUID);
        intent.putExtra("dev_uuid", devUUID);
        intent.putExtra("deviceTimeZone", timeZone);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through exitActivity, so the broadcast and result are always sent; other keys
        // keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setVideoMode(boolean i) {
        // true paints the rotation switch on.
        if (i) {
            rotation_tv.setBackgroundResource(R.drawable.show_turn);
        } else {
            rotation_tv.setBackgroundResource(R.drawable.show_off);
        }
    }

    /**
     * Only status 0 is applied. The value is written back into mDevice because the click handlers
     * re-read the bean on newer firmware; flip is stored as "3" or "0". The dialog is dismissed
     * only for these three commands.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(FifthCommandResponseEvents event) {
        LogUtil.i("FifthCommandResponseEvent.getStatus() = " + event.getStatus() + ", cmd = " + event.getCmd());
        if (event != null) {
            if (66352 == event.getCmd()) {
                if (event.getStatus() == 0) {
                    isFlip = event.getValue() != 0;
                    mDevice.flipmirror = isFlip ? "3" : "0";
                    setVideoMode(isFlip);
                }
            }
            if (66402 == event.getCmd()) {
                if (event.getStatus() == 0) {
                    mDevice.autotrack = event.getValue() + "";
                    autoTrack = event.getValue();
                    setAutoTrackBg();
                }
            }
            if (66390 == event.getCmd()) {
                if (event.getStatus() == 0) {
                    mDevice.led = event.getValue() + "";
                    isCloseLed = event.getValue();
                    setIndicatorLightSwitch();
                }
            }
            if (66352 == event.getCmd() || 66402 == event.getCmd() || 66390 == event.getCmd()) {
                NormalDialog.getInstance().dismissWaitingDialog();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(CouldPlayRspEvent event) {
        LogUtil.i("CouldPlayRspEvent.getStatus() = " + event.getStatus());
        LogUtil.i("CouldPlayRspEvent.getCmd() = " + event.getCmd());
        if (event != null) {
            if (66440 == event.getCmd()) {
                if (event.getStatus() == 0) {
                    usingCloudStorage = event.getValue() == 0;
                    mDevice.cloud_storage_pause_state = usingCloudStorage ? "0" : "1";
                    setCloudStoragePauseState(usingCloudStorage);
                    NormalDialog.getInstance().dismissWaitingDialog();
                    if ("OPEN".equalsIgnoreCase(mDevice.getCs_display())) {
                        if (usingCloudStorage) {
                            mTv_device_setting_buy_cloud.setText(getResources().getString(R.string.cloud_storage_using));
                        } else {
                            mTv_device_setting_buy_cloud.setText(getResources().getString(R.string.cloud_storage_onpause));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick() {
        switchCloudStorageState();
    }

    @OnClick(R.id.btn_reboot_device)
    void rebootDevice() {
        CommonOptionDialog dialog = new CommonOptionDialog(this);
        dialog.setContent(getResources().getString(R.string.reboot_device_tips));
        // Sends the reboot over both P2P type 4106 and MQTT, whatever the firmware version; the
        // waiting dialog has the usual 5-second timeout.
        dialog.setOkClickListener(() -> {
            dialog.dismissDialog();
            this.showToDismissDialog("请稍候");
            this.mCamera.sendIOCtrl(0, 4106, AVIOCTRLDEFs.SMsgAVIoctrlListWifiApReq.parseContent());
            CameraStatus.UID = devUID; // mended: it was sent to the camera addressed last
            DeviceListUtil.getInstance().dispatch(CommandFactory.getFirmwareReboot());
        });
        dialog.showDialog();
    }


}
