/*
 * Shows one device's alarm messages for a chosen day in a paged, pull-to-refresh list, and opens
 * cloud video for a tapped message. onViewCreated reads the device id, then getLatestMsg or
 * loadMoreMsg call getMessage, which posts a JSON request. The reply is parsed off the main thread
 * and routed through mHandler to getMsgListSuccess or showNetworkError. Those update mMsgList and
 * switch between the list, empty and error layouts. mMsgList is shared state: setMoveListData
 * numbers each new item from the list size, and loadMoreMsg takes the next start index from the
 * last item. Tapping an item runs firmware and cloud-storage checks before fetching a play URL and
 * starting CameraPlayerActivity.
 */
package com.belvirex.linghang.ui.activity.setting.message;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.belvirex.basic.log.LogUtil;
import com.belvirex.biz_dm.bean.MessageData;
import com.belvirex.biz_vas.cloud_storage.v2.constant.CSOperation;
import com.belvirex.common.device.DeviceBean;
import com.belvirex.common.dialog.CommonOptionDialog;
import com.belvirex.linghang.R;
import com.belvirex.linghang.app.BelvirexApplication;
import com.belvirex.linghang.base.activity.BaseActivity;
import com.belvirex.linghang.config.HttpURLConfig;
import com.belvirex.linghang.data.http.okhttp.OKHttpUtil;
import com.belvirex.linghang.device.DeviceUtil;
import com.belvirex.linghang.model.cloud.CloudVideoURLModel;
import com.belvirex.linghang.model.cloud.CloudVideoURLModelImpl;
import com.belvirex.linghang.model.cloud.bean.EventVideoIndexInfo;
import com.belvirex.linghang.model.cloud.bean.EventVideoRsp;
import com.belvirex.linghang.ui.activity.cloud.buy.BuyCloudActivity;
import com.belvirex.linghang.ui.activity.cloud.buy.BuyCloudModelImpl;
import com.belvirex.linghang.ui.activity.play.CameraPlayerActivity;
import com.belvirex.linghang.ui.adapter.MessageListAdapter;
import com.belvirex.linghang.ui.common.CommonGuarder;
import com.belvirex.linghang.ui.dialog.NormalDialog;
import com.belvirex.linghang.util.StringUtil;
import com.belvirex.linghang.util.TimeUtil;
import com.belvirex.linghang.util.ToastUtil;
import com.belvirex.linghang.util.old.OtherUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class MessageListActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.lv_camera_message_listview)
    RecyclerView mMsgRecycleView;
    @BindView(R.id.tv_show_message_date)
    TextView tvShowMessageDate;
    @BindView(R.id.smartrefreshlayout)
    RefreshLayout mSmartRefreshLayout;


    /**
     * Query date sent as warn_date. It is set to today in onViewCreated and replaced by the date
     * picked in onCalendarClick.
     */
    private String mDate;//查询消息的时间
    /**
     * Sent as page_size on both the first-page request and every load-more request.
     */
    public static final int PAGE_SIZE = 20;//一页获取消息的数量
    /**
     * 5000, passed as the delay to finishRefresh and finishLoadmore. getMsgListSuccess and
     * showNetworkError close only the header early, so after a load-more the footer waits out this
     * delay.
     */
    public static final int REFRESH_TIME_SECOND = 5 * 1000;//刷新5秒
    /**
     * Day shown in the date label. It is created from the current time in initCalendar and
     * replaced by the calendar passed to onCalendarClick's callback.
     */
    public Calendar mCalendar;

    private MessageListAdapter mMsgRecycleAdapter;
    /**
     * Messages on screen, handed to the adapter in initView. It is cleared on a fresh load and
     * appended to by setMoveListData, with notifyDataSetChanged called after appends.
     */
    private List<MessageData> mMsgList = new ArrayList<>();
    private CloudVideoURLModelImpl mMsgListModelImpl;//获取云视频地址
    /**
     * showNoMsgLayout, showNetworkErrorLayout and showMsgListLayout each make one of these two
     * layouts or the refresh layout visible and hide the other two.
     */
    RelativeLayout mNoMsgLayout, mNetworkErrorLayout;

    /**
     * Handler codes: SHOW_ERROR means a failed or unparsable request. SHOW_SUCCESS means a parsed
     * reply carried in obj, with the load-more flag in arg1 (1 for load-more, 0 for a fresh load).
     */
    private final int SHOW_ERROR = 0x01;
    private final int SHOW_SUCCESS = 0x02;
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHOW_ERROR:
                    showNetworkError();
                    break;
                case SHOW_SUCCESS:
                    getMsgListSuccess((MsgResponseData) msg.obj, msg.arg1 > 0);
                    break;
            }
        }

    };

    private String mDevUID = "";
    public DeviceBean mDevice = null;

    @Override
    protected void onViewCreated() {
        // Order matters: initCalendar sets mCalendar before initView formats the date label, and
        // it sets mDevUID before getLatestMsg sends it.
        super.onViewCreated();
        initCalendar();
        initView();
        mMsgListModelImpl = new CloudVideoURLModelImpl();
        mDate = StringUtil.getDateString(new Date());
        getLatestMsg(mDevUID, mDate);
    }

    /**
     * Besides the calendar, this reads the device id from the intent and looks up its DeviceBean,
     * which the item-click checks use.
     */
    private void initCalendar() {
        mSmartRefreshLayout = findViewById(R.id.smartrefreshlayout);
        if (mCalendar == null) {
            mCalendar = Calendar.getInstance();
            mCalendar.setTime(new Date(System.currentTimeMillis()));
        }
        mDevUID = getIntent().getStringExtra("dev_uid");
        mDevice = DeviceUtil.getDeviceBeanById(mDevUID);
    }

    private void initView() {
        mNoMsgLayout = findViewById(R.id.rl_data_error_include_message);
        mNetworkErrorLayout = findViewById(R.id.rl_internet_error_include_message);
        TextView tv = findViewById(R.id.tv_data_retry);
        tv.setText("暂时还没有消息");
        titleTv.setText("消息列表");
        // MONTH is zero-based, hence the +1. Month and day go through OtherUtil.intToString before
        // being joined with the 年/月/日 characters.
        String date = mCalendar.get(Calendar.YEAR) + "年"
                + OtherUtil.intToString(mCalendar.get(Calendar.MONTH) + 1)
                + "月" + OtherUtil.intToString(mCalendar.get(Calendar.DAY_OF_MONTH)) + "日";
        tvShowMessageDate.setText(date);
        mMsgRecycleAdapter = new MessageListAdapter(this);
        mMsgRecycleAdapter.setList(mMsgList);
//        绑定adapter的点击事件
        mMsgRecycleAdapter.setOnItemClickListener(new MessageListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                handleMsgItemClick(position);
            }

            @Override
            public void showItemBitmap(int position, ImageView itemImage, int ivWidth, int ivHeight) {

            }
        });

