/*
 * Shows a cloud-storage ordering screen for one device and routes the confirm tap either to
 * claiming a free package or to the value-added H5 purchase page. onViewCreated reads the device
 * uid, uuid, model, nickname, the red_pkg flag and the serialized DeviceBean from the launching
 * Intent. setConfirmButtonText then picks the status text, the button label and the page type from
 * the device's buy-guide and display fields. On confirm, a device whose is_claim_vas is "true"
 * with red_pkg set goes through claimVasPkg and then openDeviceVas, which returns to the main
 * device list on success. Otherwise getBundle builds the payment payload and
 * BuyCloudModelImpl.checkValueAddPage decides whether to open the H5 page.
 */
package com.belvirex.linghang.ui.activity.cloud.buy;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belvirex.basic.log.LogUtil;
import com.belvirex.biz_vas.cloud_storage.v2.NewCloudStorageSet;
import com.belvirex.biz_vas.cloud_storage.v2.bean.NewVasPkg;
import com.belvirex.common.device.DeviceBean;
import com.belvirex.linghang.R;
import com.belvirex.linghang.app.AppUtil;
import com.belvirex.linghang.app.BelvirexApplication;
import com.belvirex.linghang.base.activity.BaseActivity;
import com.belvirex.linghang.data.bean.js.PassToJsPayResultBean;
import com.belvirex.linghang.data.bean.js.PayPassBean;
import com.belvirex.linghang.data.bean.v2.cloud.pay.CardTicketExchangeRespone;
import com.belvirex.linghang.model.cloud.NewCloudStorageSetImpl;
import com.belvirex.linghang.model.cloud.ProbationModel;
import com.belvirex.linghang.ui.activity.cloud.CloudCauseActivity;
import com.belvirex.linghang.ui.activity.cloud.card_ticket_exchange.ICardTicketListener;
import com.belvirex.linghang.ui.activity.cloud.vas_open.VasOpenModelImpl;
import com.belvirex.linghang.ui.callback.ProbationView;
import com.belvirex.linghang.ui.router.Router;
import com.belvirex.linghang.util.CommonUtil;

/**
 * The fields marked with BindView and the methods marked with OnClick are filled in and wired by
 * BuyCloudActivity_ViewBinding, so they are usable only after binding and until unbind.
 */
public class BuyCloudActivity extends BaseActivity<BuyCloudPresenterImpl> implements IBuyCloudView, ICardTicketListener, ProbationView {

    @BindView(R.id.title_tv)
    TextView mTitle;

    @BindView(R.id.tv_buy_cloud_device_name)
    TextView tv_buyCloudDeviceName;
    @BindView(R.id.tv_buy_cloud_confirm)
    TextView tv_buyCloudConfirm; //确认按钮
    /**
     * Shows the current cloud-storage status, which setConfirmButtonText sets only in the OPEN and
     * RENEW branches.
     */
    @BindView(R.id.textView3)
    TextView tv_cloudState;


    private IBuyCloudPresenter mPresenter;
    /**
     * Filled only by onSuccess from the card-ticket listener and holds the last ticket detail
     * received.
     */
    private CardTicketExchangeRespone.CardTicketInfoBean cardTicketInfoBean;

    /**
     * These four values are static, so a value set by one instance of this screen stays visible to
     * the next instance until it is overwritten.
     */
    private static String mDevUid;
    private static String mDevUuid;
    /**
     * Set by setConfirmButtonText to "0" for opening or "1" for renewing, following the 0/1
     * meaning noted in getBundle, and read again when the user confirms.
     */
    private static String mPageType;
    private static String mDeviceModel;
    private Intent mIntent;

    private BuyCloudPresenterImpl buyCloudPresenter;
    private DeviceBean mDeviceBean;
    /**
     * Read from the "red_pkg" extra and defaulting to false; together with is_claim_vas it selects
     * the free-claim path both for the button label and for the confirm action.
     */
    private boolean mRedPkg;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_cloud_layout;
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        mTitle.setText(getResources().getString(R.string.ordering_packages));
        // The Intent is kept in a field because onConfirmCloud reads nick_name from it again
        // later.
        mIntent = getIntent();
        mDevUid = mIntent.getStringExtra("dev_uid");
        mDevUuid = mIntent.getStringExtra("dev_uuid");
        mDeviceModel = mIntent.getStringExtra("device_model");
        mRedPkg = mIntent.getBooleanExtra("red_pkg", false);

        // When DEVICE_INFO is absent this stays null, setConfirmButtonText returns early, and
        // onConfirmCloud always takes the purchase path.
        mDeviceBean = (DeviceBean) mIntent.getSerializableExtra("DEVICE_INFO");

        tv_buyCloudDeviceName.setText(getResources().getString(R.string.device_name) + mIntent.getStringExtra("nick_name"));

