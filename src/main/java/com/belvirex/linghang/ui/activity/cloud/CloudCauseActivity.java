/*
 * Shows a fixed cloud-storage terms page with a title and a back button that closes the screen.
 */
package com.belvirex.linghang.ui.activity.cloud;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvirex.linghang.R;
import com.belvirex.linghang.base.activity.BaseActivity;

public class CloudCauseActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView titleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // titleTv must already be bound when super.onCreate returns, since it is used right after.
        titleTv.setText(getResources().getString(R.string.cloud_server_clause));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cloud_cause;
    }

    @OnClick(R.id.return_back)
    void returnBack() {
        finish();
    }

}
