/*
 * Shows a vertical list with one row for each device the current user owns, taken from the shared
 * device list held by DeviceListUtil. onViewCreated fills two parallel lists before the adapter is
 * created: row data goes in mMessageData and device beans in mDeviceDetailList, so a row's
 * position indexes both. Tapping a row opens MessageListActivity for that device's id, and each
 * row's image is filled by DeviceListUtil from the same device. Leaving by the back key or the
 * back button returns result code 19 and finishes.
 */
package com.belvirex.linghang.ui.activity.setting.message;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvirex.biz_dm.bean.MessageData;
import com.belvirex.common.device.DeviceBean;
import com.belvirex.linghang.R;
import com.belvirex.linghang.app.BelvirexApplication;
import com.belvirex.linghang.base.activity.BaseActivity;
import com.belvirex.linghang.ui.activity.device.DeviceListUtil;
import com.belvirex.linghang.ui.adapter.MessageListAdapter;
import com.belvirex.linghang.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity {


    @BindView(R.id.title_tv)
    TextView mTitle;
    @BindView(R.id.recycler_view_message_device)
    RecyclerView recycler_view_message_device;


    /**
     * Given to the adapter by reference; entry i always describes the device at index i of
     * mDeviceDetailList.
     */
    private List<MessageData> mMessageData = new ArrayList<>();
    private List<DeviceBean> mDeviceDetailList = new ArrayList<>();


    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        initView();
        // Must run before initRecycle so the adapter is handed the already filled list.
        getMainDataForList();
        initRecycle();
    }

    private void initView() {
        StatusBarUtil.setStatusBarColor(this, R.color.login_clickable_true_blue);
        mTitle.setText("设备消息列表");
    }


    private void initRecycle() {
        LinearLayoutManager manager = new LinearLayoutManager(MessageActivity.this);

        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view_message_device.setLayoutManager(manager);

        MessageListAdapter mMessageListRecycleViewAdapter = new MessageListAdapter(MessageActivity.this);
        mMessageListRecycleViewAdapter.setList(mMessageData);
        recycler_view_message_device.setAdapter(mMessageListRecycleViewAdapter);
        mMessageListRecycleViewAdapter.setOnItemClickListener(new MessageListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent;
                intent = new Intent(MessageActivity.this, MessageListActivity.class);
                // position indexes mDeviceDetailList directly, which holds because both lists are
                // appended together in getMainDataForList.
                intent.putExtra("dev_uid", mDeviceDetailList.get(position).getDevice_id());
                startActivity(intent);

            }

            @Override
            public void showItemBitmap(int position,
                                       ImageView cameraImage,
                                       int width,
                                       int height) {
                // The passed width and height are not used; a fixed 120 by 80 size is requested
                // for this device's image.
                DeviceListUtil.getInstance().setItemBackground(
                        cameraImage, mDeviceDetailList.get(position).getDevice_id(), 120, 80);

            }
        });
    }

    @Override
    public void onBackPressed() {
        quit();
    }

    @OnClick(R.id.return_back)
    void onClickBack() {
        quit();
    }

    private void quit() {
        // Both exit paths set result code 19 with an empty intent, so the caller sees the same
        // result either way.
        setResult(19, new Intent());
        finish();
    }

    // Collects the devices owned by the current user
    private void getMainDataForList() {
        for (int i = 0; i < DeviceListUtil.getInstance().getDeviceListData().size(); i++) {
            // Only devices whose device_owner equals the current user id are kept. With three
            // devices where the second belongs to another user, rows 0 and 1 map to devices 0 and
            // 2.
            if (BelvirexApplication.getUserId_2().equals(DeviceListUtil.getInstance().getDeviceListData().get(i).device_owner)) {
                MessageData mListData = new MessageData();
                mListData.setCameraName(DeviceListUtil.getInstance().getDeviceListData().get(i).getDevice_name());
                mListData.setMessageAction("消息事件");
                // Each row gets a fixed action label and an empty image url; the visible image
                // comes from showItemBitmap instead.
                mListData.setImageUrl("");
                mMessageData.add(mListData);
                mDeviceDetailList.add(DeviceListUtil.getInstance().getDeviceListData().get(i));
            }

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

}