//        绑定recycleview
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mMsgRecycleView.setLayoutManager(layoutManager);
        mMsgRecycleView.setAdapter(mMsgRecycleAdapter);
        // Stays up until a reply or a failure dismisses it.
        NormalDialog.getInstance().showWaitingDialog(this, "加载中，请稍后", true);

//        拉取数据
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull reloads the first page of the same day, replacing the list.
                getLatestMsg(mDevUID, mDate);
                mSmartRefreshLayout.finishRefresh(REFRESH_TIME_SECOND);
            }
        });
        mSmartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more appends the next page after the last shown message.
                loadMoreMsg();
                mSmartRefreshLayout.finishLoadmore(REFRESH_TIME_SECOND);
            }
        });

    }

    /**
     * Checks run in order and the first that applies ends the click: the firmware upgrade guard,
     * then the cloud-storage purchase prompt, then the message flag. Only messages that pass all
     * three fetch a video URL.
     */
    private void handleMsgItemClick(int position) {
//        处理固件升级检测
        if (CommonGuarder.guardFirmwareUpgrade(this, mDevice)) {
            return;
        }
        String url = mMsgList.get(position).getImageUrl();
//        处理云存储
        if (CSOperation.firmwareGuardBuyCloudStorage(mDevice, url)) {
            CommonOptionDialog commonOptionDialog = new CommonOptionDialog(this);
            commonOptionDialog.setContent(getResources().getString(R.string.E_008_031_MSG));
            commonOptionDialog.setOkClickListener(new CommonOptionDialog.OkClickListener() {
                @Override
                public void okClick() {
                    commonOptionDialog.dismissDialog();
                    guardBuyCloud();

                }
            });
            commonOptionDialog.showDialog();

        } else {
            // Flags "0" and "-1" each show a toast and stop. Any other value, including null, goes
            // on to getCloudVideoUrl.
            if ("0".equalsIgnoreCase(mMsgList.get(position).getFlag())) {
                ToastUtil.showLong(getResources().getString(R.string.not_open_cant_watch));

            } else if ("-1".equalsIgnoreCase(mMsgList.get(position).getFlag())) {
                ToastUtil.showLong(getResources().getString(R.string.vas_upload_failed));
            } else {
                getCloudVideoUrl(position);
            }
        }
    }

    /**
     * Returns with no feedback unless both an event id and an image URL are present. The callbacks
     * switch to the main thread with runOnUiThread before starting activities or showing dialogs.
     */
    private void getCloudVideoUrl(int position) {
        MessageData messageData = mMsgList.get(position);
        if (TextUtils.isEmpty(messageData.getEvent_id())) {
            return;
        }
        if (TextUtils.isEmpty(messageData.getImageUrl())) {
            return;
        }
        mMsgListModelImpl.getVideoURLByEventId(messageData, mDevUID, new CloudVideoURLModel.URLCallback() {
            @Override
            public void onGetURLSuccess(final EventVideoRsp eventVideoRsp) {
                MessageListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toCameraPlayerActivity(eventVideoRsp);
                    }
                });
            }

            @Override
            public void onGetURLFailed() {

            }

            @Override
            public void onGetURLFailedResult(final String result) {


                MessageListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only result E_008_031 gets a dialog. Every result is logged and the
                        // waiting dialog is dismissed.
                        if ("E_008_031".equalsIgnoreCase(result)) {
                            final CommonOptionDialog commonOptionDialog = new CommonOptionDialog(MessageListActivity.this);
                            commonOptionDialog.setContent(getResources().getString(R.string.E_008_031_MSG));
                            commonOptionDialog.setOkClickListener(new CommonOptionDialog.OkClickListener() {
                                @Override
                                public void okClick() {
                                    commonOptionDialog.dismissDialog();
                                    // Unlike the click path, this path first checks cs_display for
                                    // NOT_SUPPORT and shows a toast instead of opening the
                                    // purchase flow.
                                    if (mDevice != null && "NOT_SUPPORT".equalsIgnoreCase(mDevice.getCs_display())) {
                                        ToastUtil.showLong(getResources().getString(R.string.device_cant_use_cloud));
                                        return;
                                    }
                                    guardBuyCloud();
                                }
                            });
                            commonOptionDialog.showDialog();
                        }
                        LogUtil.i(" onGetURLFailedResult = " + result);
                        NormalDialog.getInstance().dismissWaitingDialog();
                    }
                });
            }
        });
    }

    /**
     * Defaults to the renew text with flag "1". When CSOperation.firstOpened reports the buy guide
     * as first-time, it switches to the open text with flag "0". The device is looked up again by
     * id rather than taken from mDevice.
     */
    private void guardBuyCloud() {
        DeviceBean deviceBean = DeviceUtil.getDeviceBeanById(mDevUID);
        String deviceName = deviceBean.getDevice_name();
        String operatType = getResources().getString(R.string.cloud_renew_it);
        String buy_cloud_flag = "1";
        if (CSOperation.firstOpened(deviceBean.getCs_buy_guide())) {
            operatType = getResources().getString(R.string.cloud_to_opened);
            buy_cloud_flag = "0";
        }
        // The device name fills both name arguments of getBundle.
        Bundle bundle = BuyCloudActivity.getBundle(deviceName, deviceName, operatType, mDevUID, buy_cloud_flag, deviceBean.model);
        // checkValueAddPage receives the application context, not this activity.
        BuyCloudModelImpl.getInstance().checkValueAddPage(bundle, BelvirexApplication.getAppContext());
    }


    private void toCameraPlayerActivity(EventVideoRsp eventVideoRsp) {
        EventVideoIndexInfo indexInfo = eventVideoRsp.getIndex_info();
        // A reply without index_info shows a toast and opens nothing.
        if (indexInfo == null) {
            ToastUtil.showToast("获取到的数据有误");
            return;
        }
        Intent intent = new Intent(this, CameraPlayerActivity.class);
        // The + "" concatenation always yields a String; a null play URL becomes the text "null".
        intent.putExtra("url", indexInfo.getPlay_url() + "");
        intent.putExtra("activity", "CloudVideoList");
        // The same id is sent under both dev_uid and dev_uuid.
        intent.putExtra("dev_uid", mDevUID);
        intent.putExtra("dev_uuid", mDevUID);
        startActivity(intent);
    }

    private void loadMoreMsg() {
        // Does nothing on an empty list, leaving the footer to close after REFRESH_TIME_SECOND.
        if (mMsgList == null || mMsgList.size() == 0) {
            return;
        }
        String index = mMsgList.get(mMsgList.size() - 1).getMsg_index();
        if (!TextUtils.isEmpty(index)) {
            // Example: after a first page of 20 items, the last msg_index is "20". The request
            // then starts at 20, and setMoveListData gives the new items indexes 21 to 40. An
            // empty index sends no request.
            int start = Integer.parseInt(index);//得到下一次查询的索引
            getMessage(mDevUID, mDate, start, true, PAGE_SIZE);
        }
    }

    /**
     * 获取最新消息列表
     */
    private void getLatestMsg(String dev_id, String date) {
        // Starting at index 0 with isLoadMore false makes getMsgListSuccess clear the list before
        // adding the reply.
        getMessage(dev_id, date, 0, false, PAGE_SIZE);
    }

    @OnClick(R.id.iv_message_list_calendar)
    void onCalendarClick() {
        // The callback supplies the display text, the query date and the calendar. All three
        // replace the current ones before the first page for that day is fetched.
        TimeUtil.getInstance().selectDateClick(this, new TimeUtil.SelectDateCallback() {
            @Override
            public void onDateSuccess(String userDate, String date, Calendar mCalendar) {
                MessageListActivity.this.mCalendar = mCalendar;
                NormalDialog.getInstance().showWaitingDialog(MessageListActivity.this, "加载中，请稍后", true);
                mDate = date;
                tvShowMessageDate.setText(userDate);
                getLatestMsg(mDevUID, mDate);
            }
        });
    }

    @OnClick(R.id.return_back)
    void ReturnBack() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity, and the event still goes on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * After a failed refresh or load-more, existing items stay visible. The error layout appears
     * only when the list is empty.
     */
    private void showNetworkError() {
        NormalDialog.getInstance().dismissWaitingDialog();
        ToastUtil.showShort("请求数据失败，请重试");
        if (mMsgList.size() <= 0) {
            showNetworkErrorLayout();
        }
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh();
        }

    }

    /**
     * error_code is compared as a string. "200" means success, which replaces the list unless
     * loading more. "430" means the token failed and leads to login. "460" means no messages,
     * which clears the list unless loading more. Any outcome that leaves the list empty shows the empty layout.
     */
    private void getMsgListSuccess(MsgResponseData msgResponseData, boolean isLoadMore) {
        // Runs on the main thread through mHandler. It closes the waiting dialog and the refresh
        // header whatever the error code.
        NormalDialog.getInstance().dismissWaitingDialog();
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh();
        }
        if ("200".equals(msgResponseData.getError_code())) {
            if (!isLoadMore) {
                // Clearing before freshRecycleViewNew restarts msg_index numbering at 1, because
                // setMoveListData derives it from the list size.
                mMsgList.clear();
            }
            freshRecycleViewNew(msgResponseData);
        } else if ("430".equalsIgnoreCase(msgResponseData.getError_code())) {
            tokenErrorToLogin();
        } else if ("460".equals(msgResponseData.getError_code())) {
            //没有消息的情况
            if (!isLoadMore) {
                mMsgList.clear();
            }
        }
        if (mMsgList.size() <= 0) {
            showNoMsgLayout();
        }
    }

    private void showNetworkErrorLayout() {
        mNoMsgLayout.setVisibility(View.GONE);
        mNetworkErrorLayout.setVisibility(View.VISIBLE);
        // The refresh layout is hidden through a cast to SmartRefreshLayout. Any exception there
        // is caught and ignored, and the error layout stays shown.
        try {
            ((SmartRefreshLayout) mSmartRefreshLayout).setVisibility(View.GONE);
        } catch (Exception e) {

        }
    }

    private void showNoMsgLayout() {
        mNoMsgLayout.setVisibility(View.VISIBLE);
        mNetworkErrorLayout.setVisibility(View.GONE);
        ((SmartRefreshLayout) mSmartRefreshLayout).setVisibility(View.GONE);
    }

    private void showMsgListLayout() {
        mNoMsgLayout.setVisibility(View.GONE);
        mNetworkErrorLayout.setVisibility(View.GONE);
        ((SmartRefreshLayout) mSmartRefreshLayout).setVisibility(View.VISIBLE);
    }

    /**
     * A non-empty body_info appends, redraws and shows the list. An empty or null one leaves the
     * list as it is and shows the empty layout only when nothing is loaded, so an empty load-more
     * page keeps existing items.
     */
    private void freshRecycleViewNew(MsgResponseData msgResponseData) {
        DeviceWarnMsg[] deviceWarnMsgs = msgResponseData.getBody_info();
        if (deviceWarnMsgs != null && deviceWarnMsgs.length > 0) {
            setMoveListData(msgResponseData);
            if (mMsgRecycleAdapter != null) {
                mMsgRecycleAdapter.notifyDataSetChanged();
            }
            showMsgListLayout();
        } else {
            if (mMsgList.size() <= 0) {
                showNoMsgLayout();
            }
        }
    }


    /**
     * Converts each warning to a MessageData in reply order. warn_time fills both the camera name
     * and the event date, warn_file the image URL and warn_id the event id.
     */
    private void setMoveListData(MsgResponseData msgResponseData) {
        DeviceWarnMsg[] deviceWarnMsgs = msgResponseData.getBody_info();
        for (int i = 0; i < deviceWarnMsgs.length; i++) {
            MessageData messageData = new MessageData();
            messageData.setCameraName(deviceWarnMsgs[i].getWarn_time());
            messageData.setImageUrl(deviceWarnMsgs[i].getWarn_file());
            messageData.setEvent_id(deviceWarnMsgs[i].getWarn_id());
            messageData.setEvent_date(deviceWarnMsgs[i].getWarn_time());
            // warn_type 0 and 1 use string resources, 2 to 5 use fixed text, and any other value
            // uses the warm_type_none resource.
            switch (deviceWarnMsgs[i].getWarn_type()) {
                case 0:
                    messageData.setMessageAction(getResources().getString(R.string.warm_type_1));
                    break;
                case 1:
                    messageData.setMessageAction(getResources().getString(R.string.warm_type_sound));

                    break;
                case 2:
                    messageData.setMessageAction("小慧智能检测到哭声侦测事件");

                    break;
                case 3:
                    messageData.setMessageAction("小慧智能检测到人体侦测事件");
                    break;
                case 4:
                    messageData.setMessageAction("小慧智能检测到人形侦测事件");

                    break;
                case 5:
                    messageData.setMessageAction("小慧智能检测到气体侦测事件");
                    break;
                default:
                    messageData.setMessageAction(getResources().getString(R.string.warm_type_none));

                    break;
            }

            // msg_index is the count loaded so far, where loadMoreMsg's next page starts.
            messageData.setMsg_index(String.valueOf(mMsgList.size() + 1));
            mMsgList.add(messageData);
        }
    }


    /**
     * 获取消息列表
     */
    private void getMessage(String device_id, final String date, final int msg_index, final boolean isLoadMore, int pageSize) {
        // Every request asks for warn_type "all" and carries the token and user id held by
        // BelvirexApplication.
        MsgRequestUrlData msgRequestUrlData = new MsgRequestUrlData();
        msgRequestUrlData.setWarn_date(date);
        msgRequestUrlData.setWarn_type("all");
        msgRequestUrlData.setDevice_id(device_id);
        msgRequestUrlData.setToken(BelvirexApplication.getToken());
        msgRequestUrlData.setUser_id(BelvirexApplication.getUserId_2());
        // msg_index and pageSize are sent so each request returns one page, which load-more
        // goes on from.
        msgRequestUrlData.setMsg_index(msg_index);
        msgRequestUrlData.setPage_size(pageSize);
        String json = new Gson().toJson(msgRequestUrlData);

        LogUtil.i("WARN_MSG_LIST device_id = " + device_id + ", date = " + date);

        // Results are handed to mHandler so that list and layout changes happen on the main
        // thread.
        OKHttpUtil.getInstance().PostNonSync(HttpURLConfig.SERVER_DOMAIN_V2 + "/v1/device/warn_info", json, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure becomes SHOW_ERROR for both fresh and load-more requests.
                mHandler.sendEmptyMessage(SHOW_ERROR);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read to a string once and logged before parsing.
                String json = response.body().string();
                LogUtil.i("报警消息数据 json: " + json);
                NormalDialog.getInstance().dismissWaitingDialog();
                final MsgResponseData msgResponseData;
                try {
                    // Malformed JSON makes Gson throw a JsonParseException subclass, which is
                    // treated like a network failure.
                    msgResponseData = new Gson().fromJson(json, MsgResponseData.class);
                } catch (JsonParseException e) {
                    mHandler.sendEmptyMessage(SHOW_ERROR);
                    return;
                }
                // The message is sent from the main thread and then goes through mHandler again,
                // so getMsgListSuccess runs in a later main-thread turn.
                MessageListActivity.this.runOnUiThread(() -> {
                    try {
                        Message message = mHandler.obtainMessage();
                        message.obj = msgResponseData;
                        message.what = SHOW_SUCCESS;
                        if (isLoadMore) {
                            message.arg1 = 1;
                        } else {
                            message.arg1 = 0;
                        }
                        mHandler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_list;
    }
}
