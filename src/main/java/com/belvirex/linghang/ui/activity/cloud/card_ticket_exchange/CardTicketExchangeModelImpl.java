/*
 * Redeems a card password for a device and routes the user to the page that fits the result.
 * checkCardPassword posts the password with a per-device header to the v2 cloud API. It hides the
 * waiting dialog on every response and reads the returned ticket mode: modes "0" to "3" open
 * CloudToH5Activity, and mode "4" opens ProbationActivity. For the H5 page, the ticket fields,
 * user session and phone details are packed into two JSON strings that the page receives as
 * extras. The class is a lazily created singleton with no per-call state, so every input travels
 * through method arguments and the caller's Bundle.
 */
package com.belvirex.linghang.ui.activity.cloud.card_ticket_exchange;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.belvirex.basic.log.LogUtil;
import com.belvirex.common.bean.v2.BaseResponseV2;
import com.belvirex.linghang.app.AppUtil;
import com.belvirex.linghang.app.BelvirexApplication;
import com.belvirex.linghang.data.api.v2.CloudApiV2;
import com.belvirex.linghang.data.bean.js.PassToJsPayResultBean;
import com.belvirex.linghang.data.bean.js.PayPassBean;
import com.belvirex.linghang.data.bean.v2.HeaderHelper;
import com.belvirex.linghang.data.bean.v2.cloud.pay.CardTicketExchangeRespone;
import com.belvirex.linghang.data.http.HttpResultUtilV2;
import com.belvirex.linghang.data.http.retrofit.RetrofitWrapper;
import com.belvirex.linghang.ui.activity.cloud.CloudToH5Activity;
import com.belvirex.linghang.ui.activity.cloud.ProbationActivity;
import com.belvirex.linghang.ui.callback.CloudCardView;
import com.belvirex.linghang.ui.dialog.NormalDialog;
import com.belvirex.linghang.util.CommonUtil;
import com.belvirex.linghang.util.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 *  卡密兑换页模型
 */
public class CardTicketExchangeModelImpl implements ICardTicketExchangeModel {

    private static CloudCardView mcloudCardView;
    private static final String TAG = CardTicketExchangeModelImpl.class.getName();

    /**
     * The constructor is private, so the only instance is the one created by InnerModel.
     */
    private CardTicketExchangeModelImpl() {
    }

    /**
     * Holder idiom: the JVM initialises InnerModel on the first getInstance call, which makes
     * creation lazy and thread-safe without locking.
     */
    private static class InnerModel {
        public static CardTicketExchangeModelImpl sInstance = new CardTicketExchangeModelImpl();
    }

    public static CardTicketExchangeModelImpl getInstance() {
        return InnerModel.sInstance;
    }

    @Override
    public void exchange(String dev_uid, String cardTicketNum, OnExchangeListener listener) {
    }

    /**
     * The caller's bundle must be non-null and supply dev_uid; page_url, page_name, page_type,
     * device_model and nick_name are also read from it later for the H5 page. An empty or null
     * password returns before any request is built, so no callback runs and nothing is shown. The
     * context is captured by the observer and later used to start an activity.
     */
    public void checkCardPassword(Context context, String card_ticket_pwd, Bundle bundle) {
        final String deviceId = bundle.getString("dev_uid");
        LogUtil.i(TAG, "exchange, deviceId = " + deviceId);
        if (TextUtils.isEmpty(card_ticket_pwd)) {
            return;
        }
        Map<String, Object> maps = new HashMap<>();
        // The header is built from the device id taken from the bundle, and the same id is reused
        // for every extra passed on.
        maps.put("header", HeaderHelper.getV2Header(deviceId));
        maps.put("card_ticket_pwd", card_ticket_pwd);
        // cardTicketExchange() takes no arguments, so the header and password reach the request
        // only through the map handed to addMap before the service is created.
        RetrofitWrapper.getV2Instance().addMap(maps).create(CloudApiV2.class)
                .cardTicketExchange()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<BaseResponseV2<CardTicketExchangeRespone>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtil.i(TAG, "卡密兑换接口onSubscribe");
                    }

