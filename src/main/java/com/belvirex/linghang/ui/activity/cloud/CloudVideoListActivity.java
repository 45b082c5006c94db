/*
 * Shows one device's cloud recordings for a chosen day in a four-column grid and plays or returns
 * a recording when its cell is tapped. onViewCreated reads the intent extras, fixes the day,
 * builds the URL model and the list presenter, sets up the grid and refresh layout, then asks for
 * the first page. The presenter answers through the CloudVideoListView callbacks, and each one
 * moves its view work onto the main thread with runOnUiThread. Paging state lives in mMaker,
 * mEvent_id, isFirst and itemPosition, and onGetCloudData resets all of it together whenever a new
 * day is loaded.
 */
package com.belvirex.linghang.ui.activity.cloud;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvirex.basic.log.LogUtil;
import com.belvirex.biz_vas.cloud_storage.v2.constant.CSOperation;
import com.belvirex.common.device.DeviceBean;
import com.belvirex.common.dialog.CommonOptionDialog;
import com.belvirex.common.util.DateUtil;
import com.belvirex.linghang.R;
import com.belvirex.linghang.app.BelvirexApplication;
import com.belvirex.linghang.base.activity.BaseActivity;
import com.belvirex.linghang.data.bean.cloud.CloudVideoData;
import com.belvirex.linghang.device.DeviceUtil;
import com.belvirex.linghang.model.cloud.CloudVideoURLModel;
import com.belvirex.linghang.model.cloud.CloudVideoURLModelImpl;
import com.belvirex.linghang.model.cloud.bean.EventVideoIndexInfo;
import com.belvirex.linghang.model.cloud.bean.EventVideoRsp;
import com.belvirex.linghang.presenter.cloud.CloudVideoListPresenterImpl;
import com.belvirex.linghang.ui.activity.cloud.buy.BuyCloudActivity;
import com.belvirex.linghang.ui.activity.cloud.buy.BuyCloudModelImpl;
import com.belvirex.linghang.ui.activity.play.CameraPlayerActivity;
import com.belvirex.linghang.ui.adapter.old.CloudVideoRecycleAdapter;
import com.belvirex.linghang.ui.callback.CloudVideoListView;
import com.belvirex.linghang.ui.dialog.LoadingDialog;
import com.belvirex.linghang.util.TimeUtil;
import com.belvirex.linghang.util.ToastUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Serves as both the presenter's view and the adapter's click listener, so list results and cell
 * taps both arrive at this activity.
 */
public class CloudVideoListActivity extends BaseActivity implements CloudVideoListView, CloudVideoRecycleAdapter.OnItemClickListener {

    @BindView(R.id.title_tv)
    TextView mTitle;

    @BindView(R.id.rv_cloud_video_list)
    RecyclerView rv_cloud_video_list;

    private GridLayoutManager mGridLayoutManager;
    private CloudVideoRecycleAdapter sitesAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Starts empty, so pull-to-refresh does nothing until a first page has supplied an event id.
     */
    private String mEvent_id = "";
    private String mDev_uid;
    private String mDev_uuid;
    private String mDeviceID;
    private String mDev_version;
    private String mActivity;
    private int mPosition;
    /**
     * Value returned with the latest page: while it is non-empty, load-more requests again with
     * it; once it is empty and items exist, load-more only shows a no-more-data toast.
     */
    private String mMaker;

    /**
     * Replaced by the presenter's list on each successful load and cleared before a new day is
     * requested.
     */
    private List<Object> mItems = new ArrayList<>();
    private RefreshLayout mRefreshLayout;
    private CloudVideoURLModelImpl mCloudVideoMessageModel;
    private LoadingDialog loadingDialog;
    /**
     * Selected day formatted with '-' separators; it is sent with every list request and compared
     * against each date pick.
     */
    private String mDate;
    private CloudVideoListPresenterImpl mCloudVideoListPresenter;

    @BindView(R.id.tv_cloud_video_time)
    TextView tv_time;

