/*
 * Presenter for handing Wi-Fi credentials to a device and registering it with a server.
 * sendData2Device sends the SSID and key, converted by AsciiUtil, to the device's setup form and
 * retries once on a network failure. queryDeviceAccessProgress only counts calls in a static
 * counter on DeviceProgressUtil. deviceBind2Server posts the given device fields and hands the
 * parsed reply to the view.
 */
package com.belvirex.linghang.presenter.add_device;

import com.belvirex.linghang.config.DeviceConfig;
import com.google.gson.Gson;
import com.belvirex.basic.log.LogUtil;
import com.belvirex.biz_dm.bean.BindDeviceBean;
import com.belvirex.biz_dm.util.AsciiUtil;
import com.belvirex.biz_dm.view.ISendMsgToDeviceView;
import com.belvirex.common.bean.v1.BaseHeader;
import com.belvirex.linghang.app.BelvirexApplication;
import com.belvirex.linghang.base.mvp.BasePresenter;
import com.belvirex.linghang.data.http.okhttp.OKHttpUtil;
import com.belvirex.linghang.ui.activity.add_device.util.DeviceProgressUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class SendMsgToDevicePresenter extends BasePresenter<ISendMsgToDeviceView> implements ISendMsgToDevicePresenter{

    private ISendMsgToDeviceView sendMsgToDeviceView = null;

    public SendMsgToDevicePresenter(ISendMsgToDeviceView adddDeviceView) {
        this.sendMsgToDeviceView = adddDeviceView;
    }

    @Override
    public void queryDeviceAccessProgress(String baseUrl, final String uid) {
        // 查询次数达到3次后回调
        DeviceProgressUtil.mOnlineCheckTime++;
        // The counter is static on DeviceProgressUtil and is not reset here: calls one and two do
        // nothing, while call three and every later call report success with null.
        if (DeviceProgressUtil.mOnlineCheckTime >= 3) {
            sendMsgToDeviceView.queryDeviceAccessProgressSuccess(null);
            LogUtil.i("queryDeviceAccessProgress uid = " + baseUrl);
        }
    }

    @Override
    public void sendData2Device(final boolean flag, final String ssid, final String key) {
        Map<String,String> params = new HashMap<>();
        // Both credentials are sent as converted strings in ssid_hex and key_hex, together with
        // the user ID.
        params.put("ssid_hex",AsciiUtil.convertToAscii(ssid));
        params.put("key_hex",AsciiUtil.convertToAscii(key));
        params.put("user_id", BelvirexApplication.getUserId_2());

        OKHttpUtil.getInstance().RequestGetNonSync(DeviceConfig.getDeviceServerDomain() + "/goform/setupWifiInfo", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A false flag marks the first attempt, which retries once with flag true; a
                // second network failure then reaches the view, so at most two requests are made.
                if (flag) {
                    sendMsgToDeviceView.sendData2DeviceFailure();
                } else {
                    sendData2Device(true,ssid,key);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    LogUtil.i("response = " + response);
                    // Any non-2xx status counts as failure; only network errors get the retry, not
                    // bad statuses.
                    if (response.isSuccessful()) {
                        sendMsgToDeviceView.sendData2DeviceSuccess();
                    } else {
                        sendMsgToDeviceView.sendData2DeviceFailure();
                    }
                } finally {
                    // Closing in finally releases the connection even if a view callback throws.
                    response.close();
                }
            }
        },ssid,key);
    }

    @Override
    public void deviceBind2Server(String url, Map<String, String> eqInfo) {
        OKHttpUtil.getInstance().PostNonSync(url, eqInfo, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendMsgToDeviceView.deviceBind2ServerFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                BindDeviceBean bindDeviceBean = new Gson().fromJson(body,BindDeviceBean.class);
                // Gson parses an empty body to null, which is reported here as failure.
                if (bindDeviceBean == null) {
                    sendMsgToDeviceView.deviceBind2ServerFailure();
                    return;
                }
                // The header is rebuilt from the bean's own error fields, and success is signalled
                // for any parsed reply, leaving the view to judge error_no.
                BaseHeader baseHeader = new BaseHeader();
                baseHeader.error_no = bindDeviceBean.getError_no();
                baseHeader.error_msg = bindDeviceBean.getError_msg();
                sendMsgToDeviceView.deviceBind2ServerSuccess(bindDeviceBean,baseHeader);
            }
        });

    }

}
