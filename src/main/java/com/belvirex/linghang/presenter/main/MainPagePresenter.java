/*
 * Drives the main page's cloud calls. These are fetching the user's device list, sharing or
 * unsharing a device, binding a device to the server, and registering the app for push, which then
 * subscribes MQTT. getDeviceList uses Retrofit with RxJava and switches back to the Android main
 * thread before it calls the device-list view. The other three post form maps through OKHttpUtil
 * and parse the body with Gson inside the callback, with no thread switch. shareDevice reads the
 * device list cached in DeviceListUtil by position, so that list must already match the positions
 * the view shows.
 */
package com.belvirex.linghang.presenter.main;

import android.os.Build;

import com.google.gson.Gson;
import com.belvirex.basic.log.LogUtil;
import com.belvirex.biz.main_page.IMainPagePresenter;
import com.belvirex.biz_dm.bean.DeviceBindResultBean;
import com.belvirex.biz_dm.bean.DeviceResetPasswordResultBean;
import com.belvirex.biz_dm.view.IDeviceList;
import com.belvirex.common.bean.v1.BaseHeader;
import com.belvirex.common.bean.v1.BaseResponse;
import com.belvirex.common.device.DeviceBean;
import com.belvirex.linghang.app.BelvirexApplication;
import com.belvirex.linghang.base.mvp.BasePresenter;
import com.belvirex.linghang.config.HttpURLConfig;
import com.belvirex.linghang.data.api.CloudApi;
import com.belvirex.linghang.data.bean.shares.AddShareUserBean;
import com.belvirex.linghang.data.http.okhttp.OKHttpUtil;
import com.belvirex.linghang.data.http.retrofit.RetrofitWrapper;
import com.belvirex.linghang.mqtt.MqttHelper;
import com.belvirex.linghang.ui.activity.device.DeviceListUtil;
import com.belvirex.linghang.ui.callback.IMainPageView;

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

public class MainPagePresenter extends BasePresenter<IMainPageView> implements IMainPagePresenter {
    private static final String TAG = "MainPagePresenter";
    /**
     * Set only by the IMainPageView constructor. shareDevice and deviceBind2Server report through
     * this field.
     */
    private IMainPageView mMainPageView;

    /**
     * Receives getDeviceList results. Both constructors set it, because an IMainPageView is also
     * assignable to IDeviceList.
     */
    private IDeviceList mDeviceListView;

    public MainPagePresenter(IMainPageView view) {
        this.mMainPageView = view;

        // The same view object serves both roles, so device-list and main-page callbacks reach one
        // screen.
        this.mDeviceListView = view;
    }

    public MainPagePresenter(IDeviceList view) {
        // Only the device-list view is assigned here, and mMainPageView remains null for an
        // instance built this way.
        this.mDeviceListView = view;
    }

