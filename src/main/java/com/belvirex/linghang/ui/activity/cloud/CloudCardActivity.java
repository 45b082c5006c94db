/*
 * Screen where the user enters a cloud-card key, typed or read from a QR code, to redeem cloud
 * storage for a device. Device details arrive in the launching intent's extras, are kept in
 * fields, and are repacked into a bundle passed along with the key to CloudCardPresenterImpl. The
 * presenter reports back through the CloudCardView callbacks, which switch to the UI thread, close
 * the waiting dialog, and then either show a message or open ProbationActivity with the redeemed
 * service details. QR scanning checks the camera permission, then starts CaptureActivity with
 * request code 5 and copies its "result" extra into the key field.
 */
package com.belvirex.linghang.ui.activity.cloud;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvirex.linghang.R;
import com.belvirex.linghang.base.activity.BaseActivity;
import com.belvirex.linghang.data.bean.cloud.CloudCardData;
import com.belvirex.linghang.presenter.cloud.CloudCardPresenterImpl;
import com.belvirex.linghang.ui.callback.CloudCardView;
import com.belvirex.linghang.ui.dialog.NormalDialog;
import com.belvirex.linghang.ui.view.ClearEditText;
import com.belvirex.linghang.util.PermissionUtils;
import com.belvirex.linghang.util.ToastUtil;
import com.belvirex.linghang.widget.qrcode.activity.CaptureActivity;

public class CloudCardActivity extends BaseActivity implements CloudCardView {

    @BindView(R.id.title_tv)
    TextView mTitle;
    @BindView(R.id.et_cloud_card_password)
    ClearEditText mShowEditText;
    /**
     * These fields are filled from the intent extras in onViewCreated and are null when an extra
     * is absent.
     */
    private String mDev_uid;
    private String mDev_uuid;
    private String page_url;
    private String page_name;
    private String device_model;
    private String device_name;
    private String mPage_type;
    private String cs_support_info;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cloud_card;
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        mTitle.setText(getResources().getString(R.string.use_cloud_card_keys));
        // getExtras is used without a null check, so the activity must be started with extras.
        Bundle bundle = getIntent().getExtras();
        mDev_uid = bundle.getString("dev_uid");
        mDev_uuid = bundle.getString("dev_uuid");
        page_url = bundle.getString("page_url");
        page_name = bundle.getString("page_name");
        device_model = bundle.getString("device_model");
        device_name = bundle.getString("nick_name");
        mPage_type = bundle.getString("page_type");
        cs_support_info = bundle.getString("cs_support_info");
    }

    @OnClick(R.id.tv_cloud_card_password_confirm)
    void onJoinContent() {
        String password = mShowEditText.getText().toString().trim();
        // Input of only whitespace counts as empty after trim, so the user gets a prompt instead
        // of a request.
        if (!TextUtils.isEmpty(password)) {
            Bundle bundle = sendBundle(mDev_uuid,device_model,page_url,page_name,device_name,mPage_type);
            // A new presenter is created for each tap, with this activity as the view that
            // receives the result callbacks.
            CloudCardPresenterImpl cloudCardPresenter = new CloudCardPresenterImpl(this);
            cloudCardPresenter.onCheckCardPassword(this,cs_support_info,password,bundle);

            // Each of the result callbacks below dismisses this dialog.
            NormalDialog.getInstance().showWaitingDialog(this, getResources().getString(R.string.dialog_loading), true);
        } else {
            ToastUtil.showShort(getResources().getString(R.string.input_cloud_card_keys));
        }
    }


    @OnClick(R.id.iv_return_back)
    void onClickBack() {
        this.finish();
    }


    @Override
    public void onResultString(String desription) {
        // Wrapped in runOnUiThread so the dialog and toast are handled on the main thread,
        // whatever thread the presenter calls from.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NormalDialog.getInstance().dismissWaitingDialog();
                ToastUtil.showShort(desription);
                NormalDialog.getInstance().dismissWaitingDialog();
            }
        });
    }


    @Override
    public void onCardSuccess(CloudCardData cloudCardData) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NormalDialog.getInstance().dismissWaitingDialog();

                // Passes the device IDs, the support info and the redeemed service's code, name,
                // expiry time and expiry day count, turned into text, to ProbationActivity; this
                // screen is not finished and stays on the back stack.
                Intent premiumIntent = new Intent(CloudCardActivity.this, ProbationActivity.class);
                premiumIntent.putExtra("dev_uid", mDev_uid);
                premiumIntent.putExtra("dev_uuid", mDev_uuid);
                premiumIntent.putExtra("cs_support_info",cs_support_info);
                premiumIntent.putExtra("service_code",cloudCardData.getBody_info().getService_code());
                premiumIntent.putExtra("service_name",cloudCardData.getBody_info().getService_name());
                premiumIntent.putExtra("service_expire_time",cloudCardData.getBody_info().getService_expire_time());
                premiumIntent.putExtra("service_expire_day",cloudCardData.getBody_info().getService_expire_day()+"");
                startActivity(premiumIntent);
            }
        });
    }

    @Override
    public void onCardFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NormalDialog.getInstance().dismissWaitingDialog();
                ToastUtil.showShort(getResources().getString(R.string.toast_get_data_failed));
            }
        });
    }

    @Override
    public void onTokenError() {
        // Hands an invalid token over to the base activity's tokenErrorToLogin.
        tokenErrorToLogin();
    }

    @OnClick(R.id.tv_cloud_cause)
    void onCloudStorageClause() {
        startActivity(new Intent(this, CloudCauseActivity.class));
    }

    @OnClick(R.id.tv_cloud_card_qr_code)
    void onOpenQr() {
        startQrCode();
    }

    /**
     * Opens the scanner at once when the camera permission is held; otherwise it requests the
     * permission with code 1, and onRequestPermissionsResult opens the scanner if it is granted.
     */
    @PermissionUtils.PermissionHelper(permissionResult = true, requestCode = 1280)
    private void startQrCode() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        } else {
            Intent cameraIntent = new Intent(this, CaptureActivity.class);
            startActivityForResult(cameraIntent, 5);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan with request code 5 fills the field, and the cursor is placed
        // after the scanned text.
        if (requestCode == 5 && resultCode == RESULT_OK) {
            String result = data.getStringExtra("result");
            mShowEditText.setText(result);
            mShowEditText.setSelection(result.length());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 matches the camera request made in startQrCode; a denial does nothing.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent cameraIntent = new Intent(this, CaptureActivity.class);
                startActivityForResult(cameraIntent, 5);
            }
        }
    }

    /**
     * Builds the bundle handed to the presenter; the first argument is stored under the key
     * "dev_uid".
     */
    private Bundle sendBundle(String dev_uuid, String device_model, String url, String page_name, String nick_name, String page_type) {
        Bundle bundle = new Bundle();
        bundle.putString("dev_uid", dev_uuid);
        bundle.putString("device_model", device_model);
        bundle.putString("page_url", url);
        bundle.putString("page_name", page_name);
        bundle.putString("nick_name", nick_name);
        bundle.putString("page_type", page_type);
        return bundle;
    }
}
