/*
 * Shows the user's cloud storage subscriptions as a vertical list, and sends a tapped row either
 * to the purchase flow or to the device list for that subscription. onViewCreated shows a waiting
 * dialog and asks CloudStoragePresenterImpl, built with the intent's device IDs, to fetch the
 * data. The presenter answers through the CloudStorageView callbacks. Apart from onTokenError,
 * each callback switches to the UI thread and dismisses that dialog. mCloudStorageData is the
 * shared state: the success callback replaces it, the click handler indexes it by position, and
 * the error callbacks only reveal an error screen while it is still empty.
 */
package com.belvirex.linghang.ui.activity.cloud;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belvirex.basic.log.LogUtil;
import com.belvirex.biz_vas.cloud_storage.v2.constant.CSOperation;
import com.belvirex.biz_vas.cloud_storage.v2.constant.CloudStorageSetState;
import com.belvirex.common.device.DeviceBean;
import com.belvirex.linghang.R;
import com.belvirex.linghang.app.BelvirexApplication;
import com.belvirex.linghang.base.activity.BaseActivity;
import com.belvirex.linghang.data.bean.v2.cloud.pay.VasListRespones;
import com.belvirex.linghang.device.DeviceUtil;
import com.belvirex.linghang.presenter.cloud.CloudStoragePresenterImpl;
import com.belvirex.linghang.ui.activity.cloud.buy.BuyCloudActivity;
import com.belvirex.linghang.ui.activity.cloud.buy.BuyCloudModelImpl;
import com.belvirex.linghang.ui.adapter.CloudStorageAdapter;
import com.belvirex.linghang.ui.callback.CloudStorageView;
import com.belvirex.linghang.ui.dialog.NormalDialog;
import com.belvirex.linghang.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：我的云存储服务列表
 */
public class CloudStorageSetActivity extends BaseActivity implements CloudStorageView, CloudDeviceListActivity.OnBindResult {

    @BindView(R.id.lv_cloud_storage)
    RecyclerView mListView_cloud_storage;
    @BindView(R.id.title_tv)
    TextView mTitle;
    @BindView(R.id.rl_cloud_storage_error)
    ConstraintLayout rl_cloud_storage_error;//  这个界面是没有购买云空间时显示的界面。
    @BindView(R.id.cloud_device_list_network_error)
    RelativeLayout rl_internet_error;//云空间详情为空（没有网或者网络获取错误）显示的界面。


    private CloudStoragePresenterImpl mCloudStoragePresenter; // 云存储数据的接收、转换、显示的总操作类
    private CloudStorageAdapter mAdapter;
    /**
     * Starts as an empty list so the error callbacks can test size() before any data arrives;
     * after a successful load it is the same list object handed to the adapter.
     */
    private List<VasListRespones> mCloudStorageData = new ArrayList<>(); // 云存储数据
    /**
     * IDs read from the launching intent's "device_list" extra; null when the extra is absent, and
     * passed as is to the presenter.
     */
    private List<String> device_list;


