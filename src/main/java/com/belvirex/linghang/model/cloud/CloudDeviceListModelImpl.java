/*
 * Fetches the device list through Retrofit on an IO thread and delivers the result on the Android
 * main thread. A successful reply keeps only devices owned by the current user and maps each one
 * to CloudListData with its cloud-storage open state. Error number "430" calls onTokenError, other
 * numbers call onDataFailedResult with a formatted message, and stream errors call onDataFailed.
 * The result list is a field that is reused across calls.
 */
package com.belvirex.linghang.model.cloud;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.belvirex.basic.log.LogUtil;
import com.belvirex.biz_vas.cloud_storage.v2.constant.CSOperation;
import com.belvirex.common.bean.v1.BaseHeader;
import com.belvirex.common.bean.v1.BaseResponse;
import com.belvirex.common.device.DeviceBean;
import com.belvirex.linghang.app.BelvirexApplication;
import com.belvirex.linghang.data.api.CloudApi;
import com.belvirex.linghang.data.bean.cloud.CloudListData;
import com.belvirex.linghang.data.http.HttpResultUtil;
import com.belvirex.linghang.data.http.retrofit.RetrofitWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloudDeviceListModelImpl implements CloudDeviceListModel{

    /**
     * Cleared and refilled on each successful reply and handed to the callback as is, so a caller
     * holding an earlier result sees it change on the next load.
     */
    List<CloudListData> mCloudStorageData = new ArrayList<>();

    @Override
    public void initDeviceList(final OnInitDataCallBack onInitDataCallBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", BelvirexApplication.getUserId_2());
        params.put("token", BelvirexApplication.getToken());
        params.put("search_device_id", "");

        // Network work runs on the IO scheduler and the observer runs on the main thread, so
        // callbacks can touch the UI directly.
        RetrofitWrapper.getInstance().addMap(params)
                .create(CloudApi.class)
                .getDeviceList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<BaseResponse<List<DeviceBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtil.d("onSubscribe");
                    }

                    @Override
                    public void onNext(BaseResponse<List<DeviceBean>> deviceListResponse) {
                        LogUtil.i(new Gson().toJson(deviceListResponse));
                        String user_id = BelvirexApplication.getUserId_2();
                        if ("200".equals(deviceListResponse.getErrorNo())) {
                            // Cleared before the empty check, so an empty reply or a missing user
                            // id leaves the list empty without calling any callback.
                            mCloudStorageData.clear();
                            List<DeviceBean> deviceBeanList = deviceListResponse.getBodyInfo();
                            // This early return notifies no callback at all, so the caller gets
                            // neither success nor failure for an empty list or a missing user id.
                            if (deviceBeanList.size() <= 0 || TextUtils.isEmpty(user_id)) {
                                return;//数据为空直接返回。
                            }
                            for (int i = 0; i < deviceBeanList.size(); i++) {
                                // Only devices whose owner equals the current user id are kept;
                                // for user "u1" and devices owned by u1, u2, u1, two entries
                                // result.
                                if (user_id.equals(deviceBeanList.get(i).getDevice_owner())) {
                                    // The value from CSOperation.vasOpened for the device's
                                    // cs_display is stored in its string form next to the name,
                                    // model, id and buy guide.
                                    mCloudStorageData.add(new CloudListData(deviceBeanList.get(i).getDevice_name(), deviceBeanList.get(i).getModel(), deviceBeanList.get(i).getDevice_id(),
                                           String.valueOf(CSOperation.vasOpened(deviceBeanList.get(i).getCs_display())),deviceBeanList.get(i).getCs_buy_guide()));
                                }
                            }
                            onInitDataCallBack.onDataSuccess(mCloudStorageData);

                        }  else if ("430".equals(deviceListResponse.getErrorNo())) {
                            onInitDataCallBack.onTokenError();

                        } else {
                            // A BaseHeader is built from the response's error fields so that
                            // HttpResultUtil can format the message the same way as for the
                            // header-based replies.
                            BaseHeader baseHeader = new BaseHeader();
                            baseHeader.setError_no(deviceListResponse.getErrorNo());
                            baseHeader.setError_msg(deviceListResponse.getErrorMsg());
                            onInitDataCallBack.onDataFailedResult(HttpResultUtil.requestSuccessShow(baseHeader, ""));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("onError -> " + e);
                        // Network and parsing errors in the stream end here and pass no detail to
                        // the callback.
                        onInitDataCallBack.onDataFailed();

                    }

                    @Override
                    public void onComplete() {
                        LogUtil.d("onComplete");
                    }
                });
    }
}
