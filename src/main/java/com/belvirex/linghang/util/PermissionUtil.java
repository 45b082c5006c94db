/*
 * Checks runtime permissions against the application context and, when one is missing, asks the
 * given activity to request it. The answer arrives later through the activity's permission-result
 * callback with the same request code; checkPermission itself returns false in that case.
 */
package com.belvirex.linghang.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.belvirex.linghang.app.BelvirexApplication;

public class PermissionUtil {

    private static int mRequestCode;

    /**
     * 是否有相应的权限
     * @param permission
     * @return
     */
    public static boolean isPermissionGranted(String permission) {

        // Uses the application context, so no activity is needed for the check.
        if (ContextCompat.checkSelfPermission(BelvirexApplication.getAppContext(), permission)
                != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    /**
     * 是否有相应的权限，没有则申请
     * @param activity
     * @param permission
     * @param requestCode
     * @return
     */
    public static boolean checkPermission(Activity activity, String permission, int requestCode) {
        if (isPermissionGranted(permission)) {
            return true;
        }

        /**权限申请设置*/
        mRequestCode = requestCode;
        ActivityCompat.requestPermissions(activity, new String[]{permission}, mRequestCode);
        return false;
    }

}
