/*
 * Screen for changing what a user the device is already shared with may do with it: playback,
 * voice intercom and cloud control. onCreate takes the device id, user name and current permission
 * string from the intent extras, seeds PermissionUtil, finds the device in DeviceListUtil's list
 * and paints each switch. Each tap flips a 1/2 status, rebuilds the full permission string through
 * PermissionUtil and sends it with share type "owner_modify" through ShareDevicePresenter. The
 * presenter reports back through the IShareView methods at the end. Leaving by the back key or the
 * return button gives result code 38.
 */
package com.belvirex.linghang.ui.activity.setting.share_setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvirex.basic.log.LogUtil;
import com.belvirex.common.device.DeviceBean;
import com.belvirex.linghang.R;
import com.belvirex.linghang.base.activity.BaseActivity;
import com.belvirex.linghang.config.DeviceConfig;
import com.belvirex.linghang.data.bean.shares.ShareUserInfoBean;
import com.belvirex.linghang.device.SharePermission;
import com.belvirex.linghang.ui.activity.device.DeviceListUtil;
import com.belvirex.linghang.ui.activity.setting.share.IShareView;
import com.belvirex.linghang.ui.activity.setting.share.ShareDevicePresenter;
import com.belvirex.linghang.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareSettingActivity extends BaseActivity implements IShareView {

    @BindView(R.id.iv_play_back)
    ImageView mBtnPlayback;
    @BindView(R.id.iv_start_record)
    ImageView mBtnStartRecord;
    @BindView(R.id.iv_clound_control)
    ImageView mBtnCloudControl;

    private DeviceBean mDevice = null;

    private ShareDevicePresenter mShareDevicePresenter;

    /**
     * Each switch status is 1 for off and 2 for on, the same values as PermissionUtil.CLOSE and
     * OPEN, because it is passed straight to setPermission and setCheckBoxBg.
     */
    private int playBackStatus = 1; //回放状态
    private int startRecordStatus = 1; //启动对讲状态
    private int cloudControlStatus = 1;//云控状态

    private String username;
    private String permission;

    /**
     * Request parameters of the latest switch change; replaced by a fresh map from
     * DeviceListUtil.getBody on each send.
     */
    private Map<String, String> body = new HashMap<String, String>();
    private String devUID;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_layout_device_share_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before anything can start a request. initDevice must run before
        // initView and initStatus, because they read mDevice and permission, which it sets.
        mShareDevicePresenter = new ShareDevicePresenter(this);
        initDevice();
        initView();
        initStatus(permission);
    }

    private void initDevice() {
        // The extras and "dev_uid" must be non-null, since both are dereferenced here.
        Bundle bundle = getIntent().getExtras();
        devUID = bundle.getString("dev_uid");
        username = bundle.getString("username");
        permission = bundle.getString("sharepermission");
        // Seeds the shared static list so that later taps edit this device's permissions.
        PermissionUtil.initPermission(permission);

        LogUtil.d("permission = "+permission);
        for (int i = 0; i < DeviceListUtil.getInstance().getDeviceListData().size(); i++) {
            DeviceBean device = DeviceListUtil.getInstance().getDeviceListData().get(i);
            // Device ids are compared ignoring case; if none matches, mDevice stays null and
            // initView keeps the cloud-control row visible.
            if (devUID.equalsIgnoreCase(device.device_id)) {
                mDevice = device;
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        quit();
    }

    private void quit() {
        Intent i = new Intent();
        // The caller gets result code 38 with an empty intent, whether the user pressed back or
        // the return button.
        setResult(38, i);
        finish();
    }

    private void setPermissionForSwitch(int status, String permission, View view) {
        // The request is sent only when both the device id and the user name are non-empty. The
        // button is redrawn to the new status either way, without waiting for the server's reply.
        if (devUID != null && !"".equals(devUID) && username != null && !"".equals(username)) {
            body.clear();
            body = DeviceListUtil.getInstance().getBody(devUID, username, "owner_modify", permission);
            mShareDevicePresenter.shareDevice(null, body, devUID);
        }
        DeviceListUtil.getInstance().setCheckBoxBg(status, view);
    }

    /**
     * The three update methods only flip the stored status between 1 and 2, and any other value
     * becomes 1; the drawing happens afterwards in setPermissionForSwitch.
     */
    private void updateCloudControlUI() {
        if (cloudControlStatus == 1) {
            cloudControlStatus = 2;
        } else {
            cloudControlStatus = 1;
        }
    }

    private void updateStartRecordUI() {
        if (startRecordStatus == 1) {
            startRecordStatus = 2;
        } else {
            startRecordStatus = 1;
        }
    }

    private void updatePlayBackUI() {
        if (playBackStatus == 1) {
            playBackStatus = 2;
        } else {
            playBackStatus = 1;
        }
    }

    @OnClick({R.id.iv_play_back, R.id.iv_start_record, R.id.iv_clound_control, R.id.return_back})
    void onSwitchClick(View view) {
        switch (view.getId()) {
            case R.id.iv_play_back:
                // Example: the permission extra holds only the playback constant, so the list is
                // [playback] and the statuses are 2, 1, 1. Tapping intercom flips
                // startRecordStatus to 2, and setPermission returns both constants' text as
                // "[playback,intercom]". That whole string is sent, not just the change.
                updatePlayBackUI();
                String playBackPermission = PermissionUtil.setPermission(SharePermission.PERMISSION_201_PLAYBACK_VIDEO, playBackStatus);
                setPermissionForSwitch(playBackStatus, playBackPermission, view);
                break;
            case R.id.iv_start_record:
                updateStartRecordUI();
                String startRecordPermission = PermissionUtil.setPermission(SharePermission.PERMISSION_202_VOICE_INTERCOM, startRecordStatus);
                setPermissionForSwitch(startRecordStatus, startRecordPermission, view);
                break;
            case R.id.iv_clound_control:
                updateCloudControlUI();
                String cloudControlPermission = PermissionUtil.setPermission(SharePermission.PERMISSION_203_CLOUD_CONTROL, cloudControlStatus);
                setPermissionForSwitch(cloudControlStatus, cloudControlPermission, view);
                break;
            case R.id.return_back:
                quit();
                break;
            default:
                break;
        }
    }

    private void initView() {
        ((TextView) findViewById(R.id.title_tv)).setText("分享设置");
        ((TextView) findViewById(R.id.tv_current_username)).setText(username);
        RelativeLayout rl_platform_control = (RelativeLayout) findViewById(R.id.cloud_platform_control);
        // The cloud-control row is hidden only when the device and its model are both known and
        // DeviceConfig.notSupportCloudPlatform returns true for that model.
        if (mDevice != null && mDevice.getModel() != null && DeviceConfig.notSupportCloudPlatform(mDevice.getModel())) {
            rl_platform_control.setVisibility(View.GONE);
        } else {
            rl_platform_control.setVisibility(View.VISIBLE);
        }
    }

    private void initStatus(String permission) {
        // Like PermissionUtil.initPermission, this is a substring test, so a switch shows on
        // whenever its constant's text appears in the string; null leaves all three off.
        if (permission != null) {
            if (permission.contains(SharePermission.PERMISSION_201_PLAYBACK_VIDEO)) {
                this.playBackStatus = 2;
            }
            if (permission.contains(SharePermission.PERMISSION_202_VOICE_INTERCOM)) {
                this.startRecordStatus = 2;
            }
            if (permission.contains(SharePermission.PERMISSION_203_CLOUD_CONTROL)) {
                this.cloudControlStatus = 2;
            }
        }
        DeviceListUtil.getInstance().setCheckBoxBg(playBackStatus, mBtnPlayback);
        DeviceListUtil.getInstance().setCheckBoxBg(startRecordStatus, mBtnStartRecord);
        DeviceListUtil.getInstance().setCheckBoxBg(cloudControlStatus, mBtnCloudControl);
    }

    @Override
    public void shareFailure() {

    }

    @Override
    public void shareSuccess(String devId, List<ShareUserInfoBean> list) {

    }

    @Override
    public void shareToSelf() {

    }

    @Override
    public void shareError(String error) {

    }

    @Override
    public void getShareDeviceNone() {

    }

    @Override
    public void getShareDeviceResult(final String result) {
        // The toast is posted with runOnUiThread because this method is called from the
        // presenter's network callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showShort(result);
            }
        });
    }

    @Override
    public void getShareDeviceSuccess(String devId, List<ShareUserInfoBean> list) {

    }

    @Override
    public void getShareDeviceFailure() {

    }

    @Override
    public void onTokenError() {
        // Token errors (code 430) from the presenter are handed to the inherited
        // tokenErrorToLogin.
        tokenErrorToLogin();
    }
}
