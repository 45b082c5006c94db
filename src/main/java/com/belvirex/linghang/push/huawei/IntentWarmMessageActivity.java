/*
 * Activity launched from a Huawei push intent; it pulls device_id and push_type out of the
 * intent's URI string. Push type "-1" opens the cloud-storage purchase flow for that device, first
 * fetching the device list when the device is not cached. Every other type opens the message list
 * with the device id. Each completed path finishes the activity after handing off.
 */
package com.belvirex.linghang.push.huawei;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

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

import java.util.List;

public class IntentWarmMessageActivity extends Activity implements IDeviceList {
    /**
     * Device uid parsed in onCreate and read again by getDeviceListSuccess once the asynchronous
     * list request returns.
     */
    private String dev_uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intent_warm_message);
        String intentString = getIntent().toUri(Intent.URI_INTENT_SCHEME);
        // The parse expects a URI laid out as "...;S.push_type=-1;S.device_id=ABC;end". device_id
        // runs up to ";end", giving "ABC", and push_type runs up to ";S.device_id", giving "-1".
        // If a marker is absent, indexOf returns -1 and subSequence throws.
        int devIdStartIndex = intentString.indexOf("device_id=");
        int devIdEndIndex = intentString.indexOf(";end");
        int pushTypeStartIndex = intentString.indexOf("push_type=");
        int pushTypeEndIndex = intentString.indexOf(";S.device_id");
        dev_uid = intentString.subSequence(devIdStartIndex, devIdEndIndex).toString().replace("device_id=", "").trim();
        String pushType = intentString.subSequence(pushTypeStartIndex, pushTypeEndIndex).toString().replace("push_type=", "").trim();

        if ("-1".equalsIgnoreCase(pushType)) {
            DeviceBean deviceBeanById = DeviceUtil.getDeviceBeanById(dev_uid);
            // On this path the activity stays open while the list loads. It is finished once the
            // list request completes, whatever the outcome.
            if (deviceBeanById == null) {
                String token = BelvirexApplication.getToken();
                MainPagePresenter presenter = new MainPagePresenter(this);
                presenter.getDeviceList(token);
            } else {
                if (deviceBeanById != null) checkValueAdd(dev_uid, deviceBeanById);
            }
        } else {
            PushManager.toMessageListActivity(this, dev_uid);
            finish();
        }
    }


    /**
     * Picks the renew action with tab "1", or the open action with tab "0" when
     * CSOperation.firstOpened accepts cs_buy_guide. It then hands the bundle to BuyCloudModelImpl
     * and finishes the activity.
     */
    private void checkValueAdd(String devUid, DeviceBean deviceBeanById) {
        String deviceId = deviceBeanById.getDevice_name();
        String action = getString(R.string.cloud_storage_set_renew);
        String tabIndex = "1";
        if (CSOperation.firstOpened(deviceBeanById.getCs_buy_guide())) {
            action = getString(R.string.cloud_to_opened);
            tabIndex = "0";
        }
        Bundle bundle = BuyCloudActivity.getBundle(deviceId, deviceId, action,
                devUid, tabIndex, deviceBeanById.model);
        BuyCloudModelImpl.getInstance().checkValueAddPage(bundle, BelvirexApplication.getAppContext());
        finish();
    }

    @Override
    public void getDeviceListSuccess(BaseResponse<List<DeviceBean>> response) {
        // The shared static list is replaced before the lookup; a uid that is still not found
        // finishes the activity without opening anything.
        MainDeviceListActivity.mDeviceListData = response.getBodyInfo();

        DeviceBean deviceBeanById = DeviceUtil.getDeviceBeanById(dev_uid);
        if (deviceBeanById == null) {
            finish();
            return;
        }
        checkValueAdd(dev_uid, deviceBeanById);
    }

    @Override
    public void getDeviceListError(BaseResponse<List<DeviceBean>> response) {
        finish();
    }

    @Override
    public void getDeviceListFail() {
        finish();
    }
}
