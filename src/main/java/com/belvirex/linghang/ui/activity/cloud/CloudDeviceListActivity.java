/*
 * Lists the user's devices for one cloud service subscription and lets the user pick one to bind
 * the service to or unbind it from. The mode comes from the "isUsing" intent extra. onViewCreated
 * sets the footer button text and asks CloudDeviceListPresenterImpl for data, and
 * onGetListDataSuccess splits the results by vas_status and shows only the part that matches the
 * mode. Row clicks keep at most one row checked, and the footer click sends the checked row's
 * token to ProbationPresenterImpl.onBindCloud with "true" or "false". The bind callbacks notify
 * the static listeners and return to MainDeviceListActivity, while an EventBus subscription
 * updates the chosen device's mdsensitivity.
 */
package com.belvirex.linghang.ui.activity.cloud;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvirex.linghang.R;
import com.belvirex.linghang.base.activity.BaseActivity;
import com.belvirex.linghang.data.bean.cloud.CloudListData;
import com.belvirex.linghang.device.DeviceUtil;
import com.belvirex.linghang.mqtt.command.CommandFactory;
import com.belvirex.linghang.mqtt.data.bean.fifth_command.FifthCommandResponseEvents;
import com.belvirex.linghang.mqtt.global.CameraStatus;
import com.belvirex.linghang.presenter.cloud.CloudDeviceListPresenterImpl;
import com.belvirex.linghang.presenter.cloud.ProbationPresenterImpl;
import com.belvirex.linghang.ui.activity.cloud.callback.OnCloudBindForDeviceList;
import com.belvirex.linghang.ui.activity.device.DeviceListUtil;
import com.belvirex.linghang.ui.activity.main.MainDeviceListActivity;
import com.belvirex.linghang.ui.adapter.CloudListAdapter;
import com.belvirex.linghang.ui.callback.CloudDeviceListView;
import com.belvirex.linghang.ui.callback.ProbationView;
import com.belvirex.linghang.ui.dialog.NormalDialog;
import com.belvirex.linghang.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the view for both presenters: list loading reports through CloudDeviceListView and
 * bind or unbind results through ProbationView.
 */
public class CloudDeviceListActivity extends BaseActivity implements CloudDeviceListView, ProbationView{

    @BindView(R.id.lv_cloud_device_list) ListView lv_cloud_device_list;
    /**
     * The data-error and network-error layouts are alternatives: each result callback makes at
     * most one of them visible.
     */
    @BindView(R.id.cloud_device_list_data_error) RelativeLayout rl_data_error;
    @BindView(R.id.cloud_device_list_network_error) RelativeLayout rl_internet_error;
    @BindView(R.id.tv_data_retry) TextView tv_data_error;
    @BindView(R.id.title_tv) TextView mTitle;

    private String mService_code;      //云服务代码
    private String subscribe_id;      //订阅ID
    private String mIsUsing;           //是否正在使用云服务
    private CloudListAdapter mAdapter;
    /**
     * The full list from the last successful load; it stays null until onGetListDataSuccess runs.
     */
    private List<CloudListData> mCloudListData;
    /**
     * Both partitions are rebuilt on each load and hold the same objects as mCloudListData, so a
     * check flag set through them is seen when the footer scans mCloudListData.
     */
    private List<CloudListData> mCloudListIsUsing = new ArrayList<>();
    private List<CloudListData> mCloudListNoUsing = new ArrayList<>();
    /**
     * Token of the last row sent to bind or unbind; onBindSuccess passes it to the device-list
     * listener and onResponse uses it to find the device.
     */
    private String deviceId;