                    @Override
                    public void onNext(BaseResponseV2<CardTicketExchangeRespone> value) {
                        LogUtil.i(TAG, "卡密兑换接口返回数据：" + new Gson().toJson(value));
                        // The dialog is dismissed before any branch, so success, server error and
                        // an early return for missing ticket info all hide it; onError does the
                        // same.
                        NormalDialog.getInstance().dismissWaitingDialog();
                        // An error code of "0" means success; any other code falls through to the
                        // toast in the else branch.
                        if ("0".equalsIgnoreCase(value.getErrorCode())) {
                            CardTicketExchangeRespone cardTicketExchangeRespone = value.getBodyInfo();
                            // A successful response without ticket info ends silently, with no
                            // toast and no navigation.
                            if (cardTicketExchangeRespone.getCard_ticket_info() == null) {
                                return;
                            }
                            // Modes "0" to "3" share the H5 payment page and mode "4" opens the
                            // trial package page; any other mode does nothing. For example, mode
                            // "2" reaches toCloudH5Activity and mode "4" reaches
                            // toProbationActivity.
                            switch (cardTicketExchangeRespone.getCard_ticket_info().getMode()) {
                                case "0":
                                case "1":
                                case "2":
                                case "3":
                                    if (cardTicketExchangeRespone.getCard_ticket_info() != null){
                                        toCloudH5Activity(context, deviceId, cardTicketExchangeRespone.getCard_ticket_info(), bundle);
                                    }
                                    break;
                                case "4"://体验套餐
                                    toProbationActivity(context, deviceId, cardTicketExchangeRespone);
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            // The toast text is whatever HttpResultUtilV2.requestSuccessShow
                            // derives from the response, with an empty string as its second
                            // argument.
                            ToastUtil.showToast(HttpResultUtilV2.requestSuccessShow(value, ""));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parsing failures land here rather than in onNext, so the
                        // user gets a fixed network hint instead of a server message.
                        LogUtil.i(TAG, "卡密兑换接口onError -> " + e.getLocalizedMessage());
                        NormalDialog.getInstance().dismissWaitingDialog();
                        ToastUtil.showToast("卡密兑换失败，请检查网络后重试");
                    }

                    @Override
                    public void onComplete() {
                        LogUtil.i(TAG, "卡密兑换接口onComplete");
                    }
                });
    }

    /**
     * 跳转到体验套餐页
     */
    private void toProbationActivity(Context context, String deviceId, CardTicketExchangeRespone result_info) {
        // Returns without starting anything when the response or its ticket info is null.
        if (result_info == null || result_info.getCard_ticket_info() == null)
            return;
        Intent intent = new Intent(context, ProbationActivity.class);
        // The same device id is sent under both dev_uid and dev_uuid.
        intent.putExtra("dev_uid", deviceId);
        intent.putExtra("dev_uuid", deviceId);
        // service_code carries the card password, not a separate service identifier.
        intent.putExtra("service_code", result_info.getCard_ticket_info().getCard_ticket_pwd());
        intent.putExtra("service_name", result_info.getCard_ticket_info().getCard_ticket_name());
        intent.putExtra("service_expire_time", result_info.getCard_ticket_info().getExpire_at());
        // subscribe_id is read from the top level of the response, not from the ticket info.
        intent.putExtra("subscribe_id", result_info.getSubscribe_id());
        String product_duration_unit = result_info.getCard_ticket_info().getProduct_duration_unit();
        // The unit code picks the suffix: "0" gives days (天), "1" months (月) and "2" years (年).
        // Any other code is appended raw after a space. For example, duration 30 with unit "1"
        // gives "30月", and with unit "7" gives "30 7".
        if (product_duration_unit.equals("0")) {//0：天；
            intent.putExtra("service_expire_day", result_info.getCard_ticket_info().getProduct_duration() + "天");
        } else if (product_duration_unit.equals("1")) {//1：月；
            intent.putExtra("service_expire_day", result_info.getCard_ticket_info().getProduct_duration() + "月");
        } else if (product_duration_unit.equals("2")) {//2：年
            intent.putExtra("service_expire_day", result_info.getCard_ticket_info().getProduct_duration() + "年");
        } else {
            intent.putExtra("service_expire_day", result_info.getCard_ticket_info().getProduct_duration() + " " + product_duration_unit);
        }
        context.startActivity(intent);
    }

    /**
     * 跳转到cloudToH5Activity
     */
    private void toCloudH5Activity(Context context, String deviceId, CardTicketExchangeRespone.CardTicketInfoBean result_info, Bundle bundle) {
        // Extras are grouped in a fresh Bundle instead of forwarding the caller's bundle, so only
        // the keys copied here reach CloudToH5Activity.
        Intent intent = new Intent(context, CloudToH5Activity.class);
        Bundle cloudH5bundle = new Bundle();
        cloudH5bundle.putString("dev_uid", deviceId);

        cloudH5bundle.putString("page_url", bundle.getString("page_url"));
        cloudH5bundle.putString("page_name", bundle.getString("page_name"));

        // The bundle's page_type is always "2", while the PayPassBean below takes page_type from
        // the caller's bundle, so the two values can differ.
        cloudH5bundle.putString("page_type", "2");
        cloudH5bundle.putString("device_model", bundle.getString("device_model"));
        cloudH5bundle.putString("nick_name", bundle.getString("nick_name"));

        // PayPassBean combines the session header (user id, token, device, seqno), fixed home name
        // and OS type, phone and app details, and the device model and name. It is serialised with
        // Gson and stored as the "payPassBean" string extra.
        PayPassBean payPassBean = new PayPassBean();
        PayPassBean.HeaderBean payPassHeaderBean = new PayPassBean.HeaderBean();
        payPassHeaderBean.setUser_id(BelvirexApplication.getUserId_2());
        payPassHeaderBean.setToken(BelvirexApplication.getToken());
        payPassHeaderBean.setDevice_list(deviceId);
        payPassHeaderBean.setSeqno(CommonUtil.getSeqno());
        payPassBean.setHeader(payPassHeaderBean);
        payPassBean.setHome_name("云存储");
        payPassBean.setPage_type(bundle.getString("page_type"));
        payPassBean.setPhone_os_type("Android");
        payPassBean.setApp_version(AppUtil.getAppVersionCode());
        payPassBean.setPhone_model(AppUtil.getPhoneModel());
        payPassBean.setSystem_version(AppUtil.getSystemVersion());
        payPassBean.setDevice_model(bundle.getString("device_model"));
        LogUtil.i("DEVICE_MODEL:"+bundle.getString("device_model"));
        payPassBean.setDevice_name(bundle.getString("nick_name"));
        LogUtil.i("DEVICE_NAME:"+bundle.getString("nick_name"));

        // Each field of the server's ticket info is copied one by one into the bean's own ticket
        // type, so a field added to the response reaches the page only if a setter call is added
        // here.
        PayPassBean.CardTicketBean cardTicketBean = new PayPassBean.CardTicketBean();
        cardTicketBean.setCard_ticket_no(result_info.getCard_ticket_no());
        cardTicketBean.setCard_ticket_pwd(result_info.getCard_ticket_pwd());
        cardTicketBean.setOwner_id(result_info.getOwner_id());
        cardTicketBean.setCard_ticket_name(result_info.getCard_ticket_name());
        cardTicketBean.setCard_ticket_desc(result_info.getCard_ticket_desc());
        cardTicketBean.setProduct_name(result_info.getProduct_name());
        cardTicketBean.setProduct_desc(result_info.getProduct_desc());
        cardTicketBean.setProduct_duration_unit(result_info.getProduct_duration_unit());
        cardTicketBean.setProduct_duration(result_info.getProduct_duration());
        cardTicketBean.setCard_ticket_discount(result_info.getCard_ticket_discount());
        cardTicketBean.setCard_ticket_deduct_amount(result_info.getCard_ticket_deduct_amount());
        cardTicketBean.setExpire_at(result_info.getExpire_at());
        cardTicketBean.setCard_ticket_type(result_info.getCard_ticket_type());
        cardTicketBean.setMode(result_info.getMode());
        payPassBean.setCard_ticket(cardTicketBean);
        cloudH5bundle.putString("payPassBean", new Gson().toJson(payPassBean));

        // The second JSON extra, "toJsParam", carries only a header. Its seqno comes from a
        // separate CommonUtil.getSeqno call, not from the value reused above.
        PassToJsPayResultBean passToJsPayResultBean = new PassToJsPayResultBean();
        PassToJsPayResultBean.HeaderBean headerBean2 = new PassToJsPayResultBean.HeaderBean();
        headerBean2.setDevice_list(deviceId);
        headerBean2.setSeqno(CommonUtil.getSeqno());
        headerBean2.setToken(BelvirexApplication.getToken());
        headerBean2.setUser_id(BelvirexApplication.getUserId_2());
        passToJsPayResultBean.setHeader(headerBean2);
        cloudH5bundle.putString("toJsParam", new Gson().toJson(passToJsPayResultBean));
        // Both JSON strings and the page fields go into one putExtras call before the activity
        // starts.
        intent.putExtras(cloudH5bundle);
        context.startActivity(intent);
    }
}
