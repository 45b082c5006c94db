/*
 * Two-step password recovery. The user enters a phone and requests a verification code, then
 * submits the phone and code. A RetrievePresenterImpl makes both requests and answers through the
 * RetrieveView callbacks. A successful code request starts a countdown on the shared TimeUtil
 * instance, which locks the get-code button and shows the remaining time on it. A successful check
 * opens SetPasswordActivity with the phone and code. onDestroy stops the shared timer if this
 * screen started it.
 */
package com.belvirex.linghang.ui.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvirex.biz_am.belvirex.registor.RetrieveView;
import com.belvirex.linghang.R;
import com.belvirex.linghang.base.activity.BaseActivity;
import com.belvirex.linghang.presenter.user.RetrievePresenterImpl;
import com.belvirex.linghang.ui.common.CommonToast;
import com.belvirex.linghang.ui.dialog.NormalDialog;
import com.belvirex.linghang.util.TimeUtil;
import com.belvirex.linghang.util.ToastUtil;

public class ForgetPasswordActivity extends BaseActivity implements RetrieveView, TextWatcher {

    @BindView(R.id.et_retrieve_username)
    EditText et_retrieve_username;
    @BindView(R.id.et_get_code)
    EditText et_get_code;
    @BindView(R.id.tv_retrieve_get_code)
    TextView tv_retrieve_get_code;
    @BindView(R.id.tv_retrieve_next_button)
    TextView tv_retrieve_next_button;

    /**
     * Set when the user clicks, not when a callback arrives, so the next screen receives the
     * values as they were at the last click.
     */
    private String mIdCode;
    private String mPhoneNumber;

    /**
     * Non-null only after this screen started the countdown, which tells onDestroy that it must
     * stop the shared timer.
     */
    private TimeUtil timeUtils;

    //防止快速点击
    private long lastClickTime;
    private final int MIN_CLICK_DELAY_TIME = 1000;

    /**
     * Reused across repeated successes; its extras are overwritten on each one.
     */
    private Intent setIntent;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_retrieve_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bound views are used right after super.onCreate, so they must already be bound by
        // then.
        super.onCreate(savedInstanceState);
        String mUserName = getIntent().getStringExtra("username");
        if (mUserName != null) {
            // The prefill happens before the watchers are added, so it does not enable the next
            // button by itself.
            et_retrieve_username.setText(mUserName);
            et_retrieve_username.setSelection(mUserName.length());
        }

