/*
 * Claims a VAS package through CloudApiV2 using Retrofit and RxJava. The request carries only a
 * header built from the token. The call runs on the io scheduler and its result is observed on the
 * Android main thread. Error code "0" hands the package body to the callback, and any other code
 * shows a toast with the server message. A stream error is only logged, so the callback is called
 * only on success.
 */
package com.belvirex.linghang.model.cloud;

import com.google.gson.Gson;
import com.belvirex.basic.log.LogUtil;
import com.belvirex.biz_vas.cloud_storage.v2.NewCloudStorageSet;
import com.belvirex.biz_vas.cloud_storage.v2.bean.NewVasPkg;
import com.belvirex.common.bean.v2.BaseResponseV2;
import com.belvirex.linghang.data.api.v2.CloudApiV2;
import com.belvirex.linghang.data.bean.v2.HeaderHelper;
import com.belvirex.linghang.data.http.HttpResultUtilV2;
import com.belvirex.linghang.data.http.retrofit.RetrofitWrapper;
import com.belvirex.linghang.util.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class NewCloudStorageSetImpl implements NewCloudStorageSet {
    private static final String TAG = "NewCloudStorageSetImpl";

    @Override
    public void claimVasPackage(String token, final OnClaimVasPackageCallback callback) {

        Map<String, Object> params = new HashMap<>();
        // The body is a map with the single key "header", attached to the Retrofit call through
        // addMap.
        params.put("header", HeaderHelper.getV2Header(token));

        RetrofitWrapper.getV2Instance()
                .addMap(params)
                .create(CloudApiV2.class)
                .claimVasPkg()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<BaseResponseV2<NewVasPkg>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtil.i( "onSubscribe");
                    }

                    @Override
                    public void onNext(BaseResponseV2<NewVasPkg> newVasPkgBaseResponseV2) {
                        LogUtil.i("params:" + new Gson().toJson(newVasPkgBaseResponseV2));
                        // A null response produces neither a callback nor a toast.
                        if (null != newVasPkgBaseResponseV2) {
                            if ("0".equalsIgnoreCase(newVasPkgBaseResponseV2.getErrorCode())) {
                                NewVasPkg vasPkg = newVasPkgBaseResponseV2.getBodyInfo();
                                callback.onSuccess(vasPkg);
                            }else {
                                // The toast is shown on the main thread, where observeOn delivers
                                // onNext.
                                ToastUtil.showToast(HttpResultUtilV2.requestSuccessShow(newVasPkgBaseResponseV2,""));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("onError -> "+e.getLocalizedMessage());
                    }

                    @Override
                    public void onComplete() {
                        LogUtil.d("onComplete");
                    }
                });
    }
}
