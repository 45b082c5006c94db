/*
 * Shows the update dialog and, when its OK button is pressed, starts ApkDownloadService with the
 * update info. showUpdateDialog must run first, because it stores the response that onClick hands
 * to the service.
 */
package com.belvirex.linghang.app.app_update;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.belvirex.biz.app_update.AppUpdateDialog;
import com.belvirex.biz.app_update.AppUpdateResponse;
import com.belvirex.linghang.R;
import com.belvirex.linghang.util.ToastUtil;

public class AppUpdateManager implements AppUpdateDialog.ButtonOkListener {

    private Context context;
    private AppUpdateResponse appUpdateResponse;
    private boolean isDowning = false;

    public AppUpdateManager(Context context) {
        this.context = context;
    }

    public void showUpdateDialog(AppUpdateResponse appUpdateResponse) {
        this.appUpdateResponse = appUpdateResponse;
        AppUpdateDialog appUpdateDialog = new AppUpdateDialog(context);
        appUpdateDialog.setButtonOkListener(this);
        appUpdateDialog.showUpdateDialog(appUpdateResponse);
    }

    //执行下载服务
    private void startDownloadService(AppUpdateResponse response) {
        try {
            Intent intent = new Intent(context, ApkDownloadService.class);
            intent.putExtra("updateInfo", response);
            intent.putExtra("updateType", 1);
            context.startService(intent);
        } catch (Exception e) {
            // A failure to start the service is only logged. By then the toast has been shown and
            // isDowning is already true.
            e.printStackTrace();
        }
    }

    //执行下载服务
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startForegroundService(AppUpdateResponse response) {
        try {
            Intent intent = new Intent(context, ApkDownloadService.class);
            intent.putExtra("updateInfo", response);
            intent.putExtra("updateType", 1);
            // From API 26 a background app must use startForegroundService. The service then calls
            // startForeground in its onCreate.
            context.startForegroundService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick() {
        // This class sets isDowning once and never resets it, so every later tap on this manager
        // only shows the waiting toast.
        if (isDowning) {
            ToastUtil.showToast(R.string.backstage_downloading_waiting, 0);
        } else {
            isDowning = true;
            ToastUtil.showToast("开始在后台下载，请稍候");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(appUpdateResponse);
            } else {
                startDownloadService(appUpdateResponse);
            }
        }
    }
}
