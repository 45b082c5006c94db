/*
 * Handles Alibaba push callbacks: an arriving notification is re-posted as a local notification,
 * and an opened notification is routed by the push_type in its JSON extras. Push type "-1" treats
 * the title, with the expired-tips text removed, as a device uid and opens the cloud-storage
 * purchase flow for that device; any other type opens the message list. When the device is not in
 * the cached list, MainPagePresenter fetches the list and the flow resumes in
 * getDeviceListSuccess. That callback relies on devUid and mContext having been stored by
 * openNotification beforehand. The remaining callbacks only log.
 */
package com.belvirex.linghang.push.ali;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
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
import com.belvirex.linghang.ui.activity.device.DeviceListUtil;
import com.belvirex.linghang.ui.activity.main.MainDeviceListActivity;
import com.belvirex.push.PushManager;
import com.belvirex.push.biz.bean.ExtraBean;
import com.belvirex.push.jpush.JpushNotificationUtil;

import java.util.List;
import java.util.Map;

/**
 * Implements IDeviceList so it can serve as the view for MainPagePresenter when the cached device
 * list lacks the notified device.
 */
public class AliMessageReceiver extends MessageReceiver implements IDeviceList {
    // 消息接收部分的LOG_TAG
    public static final String REC_TAG = "receiver";
    /**
     * Device uid from the last opened "-1" notification; getDeviceListSuccess reads it again and
     * checkValueAdd puts it into the purchase bundle.
     */
    private String devUid;
    /**
     * Context from the last opened notification, kept so checkValueAdd can resolve strings when
     * the list reply arrives later.
     */
    private Context mContext;

    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        Log.e("MyMessageReceiver", "Receive notification, title: " + title + ", summary: " + summary + ", extraMap: " + extraMap);
        LogUtil.i("MPS:AgooMessageReceiver", "收到通知了 = " + JpushNotificationUtil.getInstance().isEnable(context));
        receivingNotification(context, title, summary);
    }

    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        Log.e("MyMessageReceiver", "onMessage, messageId: " + cPushMessage.getMessageId() + ", title: " + cPushMessage.getTitle()
                + ", content:" + cPushMessage.getContent());
    }

    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        Log.e("MyMessageReceiver", "onNotificationOpened, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap);
        openNotification(context, extraMap,title);
    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        Log.e("MyMessageReceiver", "onNotificationClickedWithNoAction, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap);
    }

    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        Log.e("MyMessageReceiver", "onNotificationReceivedInApp, title: " + title + ", summary: "
                + summary + ", extraMap:" + extraMap + ", openType:" + openType
                + ", openActivity:" + openActivity + ", openUrl:" + openUrl);
    }

    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
        Log.e("MyMessageReceiver", "onNotificationRemoved");
    }

    @Override
    public void getDeviceListSuccess(BaseResponse<List<DeviceBean>> response) {
        // The shared static list is replaced with the response body before the lookup; if devUid
        // still matches no device, no page is opened.
        MainDeviceListActivity.mDeviceListData = response.getBodyInfo();

        DeviceBean deviceBeanById = DeviceUtil.getDeviceBeanById(devUid);
        if (deviceBeanById != null) checkValueAdd(mContext, deviceBeanById);
    }

    /**
     * Error and failure replies end the flow without opening anything for the notification.
     */
    @Override
    public void getDeviceListError(BaseResponse<List<DeviceBean>> response) {

    }

    @Override
    public void getDeviceListFail() {

    }

    /**
     * 打开通知
     *
     * @param mContext
     * @param extra
     */
    private void openNotification(Context mContext, String extra, String title) {
        this.mContext = mContext;
        Gson gson = new Gson();
        ExtraBean extraBean = gson.fromJson(extra, ExtraBean.class);
        if ("-1".equalsIgnoreCase(extraBean.getPush_type())) {
            devUid = title;
            // replaceAll treats the tips resource as a regular expression; a title made of that
            // text followed by the uid leaves just the uid.
            devUid = devUid.replaceAll(mContext.getString(R.string.cloud_storage_expired_tips), "");
            DeviceBean deviceBeanById = DeviceUtil.getDeviceBeanById(devUid);
            if (deviceBeanById == null) {
                String token = BelvirexApplication.getToken();
                // Passing this receiver as the view routes the reply back to getDeviceListSuccess,
                // getDeviceListError or getDeviceListFail.
                MainPagePresenter presenter = new MainPagePresenter(this);
                presenter.getDeviceList(token);
            } else {
                checkValueAdd(mContext, deviceBeanById);
            }
        } else {
            if (!TextUtils.isEmpty(title)) {
                // A full-width colon in the title selects the belvirex_zhilian_ resource,
                // otherwise belvirex_zhilian; the matched text is removed before the title reaches
                // the message list.
                if (title.contains("：")) {
                    title = title.replaceAll(mContext.getString(R.string.belvirex_zhilian_), "");
                } else {
                    title = title.replaceAll(mContext.getString(R.string.belvirex_zhilian), "");
                }
            }
            PushManager.toMessageListActivity(mContext,title);
        }
    }

    /**
     * Defaults to the renew action with tab "1", switching to the open action with tab "0" when
     * CSOperation.firstOpened accepts the device's cs_buy_guide. The device name fills both
     * leading arguments and devUid the uid argument, and BuyCloudModelImpl checks the page with
     * the application context.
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

    private void receivingNotification(Context context, String title, String summary) {
        // showNotification is called only when JpushNotificationUtil reports notifications as not
        // enabled; the local notification below is posted either way.
        if (!JpushNotificationUtil.getInstance().isEnable(context)) {
            JpushNotificationUtil.getInstance().showNotification(context);
        }

        // Posts a local notification carrying the push title and summary, targeting
        // MainDeviceListActivity on the given channel id and name.
        DeviceListUtil.getInstance().showMoveSense_MSG(BelvirexApplication.getAppContext(), 0, "XD65SYFBVYMZNZ15111A",
                title, "", summary, MainDeviceListActivity.class, "com_belvirex_linghang_channel_id", "com_belvirex_linghang_channel_name");
    }

}