    @Override
    public void getDeviceList(String user_accont_info) {
        // getDeviceList on CloudApi takes no arguments, so the user id, the token and an empty
        // search_device_id reach the request only through this map.
        Map<String, Object> mapUseId = new HashMap<String, Object>();
        mapUseId.put("user_id", BelvirexApplication.getUserId_2());
        mapUseId.put("token", user_accont_info);
        mapUseId.put("search_device_id", "");

        // The map is handed to the wrapper before create, so the CloudApi built here carries these
        // parameters.
        CloudApi cloudApi =
                RetrofitWrapper.getInstance().addMap(mapUseId).create(CloudApi.class);
        // The request runs on the io scheduler. Results are observed on the main thread, so every
        // mDeviceListView callback below runs on the UI thread.
        cloudApi.getDeviceList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<BaseResponse<List<DeviceBean>>>() {

                    public void onSubscribe(Disposable d) {
                        LogUtil.d(TAG, "onSubscribe");
                    }

                    public void onNext(BaseResponse<List<DeviceBean>> dataBeanHttpResponse) {
                        Gson gson = new Gson();
                        LogUtil.i(TAG, gson.toJson(dataBeanHttpResponse));
                        // equalsIgnoreCase returns false for a null error code, so a response
                        // without error_no goes to getDeviceListError rather than to success.
                        if ("200".equalsIgnoreCase(dataBeanHttpResponse.getErrorNo())) {
                            mDeviceListView.getDeviceListSuccess(dataBeanHttpResponse);
                        } else {
                            mDeviceListView.getDeviceListError(dataBeanHttpResponse);
                        }
                    }

                    public void onError(Throwable e) {
                        LogUtil.d(TAG, "onError -> " + e);
                        // Transport or parse errors give the view no response object, which is
                        // unlike the error-code path above.
                        mDeviceListView.getDeviceListFail();
                    }

                    public void onComplete() {
                        LogUtil.d(TAG, "onComplete");
                    }
                });

    }

    @Override
    public void shareDevice(final Map<String, String> map, final int position) {
        // Unlike deviceBind2Server, the endpoint here is fixed and built from the configured v1
        // domain.
        String url = HttpURLConfig.SERVER_DOMAIN_V1 + "/v1/device/share";
        OKHttpUtil.getInstance().PostNonSync(url, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure does not call toDismissDialog, so only the response path below
                // dismisses the dialog.
                mMainPageView.shareDeviceFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String strResult = response.body().string();
                Gson gson = new Gson();
                AddShareUserBean resultBean = gson.fromJson(strResult, AddShareUserBean.class);

                // Success is checked before the cached list is read, so a failed share does not
                // touch the device at position.
                if(resultBean != null && resultBean.error_no.equals("200")){
                    // position indexes the list cached in DeviceListUtil, not anything in the
                    // response, so it must match that list's current order.
                    DeviceBean bean = DeviceListUtil.getInstance()
                            .getDeviceListData()
                            .get(position);
                    // The success callback is reached only for a device whose owner is set and is
                    // someone other than the current user.
                    if(bean.device_owner != null && !bean.device_owner.equals(BelvirexApplication.getUserId_2())){
                        // Success also needs share_type equal to "share_del" and a response
                        // device_id matching the cached device. For example, a "share_add" request
                        // that the server accepts with "200" still reaches only toDismissDialog.
                        if (map.get("share_type").equals("share_del") && (resultBean.body_info).device_id.equals(DeviceListUtil.getInstance()
                                .getDeviceListData()
                                .get(position).device_id)) {
                            mMainPageView.shareDeviceSuccess(position);
                        }
                    }
                }
                // Runs after every parsed response, whether it succeeded, failed or was filtered
                // out above.
                mMainPageView.toDismissDialog();
            }
        });
    }

    @Override
    public void deviceBind2Server(String url, Map<String, String> map, final int position) {
        OKHttpUtil.getInstance().PostNonSync(url, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mMainPageView.deviceBind2ServerFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String strResult = response.body().string();
                Gson gson = new Gson();
                DeviceBindResultBean resultBean = gson.fromJson(strResult, DeviceBindResultBean.class);
                // Gson returns null for an empty body, so this branch reports failure, closes the
                // dialog, and returns before the header is built.
                if (resultBean == null) {
                    mMainPageView.deviceBind2ServerFail();
                    mMainPageView.toDismissDialog();
                    return;
                }
                // The bind result's code and message are copied into a BaseHeader, which is the
                // type the view's success callback takes.
                BaseHeader baseResponse = new BaseHeader();
                baseResponse.error_no = resultBean.error_no;
                baseResponse.error_msg = resultBean.error_msg;
                // deviceBind2ServerSuccess is called for any parsed response, including non-"200"
                // codes, so the view has to check error_no itself.
                mMainPageView.deviceBind2ServerSuccess(baseResponse, position);
                mMainPageView.toDismissDialog();
            }
        });
    }

    @Override
    public void pushMapping(final String device_id, String version, String alias) {
        // The common request parameters from DeviceListUtil are the base, and the push fields
        // below are added to that same map object.
        Map<String, String> map = DeviceListUtil.getInstance().getParams();
        map.put("phone", BelvirexApplication.getPhone());
        map.put("appid", "com.qiaoan.qiaoanzhilian");
        // The device_id argument fills both app_token and device_id. The language, OS name and
        // interval "0" are fixed values.
        map.put("app_token", device_id);
        map.put("device_id", device_id);
        map.put("lang", "zh");
        map.put("os", "android");
        map.put("osver", Build.VERSION.RELEASE);
        map.put("appver", version);
        map.put("interval", "0");
        map.put("alias", alias);

        String url = HttpURLConfig.SERVER_DOMAIN_V1 + "/v1/app/push_mapping";
        OKHttpUtil.getInstance().PostNonSync(url, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A push-mapping failure is only logged, and no view is told.
                LogUtil.i("mqtt pushMapping failed");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String strResult = response.body().string();
                Gson gson = new Gson();
                DeviceResetPasswordResultBean resultBean = gson.fromJson(strResult, DeviceResetPasswordResultBean.class);
                // Comparing with "200".equals tolerates a null error_no, which is treated as
                // failure.
                if(resultBean != null && "200".equals(resultBean.error_no)){
                    LogUtil.i("mqtt subscribe push user");
                    // The MQTT push subscription for this device is made only after the server
                    // accepts the mapping. device_id is final so this anonymous callback can
                    // capture it.
                    MqttHelper.getInstance().subscribeSensePush(device_id);
                }

            }
        });
    }
}
