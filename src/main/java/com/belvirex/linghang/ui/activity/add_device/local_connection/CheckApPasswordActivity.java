/*
 * Shows a local-connection page with a fixed title and a back arrow that closes it. The title is
 * written in onViewCreated, after super.onViewCreated has returned.
 */
package com.belvirex.linghang.ui.activity.add_device.local_connection;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvirex.linghang.R;
import com.belvirex.linghang.base.activity.BaseActivity;

public class CheckApPasswordActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView tv_title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_password;
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        initView();
    }

    private void initView() {
        tv_title.setText("本地连接");
    }

    @OnClick(R.id.iv_return_back)
    void quit(){
        finish();
    }

}
