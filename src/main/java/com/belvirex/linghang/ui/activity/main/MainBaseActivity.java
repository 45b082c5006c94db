/*
 * Shared base for the device list screens, doing two jobs. Navigation helpers start the settings,
 * add-device, player, share, message and login screens with the extras each needs. P2P camera
 * callbacks are relayed as Messages to mP2PHandler, which subclasses must assign; while it is
 * null, the relaying callbacks drop everything. The device list is a static list shared by every
 * instance. onDestroy removes the handler's pending messages and drops the handler reference.
 */
package com.belvirex.linghang.ui.activity.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.basic.log.LogUtil;
import com.belvirex.common.device.DeviceBean;
import com.belvirex.linghang.base.activity.BaseActivity;
import com.belvirex.linghang.base.component.ActivityCollector;
import com.belvirex.linghang.config.DeviceConfig;
import com.belvirex.linghang.ui.activity.add_device.ApConnectActivity;
import com.belvirex.linghang.ui.activity.add_device.LanSearchActivity;
import com.belvirex.linghang.ui.activity.personal.LoginActivity;
import com.belvirex.linghang.ui.activity.play.CameraPlayerActivity;
import com.belvirex.linghang.ui.activity.play.pano.PanoramaPlayerActivity;
import com.belvirex.linghang.ui.activity.setting.DeviceSettingActivity;
import com.belvirex.linghang.ui.activity.setting.message.MessageListActivity;
import com.belvirex.linghang.ui.activity.setting.share.ShareDeviceActivity;
import com.belvirex.linghang.ui.adapter.DeviceListRecyclerAdapter;
import com.belvirex.linghang.ui.dialog.NormalDialog;
import com.belvirex.linghang.ui.dialog.ShowMoreDialog;
import com.belvirex.linghang.util.old.PermissionUtil;
import com.belvirex.p2p.camera.P2PCamera;
import com.belvirex.p2p.presenter.IRegisterIOTCListener;
import com.tutk.IOTC.Camera;

import java.util.ArrayList;
import java.util.List;

public abstract class MainBaseActivity extends BaseActivity implements IRegisterIOTCListener {
    static {
        // Runs once when the class loads, so the list is shared across instances and survives
        // activity recreation; it is never reassigned here.
        mDeviceListData = new ArrayList<>();
    }

    public DeviceListRecyclerAdapter mDeviceAdapter;

    /**
     * device list data
     */
    public static List<DeviceBean> mDeviceListData;

    protected void dismissMoreDialog(ShowMoreDialog mShowMoreDialog) {
        // A null dialog is ignored.
        if(mShowMoreDialog != null) mShowMoreDialog.dismiss();
    }

    protected void toSettingActivity(DeviceBean bean) {

        Intent toSetting = new Intent();
        // bean must be non-null. The whole bean goes in as an extra, so DeviceBean must be
        // Parcelable or Serializable for putExtra to accept it.
        toSetting.putExtra("onLine", bean.getDevice_status());
        toSetting.putExtra("DEVICE_INFO", bean);
        toSetting.setClass(this, DeviceSettingActivity.class);
        // The result returns to onActivityResult under request code 2.
        startActivityForResult(toSetting, MainDeviceListConstant.MAIN_TO_SETTING_REQUEST_CODE);
    }

    @PermissionUtil.PermissionHelper(permissionResult = true, requestCode = 1024)
    protected void toAPConnectActivity() {
        Intent intent = new Intent(this, ApConnectActivity.class);
        // Request code 768 differs from REQUESTCODE_ADD_DEVICE (769), used for the LAN search
        // screen, so the two results can be told apart.
        startActivityForResult(intent, 768);
    }

    @PermissionUtil.PermissionHelper(permissionResult = true, requestCode = 1025)
    protected void toLanSearchActivity() {
        Intent intent = new Intent(this, LanSearchActivity.class);
        startActivityForResult(intent, MainDeviceListConstant.REQUESTCODE_ADD_DEVICE);
    }

    protected void toPlayerActivity(DeviceBean bean, int position) {
        // Dismissed before the null check, so even a null bean clears the waiting dialog.
        NormalDialog.getInstance().dismissWaitingDialog();

        if (bean == null) return;

        Intent intent = new Intent();
        // The same device id is passed under both dev_uid and dev_uuid.
        intent.putExtra("dev_uid", bean.device_id);
        intent.putExtra("dev_uuid", bean.device_id);
        intent.putExtra("dev_version", bean.device_version);
        intent.putExtra("position", position);
        // A null model, or one DeviceConfig does not mark as panoramic, opens the standard camera
        // player.
        if (null != bean.getModel() && DeviceConfig.panoDevice(bean.getModel())) {
            intent.setClass(this, PanoramaPlayerActivity.class);
        } else {
            intent.setClass(this, CameraPlayerActivity.class);
        }
        startActivity(intent);
    }

    protected void handleTokenError() {
        // Clears the stored login token and user id before sending the user to the login screen
        // and finishing the activities ActivityCollector tracks.
        SharedPrefsManager.putString("login_token", "");
        SharedPrefsManager.putString("login_userid", "");
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        ActivityCollector.getInstance().finishAllActivity();
    }

