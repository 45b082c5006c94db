/*
 * Shows the dialogs used when a device's firmware is too old and when offering a free cloud
 * storage package. Each OK handler dismisses its dialog first and then navigates or calls the
 * provisioning model. Cancel on the package dialog stores a per-device preference flag.
 * CommonGuarder decides which firmware dialog to show from the device's online status.
 */
package com.belvirex.linghang.ui.common;

import android.app.Activity;

import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.common.device.DeviceBean;
import com.belvirex.common.dialog.CommonConfirmDialog;
import com.belvirex.common.dialog.CommonOptionDialog;
import com.belvirex.linghang.R;
import com.belvirex.linghang.ui.activity.cloud.vas_provision.VasProvisionModelImpl;
import com.belvirex.linghang.ui.activity.setting.camera_detail.CameraDetailInfoActivity;
import com.belvirex.linghang.ui.router.Router;

public class CommonDialogManager {

    /**
     * 版本不支持对话框（低版本设备）
     */
    public static void showFirmwareTipsDialog(final Activity context, final DeviceBean deviceInfo) {
        // The dialog and the arguments are final so the anonymous OK listener can dismiss the
        // dialog and then route to the device detail screen.
        final CommonOptionDialog optionDialog = new CommonOptionDialog(context);
        optionDialog.setContent(context.getResources().getString(R.string.not_support_vas));
        optionDialog.setOkClickListener(new CommonOptionDialog.OkClickListener() {
            @Override
            public void okClick() {
                optionDialog.dismissDialog();
                //跳转到设备详情，进行固件升级
                Router.toCameraDetailActivity(context, deviceInfo);
            }
        });
        optionDialog.showDialog();
    }

    /**
     * 版本不支持对话框（低版本设备）
     */
    public static void showFirmwareTipsDialog2(final Activity context, final DeviceBean deviceInfo, SettingBean setBean) {
        // Differs from showFirmwareTipsDialog only in how it navigates: the detail screen is
        // started for a result with request code 1 and a bundle carrying the firmware-update flag,
        // so the calling activity can react when that screen returns.
        final CommonOptionDialog optionDialog = new CommonOptionDialog(context);
        optionDialog.setContent(context.getResources().getString(R.string.not_support_vas));
        optionDialog.setOkClickListener(new CommonOptionDialog.OkClickListener() {
            @Override
            public void okClick() {
                optionDialog.dismissDialog();
                //跳转到设备详情，进行固件升级
                Router.toStartActivityForResult(context, CameraDetailInfoActivity.class,
                        CommonData.getFirmwareUpdateBundle(deviceInfo,setBean), 1);
            }
        });
        optionDialog.showDialog();
    }


    /**
     * Used for devices that are not online: OK only dismisses the dialog, and no navigation
     * follows.
     */
    public static void showFirmwareConfirmDialog(Activity activity) {
        final CommonConfirmDialog confirmDialog = new CommonConfirmDialog(activity);
        confirmDialog.setContent(activity.getResources().getString(R.string.not_support_vas_plz_check));
        confirmDialog.setOkClickListener(new CommonConfirmDialog.OkClickListener() {
            @Override
            public void okClick() {
                confirmDialog.dismissDialog();
            }
        });
        confirmDialog.showDialog();
    }

    /**
     * 免费云存储红包提示对话框
     */
    public static void showRedPkgDialog(final Activity context,
                                        final DeviceBean deviceBean, final int position) {

        final CommonOptionDialog optionDialog = new CommonOptionDialog(context);
        optionDialog.setContent(context.getResources().getString(R.string.free_cloud_storage_red_pkg_tips));
        optionDialog.setOkClickListener(new CommonOptionDialog.OkClickListener() {
            @Override
            public void okClick() {
                optionDialog.dismissDialog();
                // Accepting opens the value-added service details through the singleton model, and
                // passes the list position through unchanged.
                VasProvisionModelImpl.getInstance().vasOpenDetail("0",context, deviceBean, position, true);
            }
        });
        optionDialog.setCancelClickListener(new CommonOptionDialog.CancelClickListener() {

            @Override
            public void cancelClick() {
                optionDialog.dismissDialog();
                // Declining stores false under a key built from SHOW_RED_PKG plus the device id,
                // so the choice is kept per device; accepting leaves the flag as it was.
                SharedPrefsManager.putBoolean("SHOW_RED_PKG" + deviceBean.getDevice_id(), false);
            }
        });
        optionDialog.showDialog();
    }
}
