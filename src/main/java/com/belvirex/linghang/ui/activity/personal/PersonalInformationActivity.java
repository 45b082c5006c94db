/*
 * Shows the signed-in user's account page and routes its taps. Opening the page reads the cached
 * login name. A QR request goes through a presenter that calls back into onQrCodeShow or
 * onQrCodeShowFailed, and the other rows start the password, security or agreement screens. The
 * annotated view fields and click methods are wired by the companion ViewBinding class, so they
 * work only between binding and unbind. The exit button tears down session state held in static
 * and application-wide objects, then returns to the login screen.
 */
package com.belvirex.linghang.ui.activity.personal;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz_am.belvirex.person_info.PersonalInformationView;
import com.belvirex.linghang.R;
import com.belvirex.linghang.app.BelvirexApplication;
import com.belvirex.linghang.base.activity.BaseActivity;
import com.belvirex.linghang.base.component.ActivityCollector;
import com.belvirex.linghang.presenter.user.PersonInformationPresenterImpl;
import com.belvirex.linghang.presenter.user.PersonalInformationPresenter;
import com.belvirex.linghang.ui.activity.device.DeviceListUtil;
import com.belvirex.linghang.ui.activity.launcher.CNPrivacyPreviewActvity;
import com.belvirex.linghang.util.ToastUtil;
import com.belvirex.p2p.P2PManager;

