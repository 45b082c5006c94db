/*
 * Detects and stops the floating live-view service. Both methods scan the running-service list
 * from the application context for an entry whose class name equals CameraLiveFloatingService.
 */
package com.belvirex.linghang.ui.activity.play.suspension;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.belvirex.linghang.app.BelvirexApplication;
import com.belvirex.linghang.app.services.CameraLiveFloatingService;

import java.util.List;

public class SuspensionHelper {

    /**
     * 停止悬浮窗Service
     */
    public static void clearIPCService() {
        Context mContext = BelvirexApplication.getAppContext();
        ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for the whole list so a limit cannot cut off the match.
        List<ActivityManager.RunningServiceInfo> runningServiceInfos =
                manager.getRunningServices(Integer.MAX_VALUE);

        for (ActivityManager.RunningServiceInfo serviceInfo : runningServiceInfos) {
            if (CameraLiveFloatingService.class.getName().equals(
                    serviceInfo.service.getClassName())) {
                Intent floatIntent = new Intent(mContext, CameraLiveFloatingService.class);
                mContext.stopService(floatIntent);
                // Stops at the first match; the intent names the service class, so one stopService
                // call is made.
                break;
            }
        }
    }

    /**
     * 悬浮窗Service (CameraLiveFloatingService) 是否已经在运行
     */
    public static boolean isServiceRunning() {
        Context context = BelvirexApplication.getAppContext();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningServiceInfos =
                manager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo serviceInfo : runningServiceInfos) {
            // Returns true at the first match, and false for an empty list or no match.
            if (CameraLiveFloatingService.class.getName().equals(serviceInfo.service.getClassName()))
                return true;
        }
        return false;
    }
}
