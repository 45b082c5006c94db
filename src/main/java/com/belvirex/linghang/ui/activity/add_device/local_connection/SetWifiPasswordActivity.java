/*
 * Lets the user enter a password for a device's local Wi-Fi and hands it to a
 * LocalAPSetPasswordPresenterImpl. When the presenter reports success through the
 * LocalApSetPasswordView callbacks, the password is stored in SharedPreferences under the device
 * id. initView reads the deviceID extra and creates the presenter. The entered password is kept in
 * a field between sending the request and receiving the success callback.
 */
package com.belvirex.linghang.ui.activity.add_device.local_connection;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvirex.linghang.R;
import com.belvirex.linghang.app.BelvirexApplication;
import com.belvirex.linghang.base.activity.BaseActivity;
import com.belvirex.linghang.presenter.local_connection.LocalAPSetPasswordPresenter;
import com.belvirex.linghang.presenter.local_connection.LocalAPSetPasswordPresenterImpl;
import com.belvirex.linghang.ui.callback.LocalApSetPasswordView;
import com.belvirex.linghang.util.ToastUtil;

public class SetWifiPasswordActivity extends BaseActivity implements LocalApSetPasswordView{

    @BindView(R.id.title_tv)
    TextView tv_title;

    @BindView(R.id.et_input_local_wifi_password)
    EditText et_input_local_wifi_password;

    private LocalAPSetPasswordPresenter localAPSetPasswordPresenter;
    private String password;
    private String deviceID;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_wifi_password;
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        initView();
    }

    private void initView(){
        tv_title.setText("本地连接");
        deviceID = getIntent().getStringExtra("deviceID");
        localAPSetPasswordPresenter = new LocalAPSetPasswordPresenterImpl(this);
    }

    @OnClick(R.id.iv_return_back)
    void quit(){
        finish();
    }

    @OnClick(R.id.tv_local_set_password_select)
    void onSetPassword(){
        // Trimming means input made only of spaces counts as empty, so it shows the prompt toast
        // instead of reaching the presenter.
        password = et_input_local_wifi_password.getText().toString().trim();
        if(TextUtils.isEmpty(password)){
            ToastUtil.showToast(getString(R.string.toast_please_input_password));
        }else {
            localAPSetPasswordPresenter.onSetPassword(password);
        }
    }

    @Override
    public void onSetSuccess() {
        // Saves the value held in the password field, which is the one last sent to the presenter.
        savePassword(password,deviceID);
    }

    @Override
    public void onSetFailed() {

    }

    private void savePassword(String pwd, String deviceId) {
        // The file name comes from BelvirexApplication.getUserId_2() and the key is the device id,
        // so a later save for the same device overwrites the earlier password.
        SharedPreferences share = getSharedPreferences(BelvirexApplication.getUserId_2(), MODE_PRIVATE);
        SharedPreferences.Editor edit = share.edit();
        edit.putString(deviceId, pwd);
        // commit() writes the change before returning, on the calling thread. Its boolean result
        // is not checked here.
        edit.commit();
    }
}
