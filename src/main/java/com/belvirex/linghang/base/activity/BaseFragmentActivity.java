/*
 * Gives the same presenter lifecycle, permission forwarding, full-screen helpers and token-expiry
 * handling as BaseActivity, but built on AbstractFragmentActivity instead of
 * AbstractSimpleActivity.
 */
package com.belvirex.linghang.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.view.WindowManager;

import com.belvirex.basic.arch.mvp.IBaseView;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.linghang.R;
import com.belvirex.linghang.base.component.ActivityCollector;
import com.belvirex.linghang.base.mvp.AbstractPresenter;
import com.belvirex.linghang.ui.activity.personal.LoginActivity;
import com.belvirex.linghang.util.ToastUtil;
import com.belvirex.linghang.util.old.PermissionUtil;

public abstract class BaseFragmentActivity<T extends AbstractPresenter> extends AbstractFragmentActivity implements IBaseView {
    protected T mPresenter;

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        // attachView runs only if a presenter exists once the superclass's onViewCreated has
        // returned; otherwise the view stays unattached.
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter releases its view first, and only then does the superclass destroy logic
        // run.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    /**
     * 检查是否已拥有指定权限
     *
     * @param permission  权限
     * @param requestCode 请求code
     */
    public boolean checkPermission(String permission, int requestCode) {
        // A granted permission returns true at once. A missing one fires an asynchronous system
        // request and returns false, and the outcome comes back through onRequestPermissionsResult
        // with this requestCode.
        int check = ContextCompat.checkSelfPermission(this, permission);
        if (check == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
            return false;
        }
    }

    /**
     * 权限申请响应结果
     *
     * @param requestCode  请求权限的时候发送的整型唯一标识
     * @param permissions  权限数组
     * @param grantResults 授权结果  PERMISSION_GRANTED allow
     *                     PERMISSION_DENIED deny
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // A cancelled request delivers an empty array and is ignored. Otherwise grantResults[0]
        // alone decides, since checkPermission always asks for exactly one permission.
        if (grantResults.length > 0) {
            boolean granted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            PermissionUtil.injectActivity(this, granted, requestCode);
        }
    }


    /**
     * These are empty view callbacks; subclasses must override them for anything to appear.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void showError() {

    }

    @Override
    public void showErrorMsg(String message) {

    }

    /**
     * Changes the flags on the given activity's window rather than necessarily this activity's.
     */
    public void setFullScreen(Activity context) {
        Window window = context.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void cancelFullScreen(Activity context) {
        Window window = context.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 请求接口时token失效返回登录界面
     */
    public void tokenErrorToLogin() {
        // The work is run on the UI thread, so callers on network or worker threads can trigger it
        // directly.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(getResources().getString(R.string.error_str_430));
                // Both saved login entries are overwritten with empty strings rather than removed.
                SharedPrefsManager.putString("login_token", "");
                SharedPrefsManager.putString("login_userid", "");
                Intent intent = new Intent(BaseFragmentActivity.this, LoginActivity.class);
                // CLEAR_TOP reuses a LoginActivity already in the task and finishes those above
                // it. finishAllActivity on the collector is called after startActivity has been
                // requested.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                ActivityCollector.getInstance().finishAllActivity();
            }
        });
    }

}
