/*
 * Searches the local network for devices over P2P, marks which ones already have an owner, and
 * binds a chosen free device to the account. onCreate starts a search on a single-thread pool. The
 * found UIDs are joined into a comma list and sent to the presenter, and its owner-check callback
 * posts to mHandler to refresh the list. Tapping an unowned row asks the presenter for the device
 * id. An 8-second timer then polls access progress, and a progress success reply starts the server
 * bind. Callbacks that touch views switch to the UI thread first, and mAlertDialog is the one
 * progress dialog that all steps share.
 */
package com.belvirex.linghang.ui.activity.add_device;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvirex.basic.log.LogUtil;
import com.belvirex.biz_dm.bean.BindDeviceBean;
import com.belvirex.biz_dm.bean.DeviceAccessProgress;
import com.belvirex.biz_dm.bean.DeviceOwnerBean;
import com.belvirex.biz_dm.bean.DeviceOwnerBodyBean;
import com.belvirex.biz_dm.bean.GetDeviceIdBean;
import com.belvirex.biz_dm.view.ILanSearchView;
import com.belvirex.common.bean.v1.BaseHeader;
import com.belvirex.linghang.R;
import com.belvirex.linghang.base.activity.BaseActivity;
import com.belvirex.linghang.base.concurrent.ThreadPool;
import com.belvirex.linghang.config.HttpURLConfig;
import com.belvirex.linghang.data.bean.base.SearchResult;
import com.belvirex.linghang.data.http.HttpResultUtil;
import com.belvirex.linghang.presenter.add_device.ILanSearchPresenter;
import com.belvirex.linghang.presenter.add_device.LanSearchPresenter;
import com.belvirex.linghang.ui.activity.add_device.util.DeviceProgressUtil;
import com.belvirex.linghang.ui.activity.add_device.util.LanSearchUtil;
import com.belvirex.linghang.ui.activity.main.MainDeviceListActivity;
import com.belvirex.linghang.ui.adapter.old.LanSearchListAdapter;
import com.belvirex.linghang.ui.dialog.NormalDialog;
import com.belvirex.linghang.util.ToastUtil;
import com.belvirex.linghang.util.old.OtherUtil;
import com.belvirex.p2p.P2PManager;
import com.belvirex.p2p.bean.LanSearchInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view: the presenter reports each request through the ILanSearchView
 * callbacks below.
 */