    /**
     * 这是视图初始化的函数。
     */
    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        mTitle.setText(getResources().getString(R.string.my_cloud));
        // Registers this activity statically so CloudDeviceListActivity can call onSuccessFresh,
        // which reloads this list.
        CloudDeviceListActivity.registerFreshListener(this);
        // Shown before the request starts; each data and error callback below dismisses it.
        NormalDialog.getInstance().showWaitingDialog(this, getResources().getString(R.string.dialog_loading), true);
        device_list = getIntent().getStringArrayListExtra("device_list");
        mCloudStoragePresenter = new CloudStoragePresenterImpl(this, device_list);//将device_list传进去
        mCloudStoragePresenter.setListViewData(this);//联网获取服务器的数据。
        mAdapter = new CloudStorageAdapter(this);
        mListView_cloud_storage.setAdapter(mAdapter);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        mListView_cloud_storage.setLayoutManager(manager);
        mAdapter.setOnItemClickListener(new CloudStorageAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                // Rows whose status equals the expired value, matched case-sensitively, open the
                // purchase flow; any other status opens the device list for that subscription.
                if(CloudStorageSetState.EXPIRED.getValue().equals(mCloudStorageData.get(position).getStatus())){
                    //如果云存储被关闭了，点击进入的是续费界面，打开界面又分为续费和首次开通两种。
                    String device_id = mCloudStorageData.get(position).getDevice_id();
                    DeviceBean deviceBeanById = DeviceUtil.getDeviceBeanById(device_id);
                    if (deviceBeanById == null) return; // bound to a device not in the cached list
                    String device_name = deviceBeanById.getDevice_name();

                    String confirm_button_text = getResources().getString(R.string.cloud_storage_set_renew);
                    // Defaults to a renewal ("1" with the renew label); both switch to "0" and the
                    // open-service label when CSOperation.firstOpened returns true for the
                    // device's cs_buy_guide.
                    String continueRenew = "1";
                    if (CSOperation.firstOpened(deviceBeanById.getCs_buy_guide())){
                        confirm_button_text =  getResources().getString(R.string.cloud_to_opened);
                        continueRenew = "0";
                    }

                    Bundle bundle = BuyCloudActivity.getBundle(
                            device_name,
                            device_name,
                            confirm_button_text,
                            device_id,
                            continueRenew,
                            deviceBeanById.model
                    );
                    // The bundle goes to BuyCloudModelImpl with the application context rather
                    // than this activity, and that class decides which page opens.
                    BuyCloudModelImpl.getInstance().checkValueAddPage(bundle, BelvirexApplication.getAppContext());
                }else {//如果云存储是处于开启的状体
                    Intent intent = new Intent(CloudStorageSetActivity.this, CloudDeviceListActivity.class);
                    // The device list receives an empty service code and the "noUsing" flag, so
                    // only subscribe_id tells it which subscription to show.
                    intent.putExtra("service_code", "");
                    intent.putExtra("isUsing", "noUsing");
                    LogUtil.i("存储数据：" + new Gson().toJson(mCloudStorageData));
                    intent.putExtra("subscribe_id", mCloudStorageData.get(position).getSubscribe_id());
                    startActivity(intent);
                }
            }
        });
    }


    /**
     * 初始化设备列表和套餐列表数据完成的回调函数。并展示设备列表和套餐列表的数据显示。
     */
    @Override
    public void onInitDataSuccess(final List<VasListRespones> cloudStorageData) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NormalDialog.getInstance().dismissWaitingDialog();
                // This is stored before filtering, but it is the same list object.
                // removeExpiredUnused therefore also drops those rows from mCloudStorageData, and
                // tap positions index the same filtered rows the adapter was given.
                mCloudStorageData = cloudStorageData;
                // An empty result changes nothing visible: no error view is shown and the adapter
                // keeps its previous rows, even though mCloudStorageData is now empty.
                if (cloudStorageData.size() > 0) {
                    // The null checks cover a callback that runs after the binding's unbind has
                    // cleared these fields.
                    if (rl_internet_error != null) {
                        rl_internet_error.setVisibility(View.GONE);
                    }
                    if (rl_cloud_storage_error != null) {
                        rl_cloud_storage_error.setVisibility(View.GONE);
                    }
                    // 修改状态为已过期并且没有device id的不展示
                    removeExpiredUnused(cloudStorageData);
                    mAdapter.setmList(cloudStorageData);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    /**
     * 移除状态为已过期并且没有device id的项
     * @param list  list
     */
    private void removeExpiredUnused(List<VasListRespones> list) {
        // Walks from the end so that removing index i never shifts an element still to be visited.
        // For example, [A expired with no device id, B active, C expired with id "x"] keeps C at
        // i=2 and B at i=1, removes A at i=0, and leaves [B, C].
        for(int i = list.size() - 1 ; i >= 0 ; i --) {
            // The status match ignores case, and TextUtils.isEmpty treats both a null and an empty
            // device ID as missing.
            if(CloudStorageSetState.EXPIRED.getValue().equalsIgnoreCase(list.get(i).getStatus())) {
                if(TextUtils.isEmpty(list.get(i).getDevice_id())) {
                    list.remove(i);
                }
            }
        }
    }

    /**
     * 初始化数据失败的回调函数
     */
    @Override
    public void onInitDataFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NormalDialog.getInstance().dismissWaitingDialog();
                // The network error screen appears only when no rows were ever loaded; a list
                // already on screen stays after a failed refresh.
                if (mCloudStorageData.size() <= 0) {
                    if (rl_internet_error != null) {
                        rl_internet_error.setVisibility(View.VISIBLE);
                    }
                }
                if (rl_cloud_storage_error != null) {
                    rl_cloud_storage_error.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onResultToastShow(final String result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NormalDialog.getInstance().dismissWaitingDialog();
                ToastUtil.showShort(result);
            }
        });
    }

    /**
     * 错误码 E_000_001 的回调函数
     */
    @Override
    public void onErrrorE_000_001() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NormalDialog.getInstance().dismissWaitingDialog();
                // E_000_001, E_000_002, E_000_004 and every other error code are handled alike.
                // With nothing loaded yet, the no-purchase view replaces the network error view;
                // otherwise the current list stays.
                if (mCloudStorageData.size() <= 0) {
                    if (rl_cloud_storage_error != null) {
                        rl_cloud_storage_error.setVisibility(View.VISIBLE);
                    }
                    if (rl_internet_error != null) {
                        rl_internet_error.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 错误码 E_000_002 的回调函数
     */
    @Override
    public void onErrrorE_000_002() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NormalDialog.getInstance().dismissWaitingDialog();
                if (mCloudStorageData.size() <= 0) {
                    if (rl_cloud_storage_error != null) {
                        rl_cloud_storage_error.setVisibility(View.VISIBLE);
                    }
                    if (rl_internet_error != null) {
                        rl_internet_error.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    /**
     * 错误码 E_000_004 的回调函数
     */
    @Override
    public void onErrrorE_000_004() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NormalDialog.getInstance().dismissWaitingDialog();
                if (mCloudStorageData.size() <= 0) {
                    if (rl_cloud_storage_error != null) {
                        rl_cloud_storage_error.setVisibility(View.VISIBLE);
                    }
                    if (rl_internet_error != null) {
                        rl_internet_error.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void onErrrorOther() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NormalDialog.getInstance().dismissWaitingDialog();
                if (mCloudStorageData.size() <= 0) {
                    if (rl_cloud_storage_error != null) {
                        rl_cloud_storage_error.setVisibility(View.VISIBLE);
                    }
                    if (rl_internet_error != null) {
                        rl_internet_error.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * token失效或者过期的处理
     */
    @Override
    public void onTokenError() {
        tokenErrorToLogin();
    }


    /**
     * Retry from the network error screen; it fetches again without showing the waiting dialog,
     * and whichever callback follows updates the views.
     */
    @OnClick(R.id.iv_internet_error)
    void onInternetError() {
        mCloudStoragePresenter.setListViewData(this);
    }


    @OnClick(R.id.iv_cloud_storage_error)
    void onClickToBuyCloud() {
        //当没有维护的云空间设备时，点击考虑是否可以进入购买云空间界面。
    }
    @OnClick(R.id.iv_return_back)
    void onBackFinish() {
        finish();
    }

    /**
     * Reached through the listener registered in onViewCreated; shows the waiting dialog again
     * before fetching, and the next callback dismisses it.
     */
    @Override
    public void onSuccessFresh() {
        NormalDialog.getInstance().showWaitingDialog(this, getResources().getString(R.string.dialog_loading), true);
        mCloudStoragePresenter.setListViewData(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cloud_storage;
    }
}
