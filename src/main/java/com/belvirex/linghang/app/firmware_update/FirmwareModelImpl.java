/*
 * Asks the cloud service which firmware upgrade tasks exist for a list of device ids and reports
 * the outcome through callbacks. It has two request paths. The first sends a hand-built JSON
 * header with OkHttp, parses the reply itself and compares versions. The second sends a shared
 * header map through the Retrofit wrapper and passes the response body on when the error code is
 * "0". Neither path keeps any state in this object, so calls do not depend on one another.
 */
package com.belvirex.linghang.app.firmware_update;

import android.os.Build;

import com.google.gson.Gson;
import com.belvirex.basic.log.LogUtil;
import com.belvirex.biz.firmware_update.FirmwareUpdateModel;
import com.belvirex.biz.firmware_update.bean.FirmwareResultBean;
import com.belvirex.biz.firmware_update.bean.FirmwareUpdateResponse;
import com.belvirex.biz.firmware_update.bean.FirmwareUrlData;
import com.belvirex.biz.util.VersionCompareUtil;
import com.belvirex.common.bean.v2.BaseResponseV2;
import com.belvirex.linghang.app.AppUtil;
import com.belvirex.linghang.app.BelvirexApplication;
import com.belvirex.linghang.config.HttpURLConfig;
import com.belvirex.linghang.data.api.v2.CloudApiV2;
import com.belvirex.linghang.data.bean.v2.HeaderHelper;
import com.belvirex.linghang.data.http.okhttp.OKHttpUtil;
import com.belvirex.linghang.data.http.retrofit.RetrofitWrapper;
import com.belvirex.linghang.util.CommonUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class FirmwareModelImpl implements FirmwareUpdateModel {

    private static final String TAG = "FirmwareModelImpl";
    /**
     * Posts the request asynchronously and sorts the reply into exactly one callback: success,
     * several tasks, no firmware, or failed.
     */
    @Override
    public void getFirmwareData(List<String> devIdsList, String newVersion, final OnFirmwareCallback onFirmwareCallback) {

        String firmUrl = HttpURLConfig.SERVER_DOMAIN_V2 + "/v2/dm/query_device_upgrade_task";

        FirmwareUrlData firmwareUrl = new FirmwareUrlData();

        FirmwareUrlData.HeaderBean headerBean = new FirmwareUrlData.HeaderBean();

        // A fresh sequence number goes into each request header alongside the session token, user
        // id and phone details.
        String seqno = CommonUtil.getSeqno();
        headerBean.setSeqno(seqno);
        headerBean.setDevice_list(devIdsList);
        headerBean.setToken(BelvirexApplication.getToken());
        headerBean.setUser_id(BelvirexApplication.getUserId_2());
        headerBean.setApp_version(AppUtil.getAppVersionCode());
        headerBean.setPhone_model(Build.MODEL);
        // Build.VERSION.SDK is the platform API level as a string, for example "29".
        headerBean.setSystem_version(Build.VERSION.SDK);

        firmwareUrl.setHeader(headerBean);

        // Despite its name, this string is the JSON request body; the endpoint is firmUrl.
        String url = new Gson().toJson(firmwareUrl);
        OKHttpUtil.getInstance().PostNonSync(firmUrl, url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure reports the same way as an unreadable reply, so the caller
                // cannot tell the two apart.
                onFirmwareCallback.onFirmFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {

                try {

                    // The response body can be read only once, so the raw text is kept for both
                    // logging and parsing.
                    String reString = response.body().string();
                    LogUtil.i("hwq", reString);
                    FirmwareResultBean resultInfo = new Gson().fromJson(reString, FirmwareResultBean.class);

                    // Exactly one task leads to a version comparison; two or more tasks skip the
                    // comparison and go to onFirmSuccessMore; an empty list goes to onNoFirmware.
                    if (resultInfo.getBody_info().getUpgrade_task().size() > 0 && resultInfo.getBody_info().getUpgrade_task().size() == 1) {

                        String serverVersion = resultInfo.getBody_info().getUpgrade_task().get(0).getMain_version().getDevice_version();
                        LogUtil.i("hwq", "服务器版本信息" + serverVersion);
                        LogUtil.i("hwq", "当前版本" + newVersion);

                        // Only the main_version of the single task is compared; when compare
                        // returns true the whole parsed result is handed on.
                        if (VersionCompareUtil.compare(newVersion, serverVersion)) {
                            onFirmwareCallback.onFirmSuccess(resultInfo);
                        } else {
                            onFirmwareCallback.onNoFirmware();
                        }
                    } else if (resultInfo.getBody_info().getUpgrade_task().size() > 1) {
                        onFirmwareCallback.onFirmSuccessMore(resultInfo);
                    } else {
                        onFirmwareCallback.onNoFirmware();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception here, such as a missing body_info or upgrade_task field giving
                    // a null, or malformed JSON, becomes onFirmFailed.
                    onFirmwareCallback.onFirmFailed();
                }
            }
        });
    }

    /**
     * Builds the request from the shared v2 header helper instead of assembling the header by
     * hand, and does no version comparison itself.
     */
    @Override
    public void getFirmwareData(List<String> devIdsList, final FirmwareDataCallback firmwareDataCallback) {

        Map hashMap = new HashMap<>();
        // The request map carries only a "header" entry, which the wrapper attaches through addMap
        // before the service call is created.
        hashMap.put("header", HeaderHelper.getV2Header(devIdsList));

        LogUtil.i(TAG, "设备列表中固件升级请求参数：" + new Gson().toJson(hashMap));

        // The call runs on the IO scheduler and every callback below is delivered on the Android
        // main thread, so callers may touch views directly.
        RetrofitWrapper.getV2Instance().addMap(hashMap)
                .create(CloudApiV2.class)
                .checkDeviceUpdate()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<BaseResponseV2<FirmwareUpdateResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtil.i(TAG, "onSubscribe");
                    }

                    @Override
                    public void onNext(BaseResponseV2<FirmwareUpdateResponse> firmwareUpdateResponseBaseResponseV2) {
                        LogUtil.i(TAG, "固件升级请求的结果：" + new Gson().toJson(firmwareUpdateResponseBaseResponseV2));
                        if (null == firmwareUpdateResponseBaseResponseV2) {
                            firmwareDataCallback.onGetFirmwareFailed();
                            return;
                        }
                        // Error code "0" means success; any other code, or a null response,
                        // reports failure and no body is passed on.
                        if (firmwareUpdateResponseBaseResponseV2.getErrorCode().equals("0")) {
                            firmwareDataCallback.onGetFirmwareSuccess(firmwareUpdateResponseBaseResponseV2.getBodyInfo());
                        } else {
                            firmwareDataCallback.onGetFirmwareFailed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and conversion errors end here and report the same failure as a
                        // non-zero error code.
                        firmwareDataCallback.onGetFirmwareFailed();

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
