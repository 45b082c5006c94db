/*
 * Queries a device's cloud-storage provisioning state and, depending on the purchase guide the
 * server returns, opens the purchase screen or shows a toast. vasOpenDetail posts a V2 header and
 * vas_type to the vasProvision endpoint on the io scheduler, dismisses the shared waiting dialog
 * on the main thread, and hands a successful response to doSuccessResult. doSuccessResult reads
 * the first provisioning entry, maps its cs_buy_guide text onto a numeric state and either starts
 * BuyCloudActivity through toBuyCloudActivity or shows a message. The interface method
 * vasProvision has an empty body and reports nothing.
 */
package com.belvirex.linghang.ui.activity.cloud.vas_provision;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.belvirex.basic.log.LogUtil;
import com.belvirex.biz_vas.cloud_storage.v2.bean.CsProvInfoBean;
import com.belvirex.common.device.DeviceBean;
import com.belvirex.linghang.R;
import com.belvirex.linghang.data.api.v2.CloudApiV2;
import com.belvirex.linghang.data.bean.v2.BaseResponseToVasListV2;
import com.belvirex.linghang.data.bean.v2.HeaderHelper;
import com.belvirex.linghang.data.bean.v2.VasProvisionRspToVasList;
import com.belvirex.linghang.data.bean.v2.cloud.pay.VasProvisionRespone;
import com.belvirex.linghang.data.http.retrofit.RetrofitWrapper;
import com.belvirex.linghang.ui.activity.cloud.buy.BuyCloudActivity;
import com.belvirex.linghang.ui.dialog.NormalDialog;
import com.belvirex.linghang.util.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VasProvisionModelImpl implements IVasProvisionModel {


    private static class InnerModel {
        public static VasProvisionModelImpl sInstance = new VasProvisionModelImpl();
    }

    private VasProvisionModelImpl() {

    }

    public static VasProvisionModelImpl getInstance() {
        return VasProvisionModelImpl.InnerModel.sInstance;
    }

    /*
     * 查询设备增值服务开通详情
     * */
    public void vasOpenDetail(String cs_type, final Context context, final DeviceBean deviceInfo, final int position, final boolean redpkg) {
        // A null or empty cs_type or a null context returns without a request or any callback;
        // deviceInfo must be non-null because getVasOpenParam reads its device id.
        if (TextUtils.isEmpty(cs_type) || context == null)
            return;

        RetrofitWrapper.getV2Instance().addMap(getVasOpenParam(cs_type, deviceInfo)).create(CloudApiV2.class)
                .vasProvision()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<BaseResponseToVasListV2<VasProvisionRespone>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtil.i("onSubscribe");
                    }

                    @Override
                    public void onNext(BaseResponseToVasListV2<VasProvisionRespone> payResponseBaseResponse) {
                        LogUtil.i("查询设备增值服务开通详情 RSP: " + new Gson().toJson(payResponseBaseResponse));
                        // The waiting dialog is dismissed on every response, before the error code
                        // is checked, and also in onError.
                        NormalDialog.getInstance().dismissWaitingDialog();

                        String error = payResponseBaseResponse.getErrorCode();

                        // Non-zero error codes are dropped silently after the dialog is dismissed:
                        // nothing is shown to the user.
                        if ("0".equalsIgnoreCase(error)) {

                            // Serialising the response and parsing the JSON again re-types it as
                            // VasProvisionRspToVasList so the body's provisioning list can be
                            // read.
                            VasProvisionRspToVasList vasProvisionRsp = new Gson().fromJson(new Gson().toJson(payResponseBaseResponse), VasProvisionRspToVasList.class);

                            if (vasProvisionRsp != null) {
                                doSuccessResult(vasProvisionRsp, context, deviceInfo, position, redpkg);
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        NormalDialog.getInstance().dismissWaitingDialog();
                        LogUtil.i("onError -> " + e.getLocalizedMessage());
                    }

                    @Override
                    public void onComplete() {
                        LogUtil.i("onComplete");
                    }
                });
    }

    @NonNull
    private Map<String, Object> getVasOpenParam(String cs_type, DeviceBean deviceBean) {
        Map<String, Object> body_info = new HashMap<>();
        body_info.put("header", HeaderHelper.getV2Header(deviceBean.getDevice_id()));
        body_info.put("vas_type", cs_type);
        return body_info;
    }

    private void doSuccessResult(VasProvisionRspToVasList vasProvisionRsp, Context context, DeviceBean deviceInfo, int position, boolean redpkg) {
        // An empty provisioning list ends processing; only the first entry is used, and a null
        // body or list is not checked before use.
        List<CsProvInfoBean> cs_prov_info = vasProvisionRsp.getBody_info().getCs_prov_info();
        if (cs_prov_info.isEmpty()) {
            return;
        }
        CsProvInfoBean csProvInfoBean = cs_prov_info.get(0);
        String online_state = csProvInfoBean.getOnline_state();
        String cs_buy_guide = csProvInfoBean.getCs_buy_guide();

        // Both fields must be present; if either is null or empty, nothing further happens.
        if (TextUtils.isEmpty(online_state) || TextUtils.isEmpty(cs_buy_guide)) {
            return;
        }

        // An offline device is only logged; processing continues with the buy guide as usual.
        if (online_state.equals("0")) {
            LogUtil.d("设备不在线");
        }

        // Unrecognised guide strings keep -1, fall to the default branch and produce no action;
        // for example "RENEW" maps to 1 and opens the purchase screen, while "VERSION_LOW" maps to
        // 2 and shows a toast.
        int state = -1;

        switch (cs_buy_guide) {
            case "OPEN":
                state = 0;
                break;

            case "RENEW":
                state = 1;
                break;

            case "VERSION_LOW":
                state = 2;
                break;

            case "NOT_SUPPORT":
                state = 3;
                break;

            case "OPENING":
                state = 4;
                break;

            default:
                break;
        }

        switch (state) {
            case 0:
            case 1://开通/续费
                // The guide is stored on deviceInfo before launching, so the DEVICE_INFO extra
                // carries it to the purchase screen.
                deviceInfo.setCs_buy_guide(cs_buy_guide);
                toBuyCloudActivity(context, deviceInfo, position, redpkg);
                break;
            case 2://设备版本过低
                ToastUtil.showToast(context.getResources().getString(R.string.vas_state_fu1));
                break;
            case 3://该设备不支持开通云存储,或者不支持续费云存储
                ToastUtil.showToast(context.getResources().getString(R.string.E_008_011));
                break;
            case 4://开通中
                ToastUtil.showToast(context.getResources().getString(R.string.vas_opening));
            default:
                break;
        }
    }


    /**
     * 跳转开通界面
     */
    private void toBuyCloudActivity(Context aty, DeviceBean deviceInfo, int position, boolean redpkg) {
        // Passes the device fields both individually and as the whole DeviceBean, along with the
        // list position and the red_pkg flag.
        Intent intent = new Intent(aty, BuyCloudActivity.class);
        intent.putExtra("dev_uid", deviceInfo.device_id);
        intent.putExtra("nick_name", deviceInfo.device_name);
        intent.putExtra("device_model", deviceInfo.model);
        intent.putExtra("dev_version", deviceInfo.device_version);
        intent.putExtra("position", position);
        intent.putExtra("red_pkg", redpkg);
        intent.putExtra("DEVICE_INFO", deviceInfo);
        // Starting an activity from a non-Activity context such as the application context
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(aty instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        aty.startActivity(intent);
    }


    @Override
    public void vasProvision(String cs_type, String deviceId, OnVasProvisionListener listener) {
    }
}
