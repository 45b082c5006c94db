/*
 * Asks the v2 cloud API whether a newer app version exists and reports the outcome through the
 * callback. The request map carries a header, the current version name and the platform. The call
 * runs on the IO scheduler and results are delivered on the main thread, so the callbacks may
 * touch the UI.
 */
package com.belvirex.linghang.app.app_update;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.stetho.common.LogUtil;
import com.google.gson.Gson;
import com.belvirex.biz.app_update.AppUpdateModel;
import com.belvirex.biz.app_update.AppUpdateResponse;
import com.belvirex.common.bean.v2.BaseResponseV2;
import com.belvirex.linghang.app.AppUtil;
import com.belvirex.linghang.data.api.v2.CloudApiV2;
import com.belvirex.linghang.data.bean.v2.HeaderHelper;
import com.belvirex.linghang.data.http.retrofit.RetrofitWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class AppUpdateModelImpl implements AppUpdateModel {

    private static final String TAG = "AppUpdateModelImpl";

    @Override
    public void checkAppUpdate(Context context ,AppUpdateCallback appUpdateCallback) {
        Map map = new HashMap<>();
        map.put("header", HeaderHelper.getAppUpdateRequestV2Header());
        map.put("cur_app_version", AppUtil.getAppVersionName());
        map.put("app_type", "android");

        LogUtil.i(TAG, "checkAppUpdate升级请求参数：" + new Gson().toJson(map));

        RetrofitWrapper.getV2Instance().addMap(map)
                .create(CloudApiV2.class)
                .checkAppUpdate()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<BaseResponseV2<AppUpdateResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponseV2<AppUpdateResponse> response) {
                        // A null response or an empty error code is treated as the generic failure
                        // "E_OTHER".
                        if (response == null || TextUtils.isEmpty(response.getErrorCode())) {
                            appUpdateCallback.onAppUpdateDataFailed("E_OTHER");
                            return;
                        }
                        // Only "0" counts as success, and the body is passed on as is. Any other
                        // code is forwarded to the callback unchanged.
                        if (response.getErrorCode().equals("0")) {
                            appUpdateCallback.onAppUpdateDataSuccess(response.getBodyInfo());
                        } else {
                            appUpdateCallback.onAppUpdateDataFailed(response.getErrorCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parsing errors collapse to the same "E_OTHER" code as an
                        // empty response, so the callback cannot tell them apart.
                        appUpdateCallback.onAppUpdateDataFailed("E_OTHER");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
