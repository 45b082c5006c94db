/*
 * Collects a phone-style username and a password, keeps the next button disabled until both look
 * plausible, and on a tap asks a presenter for a verification code. Both fields feed one
 * TextWatcher that toggles the button. The click path checks the username with
 * CommonToast.checkPhone, then the password, and only then stores both values and calls
 * getAuthCode. The presenter answers through the IIdentifyView callbacks, and on success the
 * stored values are forwarded to IdentifyCodeActivity.
 */
package com.belvirex.linghang.ui.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvirex.biz_am.belvirex.registor.IIdentifyPresenter;
import com.belvirex.biz_am.belvirex.registor.IIdentifyView;
import com.belvirex.common.bean.v1.BaseHeader;
import com.belvirex.linghang.R;
import com.belvirex.linghang.base.activity.BaseActivity;
import com.belvirex.linghang.data.http.HttpResultUtil;
import com.belvirex.linghang.presenter.user.IdentifyPresenterImpl;
import com.belvirex.linghang.ui.common.CommonToast;
import com.belvirex.linghang.ui.dialog.NormalDialog;
import com.belvirex.linghang.ui.view.ClearEditText;
import com.belvirex.linghang.ui.view.ShowAndClearEditText;
import com.belvirex.linghang.util.ToastUtil;
import com.belvirex.linghang.util.ZhengZeUtil;

public class RegisterActivity extends BaseActivity implements IIdentifyView, TextWatcher {

    @BindView(R.id.et_clear_register_edittext)
    ClearEditText username_edittext;
    @BindView(R.id.et_show_register_edittext)
    ShowAndClearEditText passwd_edittext;
    @BindView(R.id.tv_register_next_button)
    TextView tv_register_next_button;

    /**
     * Set only when a code request is sent, so getAuthCodeSuccess forwards exactly the values that
     * were submitted.
     */
    private String mUsername;
    private String mPassword;

    private IIdentifyPresenter mPresenter;

    @OnClick(R.id.tv_register_next_button)
    void clickRegister(){

        // If checkPhone returns false for the trimmed username, this method does nothing further.
        if(CommonToast.checkPhone(username_edittext.getText().toString().trim())){
            // Emptiness is tested on the untrimmed text, so a password made only of spaces passes
            // this check and is then passed on trimmed.
            if (TextUtils.isEmpty(passwd_edittext.getText().toString())) {
                ToastUtil.showShort("请输入密码");
                return;
            }
            toGetAuthCode(username_edittext.getText().toString().trim(), passwd_edittext.getText().toString().trim());
        }

    }


    @OnClick(R.id.rl_click_back)
    void clickBack(){
        finish();
    }


    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        // Registering this activity on both fields means an edit to either one re-evaluates the
        // button state in onTextChanged.
        username_edittext.addTextChangedListener(this);
        passwd_edittext.addTextChangedListener(this);
        tv_register_next_button.setClickable(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_belvirex_register_activity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onRegisterSuccess() {

    }

    @Override
    public void onRegisterFailure(BaseHeader baseHeader) {

    }

    @Override
    public void showProgress() {
        NormalDialog.getInstance().showWaitingDialog(this,
                "加载中，请稍后", true);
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

    @Override
    public void getAuthCodeSuccess() {
        Intent intent = new Intent(this, IdentifyCodeActivity.class);
        intent.putExtra("username", mUsername);
        intent.putExtra("password", mPassword);
        startActivity(intent);
    }

    @Override
    public void getAuthCodeFailure(BaseHeader baseHeader) {
        ToastUtil.showShort(HttpResultUtil.requestSuccessShow(baseHeader, ""));
    }

    private void toGetAuthCode(String mUsername, String mPassword) {
        // The rule is applied to the raw field text, while the trimmed arguments are what get
        // stored and sent.
        if(ZhengZeUtil.isPassword20(passwd_edittext.getText().toString())){
            this.mUsername = mUsername;
            this.mPassword = mPassword;
            // A new presenter is created for each request, with this activity as its view, so the
            // result returns through getAuthCodeSuccess or getAuthCodeFailure.
            mPresenter = new IdentifyPresenterImpl(this);
            mPresenter.getAuthCode(mUsername, mPassword);
        }else{
            ToastUtil.showShort(getResources().getString(R.string.password_tips));
        }

    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both fields are read directly rather than the changed text s, because either field can
        // trigger the call. Example: a 5-character password leaves the button gray and
        // unclickable, and at 6 characters it turns blue and clickable. At 21 characters it stays
        // enabled, but every further edit shows the too-long toast, and rejection is left to the
        // click path.
        if(!TextUtils.isEmpty(username_edittext.getText().toString().trim()) && passwd_edittext.getText().toString().trim().length() >= 6){
            tv_register_next_button.setClickable(true);
            tv_register_next_button.setBackgroundResource(R.drawable.btn_clickable_blue_selecter);
            if(passwd_edittext.getText().toString().trim().length()>20){
                ToastUtil.showShort(getResources().getString(R.string.toast_input_more_20_password));
            }
        }else{
            tv_register_next_button.setClickable(false);
            tv_register_next_button.setBackgroundResource(R.drawable.btn_unclickable_gray_selecter);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }




}