        et_retrieve_username.addTextChangedListener(this);
        et_get_code.addTextChangedListener(this);
        tv_retrieve_next_button.setClickable(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @OnClick(R.id.tv_retrieve_get_code)
    void onGetIdentifyingCodeClick() {
        mPhoneNumber = et_retrieve_username.getText().toString().trim();
        // The click is throttled only after the phone passes checkPhone, and every throttled
        // attempt still updates lastClickTime.
        if (CommonToast.checkPhone(mPhoneNumber)) {
            if (isFastClick()) {
                new RetrievePresenterImpl(this).onRetrieveCode(mPhoneNumber, ForgetPasswordActivity.this);
            } else {
                ToastUtil.showShort("点击太快啦");
            }
        }
    }

    @Override
    public void onFailed() {
        // Posted to the UI thread; the button may already be unbound and null if the screen was
        // destroyed, hence the guard.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (tv_retrieve_get_code != null) {
                        tv_retrieve_get_code.setClickable(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Closes the waiting dialog that onNext opens, so a failed check does not leave it
                // on screen.
                NormalDialog.getInstance().dismissWaitingDialog();
                ToastUtil.showShort(getResources().getString(R.string.toast_get_data_failed));
            }
        });
    }

    @Override
    public void showPhoneIsEmpty() {
        ToastUtil.showShort(getResources().getString(R.string.toast_phone_is_empty));
    }

    @Override
    public void onSuccess(final String result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the exact success string starts the countdown; any other result is only
                // shown as a toast.
                if (result.equals(getString(R.string.toast_success_get_code))) {
                    timeUtils = TimeUtil.getInstance();
                    timeUtils.onTimeDestroy(); // the shared timer may still hold another screen's callback
                    // Each tick keeps the button locked and shows the remaining value with an "S"
                    // suffix. Finishing unlocks it and shows the send-again text. Both check for
                    // null because ticks can arrive after the views are unbound.
                    timeUtils.onTimeStart(120, 1, new TimeUtil.TimeListenerCallBack() {
                        @Override
                        public void onTimeTick(long millisUntilFinished) {
                            if (tv_retrieve_get_code != null) {
                            tv_retrieve_get_code.setClickable(false);
                            tv_retrieve_get_code.setText(millisUntilFinished + "S");
                            }
                        }

                        @Override
                        public void onTimeFinish() {
                            if (tv_retrieve_get_code != null) {
                            tv_retrieve_get_code.setClickable(true);
                            tv_retrieve_get_code.setText(getString(R.string.send_again));
                            }
                        }
                    });
                }
                NormalDialog.getInstance().dismissWaitingDialog();
                ToastUtil.showShort(result);
            }
        });

    }

    @OnClick(R.id.tv_retrieve_next_button)
    void onNext() {
        mPhoneNumber = et_retrieve_username.getText().toString().trim();
        mIdCode = et_get_code.getText().toString().trim();

        // The waiting dialog is dismissed in onCheckIdentifySuccess, onSuccess and onFailed.
        if (CommonToast.checkPhone(mPhoneNumber)) {

            NormalDialog.getInstance().showWaitingDialog(this, "加载中，请稍后", true);
            new RetrievePresenterImpl(this).onCheckIdentifyCode(mPhoneNumber, mIdCode);
        }
    }

    @Override
    public void showError() {
    }

    @Override
    public void showErrorMsg(String msg) {
    }

    @Override
    public void onLessThanIdentifyCode() {
        ToastUtil.showShort(getResources().getString(R.string.toast_please_input_code));
    }

    @Override
    public void onMoreThanIdentifyCode() {
        ToastUtil.showShort(getResources().getString(R.string.toast_please_input_6_code));
    }

    @Override
    public void onPhoneIsEmpty() {
        ToastUtil.showShort(getResources().getString(R.string.toast_please_input_phone_number));
    }

    @Override
    public void onCheckIdentifySuccess() {
        NormalDialog.getInstance().dismissWaitingDialog();
        if (setIntent == null) {
            setIntent = new Intent(this, SetPasswordActivity.class);
        }
        setIntent.putExtra("phone", mPhoneNumber);
        setIntent.putExtra("auth_code", mIdCode);
        // CLEAR_TOP brings an existing SetPasswordActivity to the front and removes the activities
        // above it, instead of stacking a second one.
        setIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The next screen opens only for a code of exactly 6 characters. onTextChanged enables the
        // button for 6 or more, so a 7-character code can be submitted but opens nothing here.
        if (mPhoneNumber != null && mIdCode.length() == 6) {
            startActivity(setIntent);
        }

    }

    @Override
    public void onNextStepSuccess() {

    }

    @OnClick(R.id.rl_click_back)
    void onBack() {
        finish();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the shared timer keeps its callbacks from touching this activity after it is
        // destroyed.
        if (timeUtils != null) {
            timeUtils.onTimeDestroy();
            timeUtils = null;
        }

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both watched fields run this check. With a non-empty phone, code "12345" leaves the
        // button gray and "123456" turns it blue.
        if (!TextUtils.isEmpty(et_retrieve_username.getText().toString().trim())
                && et_get_code.getText().toString().trim().length() >= 6) {
            tv_retrieve_next_button.setClickable(true);
            tv_retrieve_next_button.setBackgroundResource(R.drawable.btn_clickable_blue_selecter);

        } else {
            tv_retrieve_next_button.setClickable(false);
            tv_retrieve_next_button.setBackgroundResource(R.drawable.btn_unclickable_gray_selecter);
        }


    }

    /**
     * 防止快速点击
     *
     * @return 距上次点击已超过最小间隔时为 true
     */
    public boolean isFastClick() {
        // Because lastClickTime is updated on every call, rejected clicks also restart the
        // interval. For example, clicks at 0, 500, 1200 and 2300 ms give true, false (500 < 1000),
        // false (700) and true (1100).
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }
}
