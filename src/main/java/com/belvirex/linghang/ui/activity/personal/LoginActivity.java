/*
 * Runs the login screen as the view side of LoginPresenterImpl: this class reads and checks the
 * fields, the presenter does the login and answers through showProgress, hideProgress, the error
 * callbacks, onLoginFailureResult or onLoginSuccess. State is shared through SharedPrefsManager:
 * "login_token" and "login_userid" decide whether the form is skipped, and "login_username" fills
 * the phone field. Any edit in either field re-runs the button check. Every path into the app goes
 * through navigateToDeviceList, which ends every open activity and starts the list in a fresh task
 * carrying the push extras.
 */
package com.belvirex.linghang.ui.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.basic.log.LogUtil;
import com.belvirex.biz_am.belvirex.login.ILoginView;
import com.belvirex.linghang.R;
import com.belvirex.linghang.base.activity.BaseActivity;
import com.belvirex.linghang.base.component.ActivityCollector;
import com.belvirex.linghang.presenter.user.LoginPresenterImpl;
import com.belvirex.linghang.ui.activity.launcher.CNPrivacyPreviewActvity;
import com.belvirex.linghang.ui.activity.main.MainDeviceListActivity;
import com.belvirex.linghang.ui.dialog.NormalDialog;
import com.belvirex.linghang.ui.view.ClearEditText;
import com.belvirex.linghang.ui.view.ShowAndClearEditText;
import com.belvirex.linghang.util.NetworkUtil;
import com.belvirex.linghang.util.ToastUtil;

/**
 * Login screen and the app's launcher. With a stored login token and user id it goes straight on
 * to the device list. Otherwise it takes phone and password, and links to registration and
 * password recovery. Extras: "register"="register" with "phone"/"password" prefill the fields
 * (after a password change or a registration); "dev_uid", "OnRefresh" and "INTENT_FROM" (a push
 * opened while logged out) are handed on to the device list.
 */
public class LoginActivity extends BaseActivity<LoginPresenterImpl> implements ILoginView, TextWatcher {

    /**
     * Tag for LogUtil in onLoginSuccess.
     */
    private static final String TAG = "LoginActivity";

    /**
     * Only String extras are copied; getStringExtra gives null for a missing key or a value of
     * another type, and such keys are skipped.
     */
    private static final String[] FORWARDED_EXTRAS = {"dev_uid", "OnRefresh", "INTENT_FROM"};