    @BindView(R.id.iv_cloud_video_calendar)
    ImageView iv_calendar;

    /**
     * Selected day; quit returns its time in millis after the user has changed the date.
     */
    public Calendar calendar;
    /**
     * Position to scroll to when the next page arrives, then set to that page's list size: after a
     * first load of 20 entries, the following load scrolls to position 20.
     */
    int itemPosition = 0;

    @BindView(R.id.rl_internet_error_include)
    RelativeLayout rl_internet_error_include;

    @BindView(R.id.rl_data_error_include)
    RelativeLayout rl_data_error_include;

    @BindView(R.id.iv_internet_error)
    ImageView iv_internet_error;

    @BindView(R.id.iv_data_error)
    ImageView iv_data_error;

    @BindView(R.id.tv_data_retry)
    TextView tv_data_retry;

    @BindView(R.id.tv_internet_retry)
    TextView tv_internet_retry;

    /**
     * Day handed in by the caller; 0 (also the value when the extra is absent) keeps today.
     */
    private long timeInMillisIn;

    @OnClick(R.id.iv_internet_error)
    void onInternetError() {
        // Retries the first-page request for the current day, but unlike onGetCloudData it leaves
        // mMaker, mEvent_id, isFirst and itemPosition as they are.
        loadingDialog.show();
        mCloudVideoListPresenter.onGetLoadMoreCloudVideoList("0", "",
                "", mDate, "50", mDeviceID);
    }

    @OnClick({R.id.iv_return_back})
    void onClickBack() {
        // Sets the result before finish so the caller receives the changed day.
        quit();
        finish();
    }

    @OnClick(R.id.iv_cloud_video_calendar)
    void onCalendarClick() {
        selectDateClick();
    }