public class LanSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener, ILanSearchView {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.top_menu_fl)
    FrameLayout top_menu_fl;
    @BindView(R.id.setting_wifi_network_tv)
    TextView setting_wifi_network_tv;
    @BindView(R.id.add_device_success_tv)
    TextView add_device_success_tv;
    @BindView(R.id.add_device_success_iv)
    ImageView add_device_success_iv;
    /**
     * The search list view and the result view are swapped inside top_menu_fl; only the search
     * view is attached at start.
     */
    private View searchDeviceListView;
    private View setAirLinkResoultView;
    /**
     * The single progress dialog; showDialog replaces it and closeDialog hides it.
     */
    private AlertDialog mAlertDialog;


    private TextView nothing_tv;
    private ListView mListView;
    private ImageButton btn_refresh;
    private TextView reciprocal_time_tv;
    private TextView go_to_device_list_btn;
    /**
     * Polls access progress after a device id arrives; it is cancelled on timeout, bind success or
     * bind error.
     */
    private CountDownTimer mDeviceOnlineTimer;

    /**
     * Shared by the search thread, the adapter and mHandler; the owner check may replace it with a
     * new list.
     */
    private List<SearchResult> mSearchResultList = new ArrayList<>();
    private LanSearchListAdapter mLanWifiListAdapter;

    private ILanSearchPresenter mLanSearchPresenter;
    private ArrayList<CharSequence> listDeviceInfo = new ArrayList<>();
    private List<DeviceOwnerBodyBean> deviceOwnerBeanList = new ArrayList<>();

    /**
     * Result code returned with listDeviceInfo when the go-to-device-list button is pressed.
     */
    int resultCode = 0X65;
    /**
     * quit reads this: at 1 it only swaps back to the search view instead of finishing.
     */
    private int isSonView = 0;

    // 设备的 uid
    private String mUid = "";

    @Override
    protected int getLayoutId() {
        return R.layout.lan_serch_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before searchLanDevice, because the search thread calls
        // checkDeviceOwner on it.
        mLanSearchPresenter = new LanSearchPresenter(this);
        initViews();
        searchLanDevice();
    }

    private void initViews() {
        titleTv.setText("有线连接");
        // Inflated without attaching to the parent and then added explicitly; the result view
        // below is inflated the same way but left detached.
        searchDeviceListView = LayoutInflater.from(this).inflate(R.layout.activity_lan_serch, top_menu_fl, false);
        top_menu_fl.addView(searchDeviceListView);
        mListView = searchDeviceListView.findViewById(R.id.listview);
        reciprocal_time_tv = searchDeviceListView.findViewById(R.id.reciprocal_time_tv);
        nothing_tv = searchDeviceListView.findViewById(R.id.nothing_tv);
        btn_refresh = searchDeviceListView.findViewById(R.id.btn_refresh);
        btn_refresh.setOnClickListener(onClickListener);

        setAirLinkResoultView = LayoutInflater.from(this).inflate(R.layout.belvirex_set_air_link_resoult_son_view, top_menu_fl, false);
        go_to_device_list_btn = setAirLinkResoultView.findViewById(R.id.go_to_device_list_btn);
        go_to_device_list_btn.setOnClickListener(onClickListener);
        // The adapter starts on the same list instance, and mHandler hands it the current list
        // after the owner check.
        mLanWifiListAdapter = new LanSearchListAdapter(this, mSearchResultList);
        mListView.setAdapter(mLanWifiListAdapter);
        mListView.setOnItemClickListener(this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows with a non-zero owner flag are ignored with no message, so the dialog is never
        // shown for them.
        if (mSearchResultList.get(position).isOwner != 0)
            return;
        showDialog("正在添加，请稍后");
        handleItemClick(position);
    }

    private void handleItemClick(int position) {
        // The bounds check guards against a list that was cleared by a refresh after the tap.
        if (mSearchResultList != null && mSearchResultList.size() > 0 && position < mSearchResultList.size()) {
            SearchResult searchResult = mSearchResultList.get(position);
            if (searchResult.isOwner == 0) {
                String pwd = OtherUtil.getStringRandom(8);
                if (pwd != null) {
                    // The reply comes back through getDeviceUidSuccess, getDeviceUidFailure or
                    // getDeviceUidError.
                    mLanSearchPresenter.getDeviceUid(searchResult);
                }
            } else {
                closeDialog();
                ToastUtil.showShort("设备已被别人绑定");
            }
        }
    }

    /**
     * Tick counter for the poll timer; checkOnlineProgress resets it to 1.
     */
    private int mCount = 1;

    private void checkOnlineProgress() {
        LogUtil.i("queryDeviceAccessProgress - checkOnlineProgress");
        mCount = 1;
        // Ticks once a second for 8 seconds; the query is sent on odd ticks (mCount 1, 3, 5, 7),
        // so about every 2 seconds. When mCount reaches 8, handleQueryTimeout runs, and onFinish
        // calls it as well if that tick does not arrive.
        mDeviceOnlineTimer = new CountDownTimer(1000 * 8, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mCount % 2 == 1) {
                    mLanSearchPresenter.queryDeviceAccessProgress(mUid);
                }
                if (8 - mCount <= 0) {
                    handleQueryTimeout();
                }
                mCount++;
            }

            @Override
            public void onFinish() {
                handleQueryTimeout();
            }
        };
        mDeviceOnlineTimer.start();
    }

    /**
     * 查询超时处理
     */
    private void handleQueryTimeout() {
        // Cancelling stops further polls from the timer.
        if (mDeviceOnlineTimer != null)
            mDeviceOnlineTimer.cancel();
        closeDialog();
        // Opens the bound-device screen with the timeout text only when the shared progress is "1"
        // or "2"; otherwise only the dialog closes.
        if ("1".equalsIgnoreCase(DeviceProgressUtil.mOnlineProgress) || "2".equalsIgnoreCase(DeviceProgressUtil.mOnlineProgress)) {
            toHasBeenBoundActivity(getResources().getString(R.string.add_device_timeout));
        }
    }

    /**
     * The "phone" extra carries message text, either the timeout string or the already-bound
     * message.
     */
    private void toHasBeenBoundActivity(String phone) {
        Intent intent = new Intent(this, HasBeenBoundActivity.class);
        if (TextUtils.isEmpty(phone)) {
            intent.putExtra("phone", "");
        } else {
            intent.putExtra("phone", phone);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0X70; onActivityResult forwards whatever extras come back.
        startActivityForResult(intent, 0X70);
    }

    /**
     * Reopens the target screen with CLEAR_TOP and an "OnRefresh" extra; used after a successful
     * bind.
     */
    public void startClearTopActivity(String onRefresh, Activity mActivity, Class desActivityClass) {
        Intent intent = new Intent(mActivity, desActivityClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("OnRefresh", onRefresh);
        startActivity(intent);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_refresh:
                    // Old results are cleared first, because addToList appends to this list.
                    if (mSearchResultList != null && mSearchResultList.size() > 0) {
                        mSearchResultList.clear();
                    }
                    if (mLanWifiListAdapter != null) {
                        mLanWifiListAdapter.setData(mSearchResultList);
                    }
                    searchLanDevice();
                    break;
                case R.id.go_to_device_list_btn:
                    Intent intent = new Intent();
                    // Returns listDeviceInfo under "addDevice" with resultCode and closes the
                    // screen.
                    intent.putCharSequenceArrayListExtra("addDevice", listDeviceInfo);
                    setResult(resultCode, intent);
                    finish();
                    break;
            }
        }
    };

    private void searchLanDevice() {
        if (btn_refresh != null) {
            // The refresh button stays hidden while a search runs. mHandler's 0X100 message, the
            // countdown finishing or a failed owner check shows it again.
            btn_refresh.setEnabled(false);
            btn_refresh.setVisibility(View.GONE);
        }
        showDialog("搜索中...");
        // searchLan blocks, so it runs on a single-thread pool rather than on the UI thread.
        ThreadPool.Builder.single().setImmediatelyShutdown(true).builder().execute(new Runnable() {
            @Override
            public void run() {
                StringBuffer allIps = new StringBuffer();
                if (countDownTimer != null) {
                    countDownTimer.start();
                }
                try {
                    // If the search or the owner-check call throws, the error is only printed. The
                    // dialog and the hidden button then stay until the 2-minute countdown ends.
                    List<LanSearchInfo> lanSearchInfos = P2PManager.getInstance().searchLan(5);
                    addToList(allIps, lanSearchInfos);
                    mLanSearchPresenter.checkDeviceOwner(allIps.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Joins UIDs with commas and no trailing comma (three devices give "A,B,C"), and adds one
     * SearchResult per device with its UID, IP and port. A null or empty result adds nothing.
     */
    private void addToList(StringBuffer allIps, List<LanSearchInfo> lanSearchInfos) {
        if (lanSearchInfos != null && lanSearchInfos.size() > 0) {
            for (int i = 0; i < lanSearchInfos.size(); i++) {
                if (i < lanSearchInfos.size() - 1) {
                    allIps.append(lanSearchInfos.get(i).UID + ",");
                } else {
                    allIps.append(lanSearchInfos.get(i).UID);
                }
                mSearchResultList.add(new SearchResult(lanSearchInfos.get(i).UID, lanSearchInfos.get(i).IP, lanSearchInfos.get(i).port));
            }
        }
    }

    /**
     * Two-minute countdown shown as whole seconds, e.g. 119000 ms left shows "119S". If no
     * owner-check reply arrives, onFinish closes the dialog and restores the refresh button.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 2 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            reciprocal_time_tv.setText(millisUntilFinished / 1000 + "S");
        }

        @Override
        public void onFinish() {
            closeDialog();
            reciprocal_time_tv.setText("");
            btn_refresh.setVisibility(View.VISIBLE);
            btn_refresh.setEnabled(true);
            countDownTimer.cancel();
        }
    };

    /**
     * 0X100 shows the owner-checked list, toggles the empty text and ends the countdown. 0X101
     * refreshes one row whose position is in msg.obj as an Integer.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0X100) {
                mLanWifiListAdapter.setData(mSearchResultList);
                if (mSearchResultList.size() > 0) {
                    nothing_tv.setVisibility(View.GONE);
                } else {
                    nothing_tv.setVisibility(View.VISIBLE);
                }
                btn_refresh.setVisibility(View.VISIBLE);
                btn_refresh.setEnabled(true);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                reciprocal_time_tv.setText("");
            } else if (msg.what == 0X101) {
                mLanWifiListAdapter.updateViewPosition(mSearchResultList, (Integer) msg.obj, mListView);
            }
        }
    };


    /**
     * Bound to the back arrow through the view binding.
     */
    @OnClick({R.id.iv_return_back})
    void Return() {
        closeDialog();
        quit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that carries data is passed on with RESULT_OK, and this screen closes; the
        // request code is not checked.
        if (data != null) {
            try {
                Bundle extras = data.getExtras();
                Intent intent = new Intent();
                intent.putExtras(extras);
                setResult(RESULT_OK, intent);
                finish();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Swaps the result view back to the search view; an IllegalStateException from addView is only
     * printed.
     */
    private void removeSonView() {
        try {
            top_menu_fl.removeView(setAirLinkResoultView);
            top_menu_fl.addView(searchDeviceListView);
            isSonView = 0;
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when it only swapped views back, and false after finishing with RESULT_OK.
     */
    private boolean quit() {
        if (isSonView == 1) {
            removeSonView();
            return true;
        } else {
            setResult(RESULT_OK);
            finish();
            return false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the countdown and drops queued messages, so a list update pending while the screen
        // is stopped is lost.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDeviceOnlineTimer != null)
            mDeviceOnlineTimer.cancel();
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
        // Once destroyed, list updates are dropped, since senders check mHandler for null.
        mHandler = null;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first dismisses an open dialog; only when none is showing does it go through quit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mAlertDialog != null && mAlertDialog.isShowing()) {
                mAlertDialog.dismiss();
                return false;
            } else {
                return quit();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Keeps one dialog at a time by dismissing the old one before creating the replacement.
     */
    private void showDialog(String msg) {
        if (mAlertDialog != null)
            mAlertDialog.dismiss();
        mAlertDialog = NormalDialog.getInstance().localDialog(this, msg);
        if (mAlertDialog != null && !mAlertDialog.isShowing())
            mAlertDialog.show();
    }

    private void closeDialog() {
        if (mAlertDialog != null && mAlertDialog.isShowing())
            mAlertDialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        // Only closes the dialog; leaving the screen goes through onKeyDown and quit.
        closeDialog();
    }

    @Override
    public void getDeviceUidSuccess(GetDeviceIdBean body) {
        // mUid is used by every progress poll and by the bind request; the shared progress state
        // is reset before polling starts.
        mUid = body.getTutkid();
        DeviceProgressUtil.resetOnlineCheckStatus();
        // The CountDownTimer is created and started on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                checkOnlineProgress();
            }
        });
    }

    @Override
    public void getDeviceUidFailure() {
        ToastUtil.showMsgOnUi(LanSearchActivity.this, "获取设备信息失败，请重试");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeDialog();
            }
        });
    }

    @Override
    public void getDeviceUidError() {
        ToastUtil.showMsgOnUi(LanSearchActivity.this, "获取设备信息失败，请重试");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeDialog();
            }
        });
    }

    @Override
    public void queryDeviceAccessProgressSuccess(final DeviceAccessProgress progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The progress body is not read: any success reply leads straight to the bind
                // request for mUid.
                mLanSearchPresenter.deviceBind2Server(HttpURLConfig.SERVER_DOMAIN_V1 + "/v1/device/bound", mUid);
            }
        });
    }

    @Override
    public void queryDeviceAccessProgressError(final DeviceAccessProgress deviceAccessProgress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // DeviceProgressUtil decides how to report the failed progress before the dialog
                // closes.
                DeviceProgressUtil.handleErrorCallback(deviceAccessProgress);
                closeDialog();
            }
        });
    }

    @Override
    public void queryDeviceAccessProgressFailure() {

    }

    @Override
    public void deviceBind2ServerSuccess(final BaseHeader body) {
        // Stops polling so that no later tick starts another bind.
        if (mDeviceOnlineTimer != null) {
            mDeviceOnlineTimer.cancel();
        }
        // The toast text comes from requestSuccessShow, with "绑定成功" as the default.
        ToastUtil.showMsgOnUi(LanSearchActivity.this, HttpResultUtil.requestSuccessShow(body, "绑定成功"));
        startClearTopActivity("OnRefresh", LanSearchActivity.this, MainDeviceListActivity.class);
    }

    @Override
    public void deviceBind2ServerFail(String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeDialog();
            }
        });
        ToastUtil.showMsgOnUi(LanSearchActivity.this, msg);
    }

    @Override
    public void deviceBind2ServerError(BindDeviceBean.BodyInfoBean body) {
        // Stops the poll timer as on success, so no later tick or the timeout binds again and
        // reopens this screen.
        if (mDeviceOnlineTimer != null) {
            mDeviceOnlineTimer.cancel();
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeDialog();
            }
        });
        // The bound phone number from the reply is built into the message shown on the
        // bound-device screen.
        toHasBeenBoundActivity("设备已被" + body.getBound_phone() + "绑定");
    }

    @Override
    public void checkDeviceOwnerSuccess(final DeviceOwnerBean body) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeDialog();
            }
        });
        // The old owner list is emptied before it is replaced by the reply's list.
        if (deviceOwnerBeanList.size() > 0)
            deviceOwnerBeanList.clear();
        if (body.getBody_info() != null) {
            deviceOwnerBeanList = body.getBody_info();
            if (deviceOwnerBeanList.size() > 0) {
                // Owner flags are merged only when the reply has entries; a null or empty
                // body_info leaves the search list unchanged.
                mSearchResultList = LanSearchUtil.checkOwner(mSearchResultList, deviceOwnerBeanList);
            }
        }
        // This may run off the UI thread, so the list is shown through mHandler. If the screen has
        // been destroyed, the update is skipped.
        if (mHandler != null)
            mHandler.sendEmptyMessage(0X100);
    }

    @Override
    public void checkDeviceOwnerFail() {
        // Ends the search state without showing the list: the dialog closes, the countdown stops
        // and refresh comes back.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeDialog();
                reciprocal_time_tv.setText("");
                btn_refresh.setVisibility(View.VISIBLE);
                btn_refresh.setEnabled(true);
                countDownTimer.cancel();
            }
        });
    }

    @Override
    public void checkDeviceOwnerError() {

    }
}