    /**
     * Set in onViewCreated and null before it; prefill checks this field for that reason.
     */
    private ClearEditText et_login_phone;
    private ShowAndClearEditText et_login_password;
    private TextView tv_login_button;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Launcher role: a stored session skips the login form.
        if (isLoggedIn()) {
            navigateToDeviceList();
            finish();
        }
    }

    @Override
    protected void onViewCreated() {
        // The presenter is assigned before super.onViewCreated is called, so mPresenter is already
        // set during that call.
        mPresenter = new LoginPresenterImpl(this);
        super.onViewCreated();
        et_login_phone = (ClearEditText) findViewById(R.id.et_login_phone);
        et_login_password = (ShowAndClearEditText) findViewById(R.id.et_login_password);
        tv_login_button = (TextView) findViewById(R.id.tv_login_button);

        // One watcher serves both fields, so an edit in either one re-runs updateLoginButton and
        // the over-20 check.
        et_login_phone.addTextChangedListener(this);
        et_login_password.addTextChangedListener(this);

        // setOnClickListener makes the view clickable, so updateLoginButton must run after this to
        // turn clicks off while the input is too short.
        tv_login_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoginClick();
            }
        });
        findViewById(R.id.tv_login_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
            }
        });
        findViewById(R.id.tv_login_forget_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, ForgetPasswordActivity.class);
                // The trimmed phone is passed even when it is empty.
                intent.putExtra("username", et_login_phone.getText().toString().trim());
                startActivity(intent);
            }
        });
        findViewById(R.id.tv_login_user_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDocument("https://vendor.example/privacy/user-agreement.html", "用户协议");
            }
        });
        findViewById(R.id.tv_login_privacy_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDocument("https://vendor.example/privacy/privacy-policy.html", "隐私政策");
            }
        });

        // setText in prefill already fires the watcher; the explicit updateLoginButton call also
        // covers the case where nothing was filled in, leaving the button grey.
        prefill(getIntent());
        updateLoginButton();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reached again with CLEAR_TOP (token expiry, logout): the new extras count.
        setIntent(intent);
        prefill(intent);
    }

    private boolean isLoggedIn() {
        return !TextUtils.isEmpty(SharedPrefsManager.getString("login_token", ""))
                && !TextUtils.isEmpty(SharedPrefsManager.getString("login_userid", ""));
    }

    private void prefill(Intent intent) {
        // Returns early until onViewCreated has looked up the views.
        if (et_login_phone == null) {
            return;
        }
        String phone;
        String password = null;
        // Only the exact value "register" selects the extras. Then the stored username is ignored
        // and the password comes from the extras as well; otherwise only the phone is filled, from
        // "login_username".
        if (intent != null && "register".equals(intent.getStringExtra("register"))) {
            phone = intent.getStringExtra("phone");
            password = intent.getStringExtra("password");
        } else {
            phone = SharedPrefsManager.getString("login_username", "");
        }
        // An empty or null phone leaves the field as it is and does not clear it; setSelection
        // puts the cursor after the last digit.
        if (!TextUtils.isEmpty(phone)) {
            et_login_phone.setText(phone);
            et_login_phone.setSelection(phone.length());
        }
        // The password field is touched only when the intent carries a non-empty password.
        if (!TextUtils.isEmpty(password)) {
            et_login_password.setText(password);
        }
    }

    private void openDocument(String url, String name) {
        // The URL and the title travel as extras to the preview screen.
        Intent intent = new Intent(this, CNPrivacyPreviewActvity.class);
        intent.putExtra("cn_privacy_preview_url", url);
        intent.putExtra("cn_privacy_name", name);
        startActivity(intent);
    }

    /**
     * The checks run in order: empty phone, then password under 6 characters, then no network.
     * Each one shows its toast and stops, so presenter.login runs only when all three pass. Both
     * values are trimmed first, so " 12345 " counts as 5 characters and is refused.
     */
    private void onLoginClick() {
        String phone = et_login_phone.getText().toString().trim();
        String password = et_login_password.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShort(getResources().getString(R.string.toast_please_input_phone_number));
            return;
        }
        if (password.length() < 6) {
            ToastUtil.showShort(getResources().getString(R.string.toast_input_6_20_password));
            return;
        }
        if (!NetworkUtil.isAvailable(this)) {
            ToastUtil.showShort(getResources().getString(R.string.please_check_network));
            return;
        }
        mPresenter.login(phone, password);
    }

    private void updateLoginButton() {
        // Same limits as onLoginClick, e.g. phone "138" with password "abc12" (5 characters) gives
        // a grey button that does not respond to taps.
        boolean enabled = !TextUtils.isEmpty(et_login_phone.getText().toString().trim())
                && et_login_password.getText().toString().trim().length() >= 6;
        tv_login_button.setClickable(enabled);
        tv_login_button.setBackgroundResource(enabled ? R.drawable.btn_clickable_blue_selecter
                : R.drawable.btn_unclickable_gray_selecter);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateLoginButton();
        // The password length is checked on edits in either field, so the toast repeats on every
        // keystroke while it stays over 20.
        if (et_login_password.getText().toString().trim().length() > 20) {
            ToastUtil.showShort(getResources().getString(R.string.toast_input_more_20_password));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void showProgress() {
        NormalDialog.getInstance().showWaitingDialog(this, getResources().getString(R.string.account_login_waiting), false);
    }

    @Override
    public void hideProgress() {
        NormalDialog.getInstance().dismissWaitingDialog();
    }

    @Override
    public void setUsernameError() {
        ToastUtil.showShort("用户名错误");
    }

    @Override
    public void setPasswordError() {
        ToastUtil.showShort("密码错误");
    }

    /**
     *  导航至列表页面
     */
    @Override
    public void navigateToDeviceList() {
        // Ends every open activity, this one included, before the list starts; together with
        // NEW_TASK|CLEAR_TASK, Back from the list does not return to login.
        ActivityCollector.getInstance().finishAllActivity();
        Intent intent = new Intent(this, MainDeviceListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // A push opened while logged out carries the device to show; the list opens its messages.
        Intent source = getIntent();
        if (source != null) {
            for (String key : FORWARDED_EXTRAS) {
                String value = source.getStringExtra(key);
                if (value != null) {
                    intent.putExtra(key, value);
                }
            }
        }
        startActivity(intent);
    }

    @Override
    public void onLoginFailure() {
        // Passes a fixed message to the shared failure path.
        onLoginFailureResult("登录失败");
    }

    @Override
    public void onLoginFailureResult(String result) {
        // Closes the same waiting dialog as hideProgress, so a failure never leaves it showing.
        ToastUtil.showToast(result);
        NormalDialog.getInstance().dismissWaitingDialog();
    }

    @Override
    public void onLoginSuccess() {
        LogUtil.d(TAG, "onLoginSuccess");
        // navigateToDeviceList already ends the tracked activities; finish also ends this one
        // directly.
        navigateToDeviceList();
        finish();
    }
}
