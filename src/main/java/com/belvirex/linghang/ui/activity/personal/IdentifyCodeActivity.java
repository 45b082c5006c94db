/*
 * Runs the SMS code step of registration through IdentifyPresenterImpl, which reports back through
 * the IIdentifyView callbacks below. The username and password from the intent go into both
 * presenter calls, resending the code and registering. The text watcher enables the register
 * button once six or more characters are typed, and onRegisterClick then demands exactly six. A
 * single CountDownTimer, held in mCountDownTimer, blocks the resend link while it runs. It is
 * restarted after each successful resend and cancelled in onDestroy.
 */
package com.belvirex.linghang.ui.activity.personal;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvirex.biz_am.belvirex.registor.IIdentifyPresenter;
import com.belvirex.biz_am.belvirex.registor.IIdentifyView;
import com.belvirex.common.bean.v1.BaseHeader;
import com.belvirex.linghang.R;
import com.belvirex.linghang.base.activity.BaseActivity;
import com.belvirex.linghang.config.AccountConfig;
import com.belvirex.linghang.data.http.HttpResultUtil;
import com.belvirex.linghang.presenter.user.IdentifyPresenterImpl;
import com.belvirex.linghang.ui.dialog.NormalDialog;
import com.belvirex.linghang.util.NetworkUtil;
import com.belvirex.linghang.util.ToastUtil;

/**
 * Second registration step. RegisterActivity has already had the SMS code sent and passes
 * "username" and "password". The user enters the 6-digit code; registering with it leads back to
 * the login screen with the new account filled in. The code can be sent again once the countdown
 * has run out.
 */
public class IdentifyCodeActivity extends BaseActivity implements IIdentifyView, TextWatcher {

    private EditText et_identify_code;
    private TextView tv_identify_get_code;
    private TextView tv_identify_register_button;

    /**
     * Both are read once from the intent and never changed. They may be null when the caller
     * leaves them out, and they are forwarded as they are.
     */
    private String mUsername;
    private String mPassword;

    private IIdentifyPresenter mIdentifyPresenter;
    private CountDownTimer mCountDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_identify_code;
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        mUsername = getIntent().getStringExtra("username");
        mPassword = getIntent().getStringExtra("password");
        mIdentifyPresenter = new IdentifyPresenterImpl(this);

        TextView tv_identify_phone = (TextView) findViewById(R.id.tv_identify_phone);
        et_identify_code = (EditText) findViewById(R.id.et_identify_code);
        tv_identify_get_code = (TextView) findViewById(R.id.tv_identify_get_code);
        tv_identify_register_button = (TextView) findViewById(R.id.tv_identify_register_button);

        // A missing username shows as empty text rather than "null".
        tv_identify_phone.setText(mUsername == null ? "" : mUsername);
        et_identify_code.addTextChangedListener(this);
        // The button starts disabled and grey; onTextChanged is the only place that enables it.
        tv_identify_register_button.setClickable(false);
        tv_identify_register_button.setBackgroundResource(R.drawable.btn_unclickable_gray_selecter);

        tv_identify_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isAvailable(IdentifyCodeActivity.this)) {
                    ToastUtil.showShort(getResources().getString(R.string.please_check_network));
                    return;
                }
                // The countdown is not restarted by this click. It restarts only when
                // getAuthCodeSuccess is called back, so a failed resend leaves the link usable.
                mIdentifyPresenter.getAuthCode(mUsername, mPassword);
            }
        });
        tv_identify_register_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRegisterClick();
            }
        });
        findViewById(R.id.rl_click_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The code was sent by the previous screen, so the resend countdown starts at once.
        startCountDown();
    }

    private void onRegisterClick() {
        String code = et_identify_code.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showShort(getResources().getString(R.string.toast_please_input_code));
            return;
        }
        // The watcher enables the button at six or more characters, so a seven-character entry can
        // still be clicked and is stopped here. Both checks use the trimmed text.
        if (code.length() != 6) {
            ToastUtil.showShort(getResources().getString(R.string.toast_please_input_6_code));
            return;
        }
        // The network is checked last, so input errors are reported even when offline.
        if (!NetworkUtil.isAvailable(this)) {
            ToastUtil.showShort(getResources().getString(R.string.please_check_network));
            return;
        }
        // IdentifyPresenterImpl takes (account, authCode, password).
        mIdentifyPresenter.register(mUsername, code, mPassword);
    }

    /**
     * Cancels any running timer first so that two timers never write the label at once, then
     * blocks the resend link until onFinish.
     */
    private void startCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        tv_identify_get_code.setClickable(false);
        // The label is filled before start so that the full count shows at once.
        tv_identify_get_code.setText(AccountConfig.COUNT_DOWN + "S");
        // COUNT_DOWN is a number of seconds. It is multiplied by 1000 for the total, with one tick
        // per second.
        mCountDownTimer = new CountDownTimer(AccountConfig.COUNT_DOWN * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Remaining milliseconds are rounded up to whole seconds. For example, 59001 ms
                // gives (59001 + 999) / 1000 = 60, and 1 ms still shows 1S.
                tv_identify_get_code.setText(((millisUntilFinished + 999) / 1000) + "S");
            }

            @Override
            public void onFinish() {
                tv_identify_get_code.setClickable(true);
                tv_identify_get_code.setText(getResources().getString(R.string.send_again));
            }
        };
        mCountDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops onTick and onFinish from writing to the label after the screen is
        // gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void showProgress() {
        NormalDialog.getInstance().showWaitingDialog(this, "加载中，请稍后", true);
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
     * Unlike the other result callbacks here, this one hides the waiting dialog itself. The
     * message comes from HttpResultUtil with an empty default.
     */
    @Override
    public void getAuthCodeFailure(BaseHeader baseHeader) {
        hideProgress();
        ToastUtil.showShort(HttpResultUtil.requestSuccessShow(baseHeader, ""));
    }

    @Override
    public void getAuthCodeSuccess() {
        ToastUtil.showShort(getResources().getString(R.string.toast_success_get_code));
        // The countdown starts over from the full count and the resend link is blocked again.
        startCountDown();
    }

    @Override
    public void onRegisterSuccess() {
        ToastUtil.showShort(getResources().getString(R.string.account_toast_register_success));
        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TASK with NEW_TASK drops the whole registration back stack, leaving the login
        // screen as the only activity. The extras carry the new account to it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("register", "register");
        intent.putExtra("phone", mUsername);
        intent.putExtra("password", mPassword);
        startActivity(intent);
        finish();
    }

    @Override
    public void onRegisterFailure(BaseHeader baseHeader) {
        // A null header leaves no server message to show, so the generic register-failed text is
        // used.
        if (baseHeader == null) {
            ToastUtil.showShort(getResources().getString(R.string.account_toast_register_failed));
        } else {
            ToastUtil.showShort(HttpResultUtil.requestSuccessShow(baseHeader, ""));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The field is re-read and trimmed instead of using s. For example, "12345 " counts as 5
        // characters and keeps the button disabled.
        boolean enabled = et_identify_code.getText().toString().trim().length() >= 6;
        tv_identify_register_button.setClickable(enabled);
        tv_identify_register_button.setBackgroundResource(enabled ? R.drawable.btn_clickable_blue_selecter
                : R.drawable.btn_unclickable_gray_selecter);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