public class PersonalInformationActivity extends BaseActivity implements PersonalInformationView {


    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.tv_email_number)
    TextView tvEmailNumber;
    @BindView(R.id.rl_email_number)
    RelativeLayout rlEmailNumber;
    @BindView(R.id.iv_qr_code_img)
    ImageView ivQrCodeImg;
    @BindView(R.id.iv_qr_code_right)
    ImageView ivQrCodeRight;
    @BindView(R.id.rl_qr_code_img)
    RelativeLayout rlQrCodeImg;
    @BindView(R.id.iv_change_password_right)
    ImageView ivChangePasswordRight;
    @BindView(R.id.rl_change_password)
    RelativeLayout rlChangePassword;
    @BindView(R.id.exit_app_btn)
    Button exit_app_btn;

    /**
     * Starts as an empty string rather than null, so the QR click and the dialog label have a
     * value even before onStart has run.
     */
    private String mUsername = "";

    private final int REQUEST_CHANGE_PWD = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_information;
    }

    @Override
    protected void onStart() {
        super.onStart();
        titleTv.setText(getResources().getString(R.string.title_person_set));
        // Re-read on every start, not only on create, so a name changed or cleared while another
        // screen was on top is picked up on return. An empty value means no signed-in user: the
        // login screen is started without finishing this activity, so coming back reruns this
        // check.
        mUsername = SharedPrefsManager.getString("login_username", "");
        if (TextUtils.isEmpty(mUsername)) {
            Intent intent = new Intent(PersonalInformationActivity.this, LoginActivity.class);
            startActivity(intent);
        } else {
            tvEmailNumber.setText(mUsername);
        }
    }

    /**
     * 二维码数据显示
     */
    @Override
    public void onQrCodeShow(final Bitmap bitmap) {
        // The dialog and the toast both touch views, so the work is posted to the main thread; the
        // presenter can then deliver the bitmap from whatever thread produced it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null bitmap counts as a failed generation and shows the same failure text that
                // onQrCodeShowFailed shows, but as a long toast instead of a short one.
                if (bitmap != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(PersonalInformationActivity.this, AlertDialog.THEME_HOLO_DARK);
                    View view = getLayoutInflater().inflate(R.layout.create_qr_code_dialog, null);
                    TextView user_id_tv = (TextView) view.findViewById(R.id.user_id_tv);
                    user_id_tv.setText("用户ID:" + mUsername);
                    ImageView iv_qr_code = (ImageView) view.findViewById(R.id.iv_qr_code);
                    iv_qr_code.setImageBitmap(bitmap);
                    builder.setView(view);
                    // Cancelable, so the back key dismisses the dialog; the builder adds no button
                    // to close it.
                    builder.setCancelable(true);
                    AlertDialog dialog = builder.create();
                    dialog.show();
                } else {
                    ToastUtil.showToast(getResources().getString(R.string.toast_generate_qr_code_failed), Toast.LENGTH_LONG);
                }
            }
        });
    }

    /**
     * 二维码显示失败
     */
    @Override
    public void onQrCodeShowFailed() {
        ToastUtil.showShort(getResources().getString(R.string.toast_generate_qr_code_failed));
    }

    /**
     * 登出成功
     */
    @Override
    public void onLogoutSuccess() {


    }

    /**
     * 登出失败
     */
    @Override
    public void onLogoutFailed() {

    }


    @OnClick(R.id.rl_qr_code_img)
    void onQrCodeClick() {
        // A new presenter is built on each tap and given this activity as its view, so its answer
        // arrives through onQrCodeShow or onQrCodeShowFailed. The current mUsername is passed
        // along with the activity.
        PersonInformationPresenterImpl personInformationPresenter = new PersonInformationPresenterImpl(this);
        personInformationPresenter.onQrCodeClick(mUsername, this);
    }

    @OnClick(R.id.rl_change_password)
    void onChangePasswordClick() {
        Intent intent = new Intent(PersonalInformationActivity.this, ChangePasswordActivity.class);
        startActivity(intent);

    }

    @OnClick(R.id.rl_account_security)
    void onAccountSecurityClick() {
        Intent intent = new Intent(this, AccountSecurityActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.rl_user_protocol)
    void onForwardUserProtocol() {
        Intent intent = new Intent();
        // The preview screen is driven by these two extras, an address and a display title; the
        // privacy-policy handler below reuses the same keys with different values.
        intent.putExtra("cn_privacy_preview_url", "https://vendor.example/privacy/user-agreement.html");
        intent.putExtra("cn_privacy_name", "用户协议");
        intent.setClass(this, CNPrivacyPreviewActvity.class);
        startActivity(intent);
    }

    @OnClick(R.id.rl_privacy_policy)
    void onForwardPrivacyPolicy() {
        Intent intent = new Intent();
        intent.putExtra("cn_privacy_preview_url", "https://vendor.example/privacy/privacy-policy.html");
        intent.putExtra("cn_privacy_name", "隐私政策");
        intent.setClass(this, CNPrivacyPreviewActvity.class);
        startActivity(intent);
    }

    /**
     * 退出当前账号
     */
    @OnClick(R.id.exit_app_btn)
    void exit() {
        // The logout request is sent first, while BelvirexApplication still holds the user id and
        // token. The cached login_token is blanked only afterwards.
        PersonalInformationPresenter personalInformationPresenter=new PersonalInformationPresenter(this);
        personalInformationPresenter.logout(BelvirexApplication.getUserId_2(),BelvirexApplication.getToken());
        // After the logout request, local state is dropped: open notifications, the static camera
        // and channel lists (null-checked because they are static and may not be set), and the
        // shared device list. The next account therefore starts from empty collections.
        DeviceListUtil.getInstance().closeAllNotification(PersonalInformationActivity.this);
        if (null != P2PManager.mP2PCameraList) {
            P2PManager.mP2PCameraList.clear();
        }
        if (null != P2PManager.mAllChannelArrayList) {
            P2PManager.mAllChannelArrayList.clear();
        }

        DeviceListUtil.getInstance().getDeviceListData().clear();
        SharedPrefsManager.putString("login_token", "");
        BelvirexApplication.room_type = true;

        // The MQTT client is disconnected only when a service object exists, but uninitMqtt runs
        // either way.
        if (BelvirexApplication.getAppContext().getMqttService() != null) {
            BelvirexApplication.getAppContext().getMqttService().disconnect();
        }
        BelvirexApplication.getAppContext().uninitMqtt();

        Intent intent = new Intent(PersonalInformationActivity.this, LoginActivity.class);
        // With CLEAR_TOP, if a LoginActivity is already in the task, the screens above it are
        // finished instead of a second login being stacked on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        // Closes the activities registered with ActivityCollector, ending this screen and the
        // others of the signed-out session.
        ActivityCollector.getInstance().finishAllActivity();
    }

    @OnClick(R.id.return_back)
    void Return_back() {
        // The back arrow only finishes this screen; nothing is saved.
        finish();
    }

}
