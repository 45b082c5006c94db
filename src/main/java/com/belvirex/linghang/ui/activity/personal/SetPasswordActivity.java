/*
 * Lets the user choose a password and submit it through a set-password presenter. On success, it
 * logs in with the new password and the "phone" extra from the launching Intent, then opens the
 * device list. The text watcher enables the submit button based on password length. The click
 * handler opens a waiting dialog that stays up through both the set-password call and the login
 * that follows; it is closed by whichever callback ends the flow. Presenter callbacks that touch
 * views are posted to the UI thread.
 */
package com.belvirex.linghang.ui.activity.personal;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvirex.basic.log.LogUtil;
import com.belvirex.biz_am.belvirex.login.ILoginPresenter;
import com.belvirex.biz_am.belvirex.login.ILoginView;
import com.belvirex.biz_am.belvirex.reset_pwd.SetPasswordView;
import com.belvirex.linghang.R;
import com.belvirex.linghang.base.activity.BaseActivity;
import com.belvirex.linghang.base.component.ActivityCollector;
import com.belvirex.linghang.presenter.user.LoginPresenterImpl;
import com.belvirex.linghang.presenter.user.SetPasswordPresenterImpl;
import com.belvirex.linghang.ui.activity.main.MainDeviceListActivity;
import com.belvirex.linghang.ui.dialog.NormalDialog;
import com.belvirex.linghang.ui.view.ShowEditText;
import com.belvirex.linghang.util.NetworkUtil;
import com.belvirex.linghang.util.ToastUtil;

public class SetPasswordActivity extends BaseActivity<LoginPresenterImpl> implements ILoginView, SetPasswordView, TextWatcher {

    @BindView(R.id.tv_setting_button)
    TextView tv_setting_button;

    @BindView(R.id.et_clear_setting_edittext)
    ShowEditText et_clear_setting_edittext;

    /**
     * Login presenter used only after the password is set successfully. It is built in
     * onViewCreated next to the cached launch Intent, which supplies the phone extra for that
     * login.
     */
    private ILoginPresenter mPresenter;
    private Intent mIntent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        // The submit button starts disabled and gray; onTextChanged enables it once the trimmed
        // input reaches six characters.
        tv_setting_button.setClickable(false);
        tv_setting_button.setBackgroundColor(Color.GRAY);
        et_clear_setting_edittext.addTextChangedListener(this);
        mIntent = getIntent();
        mPresenter = new LoginPresenterImpl(this);
    }

    @OnClick(R.id.tv_setting_button)
    void setPasswordClickBtn(){
        // The network is checked before the dialog opens, so an offline tap only shows a toast and
        // leaves nothing to dismiss.
        if(!NetworkUtil.isAvailable(this)){
            ToastUtil.showShort(getResources().getString(R.string.please_check_network));
            return;
        }
        String password = et_clear_setting_edittext.getText().toString().trim();
        // This dialog stays open on success and is dismissed by onFailed, a non-matching result,
        // onLoginFailureResult or hideProgress.
        NormalDialog.getInstance().showWaitingDialog(this,"设置密码中，请稍后",false);
        // A new set-password presenter is made on each tap, with this activity as its view for
        // onSuccessShow, onFailed and the two prompt callbacks.
        new SetPasswordPresenterImpl(this).setPasswordClick(password,getIntent(), this);
    }

    @Override
    public void onSuccessShow(final String result) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Success is recognised only when the result exactly equals the localized success
                // string; any other text is shown as a message. On a match the password is read
                // from the field again, so the login uses whatever the field holds at that moment.
                if (getResources().getString(R.string.toast_set_success).equals(result)) {
                    mPresenter.login(mIntent.getStringExtra("phone"), et_clear_setting_edittext.getText().toString().trim());
                } else {
                    NormalDialog.getInstance().dismissWaitingDialog();
                    ToastUtil.showShort(result);
                }
            }
        });

    }

    @Override
    public void onFailed() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NormalDialog.getInstance().dismissWaitingDialog();
                ToastUtil.showShort(getResources().getString(R.string.toast_set_password_failed));
            }
        });

    }

    @Override
    public void onPleaseBackToPreviousPage() {
        ToastUtil.showShort(getResources().getString(R.string.toast_code_false_back));
    }

    @Override
    public void onPleaseInputPassword() {
        ToastUtil.showShort(getResources().getString(R.string.toast_please_input_password));
    }

    @OnClick(R.id.rl_click_back)
    void onBack() {
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trimmed length decides the button state. For example, "abc12" (5 characters) keeps it
        // disabled and gray, and "abc123" (6) enables it. A 26-character input enables it too, but
        // shows the over-20 toast on each change.
        if (TextUtils.isEmpty(et_clear_setting_edittext.getText().toString().trim()) ||
                et_clear_setting_edittext.getText().toString().trim().length() < 6) {
            tv_setting_button.setClickable(false);
            tv_setting_button.setBackgroundResource(R.drawable.btn_unclickable_gray_selecter);
        } else {
            tv_setting_button.setClickable(true);
            tv_setting_button.setBackgroundResource(R.drawable.btn_clickable_blue_selecter);

            if (et_clear_setting_edittext.getText().toString().trim().length() > 20) {
                ToastUtil.showShort(getResources().getString(R.string.toast_input_more_20_password));
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     *  显示进度条
     */
    @Override
    public void showProgress() {

    }

    /**
     *  隐藏进度条
     */
    @Override
    public void hideProgress() {
        NormalDialog.getInstance().dismissWaitingDialog();
    }

    @Override
    public void showError() {

    }

    /**
     *  显示错误消息
     * @param msg
     */
    @Override
    public void showErrorMsg(String msg) {

    }

    /**
     *  用户名错误
     */
    @Override
    public void setUsernameError() {
        ToastUtil.showShort("用户名错误");
    }

    /**
     *  密码错误
     */
    @Override
    public void setPasswordError() {
        ToastUtil.showShort("密码错误");
    }

    /**
     *  导航至列表页面
     */
    @Override
    public void navigateToDeviceList() {
        // All activities tracked by the collector are finished first. The new-task and clear-task
        // flags then start the device list as the only activity in a fresh task.
        ActivityCollector.getInstance().finishAllActivity();
        Intent intent = new Intent(this,MainDeviceListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
    @Override
    public void onLoginFailure() {
        // Delegates with a fixed message, so both login-failure paths show a toast and close the
        // waiting dialog the same way.
        onLoginFailureResult("登录失败");
    }
    @Override
    public void onLoginFailureResult(String result) {
        ToastUtil.showToast(result);
        NormalDialog.getInstance().dismissWaitingDialog();
    }

    @Override
    public void onLoginSuccess() {
        LogUtil.d("login","onLoginSuccess");
        // The success toast appears only here, so it is shown only after the automatic login has
        // also succeeded.
        ToastUtil.showShort("设置密码成功");
        navigateToDeviceList();
        finish();
    }
}
