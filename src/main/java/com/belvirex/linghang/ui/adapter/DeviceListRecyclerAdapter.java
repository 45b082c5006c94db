/*
 * Binds device rows from the list held by the DeviceListUtil singleton rather than from this
 * adapter's own list. Each row's views are handed to an OnListener, which decides how the
 * background, fault, play, cloud and share state are shown. Taps and long presses on the row's
 * controls go to the same listener with the row position.
 */
package com.belvirex.linghang.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belvirex.common.device.DeviceBean;
import com.belvirex.linghang.R;
import com.belvirex.linghang.base.adapter.BaseViewHolder;
import com.belvirex.linghang.base.adapter.CommonBaseAdapter;
import com.belvirex.linghang.ui.activity.device.DeviceListUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class DeviceListRecyclerAdapter extends CommonBaseAdapter {
	/**
	 * 监听
	 */
	private OnListener mOnListener;

	public DeviceListRecyclerAdapter(Context mContext, List<DeviceBean> mList) {
		super(mContext, mList);
	}

	public void setOnListener(OnListener onListener) {
		mOnListener = onListener;
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_device_item;
	}

	@Override
	public void dataBinding(final BaseViewHolder holder, int position, Object object) {
		// Skips binding when the singleton list is missing or the position falls outside it, which
		// happens whenever this adapter's list and the singleton list differ in size.
		if (DeviceListUtil.getInstance().getDeviceListData() == null || position < 0 || position >= DeviceListUtil.getInstance().getDeviceListData().size()) {
			return;
		}
		// The holder's layout position, not the bind position, picks the device; it is checked
		// again because it can differ from position while adapter changes are pending.
		final int finalPosition = holder.getLayoutPosition();
		if (finalPosition >= DeviceListUtil.getInstance().getDeviceListData().size()) {
			return;
		}
		DeviceBean bean = (DeviceBean) DeviceListUtil.getInstance().getDeviceListData().get(finalPosition);
		//设置设备名字
		TextView textView = (TextView) holder.getView(R.id.tv_camera_name);
		if (textView != null) {
			textView.setText(bean.device_name);
		}
		//设备背景显示
		RoundedImageView roundiv_bg = (RoundedImageView) holder.getView(R.id.roundiv_bg);
		// Width and height are read at bind time; a row that has not yet been laid out reports
		// zero for both.
		mOnListener.showItemBackground(roundiv_bg, roundiv_bg.getWidth(), roundiv_bg.getHeight(), holder.getLayoutPosition());

		//设备故障显示
		TextView tv_warm = (TextView) holder.getView(R.id.tv_warm);
		mOnListener.onWarmShow(tv_warm, holder.getLayoutPosition());
		//播放状态显示
		TextView tv_play_status = (TextView) holder.getView(R.id.tv_show_play_status);
		TextView tv_show_update = (TextView) holder.getView(R.id.tv_show_update);
		mOnListener.onPlayStatusShow(tv_play_status, tv_show_update, holder.getLayoutPosition());
		//云存储
		TextView tv_cloud_op = (TextView) holder.getView(R.id.tv_cloud_op);
		// Draws the cloud badge.
		mOnListener.onCloudShow(tv_cloud_op, holder.getLayoutPosition());
		// This click uses the position captured at bind time, while the other handlers below read
		// getLayoutPosition when clicked.
		tv_cloud_op.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mOnListener.onCloudImgClick(v, finalPosition);
			}
		});

		//更多
		TextView tv_much_more = (TextView) holder.getView(R.id.tv_much_more);
		// Hides the "more" menu and the alarm icon for shared devices (it takes no share view: null).
		mOnListener.showShareDevice(null, tv_much_more, tv_warm, holder.getLayoutPosition());
		tv_much_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mOnListener.onShowMoreClick(v, holder.getLayoutPosition());
			}
		});


		holder.getView(R.id.roundiv_bg).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mOnListener.onItemClick(v, holder.getLayoutPosition());
			}
		});
		holder.getView(R.id.roundiv_bg).setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				mOnListener.onItemLongClick(v, holder.getLayoutPosition());
				// Returning true consumes the long press, so the ordinary click handler does not
				// also fire.
				return true;
			}
		});
	}


	public interface OnListener {
		void onCloudShow(View view, int i);

		void onPlayStatusShow(View view, TextView textView, int i);

		void onWarmShow(View view, int i);

		void showItemBackground(View view, int a, int b, int c);

		void showShareDevice(View view, View view1, View view2, int i);

		void onCloudImgClick(View view, int i);

		void onShowMoreClick(View view, int i);

		void onItemClick(View view, int i);

		void onItemLongClick(View view, int i);
	}
}