    @Override
    protected void onViewCreated() {
        super.onViewCreated();

        mTitle.setText(getResources().getString(R.string.my_cloud));
        //订阅EventBus消息
        EventBus.getDefault().register(this);
        //获取其它Activity传递过来的数据
        Intent intent = getIntent();
        // Any mIsUsing value other than exactly "isUsing", null included, puts the screen in bind
        // mode.
        mService_code = intent.getStringExtra("service_code");
        subscribe_id = intent.getStringExtra("subscribe_id");
        mIsUsing = intent.getStringExtra("isUsing");
        /**创建ListView的尾部布局*/
        View footerView = LayoutInflater.from(this).inflate(R.layout.foot_view_cloud_device_list,null);
        final TextView footerTextView = footerView.findViewById(R.id.tv_cloud_device_foot);
        //设置无数据提示文字及尾部按钮文字
        tv_data_error.setText(getResources().getString(R.string.cant_use_device));
        // In unbind mode the footer button unbinds the checked device; in bind mode it confirms
        // using the service on it.
        if ("isUsing".equals(mIsUsing)) {
            footerTextView.setText(getResources().getString(R.string.cloud_device_untying));
        } else {
            footerTextView.setText(getResources().getString(R.string.determined_use));
        }
        //添加尾部布局
        lv_cloud_device_list.addFooterView(footerView);
        //加载页面对话框
        NormalDialog.getInstance().showWaitingDialog(this, getResources().getString(R.string.dialog_loading), true);
        // The presenter answers through onGetListDataSuccess, onGetListDataFailed,
        // onGetListDataFailedResult or onTokenError, and the first three hand their view work to
        // runOnUiThread.
        CloudDeviceListPresenterImpl presenter = new CloudDeviceListPresenterImpl(this);
        presenter.setListViewData();
        /**单选框的逻辑处理*/
        lv_cloud_device_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single selection: if row 0 is checked and row 1 is clicked, row 0 becomes false
                // and row 1 true; clicking row 1 again leaves no row checked.
                if ("isUsing".equals(mIsUsing)) {
                    for (int i = 0; i < mCloudListIsUsing.size(); i++) {
                        if (i == position) {//仅当点击项被选中，而其他项必须都不被选中
                            //如果点击项的原始状态是被选中的，那么将其设置为false，反之
                            mCloudListIsUsing.get(i).setCheck(!mCloudListIsUsing.get(i).isCheck());
                            continue;
                        }
                        //将其他项都设置为未被选中
                        mCloudListIsUsing.get(i).setCheck(false);
                    }
                    //   刷新数据
                    mAdapter.notifyDataSetChanged();
                } else {
                    for (int i = 0; i < mCloudListNoUsing.size(); i++) {
                        if (i == position) {//仅当点击项被选中，而其他项必须都不被选中
                            //如果点击项的原始状态是被选中的，那么将其设置为false，反之
                            mCloudListNoUsing.get(i).setCheck(!mCloudListNoUsing.get(i).isCheck());
                            continue;
                        }
                        //将其他项都设置为未被选中
                        mCloudListNoUsing.get(i).setCheck(false);
                    }
                    //   刷新数据
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        // The footer click does nothing until a row is checked, because it acts only on checked
        // rows.
        footerTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scans the full list, not the shown partition; because selection allows one
                // checked row, at most one request is sent.
                for (int i = 0; i < mCloudListData.size(); i++) {
                    if (mCloudListData.get(i).isCheck()) {
                        if ("isUsing".equals(mIsUsing)) {
                            NormalDialog.getInstance().showWaitingDialog(CloudDeviceListActivity.this,
                                    getResources().getString(R.string.dialog_loading_unbinding), true);
                            //解绑云服务
                            ProbationPresenterImpl presenter = new ProbationPresenterImpl(CloudDeviceListActivity.this);
                            presenter.onBindCloud(CloudDeviceListActivity.this
                                    , mCloudListData.get(i).getToken()
                                    , subscribe_id, mService_code, "false");
                        } else {
                            // A row with a null type ends the click silently, with no dialog and
                            // no toast.
                            if (mCloudListData.get(i).getType() == null) {
                                return;
                            } else if ("VERSION_LOW".equalsIgnoreCase(mCloudListData.get(i).getBuy_guide())) {
                                ToastUtil.showToast(getResources().getString(R.string.vas_state_fu1));
                                return;
                            } else if ("NOT_SUPPORT".equalsIgnoreCase(mCloudListData.get(i).getBuy_guide())) {
                                ToastUtil.showToast(getResources().getString(R.string.device_cant_use_cloud));
                                return;
                            }
                            NormalDialog.getInstance().showWaitingDialog(CloudDeviceListActivity.this,
                                    getResources().getString(R.string.dialog_loading_binding), true);
                            //绑定云服务
                            ProbationPresenterImpl presenter = new ProbationPresenterImpl(CloudDeviceListActivity.this);
                            presenter.onBindCloud(CloudDeviceListActivity.this
                                    , mCloudListData.get(i).getToken()
                                    , subscribe_id, mService_code, "true");
                        }
                        // Recorded in both modes, so the bind callbacks and onResponse act on this
                        // row.
                        deviceId = mCloudListData.get(i).getToken();
                    }
                }
            }
        });
    }

    @Override
    public void onGetListDataSuccess(final List<CloudListData> list) {
        // Runs on the UI thread because it changes views and the adapter.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rl_internet_error.setVisibility(View.GONE);
                rl_data_error.setVisibility(View.GONE);
                NormalDialog.getInstance().dismissWaitingDialog();
                //设备列表数据源
                mCloudListData = list;
                // Clearing first keeps a reload, such as a retry, from adding rows twice.
                mCloudListIsUsing.clear();
                mCloudListNoUsing.clear();
                for (int i = 0; i < list.size(); i++) {
                    // Only the exact string "true" counts as in use; null or any other value goes
                    // to the not-using list.
                    if ("true".equals(list.get(i).getVas_status())) {
                        mCloudListIsUsing.add(list.get(i));
                    } else {
                        mCloudListNoUsing.add(list.get(i));
                    }
                }
                if ("isUsing".equals(mIsUsing)) {
                    //设置第一项为默认选中
                    if (checkListSize(mCloudListIsUsing)) {
                        mCloudListIsUsing.get(0).setCheck(true);
                    }
                    //给适配器设置数据源
                    mAdapter = new CloudListAdapter(mCloudListIsUsing, CloudDeviceListActivity.this);
                    // 设置适配器
                    lv_cloud_device_list.setAdapter(mAdapter);
                } else {
                    // Here the result only switches between the list and the data-error layout,
                    // and no row is checked by default.
                    checkListSize(mCloudListNoUsing);
                    //给适配器设置数据源
                    mAdapter = new CloudListAdapter(mCloudListNoUsing, CloudDeviceListActivity.this);
                    // 设置适配器
                    lv_cloud_device_list.setAdapter(mAdapter);
                }
            }
        });
    }

    /**
     * Retry from the network-error layout repeats the first load, with a new presenter and the
     * waiting dialog.
     */
    @OnClick(R.id.iv_internet_error)
    void onInternetError() {
        NormalDialog.getInstance().showWaitingDialog(CloudDeviceListActivity.this,
                getResources().getString(R.string.dialog_loading), true);
        CloudDeviceListPresenterImpl presenter = new CloudDeviceListPresenterImpl(this);
        presenter.setListViewData();
    }

    /**
     * 检测列表的长度是否>0，并切换列表与无数据提示的显示
     */
    private boolean checkListSize(List<CloudListData> list) {
        if (list.size() > 0) {
            lv_cloud_device_list.setVisibility(View.VISIBLE);
            rl_data_error.setVisibility(View.GONE);
            return true;
        } else {
            lv_cloud_device_list.setVisibility(View.GONE);
            rl_data_error.setVisibility(View.VISIBLE);
            return false;
        }
    }

    @Override
    public void onGetListDataFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rl_internet_error.setVisibility(View.VISIBLE);
                rl_data_error.setVisibility(View.GONE);
                NormalDialog.getInstance().dismissWaitingDialog();
            }
        });
    }

    @Override
    public void onGetListDataFailedResult(final String result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rl_internet_error.setVisibility(View.GONE);
                rl_data_error.setVisibility(View.VISIBLE);
                NormalDialog.getInstance().dismissWaitingDialog();
                ToastUtil.showShort(result);
            }
        });
    }

    @Override
    public void onTokenError() {
        tokenErrorToLogin();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cloud_device_list;
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, matching the registration in onViewCreated.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick(R.id.iv_return_back)
    void onClickBack() {
        finish();
    }

    @Override
    public void onBindResultOther(final String result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NormalDialog.getInstance().dismissWaitingDialog();
                ToastUtil.showShort(result);
            }
        });
    }

    @Override
    public void onBindSuccess(final String result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NormalDialog.getInstance().dismissWaitingDialog();
                ToastUtil.showShort(result);
                if (mOnBindResult != null) {
                    mOnBindResult.onSuccessFresh();
                    // The device-list listener gets false after an unbind and true after a bind.
                    if ("isUsing".equals(mIsUsing)) {
                        if (onBindResultForDeviceList != null) {
                            onBindResultForDeviceList.onSuccess(deviceId, false);
                        }
                    } else {
                        // In bind mode CameraStatus.UID is set to the bound device before a motion
                        // detection command is dispatched through DeviceListUtil.
                        CameraStatus.UID = deviceId;
                        DeviceListUtil.getInstance().dispatch(CommandFactory.setMotionDetectionCommand(3));
                        if (onBindResultForDeviceList != null) {
                            onBindResultForDeviceList.onSuccess(deviceId, true);
                        }
                    }
                    //回到MainDeviceListActivity并刷新列表
                    // CLEAR_TOP finishes the activities stacked above an existing
                    // MainDeviceListActivity instead of adding a new copy.
                    Intent intent = new Intent(CloudDeviceListActivity.this,MainDeviceListActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The "OnRefresh" extra goes with the intent that brings back
                    // MainDeviceListActivity.
                    intent.putExtra("OnRefresh","OnRefresh");
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onBindFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NormalDialog.getInstance().dismissWaitingDialog();
                ToastUtil.showShort(getResources().getString(R.string.toast_get_data_failed));
            }
        });
    }

    public interface OnBindResult {
        void onSuccessFresh();
    }

    /**
     * A static field holds one listener for all instances; each registration replaces the previous
     * one.
     */
    static OnBindResult mOnBindResult;

    public static void registerFreshListener(OnBindResult onBindResult) {
        mOnBindResult = onBindResult;
    }

    /**
     * Also static and public; registerBindForDeviceListener replaces any earlier listener.
     */
    public static OnCloudBindForDeviceList onBindResultForDeviceList;

    public static void registerBindForDeviceListener(OnCloudBindForDeviceList onBindResult) {
        onBindResultForDeviceList = onBindResult;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(FifthCommandResponseEvents event) {
        if (event == null){
            return;
        }
        // Only a response with this command id and status 0 changes anything; other events are
        // ignored.
        if (66338 == event.getCmd()) {
            if (event.getStatus() == 0) {
                // Stores the value as a string on the device found by deviceId, the token the
                // footer last recorded.
                DeviceUtil.getDeviceBeanById(deviceId).mdsensitivity = String.valueOf(event.getValue());
            }
        }
    }
}
