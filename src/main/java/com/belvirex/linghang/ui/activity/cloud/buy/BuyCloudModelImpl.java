/*
 * Keeps one shared instance that asks the v2 cloud API whether a value-added page exists for a
 * device and, if it does, opens that page in CloudToH5Activity. checkValueAddPage reads the vas
 * type and device uid from the bundle made by BuyCloudActivity.getBundle and posts them with a v2
 * header on an IO thread. It handles the reply on the main thread. A reply carrying both page_url
 * and page_name is added to the same bundle and passed on as intent extras, and error code
 * E_000_003 with no body sends the user to login.
 */
package com.belvirex.linghang.ui.activity.cloud.buy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.belvirex.basic.log.LogUtil;
import com.belvirex.common.bean.v2.BaseResponseV2;
import com.belvirex.linghang.data.api.v2.CloudApiV2;
import com.belvirex.linghang.data.bean.v2.HeaderHelper;
import com.belvirex.linghang.data.bean.v2.cloud.pay.VasPageRespone;
import com.belvirex.linghang.data.http.retrofit.RetrofitWrapper;
import com.belvirex.linghang.ui.activity.cloud.CloudToH5Activity;
import com.belvirex.linghang.ui.router.Router;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class BuyCloudModelImpl implements IBuyCloudModel {

    private static final String TAG = BuyCloudModelImpl.class.getSimpleName();

    private BuyCloudModelImpl() {

    }

    /**
     * The holder class creates the instance when getInstance first touches it, and JVM class
     * initialization makes that creation happen once even across threads.
     */
    private static class InnerModel {
        public static com.belvirex.linghang.ui.activity.cloud.buy.BuyCloudModelImpl sInstance = new com.belvirex.linghang.ui.activity.cloud.buy.BuyCloudModelImpl();
    }

    public static com.belvirex.linghang.ui.activity.cloud.buy.BuyCloudModelImpl getInstance() {
        return com.belvirex.linghang.ui.activity.cloud.buy.BuyCloudModelImpl.InnerModel.sInstance;
    }


    /**
     * The bundle must be non-null. An empty or missing VAS_TYPE_CLOUD returns before any request
     * is sent, with no callback to the caller.
     */
    public void checkValueAddPage(Bundle bundle, Context context) {

        String vasType = bundle.getString("VAS_TYPE_CLOUD");
        String devUid = bundle.getString("dev_uid");
        bundle.getString("device_model");
        LogUtil.i("checkVasPage, vasType = " + vasType + ", deviceId = " + devUid);
        if (TextUtils.isEmpty(vasType)) {
            return;
        }
        // The request body is a map of the v2 header for this device and the vas type, added to
        // the request through addMap.
        Map<String, Object> jsonObject = new HashMap<>();
        jsonObject.put("header", HeaderHelper.getV2Header(devUid));
        jsonObject.put("vas_type", vasType);

        RetrofitWrapper
                .getV2Instance()
                .addMap(jsonObject)
                .create(CloudApiV2.class)
                .checkVasPage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<BaseResponseV2<VasPageRespone>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtil.i("onSubscribe");
                    }

                    @Override
                    public void onComplete() {
                        LogUtil.d("onComplete");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parse errors are only logged, so the user stays on the
                        // ordering screen with no message.
                        LogUtil.d("onError -> " + e.getLocalizedMessage());
                    }

                    @Override
                    public void onNext(BaseResponseV2<VasPageRespone> responeBaseResponse) {
                        LogUtil.i("params:" + new Gson().toJson(responeBaseResponse));
                        // The error code is examined only when the body is null; a body without
                        // both page fields does nothing at all.
                        if (responeBaseResponse.getBodyInfo() != null) {
                            String page_url = responeBaseResponse.getBodyInfo().getPage_url();
                            String page_name = responeBaseResponse.getBodyInfo().getPage_name();
                            if(!TextUtils.isEmpty(page_url) && !TextUtils.isEmpty(page_name)) {
                                // This writes into the caller's bundle, so the H5 activity
                                // receives the payment payload and the page address together.
                                bundle.putString("page_url",page_url);
                                bundle.putString("page_name",page_name);
                                toH5ValueAddPage(bundle, context);
                            }

                        } else if ("E_000_003".equalsIgnoreCase(responeBaseResponse.getErrorCode())) {
                            Router.tokenErrorToLogin(context);
                        }
                    }
                });


    }

    private void toH5ValueAddPage(Bundle bundle, Context context) {
        Intent intent = new Intent(context, CloudToH5Activity.class);
        intent.putExtras(bundle);
        // Android requires the new-task flag when an activity is started from a context that is
        // not an Activity.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    @Override
    public void checkVasPage(String devIdStr, String vasType, BuyCloudModelImpl.OnCheckVasPageListener listener) {

    }
}