        // Runs after mDeviceBean is read because the label, the status and mPageType all depend on
        // it.
        setConfirmButtonText();

    }

    /**
     * Packs the payment payload into string extras; the vasType argument is stored under
     * confirm_button_text, while VAS_TYPE_CLOUD is fixed to "0", so the empty check in
     * checkValueAddPage always passes for bundles built here.
     */
    private static Bundle setupBundle(PayPassBean payPassBean, String toJsParam, String devUid, String model, String nickname, String vasType, String pageType) {
        Bundle bundle = new Bundle();
        bundle.putString("dev_uid", devUid);
        bundle.putString("payPassBean", new Gson().toJson(payPassBean));
        bundle.putString("toJsParam", toJsParam);
        bundle.putString("VAS_TYPE_CLOUD", "0");
        bundle.putString("confirm_button_text", vasType);
        bundle.putString("device_model", model);
        bundle.putString("page_type", pageType);
        bundle.putString("nick_name", nickname);
        return bundle;
    }

    @OnClick(R.id.tv_buy_cloud_content)
    void onShowContent() {
    }

    @OnClick(R.id.tv_buy_cloud_confirm)
    void onConfirmCloud() {

        // This uses the same test as the first branch of setConfirmButtonText, so the free-claim
        // label and the free-claim action agree; a null is_claim_vas makes equalsIgnoreCase return
        // false.
        if (mDeviceBean != null && "true".equalsIgnoreCase(mDeviceBean.getIs_claim_vas()) && mRedPkg) { //云存储体验
            claimVasPkg();
        } else {
            String nickname = mIntent.getStringExtra("nick_name");
            // The nickname serves as both device name and nickname, and the button's current label
            // is passed through as the confirm text.
            Bundle bundle = getBundle(nickname, nickname, tv_buyCloudConfirm.getText().toString(), mDevUid, mPageType, mDeviceModel);
            // Passing this activity as the context means toH5ValueAddPage starts the H5 page
            // without the new-task flag.
            BuyCloudModelImpl.getInstance().checkValueAddPage(bundle, this);
        }

    }

    /**
     * Claims a free package for the device id; only a success that carries a non-empty subscribe
     * id moves on to openDeviceVas, and a token error sends the user to login.
     */
    private void claimVasPkg() {
        NewCloudStorageSet ncss = new NewCloudStorageSetImpl();
        ncss.claimVasPackage(mDeviceBean.getDevice_id(), new NewCloudStorageSet.OnClaimVasPackageCallback() {

            @Override
            public void onSuccess(NewVasPkg freeCloudBean) {
                LogUtil.d(freeCloudBean.getSubscribe_id());
                if (freeCloudBean != null) {
                    String subscribeId = freeCloudBean.getSubscribe_id();
                    if (!TextUtils.isEmpty(subscribeId)) {
                        openDeviceVas(subscribeId);

                    }
                }
            }

            @Override
            public void onFailed() {
            }

            @Override
            public void onTokenError() {
                tokenErrorToLogin();
            }

            @Override
            public void onResultString(String result) {
            }
        });
    }

    /**
     * Binds the claimed subscription to the device through vasOpenV2; only onBindSuccess
     * navigates, to the main device list, and the other outcomes only log, except a token error,
     * which goes to login.
     */
    private void openDeviceVas(final String subscribeId) {
        VasOpenModelImpl.getInstance().vasOpenV2(mDeviceBean.getDevice_id(), subscribeId, new ProbationModel.OnBindResultCallback() {
            @Override
            public void onBindResultOther(String msg) {
                LogUtil.d("onBindResultOther = " + msg);
            }

            @Override
            public void onBindSuccess(String deviceId) {
                LogUtil.d("onBindSuccess = " + deviceId);
                Router.toMainDeviceListActivity(BuyCloudActivity.this);
            }

            @Override
            public void onBindFailed() {
                LogUtil.d("onBindFailed");
            }

            @Override
            public void onTokenError() {
                tokenErrorToLogin();
            }
        });
    }

    /**
     * Builds two headers with the current user id, token and device uid, and each header gets its
     * own seqno from a separate getSeqno call. The PayPassBean also carries the app, phone and
     * device details, and the second header is serialized to JSON as toJsParam for the H5 page's
     * result.
     */
    public static Bundle getBundle(String deviceName, String nickname, String buttonName, String devUid, String pageType, String deviceModel) {

        PayPassBean payPassBean = new PayPassBean();
        PayPassBean.HeaderBean headerBean = new PayPassBean.HeaderBean();
        headerBean.setUser_id(BelvirexApplication.getUserId_2());
        headerBean.setToken(BelvirexApplication.getToken());
        headerBean.setDevice_list(devUid);
        headerBean.setSeqno(CommonUtil.getSeqno());
        payPassBean.setHeader(headerBean);
        payPassBean.setHome_name("云存储");
        payPassBean.setPage_type(pageType); //0，开通   1，续费
        payPassBean.setPhone_os_type("Android");
        payPassBean.setApp_version(AppUtil.getAppVersionCode());
        payPassBean.setPhone_model(AppUtil.getPhoneModel());
        payPassBean.setSystem_version(AppUtil.getSystemVersion());
        payPassBean.setDevice_model(deviceModel);
        payPassBean.setDevice_name(deviceName);
        // An empty card-ticket bean is set so that Gson writes card_ticket as an empty object
        // instead of leaving it out, as Gson does with null fields by default.
        payPassBean.setCard_ticket(new PayPassBean.CardTicketBean());

        LogUtil.i("BuyCloudActivity page_type = " + pageType + ", device_model = " + deviceModel);

        //返回到h5页面数据
        PassToJsPayResultBean passToJsPayResultBean = new PassToJsPayResultBean();
        PassToJsPayResultBean.HeaderBean headerBean2 = new PassToJsPayResultBean.HeaderBean();
        headerBean2.setDevice_list(devUid);
        headerBean2.setSeqno(CommonUtil.getSeqno());
        headerBean2.setToken(BelvirexApplication.getToken());
        headerBean2.setUser_id(BelvirexApplication.getUserId_2());
        passToJsPayResultBean.setHeader(headerBean2);
        String toJsData = new Gson().toJson(passToJsPayResultBean);
        Bundle bundle = setupBundle(payPassBean, toJsData, devUid, deviceModel, nickname, buttonName, pageType);
        return bundle;
    }

    /**
     * Opens the cloud-storage terms page on top of this screen, leaving it in the back stack.
     */
    @OnClick(R.id.tv_cloud_cause)
    void onCloudStorageClause() {
        //进入云存储条款页
        Intent mIntent = new Intent(this, CloudCauseActivity.class);
        startActivity(mIntent);
    }

    @OnClick(R.id.iv_return_back)
    void onClickBack() {
        finish();
    }

    @Override
    public void onSuccess(CardTicketExchangeRespone.CardTicketInfoBean bean) {  //获取详情成功
        this.cardTicketInfoBean = bean;
    }

    /**
     * Example: cs_buy_guide "RENEW" with cs_display "EXPIRE_SOON" shows the opened status, the
     * renew label, and sets mPageType to "1". The switch on a String needs getCs_buy_guide() to be
     * non-null, or it throws NullPointerException. Case labels match exactly, while the inner
     * display checks ignore case.
     */
    private void setConfirmButtonText() {
        if (mDeviceBean == null) return;

        if ("true".equalsIgnoreCase(mDeviceBean.getIs_claim_vas()) && mRedPkg) {
            tv_buyCloudConfirm.setText(getResources().getString(R.string.free_cloud_to_opened));
            return;
        }

        switch (mDeviceBean.getCs_buy_guide()) {
            case "OPEN":    //UN_OPEN、OPEN
                if ("OPEN".equalsIgnoreCase(mDeviceBean.getCs_display())) {
                    tv_cloudState.setText(getResources().getString(R.string.cloud_storage_opened));
                } else if ("UN_OPEN".equalsIgnoreCase(mDeviceBean.getCs_display())) {
                    tv_cloudState.setText(getResources().getString(R.string.cloud_not_opened));
                }
                tv_buyCloudConfirm.setText(getResources().getString(R.string.cloud_to_opened));
                mPageType = "0";
                break;

            case "RENEW": //EXPIRED、OPEN、EXPIRE_SOON
                if ("EXPIRED".equalsIgnoreCase(mDeviceBean.getCs_display())) {
                    tv_cloudState.setText(getResources().getString(R.string.cloud_storage_expired));
                } else if ("OPEN".equalsIgnoreCase(mDeviceBean.getCs_display())
                        || "EXPIRE_SOON".equalsIgnoreCase(mDeviceBean.getCs_display())) {
                    tv_cloudState.setText(getResources().getString(R.string.cloud_storage_opened));
                }
                tv_buyCloudConfirm.setText(getResources().getString(R.string.cloud_renew_it));
                mPageType = "1";

                break;
            // NOT_SUPPORT, VERSION_LOW and OPENING leave the label, the status and mPageType as
            // they were.
            case "NOT_SUPPORT":

                break;
            case "VERSION_LOW":

                break;
            case "OPENING":

                break;
        }
    }

    @Override
    public void onCheckVasPageSuccess() {

    }

    @Override
    public void onCheckVasPageFailure() {

    }

    @Override
    public void onCheckVasPageFailureResult(String msg) {

    }

    @Override
    public void onVasTypeError() {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void onBindResultOther(String msg) {

    }

    @Override
    public void onBindSuccess(String deviceId) {

    }

    @Override
    public void onBindFailed() {

    }

    @Override
    public void onTokenError() {

    }
}
