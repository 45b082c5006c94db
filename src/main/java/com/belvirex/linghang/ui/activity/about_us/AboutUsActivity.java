/*
 * Drives the About screen. onViewCreated fills in the title and version and wires four rows: back,
 * update check, and two documents opened in CNPrivacyPreviewActvity. The update check runs through
 * AppUpdatePresenterImpl, which is created last in onViewCreated and answers through
 * onAppUpdateSuccess or onAppUpdateFailed. A waiting dialog is shown before the request, and both
 * callbacks dismiss it. A successful answer opens the update dialog only when it names a target
 * version and the version comparison returns true; in every other case a toast says the app is up
 * to date.
 */
package com.belvirex.linghang.ui.activity.about_us;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belvirex.basic.log.LogUtil;
import com.belvirex.biz.app_update.AppUpdatePresenter;
import com.belvirex.biz.app_update.AppUpdateResponse;
import com.belvirex.biz.app_update.AppUpdateView;
import com.belvirex.biz.util.VersionCompareUtil;
import com.belvirex.linghang.R;
import com.belvirex.linghang.app.AppUtil;
import com.belvirex.linghang.app.app_update.AppUpdateManager;
import com.belvirex.linghang.app.app_update.AppUpdatePresenterImpl;
import com.belvirex.linghang.base.activity.BaseActivity;
import com.belvirex.linghang.ui.activity.launcher.CNPrivacyPreviewActvity;
import com.belvirex.linghang.ui.dialog.NormalDialog;
import com.belvirex.linghang.util.NetworkUtil;
import com.belvirex.linghang.util.ToastUtil;

/**
 * About screen: app name and version, a manual update check (which also offers updates that are
 * not forced), and the user agreement and privacy policy.
 */
public class AboutUsActivity extends BaseActivity implements AppUpdateView {

    private static final String TAG = "AboutUsActivity";

    private AppUpdatePresenter mAppUpdatePresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        ((TextView) findViewById(R.id.title_tv)).setText(getResources().getString(R.string.account_about_us));
        // A null version name is replaced by an empty string, so the formatted text never reads
        // "null".
        String versionName = AppUtil.getAppVersionName();
        ((TextView) findViewById(R.id.tv_about_version)).setText(
                getResources().getString(R.string.account_about_us_version, versionName == null ? "" : versionName));

        findViewById(R.id.return_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.rl_check_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkUpdate();
            }
        });
        findViewById(R.id.rl_user_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDocument("https://vendor.example/privacy/user-agreement.html", "用户协议");
            }
        });
        findViewById(R.id.rl_privacy_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDocument("https://vendor.example/privacy/privacy-policy.html", "隐私政策");
            }
        });
        // The presenter gets this activity as its AppUpdateView, and the two callbacks below close
        // the waiting dialog that checkUpdate opens.
        mAppUpdatePresenter = new AppUpdatePresenterImpl(this);
    }

    /**
     * The two extra keys must match the ones CNPrivacyPreviewActvity reads; name becomes that
     * screen's title.
     */
    private void openDocument(String url, String name) {
        Intent intent = new Intent(this, CNPrivacyPreviewActvity.class);
        intent.putExtra("cn_privacy_preview_url", url);
        intent.putExtra("cn_privacy_name", name);
        startActivity(intent);
    }

    /**
     * Without a network the check stops at the toast before any dialog is shown, so no callback is
     * needed to dismiss one.
     */
    private void checkUpdate() {
        if (!NetworkUtil.isAvailable(this)) {
            ToastUtil.showShort(getResources().getString(R.string.please_check_network));
            return;
        }
        // The dialog stays up until onAppUpdateSuccess or onAppUpdateFailed dismisses it.
        NormalDialog.getInstance().showWaitingDialog(this, getResources().getString(R.string.dialog_loading), true);
        mAppUpdatePresenter.checkAppUpdate(this);
    }

    @Override
    public void onAppUpdateSuccess(AppUpdateResponse appUpdateResponse) {
        NormalDialog.getInstance().dismissWaitingDialog();
        // A null response and an empty target version are both treated as nothing to upgrade to.
        if (appUpdateResponse == null || TextUtils.isEmpty(appUpdateResponse.getVersion_upgrade_to())) {
            ToastUtil.showShort(getResources().getString(R.string.account_app_is_latest_version));
            return;
        }
        boolean hasNew;
        try {
            // The installed version name is compared with the target. A true result opens the
            // update dialog; false, or a comparison that throws, falls through to the up-to-date
            // toast.
            hasNew = VersionCompareUtil.compare(AppUtil.getAppVersionName(), appUpdateResponse.getVersion_upgrade_to());
        } catch (RuntimeException e) {
            // A version that is not dotted numbers cannot be compared.
            LogUtil.e(TAG + " compare versions failed: " + e.getMessage());
            hasNew = false;
        }
        if (hasNew) {
            new AppUpdateManager(this).showUpdateDialog(appUpdateResponse);
        } else {
            ToastUtil.showShort(getResources().getString(R.string.account_app_is_latest_version));
        }
    }

    /**
     * A failed check only logs the error code and shows a generic failure toast; no update dialog
     * is offered.
     */
    @Override
    public void onAppUpdateFailed(String errorCode) {
        NormalDialog.getInstance().dismissWaitingDialog();
        LogUtil.i(TAG, "check app update failed: " + errorCode);
        ToastUtil.showShort(getResources().getString(R.string.toast_get_data_failed));
    }
}
