/*
 * Fetches the value-added service package list from the v2 cloud API in two ways. getVasList sends
 * a header for a single device uid and only signals success or failure to an OnVasListListener,
 * without passing any data. getCloudStoragePackageResult builds the header from a list of devices
 * and re-parses the response JSON into a header form and a body form. It turns each package into a
 * VasListRespones with a computed in-use flag and delivers the list through
 * CloudStorageModel.OnInitDataCallBack, with separate callbacks for specific error codes. Both
 * requests run on the io scheduler and deliver on the Android main thread, and the class is a
 * lazily created singleton.
 */
package com.belvirex.linghang.ui.activity.cloud.vas_list;

import com.google.gson.Gson;
import com.belvirex.basic.log.LogUtil;
import com.belvirex.common.bean.v2.BaseHeaderV2;
import com.belvirex.linghang.data.api.v2.CloudApiV2;
import com.belvirex.linghang.data.bean.cloud.CloudStorageServerToVasListData;
import com.belvirex.linghang.data.bean.v2.BaseResponseToVasListV2;
import com.belvirex.linghang.data.bean.v2.HeaderHelper;
import com.belvirex.linghang.data.bean.v2.cloud.pay.VasListRespones;
import com.belvirex.linghang.data.http.retrofit.RetrofitWrapper;
import com.belvirex.linghang.model.cloud.CloudStorageModel;
import com.belvirex.linghang.util.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VasListModelImpl implements IVasListModel {
    /**
     * Log tag used only by getCloudStoragePackageResult; getVasList logs nothing.
     */
    private static final String TAG = "aaa";

    private VasListModelImpl() {
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and the JVM's class
     * initialisation makes that thread-safe.
     */
    private static class InnerModel {
        public static VasListModelImpl sInstance = new VasListModelImpl();
    }

    public static VasListModelImpl getInstance() {
        return InnerModel.sInstance;
    }

    @Override
    public void getVasList(String dev_uid, final OnVasListListener listener) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("header", HeaderHelper.getV2Header(dev_uid));
        RetrofitWrapper.getV2Instance().addMap(maps)
                .create(CloudApiV2.class)
                .getVasList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<BaseResponseToVasListV2<VasListRespones>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponseToVasListV2<VasListRespones> value) {
                        if ("0".equalsIgnoreCase(value.getErrorCode())) {
                            listener.onSuccess();
                        } else {
                            listener.getVasListFailureResult(value.getErrorCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.getVasListFailure();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Written only from the main-thread observer below. A new list replaces it whenever the
     * response has a body, even when that list stays empty, so lists handed out earlier are never
     * changed by later calls.
     */
    List<VasListRespones> mCloudStorageData;

    /**
     * The raw list is passed straight to HeaderHelper.getV2Header to build the header for several
     * devices at once. Results and errors arrive only through onInitDataCallBack, which must be
     * non-null.
     */
    public void getCloudStoragePackageResult(final List list, final CloudStorageModel.OnInitDataCallBack onInitDataCallBack) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("header", HeaderHelper.getV2Header(list));
        RetrofitWrapper.getV2Instance().addMap(maps)
                .create(CloudApiV2.class)
                .getVasList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<BaseResponseToVasListV2<VasListRespones>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtil.d(TAG, "onSubscribe");
                    }

                    @Override
                    public void onNext(BaseResponseToVasListV2<VasListRespones> value) {
                        LogUtil.i(TAG, "返回结果：" + new Gson().toJson(value));
                        // The typed response is serialised back to JSON and parsed twice, once as
                        // BaseHeaderV2 to read error_code and once as
                        // CloudStorageServerToVasListData to read the body. This works only while
                        // both classes' field names match the JSON keys.
                        String data = new Gson().toJson(value);
                        Gson gson2 = new Gson();
                        BaseHeaderV2 baseHeaderV2 = gson2.fromJson(data, BaseHeaderV2.class);
                        if ("0".equals(baseHeaderV2.getError_code())) {
                            Gson gson = new Gson();
                            CloudStorageServerToVasListData cloudStorageServerData = gson.fromJson(data, CloudStorageServerToVasListData.class);
                            // After this toast the missing body is reported as onErrrorOther,
                            // like an empty package list.
                            if (cloudStorageServerData.getBody_info() == null) {
                                ToastUtil.showToast("Body_info为空");
                                onInitDataCallBack.onErrrorOther();
                                return;
                            } else {
                                mCloudStorageData = new ArrayList<>();
                                // An empty package list is treated like a missing body:
                                // onErrrorOther is called and onDataSuccess never runs.
                                if (cloudStorageServerData.getBody_info().getPkg_info().size() == 0) {//如果没有数据就返回
                                    onInitDataCallBack.onErrrorOther();
                                    return;
                                }

                                // Set for each package: only status "1" (in use) gives true.
                                boolean status = false;
                                CloudStorageServerToVasListData.BodyInfoBean.PkgInfoBean vasListRespones;
                                VasListRespones cloudStorageList;
                                // Each server package becomes one VasListRespones in order. For
                                // example, statuses "1", "0" and "2" give in-use flags true, false
                                // and false.
                                for (int i = 0; i < cloudStorageServerData.getBody_info().getPkg_info().size(); i++) {
                                    status = "1".equals(cloudStorageServerData.getBody_info().getPkg_info().get(i).getStatus());
                                    vasListRespones = cloudStorageServerData.getBody_info().getPkg_info().get(i);
                                    // The computed flag is passed between purchase time and
                                    // subscribe id, so the argument order must match the
                                    // VasListRespones constructor.
                                    cloudStorageList =
                                            new VasListRespones(vasListRespones.getVas_pkg_id(), vasListRespones.getVas_pkg_name(), vasListRespones.getVas_pkg_desc(),
                                                    vasListRespones.getVas_type(), vasListRespones.getDevice_id(), vasListRespones.getStatus(), vasListRespones.getExpire_time(),
                                                    vasListRespones.getDuration_unit(), vasListRespones.getDuration(), vasListRespones.getPurchase_time(), status, vasListRespones.getSubscribe_id(),
                                                    vasListRespones.getLeft_days());
                                    mCloudStorageData.add(cloudStorageList);
                                }
                            }
                            // The list handed to the callback is the same object stored in
                            // mCloudStorageData.
                            onInitDataCallBack.onDataSuccess(mCloudStorageData);
                        } else if ("E_000_003".equals(baseHeaderV2.getError_code())) {
                            onInitDataCallBack.onTokenError();
                        } else if ("E_000_001".equals(baseHeaderV2.getError_code())) {
                            onInitDataCallBack.onErrrorE_000_001();
                        } else if ("E_000_002".equals(baseHeaderV2.getError_code())) {
                            onInitDataCallBack.onErrrorE_000_002();
                        } else if ("E_000_004".equals(baseHeaderV2.getError_code())) {
                            onInitDataCallBack.onErrrorE_000_004();
                        } else {
                            onInitDataCallBack.onErrrorOther();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.i(TAG, "onError -> " + e.getMessage());
                        // Transport or parsing failures call onDataFailed, which keeps them apart
                        // from server-reported errors that go to onErrrorOther and the other error
                        // callbacks.
                        onInitDataCallBack.onDataFailed();
                    }

                    @Override
                    public void onComplete() {
                        LogUtil.i(TAG, "onComplete");
                    }
                });
    }

}
