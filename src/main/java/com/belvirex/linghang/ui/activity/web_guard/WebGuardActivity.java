/*
 * Hosts the web-guard flow: it supplies WebGuardFragment as the root fragment and, on every
 * resume, reads the "uid" extra to pick the device whose address the fragments show. The resolved
 * address is kept in the static IP field and the uid in CameraStatus.UID, both read by other
 * classes rather than passed to them.
 */
package com.belvirex.linghang.ui.activity.web_guard;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.belvirex.basic.arch.mvvm.BaseActivity;
import com.belvirex.common.device.DeviceBean;
import com.belvirex.linghang.R;
import com.belvirex.linghang.device.DeviceUtil;
import com.belvirex.linghang.mqtt.global.CameraStatus;
import com.belvirex.linghang.ui.activity.web_guard.helper.WebGuardConstant;
import com.belvirex.linghang.ui.activity.web_guard.main.WebGuardFragment;
import com.belvirex.linghang.ui.activity.web_guard.main.WebGuardViewModel;
import com.belvirex.linghang.ui.activity.web_guard.tool_bar.ToolbarViewModel;
import com.belvirex.linghang.util.StatusBarUtil;

public class WebGuardActivity extends BaseActivity<WebGuardFragment, WebGuardViewModel, ToolbarViewModel> {

    private DeviceBean mDevice = null;
    /**
     * Static so WebGuardFragment can read it without a reference to the activity; it holds the
     * last resolved device address, or DEFAULT_IP.
     */
    public static String IP = WebGuardConstant.DEFAULT_IP;
    private String mDevUID;

    @Override
    public WebGuardFragment setRootFragment() {
        return WebGuardFragment.newInstance();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.login_clickable_true_blue);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Parsing here rather than only in onCreate re-resolves the device and address every time
        // the screen comes back.
        parseIntent();
    }

    private void parseIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mDevUID = bundle.getString("uid");
            // The fragments' MQTT commands (66439/66441) are built for CameraStatus.UID, so it is
            // set to this device.
            CameraStatus.UID = mDevUID;
        }
        // mDevUID stays null without extras; if no device matches, IP falls back to DEFAULT_IP.
        mDevice = DeviceUtil.getDeviceBeanById(mDevUID);
        if (mDevice != null) {
            IP = mDevice.ip_addr;
        } else {
            IP = WebGuardConstant.DEFAULT_IP;
        }
    }
}
