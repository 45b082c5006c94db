/*
 * Shows a page with a fixed local-connection title and no click handling. The title is written in
 * onViewCreated after the superclass call.
 */
package com.belvirex.linghang.ui.activity.add_device.local_connection;

import android.widget.TextView;

import butterknife.BindView;

import com.belvirex.linghang.R;
import com.belvirex.linghang.base.activity.BaseActivity;

public class NonsupportLocalWifiActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView tv_title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nonsupport_local_wifi;
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        initView();
    }

    private void initView() {
        tv_title.setText("本地连接");
    }
}
