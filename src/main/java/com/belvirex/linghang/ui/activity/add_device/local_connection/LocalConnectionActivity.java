/*
 * Shows a local-connection page that keeps the screen on, sets a fixed title and closes on the
 * back arrow. The keep-on flag is added in onCreateStart. The title is set in onViewCreated after
 * the base call. initData has an empty body, so no data is loaded.
 */
package com.belvirex.linghang.ui.activity.add_device.local_connection;

import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvirex.linghang.R;
import com.belvirex.linghang.base.activity.BaseActivity;

public class LocalConnectionActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView tv_title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_connection;
    }

    @Override
    protected void onCreateStart() {
        super.onCreateStart();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        initView();
        initData();
    }

    private void initView() {
        tv_title.setText("本地连接");
    }

    @OnClick(R.id.iv_return_back)
    void quit(){
        finish();
    }

    private void initData() {
    }
}