    protected void toShareDeviceActivity(DeviceBean bean) {
        Intent intent = new Intent(this, ShareDeviceActivity.class);
        intent.putExtra("uid", bean.device_id);
        intent.putExtra("dev_version", bean.device_version);
        startActivity(intent);
    }

    protected void toMsgListActivity(DeviceBean bean) {
        // A null bean is ignored quietly here, while toShareDeviceActivity dereferences its bean
        // directly.
        if(bean != null) {
            Intent intent = new Intent(this, MessageListActivity.class);
            intent.putExtra("dev_uid", bean.getDevice_id());
            startActivity(intent);
        }
    }

    @Override
    public void receiveSessionInfo(Camera camera, int resultCode) {
        try {
            if (camera == null) return;


            // what carries the result code and the bundle carries the camera's UUID under
            // "requestDevice". Any exception, including a failed cast to P2PCamera, is caught and
            // printed.
            if (mP2PHandler != null) {
                Bundle bd = new Bundle();
                bd.putString("requestDevice", ((P2PCamera) camera).getUUID());

                Message msg = mP2PHandler.obtainMessage();
                msg.what = resultCode;
                msg.setData(bd);
                mP2PHandler.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void receiveChannelInfo(Camera camera, int channelID, int resultCode) {
        if (camera == null) return;

        // Copied to a local so the null check and the send use the same handler even if the field
        // is cleared in between.
        Handler handler = mP2PHandler;
        if (handler != null) {
            Bundle bd = new Bundle();
            bd.putString("requestDevice", ((P2PCamera) camera).getUUID());
            bd.putInt("sessionChannel", channelID);

            Message msg = handler.obtainMessage();
            // Result codes, IO control types and the debug code all share the Message.what space,
            // so the handler tells them apart by value alone.
            msg.what = resultCode;
            msg.setData(bd);
            handler.sendMessage(msg);
        }
    }

    @Override
    public void receiveIOCtrlData(Camera camera, int channelID, int avIOCtrlMsgType, byte[] data) {
        if (camera == null) return;

        Handler handler = mP2PHandler;
        if (handler != null) {
            Bundle bd = new Bundle();
            bd.putString("requestDevice", ((P2PCamera) camera).getUUID());
            bd.putInt("sessionChannel", channelID);
            // The raw IO control payload is passed through unchanged; the channel goes under
            // "sessionChannel".
            bd.putByteArray("data", data);

            Message msg = handler.obtainMessage();
            msg.what = avIOCtrlMsgType;
            msg.setData(bd);
            handler.sendMessage(msg);
        }
    }

    @Override
    public void debugSessionInfo(Camera camera, int sessionCh) {
        LogUtil.i("debugSessionInfo:" + sessionCh);
        if (camera == null) return;

        Handler handler = mP2PHandler;
        if (handler != null) {
            Message msg = handler.obtainMessage();
            // All three debug callbacks send the same what with only the counter in arg1 and no
            // device UUID, so the handler cannot tell which camera sent them.
            msg.what = MainDeviceListConstant.STS_CHANGE_DEBUGINFO;
            msg.arg1 = sessionCh;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void debugChannelInfo(Camera camera, int channelID, int channelCh) {
        LogUtil.i("debugChannelInfo:" + channelCh);
        if (camera == null) return;

        Handler handler = mP2PHandler;
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = MainDeviceListConstant.STS_CHANGE_DEBUGINFO;
            msg.arg1 = channelCh;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void debugIOCtrlData(Camera camera, int channelID, int avIOCtrlMsgType, int ioctrlCh, byte[] data) {
        LogUtil.i("debugIOCtrlData:" + ioctrlCh);
        if (camera == null) return;

        Handler handler = mP2PHandler;
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = MainDeviceListConstant.STS_CHANGE_DEBUGINFO;
            msg.arg1 = ioctrlCh;
            handler.sendMessage(msg);
        }
    }

    /**
     * These frame and listen callbacks are required by the interface and do nothing in this class.
     */
    @Override
    public void receiveFrameData(Camera camera, int avChannel, int bufSize, int bufUsedCount, boolean exception) {

    }

    @Override
    public void receiveFrameData(Camera camera, int avChannel, Bitmap bmp, boolean canAudio) {

    }

    @Override
    public void receiveFrameDataForMediaCodec(Camera camera, int avChannel, byte[] buf, int length, int pFrmNo, byte[] pFrmInfoBuf, boolean isIframe, int codecId) {

    }

    @Override
    public void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int onlineNum, int frameCount, int incompleteFrameCount) {

    }

    @Override
    public void retStartChannel(Camera camera, int avChannel, int result) {

    }

    @Override
    public void retStartListen(Camera camera, int sessionChnnel, Boolean isSuceess) {

    }

    /**
     * Assigned by subclasses; it stays null until then, and clearHandler sets it back to null.
     */
    public Handler mP2PHandler = null;

    public boolean mOnRefresh = false;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearHandler();
    }

    private void clearHandler() {
        if (mP2PHandler != null) {
            // Passing null removes every pending message and runnable, so no queued camera message
            // is delivered after destroy.
            mP2PHandler.removeCallbacksAndMessages(null);
            mP2PHandler = null;
        }
    }
}
