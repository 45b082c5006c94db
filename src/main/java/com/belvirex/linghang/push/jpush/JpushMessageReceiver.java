/*
 * Broadcast receiver for JPush intents that dispatches on the intent action. Registration and
 * custom messages are only logged, and arriving notifications have their title, alert and extras
 * logged. Opened notifications are routed by the push_type in the JSON extras: "-1" treats the
 * title, with the expired-tips text removed, as a device uid and opens the cloud-storage purchase
 * flow, fetching the device list through MainPagePresenter when the device is not cached. Other
 * types open the message list. openNotification sets devUid and mContext, and the list callbacks
 * read them again.
 */
package com.belvirex.linghang.push.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.belvirex.basic.log.LogUtil;
import com.belvirex.biz_dm.view.IDeviceList;
import com.belvirex.biz_vas.cloud_storage.v2.constant.CSOperation;
import com.belvirex.common.bean.v1.BaseResponse;
import com.belvirex.common.device.DeviceBean;
import com.belvirex.linghang.R;
import com.belvirex.linghang.app.BelvirexApplication;
import com.belvirex.linghang.device.DeviceUtil;
import com.belvirex.linghang.presenter.main.MainPagePresenter;
import com.belvirex.linghang.ui.activity.cloud.buy.BuyCloudActivity;
import com.belvirex.linghang.ui.activity.cloud.buy.BuyCloudModelImpl;
import com.belvirex.linghang.ui.activity.main.MainDeviceListActivity;
import com.belvirex.push.PushManager;
import com.belvirex.push.biz.bean.ExtraBean;
import com.belvirex.push.jpush.JpushNotificationUtil;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

/**
 * Serves as MainPagePresenter's IDeviceList view, so list replies come back to this instance.
 */
public class JpushMessageReceiver extends BroadcastReceiver implements IDeviceList {
    private static final String TAG = "JpushMessageReceiver";
    private Context mContext;
    private String devUid;

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.i("JpushMessageReceiver", "收到通知了 = " + JpushNotificationUtil.getInstance().isEnable(context));
        // Exceptions from handling, for instance a null extras bundle failing at toString(), are
        // printed and swallowed, so onReceive still returns normally.
        try {
            //获取消息内容
            handleReceivedMsg(context, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleReceivedMsg(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d(TAG, "onReceive - " + intent.getAction() + ", extras: " + bundle.toString());
        // Actions are matched against the JPushInterface constants; any other action is only
        // logged.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            Log.d(TAG, "JPush " + "用户注册成功");
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "接受到推送下来的自定义消息");
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "接受到推送下来的通知");
            receivingNotification(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(TAG, "用户点击打开了通知");
            openNotification(context, bundle);
        } else {
            Log.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Only logs the title, alert text and extras; nothing is shown or stored here.
     */
    private void receivingNotification(Context context, Bundle bundle) {
        String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        String message = bundle.getString(JPushInterface.EXTRA_ALERT);

        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        Log.d(TAG, " title : " + title);
        Log.d(TAG, "message : " + message);
        Log.d(TAG, "extras : " + extras);
    }

    /**
     * 打开通知
     *
     * @param mContext
     * @param bundle
     */
    private void openNotification(Context mContext, Bundle bundle) {
        this.mContext = mContext;
        String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
        Gson gson = new Gson();
        ExtraBean extraBean = gson.fromJson(extra, ExtraBean.class);
        if ("-1".equalsIgnoreCase(extraBean.getPush_type())) {
            devUid = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
            // replaceAll treats the tips resource as a regular expression; a title made of that
            // text followed by the uid leaves only the uid.
            devUid = devUid.replaceAll(mContext.getString(R.string.cloud_storage_expired_tips), "");
            DeviceBean deviceBeanById = DeviceUtil.getDeviceBeanById(devUid);
            if (deviceBeanById == null) {
                String token = BelvirexApplication.getToken();
                MainPagePresenter presenter = new MainPagePresenter(this);
                presenter.getDeviceList(token);
            } else {
                if (deviceBeanById != null) checkValueAdd(mContext, deviceBeanById);
            }
        } else {
            String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
            if (!TextUtils.isEmpty(title)) {
                // A full-width colon selects the belvirex_zhilian_ resource, otherwise
                // belvirex_zhilian; the matched text is stripped before the title goes to the
                // message list.
                if (title.contains("：")) {
                    title = title.replaceAll(mContext.getString(R.string.belvirex_zhilian_), "");
                } else {
                    title = title.replaceAll(mContext.getString(R.string.belvirex_zhilian), "");
                }
            }
            PushManager.toMessageListActivity(mContext, title);
        }
    }


    /**
     * Uses the renew action with tab "1" by default, or the open action with tab "0" when
     * CSOperation.firstOpened accepts the device's cs_buy_guide. The uid comes from the devUid
     * field, so openNotification must have set it first.
     */
    private void checkValueAdd(Context context, DeviceBean deviceBeanById) {
        String deviceId = deviceBeanById.getDevice_name();
        String action = context.getString(R.string.cloud_storage_set_renew);
        String tabIndex = "1";
        if (CSOperation.firstOpened(deviceBeanById.getCs_buy_guide())) {
            action = context.getString(R.string.cloud_to_opened);
            tabIndex = "0";
        }
        Bundle bundle = BuyCloudActivity.getBundle(deviceId, deviceId, action,
                devUid, tabIndex, deviceBeanById.model);
        BuyCloudModelImpl.getInstance().checkValueAddPage(bundle, BelvirexApplication.getAppContext());
    }

    @Override
    public void getDeviceListSuccess(BaseResponse<List<DeviceBean>> response) {
        // The shared static list is replaced before the lookup; if devUid still matches no device,
        // nothing is opened.
        MainDeviceListActivity.mDeviceListData = response.getBodyInfo();

        DeviceBean deviceBeanById = DeviceUtil.getDeviceBeanById(devUid);
        if (deviceBeanById != null) checkValueAdd(mContext, deviceBeanById);
    }

    /**
     * Error and failure replies end the flow with no page opened.
     */
    @Override
    public void getDeviceListError(BaseResponse<List<DeviceBean>> response) {

    }

    @Override
    public void getDeviceListFail() {

    }

}
