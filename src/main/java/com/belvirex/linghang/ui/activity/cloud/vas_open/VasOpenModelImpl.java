/*
 * Sends a device's subscription id to the cloud vasOpen endpoint and passes the outcome to a
 * caller-supplied listener or callback. One shared instance lives in a lazily loaded holder class
 * and is reached through getInstance. Both request methods build the same body, a V2 header plus
 * subscribe_id, hand it to RetrofitWrapper, run the call on the io scheduler and deliver results
 * on the Android main thread. vasOpen reports through OnVasOpenListener, while vasOpenV2 reports
 * through a ProbationModel bind callback and also singles out the E_000_003 error code.
 */
package com.belvirex.linghang.ui.activity.cloud.vas_open;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.belvirex.basic.log.LogUtil;
import com.belvirex.common.bean.v2.BaseResponseV2;
import com.belvirex.linghang.data.api.v2.CloudApiV2;
import com.belvirex.linghang.data.bean.v2.HeaderHelper;
import com.belvirex.linghang.data.bean.v2.cloud.pay.VasOpenRespone;
import com.belvirex.linghang.data.http.HttpResultUtil;
import com.belvirex.linghang.data.http.HttpResultUtilV2;
import com.belvirex.linghang.data.http.retrofit.RetrofitWrapper;
import com.belvirex.linghang.model.cloud.ProbationModel;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class VasOpenModelImpl implements IVasOpenModel{

    private final static String TAG = "aaa";

    /**
     * The JVM initialises this holder class only on the first getInstance call, so the instance is
     * created lazily and exactly once without explicit locking.
     */
    private static class InnerModel{
        public static VasOpenModelImpl sInstance = new VasOpenModelImpl();
    }

    private VasOpenModelImpl(){

    }

    public static VasOpenModelImpl getInstance(){
        return VasOpenModelImpl.InnerModel.sInstance;
    }

    /**
     * 云存储开通
     */
    @Override
    public void vasOpen(String deviceId, String subscribeId, final OnVasOpenListener listener) {
        LogUtil.d(TAG,"vasOpen, subscribeId = "+subscribeId + ", deviceId = "+deviceId);

        // A null or empty subscribeId returns before any network call, and onSubscribeIdError runs
        // synchronously on the caller's thread rather than on the main scheduler.
        if (TextUtils.isEmpty(subscribeId)){
            listener.onSubscribeIdError();
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("header", HeaderHelper.getV2Header(deviceId, AuthMode.TOKEN.getValue()));
        map.put("subscribe_id", subscribeId);

        LogUtil.i(new Gson().toJson(map));

        // subscribeOn moves the request off the calling thread, and observeOn makes every listener
        // callback below run on the main thread, so listeners may touch views directly.
        RetrofitWrapper.getV2Instance().addMap(map).create(CloudApiV2.class)
                .vasOpen()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<BaseResponseV2<VasOpenRespone>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtil.d(TAG,"onSubscribe");
                    }

                    @Override
                    public void onNext(BaseResponseV2<VasOpenRespone> payResponseBaseResponse) {
                        // Only error code "0" counts as success; any other code, including a null
                        // code (equalsIgnoreCase returns false for null), goes to
                        // onOpenFailureResult with the text HttpResultUtil derives from the
                        // response.
                        if ("0".equalsIgnoreCase(payResponseBaseResponse.getErrorCode())){
                            listener.onSuccess();
                        }else {
                            listener.onOpenFailureResult(HttpResultUtil.requestSuccessShow(payResponseBaseResponse, ""));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d(TAG,"onError -> "+ e);
                        listener.onOpenFailure();
                    }

                    @Override
                    public void onComplete() {
                        LogUtil.d(TAG,"onComplete");
                    }
                });
    }

    /**
     * Unlike vasOpen, an empty subscribeId returns here without invoking the callback at all, so
     * the caller receives no result for that case.
     */
    public void vasOpenV2(String deviceId, String subscribeId, ProbationModel.OnBindResultCallback callback) {
        LogUtil.i(TAG, "vasOpen, subscribeId = " + subscribeId + ", deviceId = " + deviceId);

        if (TextUtils.isEmpty(subscribeId)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("header", HeaderHelper.getV2Header(deviceId, AuthMode.TOKEN.getValue()));
        map.put("subscribe_id", subscribeId);

        LogUtil.i(TAG, new Gson().toJson(map));

        RetrofitWrapper.getV2Instance().addMap(map).create(CloudApiV2.class)
                .vasOpen()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<BaseResponseV2<VasOpenRespone>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtil.d(TAG, "onSubscribe");
                    }

                    @Override
                    public void onNext(BaseResponseV2<VasOpenRespone> payResponseBaseResponse) {
                        LogUtil.i(TAG, "vas_open返回的json:" + new Gson().toJson(payResponseBaseResponse));
                        // Codes are checked in order: "0" for success, then an exact,
                        // case-sensitive match on E_000_003 for onTokenError; every other code
                        // goes to onBindResultOther using HttpResultUtilV2 rather than the
                        // HttpResultUtil used by vasOpen.
                        if ("0".equalsIgnoreCase(payResponseBaseResponse.getErrorCode())) {
                            callback.onBindSuccess("绑定成功");
                        } else if ("E_000_003".equals(payResponseBaseResponse.getErrorCode())) {
                            callback.onTokenError();
                        } else {
                            callback.onBindResultOther(HttpResultUtilV2.requestSuccessShow(payResponseBaseResponse, ""));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onBindFailed();
                        LogUtil.i(TAG, "onError -> " + e.getLocalizedMessage());
                    }

                    @Override
                    public void onComplete() {
                        LogUtil.d(TAG, "onComplete");
                    }
                });

    }


}
