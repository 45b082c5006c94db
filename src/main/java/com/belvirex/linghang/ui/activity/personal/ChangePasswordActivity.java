/*
 * Lets the signed-in user change their password. The phone field is prefilled from
 * BelvirexApplication, and a text watcher on both password fields enables the change button only
 * when the inputs are long enough. A click runs local checks, then passes phone, old and new
 * password to a new ChangePasswordPresenterImpl. The presenter answers through the
 * ChangePasswordView callbacks, and those that show text post it to the UI thread. When the
 * success message matches the expected string, the task is restarted at LoginActivity with the
 * phone and new password as extras.
 */
package com.belvirex.linghang.ui.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvirex.biz_am.belvirex.change_pwd.ChangePasswordView;
import com.belvirex.linghang.R;
import com.belvirex.linghang.app.BelvirexApplication;
import com.belvirex.linghang.base.activity.BaseActivity;
import com.belvirex.linghang.presenter.user.ChangePasswordPresenterImpl;
import com.belvirex.linghang.ui.view.ShowAndClearEditText;
import com.belvirex.linghang.util.NetworkUtil;
import com.belvirex.linghang.util.ToastUtil;
import com.belvirex.linghang.util.ZhengZeUtil;

/**
 *          修改密码界面
 */

public class ChangePasswordActivity extends BaseActivity implements ChangePasswordView, TextWatcher{
    @BindView(R.id.et_clear_change_input_phone)
    TextView et_input_phone;
    @BindView(R.id.et_show_change_old_password)
    ShowAndClearEditText et_old_password;
    @BindView(R.id.et_show_change_new_password)
    ShowAndClearEditText et_new_password;
    @BindView(R.id.tv_change_button)
    TextView tv_change_button;

    /**
     * Trimmed copies of the phone and new password; the success path reads them fresh from the
     * fields right before putting them into the LoginActivity intent.
     */
    private String userName = "", password = "";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        // View.setOnClickListener makes a view clickable, so this reset only holds if it runs
        // after the click binding is attached; onTextChanged is the only place that turns it back
        // on.
        tv_change_button.setClickable(false);
        et_new_password.addTextChangedListener(this);
        et_old_password.addTextChangedListener(this);
        // The phone field has no watcher, so setting its text here does not evaluate the button;
        // the button state changes only when a password field is edited.
        et_input_phone.setText(BelvirexApplication.getPhone());
    }

    @Override
    public void onShowPhoneIsEmpty() {
        runOnUiThreadShow(getResources().getString(R.string.toast_phone_is_empty));
    }

    @Override
    public void onShowPasswordIsEmpty() {
        runOnUiThreadShow(getResources().getString(R.string.toast_please_input_password));
    }

    @Override
    public void onChangeSuccess(final String result) {
        runOnUiThreadShow(result);
        // Runs on the UI thread after the toast posted just above, so the message shows before any
        // navigation.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the exact success string leads to login; any other text is just shown as a
                // toast and the screen stays open.
                if(result.equals(getResources().getString(R.string.toast_success_change_password))){
                    userName = et_input_phone.getText().toString().trim();
                    password = et_new_password.getText().toString().trim();

                    Intent mIntent = new Intent(ChangePasswordActivity.this,LoginActivity.class);
                    // CLEAR_TASK together with NEW_TASK empties the whole task, so pressing back
                    // on the login screen cannot return here or to earlier screens.
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                    mIntent.putExtra("register","register");
                    mIntent.putExtra("phone", userName);
                    mIntent.putExtra("password", password);
                    startActivity(mIntent);
                    finish();
                }
            }
        });
    }

    @Override
    public void onChangeFailed() {
        runOnUiThreadShow(getResources().getString(R.string.toast_get_data_failed));
    }

    @Override
    public void onPasswordLengthError() {
        runOnUiThreadShow(getResources().getString(R.string.toast_input_6_20_password));
    }

    @Override
    public void onTokenError() {
        tokenErrorToLogin();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    //子线程弹出Toast
    private void runOnUiThreadShow(final String result){
        ChangePasswordActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showShort(result);
            }
        });
    }

    @OnClick(R.id.tv_change_button)
    void onChangePasswordButton(){
        //判断是否有网络
        if(!NetworkUtil.isAvailable(ChangePasswordActivity.this)){
            ToastUtil.showShort(getResources().getString(R.string.please_check_network));
            return;
        }
        // The account passes if it matches either isMobile or isEmail; the shown message still
        // asks only for a phone number.
        if (!ZhengZeUtil.isMobile(et_input_phone.getText().toString()) && !ZhengZeUtil.isEmail(et_input_phone.getText().toString())) {
            ToastUtil.showShort("请输入正确的手机号");
            return;
        }

        String oldPassword = et_old_password.getText().toString().trim() ;
        String newPassword = et_new_password.getText().toString().trim();
        // The sameness check is skipped when either field is empty, and it compares trimmed text,
        // so " abc123" and "abc123" count as equal. Empty-password and length errors come back
        // through onShowPasswordIsEmpty and onPasswordLengthError.
        if(!TextUtils.isEmpty(oldPassword) && !TextUtils.isEmpty(newPassword)){
            if(oldPassword.equals(newPassword)){
                ToastUtil.showShort("新密码不能与原密码一样");
                return;
            }
        }
        userName = et_input_phone.getText().toString().trim();
        password = et_new_password.getText().toString().trim();
        // A fresh presenter is created on each click, and all three values are re-read and trimmed
        // at this moment.
        new ChangePasswordPresenterImpl(this).onChangePassword(et_input_phone.getText().toString().trim(),et_old_password.getText().toString().trim(),
                et_new_password.getText().toString().trim(),ChangePasswordActivity.this);

    }

    //返回键
    @OnClick(R.id.rl_click_back)
    void onBackClick(){
        finish();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Enables the button when the phone is non-empty and both trimmed passwords have at least
        // 6 characters. For example, old "123456" with new "12345" stays gray, and one more
        // character turns it blue. Over 20 characters still enables it, but a warning toast
        // appears on every further keystroke.
        if(!TextUtils.isEmpty(et_input_phone.getText().toString().trim())
                && et_old_password.getText().toString().trim().length()>=6
                && et_new_password.getText().toString().trim().length()>=6){
            tv_change_button.setClickable(true);
            tv_change_button.setBackgroundResource(R.drawable.btn_clickable_blue_selecter);
            if(et_old_password.getText().toString().trim().length()>20
                    || et_new_password.getText().toString().trim().length()>20){
                ToastUtil.showShort(getResources().getString(R.string.toast_input_more_20_password));
            }
        }else{
            tv_change_button.setClickable(false);
            tv_change_button.setBackgroundResource(R.drawable.btn_unclickable_gray_selecter);
        }
    }
}
