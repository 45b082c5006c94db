/*
 * Shows why binding a device failed and offers three actions: go back, retry, or return to the
 * device list. Back finishes with RESULT_CANCELED and retry finishes with RESULT_OK, each with an
 * empty intent, for an activity that started this one for a result. The error text and whether the
 * retry button shows depend on the "phone" and "timeout" extras read in onViewCreated.
 */
package com.belvirex.linghang.ui.activity.add_device;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvirex.linghang.R;
import com.belvirex.linghang.base.activity.BaseActivity;
import com.belvirex.linghang.ui.activity.main.MainDeviceListActivity;

public class HasBeenBoundActivity extends BaseActivity {
    @BindView(R.id.tv_bind_device_error)
    TextView tv_bind_device_error;

    @BindView(R.id.retry_btn)
    TextView mRetryBtn;

    @BindView(R.id.iv_include_camera)
    ImageView iv_camera;

    @BindView(R.id.tv_include_ap_middle)
    TextView tv_middle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_has_been_bound;
    }

    @OnClick(R.id.iv_return_back)
    void clickBackBtn() {
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    @OnClick(R.id.retry_btn)
    void retryBindDevice() {
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @OnClick(R.id.iv_go_to_main2Activity)
    void backToMainClick() {
        // The empty "OnRefresh" extra serves only as a marker. CLEAR_TOP closes every activity
        // stacked above an existing MainDeviceListActivity, and this screen is not finished
        // explicitly.
        Intent intent = new Intent(this, MainDeviceListActivity.class);
        intent.putExtra("OnRefresh", "");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        Intent intent = getIntent();
        String phone = intent.getStringExtra("phone");
        String timeout = intent.getStringExtra("timeout");
        iv_camera.setBackground(getResources().getDrawable(R.drawable.camera_pic_selected));
        // Fully opaque white (ARGB) for the middle step label.
        tv_middle.setTextColor(0xffffffff);
        // No phone extra shows the device-online-timeout text with retry visible. A phone extra
        // shows that text with retry hidden, unless timeout equals "timeout" in any letter case,
        // for example "TIMEOUT", which shows retry again.
        if (TextUtils.isEmpty(phone)) {
            tv_bind_device_error.setText("设备上线超时");
            if (mRetryBtn != null) {
                mRetryBtn.setVisibility(View.VISIBLE);
            }
        } else {
            tv_bind_device_error.setText(phone);
            if (mRetryBtn != null) {
                mRetryBtn.setVisibility(View.GONE);
            }
            if ("timeout".equalsIgnoreCase(timeout) && mRetryBtn != null) {
                mRetryBtn.setVisibility(View.VISIBLE);
            }
        }
    }
}