    /**
     * Becomes true once a different day is picked, and only then does quit set a result.
     */
    private boolean isChanged;
    /**
     * Stays true until a page arrives with a non-empty event id; while true, an empty result or a
     * failure shows a full-screen error panel instead of keeping the list.
     */
    private boolean isFirst=true;

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        mTitle.setText(getResources().getString(R.string.cloud_video_list));
        // parseIntent must run before initDate, which reads timeInMillisIn; initData must run
        // before onGetCloudData, which uses the adapter, dialog and presenter.
        parseIntent();
        initDate();
        mCloudVideoMessageModel = new CloudVideoURLModelImpl();
        mCloudVideoListPresenter = new CloudVideoListPresenterImpl(this);
        initData();
        onGetCloudData();
    }

    private void initDate() {
        calendar = Calendar.getInstance();
        if (timeInMillisIn != 0) calendar.setTimeInMillis(timeInMillisIn);
        mDate = DateUtil.getDateStr(calendar, "-", "-", "");
        // Same day for display, with 年, 月 and 日 as separators.
        String dateChinese = DateUtil.getDateStr(calendar, "年", "月", "日");
        tv_time.setText(dateChinese);
    }

    private void parseIntent() {
        Intent intent = getIntent();
        mDev_uid = intent.getStringExtra("dev_uid");
        mDev_uuid = intent.getStringExtra("dev_uuid");
        mDeviceID = intent.getStringExtra("deviceID");
        mDev_version = intent.getStringExtra("dev_version");
        mPosition = intent.getIntExtra("position", 0);
        mActivity = intent.getStringExtra("activity");
        timeInMillisIn = intent.getLongExtra("TIMEINMILLIS", 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cloud_video_list;
    }

    private void initData() {
        loadingDialog = new LoadingDialog(this, getResources().getString(R.string.dialog_loading));
        mRecyclerView = findViewById(R.id.rv_cloud_video_list);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        sitesAdapter = new CloudVideoRecycleAdapter(CloudVideoListActivity.this, mItems);

        // Four columns, matching the span sizes returned below.
        mGridLayoutManager = new GridLayoutManager(this, 4);

       /*
            View type 0 spans all four columns, view type 1 takes one column.
       */
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (sitesAdapter.getItemViewType(position)) {
                    case 0:
                        return 4;
                    case 1:
                        return 1;
                    default:
                        return -1;
                }
            }
        });

        mRecyclerView.setLayoutManager(mGridLayoutManager);
        sitesAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(sitesAdapter);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // With no event id there is no first page to refresh from, so the spinner just
                // closes.
                if (TextUtils.isEmpty(mEvent_id)) {
                    refreshlayout.finishRefresh();
                    return;
                }
                mCloudVideoListPresenter.onGetFreshCloudVideoList("1", mEvent_id,
                        "", mDate, "50", mDeviceID);
                // Closes the spinner after 4000 ms in case no callback closes it sooner through
                // finishRefreshLayout.
                refreshlayout.finishRefresh(4000);
            }
        });

        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The three arguments before the date are the same as in the first-page request
                // except that mMaker is passed, so the next request continues from the last page.
                if (!TextUtils.isEmpty(mMaker)) {
                    mCloudVideoListPresenter.onGetLoadMoreCloudVideoList("0", "",
                            mMaker, mDate, "50", mDeviceID);
                    refreshlayout.finishLoadmore(4000);
                } else if (mItems.size() > 0) {
                    ToastUtil.showShort(getResources().getString(R.string.not_more_data));
                    refreshlayout.finishLoadmore();
                }
            }

        });

    }

    @Override
    public void onGetLoadMoreDataSuccess(final List<Object> items, final String maker, final String event_id) {
        // The list is taken before posting, so mItems already points at the new list when the
        // runnable runs.
        mItems = items;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the first page that carries a non-empty event id sets mEvent_id; later
                // pages keep it.
                if (isFirst && !TextUtils.isEmpty(event_id)) {
                    isFirst=false;
                    mEvent_id = event_id;
                }
                finishRefreshLayout();
                mMaker = maker;

                // isFirst is read after the block above, so a first page that has an event id but
                // no items clears isFirst and shows no data panel, while an empty page without an
                // event id shows it.
                if (isFirst && items.size() <= 0) {
                    showRelativeLayoutError(false, true);
                } else {
                    showRelativeLayoutError(false, false);
                }

                sitesAdapter.setItems(mItems);
                sitesAdapter.setOnItemClickListener(CloudVideoListActivity.this);
                if (mRecyclerView != null) {
                    // The adapter is set again and then the view scrolls to the previous list size
                    // before itemPosition takes the new size.
                    mRecyclerView.setAdapter(sitesAdapter);
                    mRecyclerView.getLayoutManager().scrollToPosition(itemPosition);
                    itemPosition = items.size();
                }
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    public void onGetLoadMoreDataFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A failure before any first page shows the network panel; later failures only
                // close the spinners and the dialog.
                if (isFirst)
                    showRelativeLayoutError(true, false);
                finishRefreshLayout();
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    public void onGetFreshDataSuccess(List<Object> items, final String maker, final String event_id) {
        mItems = items;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finishRefreshLayout();
                mEvent_id = event_id;
                mMaker = maker;
                showRelativeLayoutError(false, false);
                sitesAdapter.setItems(mItems);
                sitesAdapter.setOnItemClickListener(CloudVideoListActivity.this);
                if (mRecyclerView != null) {
                    mRecyclerView.setAdapter(sitesAdapter);
                }
                sitesAdapter.notifyDataSetChanged();
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Closes both spinners, since the caller does not track which one was running.
     */
    private void finishRefreshLayout() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
    }

    @Override
    public void onGetFreshDataFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finishRefreshLayout();
                // The list on screen is kept; the user only gets a toast.
                ToastUtil.showShort(getResources().getString(R.string.toast_get_data_failed));
                loadingDialog.dismiss();
            }
        });

    }

    @Override
    public void onFailedResult(final String result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finishRefreshLayout();
                // A result equal to the error_str_204 resource shows the empty-data panel; any
                // other text is shown as a toast.
                if (result.equals(getResources().getString(R.string.error_str_204))) {
                    showRelativeLayoutError(false, true);
                } else {
                    ToastUtil.showShort(result);
                }
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    public void onTokenError() {
        // Handled by the base activity's token-error path.
        tokenErrorToLogin();
    }

    private void selectDateClick() {
        TimeUtil.getInstance().selectDateClick(this, new TimeUtil.SelectDateCallback() {
            @Override
            public void onDateSuccess(String date, String enDate, Calendar calendar) {
                // The whole date is compared. Picking the day already shown keeps the current list
                // and leaves isChanged as it is.
                if (!DateUtil.getDateStr(calendar, "-", "-", "").equals(mDate)) {
                    // Kept so quit can return the picked day.
                    CloudVideoListActivity.this.calendar = calendar;
                    mItems.clear();
                    sitesAdapter.setItems(mItems);
                    sitesAdapter.notifyDataSetChanged();
                    mDate = DateUtil.getDateStr(calendar, "-", "-", "");
                    tv_time.setText(date);
                    // Marks the day as changed before reloading, so leaving afterwards reports it.
                    isChanged = true;
                    onGetCloudData();
                }
            }
        });
    }

    /**
     * Resets all paging state (presenter items, cursor, event id, isFirst, scroll target) before
     * requesting the first page again.
     */
    protected void onGetCloudData() {
        mCloudVideoListPresenter.clearItemsData();
        mItems.clear();
        sitesAdapter.setItems(mItems);
        sitesAdapter.notifyDataSetChanged();
        loadingDialog.show();
        mMaker = "";
        mEvent_id = "";
        isFirst=true;
        itemPosition = 0;
        // The empty third argument matches the mMaker just reset, so the request starts again from
        // the first page.
        mCloudVideoListPresenter.onGetLoadMoreCloudVideoList("0", "",
                "", mDate, "50", mDeviceID);
    }

    @Override
    public void onItemClick(View view, int itemPosition) {
        // Only view type 1, the single-column recording cells, react to taps.
        switch (sitesAdapter.getItemViewType(itemPosition)) {
            case 1:
                Object objVideoMessage = mItems.get(itemPosition);
                if (objVideoMessage instanceof CloudVideoData.VideoContent) {
                    CloudVideoData.VideoContent mVideoContent = (CloudVideoData.VideoContent) objVideoMessage;
                    // Flags "0" and "-1" stop here with a long toast; any other VideoContent goes
                    // on to fetch its play URL.
                    if ("0".equalsIgnoreCase(mVideoContent.getFlag())) {
                        ToastUtil.showLong(getResources().getString(R.string.not_open_cant_watch));
                        return;
                    } else if ("-1".equalsIgnoreCase(mVideoContent.getFlag())) {
                        ToastUtil.showLong(getResources().getString(R.string.vas_upload_failed));
                        return;
                    }
                }
                getCloudVideoUrl(itemPosition);
                break;
        }
    }

    private void getCloudVideoUrl(int itemPosition) {
        final CloudVideoData.VideoContent videoMessage = (CloudVideoData.VideoContent) mItems.get(itemPosition);
        loadingDialog.show();
        // The model reports through URLCallback, whose failures go to onGetDataFailedShow.
        mCloudVideoMessageModel.getVideoURLByEventId(videoMessage, mDeviceID, new CloudVideoURLModel.URLCallback() {
            @Override
            public void onGetURLSuccess(EventVideoRsp videoURL) {
                loadingDialog.dismiss();
                // A caller tagged "DeviceMain" gets the player started with this list left open;
                // any other caller receives the URL as result code 11111 and this activity
                // finishes.
                if ("DeviceMain".equals(mActivity)) {
                    toCameraPlayerActivity(videoURL);
                } else {
                    // Without index info nothing is returned and the list stays open.
                    if (null == videoURL.getIndex_info()) return;
                    Intent intent = new Intent();
                    // String concatenation turns a null play URL into the text "null" rather than
                    // a null extra.
                    intent.putExtra("url", "" + videoURL.getIndex_info().getPlay_url());
                    setResult(11111, intent);
                    finish();
                }
            }

            @Override
            public void onGetURLFailed() {
                // A null error string leads to the generic failure toast.
                onGetDataFailedShow(null);
            }

            @Override
            public void onGetURLFailedResult(final String errStr) {
                onGetDataFailedShow(errStr);
            }
        });
    }

    private void toCameraPlayerActivity(EventVideoRsp videoRsp) {
        EventVideoIndexInfo index_info = videoRsp.getIndex_info();
        // Without index info no player is started.
        if (null == index_info) return;
        Intent intent = new Intent(this, CameraPlayerActivity.class);
        intent.putExtra("url", "" + index_info.getPlay_url());
        // Tags the player's caller as CloudVideoList and forwards the device extras this activity
        // received.
        intent.putExtra("activity", "CloudVideoList");
        intent.putExtra("dev_uid", mDev_uid);
        intent.putExtra("dev_uuid", mDev_uuid);
        intent.putExtra("dev_version", mDev_version);
        intent.putExtra("position", mPosition);
        startActivity(intent);
    }

    private void onGetDataFailedShow(final String errStr) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty error gives the generic toast; "E_008_031" opens a dialog whose OK
                // starts the cloud purchase flow; any other code is only logged.
                if (TextUtils.isEmpty(errStr)) {
                    ToastUtil.showShort(getResources().getString(R.string.toast_get_data_failed));
                } else {
                    if ("E_008_031".equalsIgnoreCase(errStr)) {
                        final CommonOptionDialog optionDialog = new CommonOptionDialog(CloudVideoListActivity.this);
                        optionDialog.setContent(getResources().getString(R.string.E_008_031_MSG));
                        optionDialog.setOkClickListener(new CommonOptionDialog.OkClickListener() {
                            @Override
                            public void okClick() {
                                optionDialog.dismissDialog();
                                String buyGuideFlag;
                                DeviceBean deviceBean = DeviceUtil.getDeviceBeanById(mDeviceID);
                                String deviceName = deviceBean.getDevice_name();
                                String btnCloudText = getResources().getString(R.string.cloud_renew_it);
                                // firstOpened on the device's buy guide picks the open-cloud
                                // button text with flag "0"; otherwise the renew text stays with
                                // flag "1".
                                if (CSOperation.firstOpened(deviceBean.getCs_buy_guide())) {
                                    btnCloudText = getResources().getString(R.string.cloud_to_opened);
                                    buyGuideFlag = "0";
                                } else {
                                    buyGuideFlag = "1";
                                }
                                Bundle bundle = BuyCloudActivity.getBundle(deviceName, deviceName, btnCloudText
                                        , mDeviceID, buyGuideFlag, deviceBean.model);
                                BuyCloudModelImpl.getInstance().checkValueAddPage(bundle,
                                        BelvirexApplication.getAppContext());
                            }
                        });
                        optionDialog.showDialog();
                    }
                    LogUtil.i(" onGetDataFailedShow = " + errStr);
                }
                // The loading dialog is dismissed on every path, including after the option dialog
                // is shown.
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Sets the network and data panels independently; passing false for both hides both.
     */
    private void showRelativeLayoutError(boolean isNetwork, boolean isData) {
        try {
            if (isNetwork) {
                rl_internet_error_include.setVisibility(View.VISIBLE);
            } else {
                rl_internet_error_include.setVisibility(View.GONE);
            }

            if (isData) {
                rl_data_error_include.setVisibility(View.VISIBLE);
            } else {
                rl_data_error_include.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void quit() {
        // Nothing is set without a date change, leaving the result as it was.
        if (isChanged) {
            Intent intent = new Intent();
            // Uses the same TIMEINMILLIS key that parseIntent reads, so a caller can reopen the
            // list on that day.
            intent.putExtra("TIMEINMILLIS", calendar.getTimeInMillis());
            setResult(1211, intent);
        }

    }

    @Override
    public void onBackPressed() {
        // quit runs before super so the result is set before the activity finishes.
        quit();
        super.onBackPressed();
    }
}
