/*
 * Binds locally recorded video rows with a thumbnail, name, time, size in KB and a formatted
 * duration, plus a selection box used when deleting. A row tap opens the file in an external video
 * player. While isInEditPage is set, the tap instead toggles the row's selection in
 * LocalVideoBelvirexActivity.recordBeans. A long press reports the row position to
 * OnButtonOkListener.
 */
package com.belvirex.linghang.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvirex.linghang.R;
import com.belvirex.linghang.base.adapter.BaseViewHolder;
import com.belvirex.linghang.base.adapter.CommonBaseAdapter;
import com.belvirex.linghang.data.bean.base.RecordBean;
import com.belvirex.linghang.ui.activity.local_file.LocalVideoBelvirexActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LocalVideoAdapter extends CommonBaseAdapter<RecordBean> {

	private SimpleDateFormat sdf;
	private Context context;
	/**
	 * Read only while binding, so a change shows only after the rows are bound again.
	 */
	public boolean isShowSelect;
	private OnButtonOkListener onButtonOkListener;
	//全部视频是否为删除页面
	public boolean isInEditPage = false;

	public LocalVideoAdapter(Context context, List<RecordBean> mList, boolean isShowSelect) {
		super(context, mList);
		this.context = context;
		this.mList = mList;
		this.isShowSelect = isShowSelect;

		if (sdf == null) {
			sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		}
	}

	@Override
	public void setmList(List<RecordBean> mList) {
		this.mList = mList;
	}

	@Override
	public int getLayoutId() {
		return R.layout.record_local_belvirex_item_adapter;
	}

	@Override
	public void dataBinding(BaseViewHolder holder, final int position, final RecordBean recordBean) {

		ImageView iv_record_picture = (ImageView) holder.getView(R.id.iv_record_picture);
		TextView tv_reord_name = (TextView) holder.getView(R.id.tv_reord_name);
		TextView tv_reord_time = (TextView) holder.getView(R.id.tv_reord_time);
		TextView tv_reord_filesize = (TextView) holder.getView(R.id.tv_reord_filesize);
		TextView tv_reord_long = (TextView) holder.getView(R.id.tv_reord_long);
		RelativeLayout all_video_item_rl = (RelativeLayout) holder.getView(R.id.all_video_item_rl);
		final FrameLayout select_all_video_fl = (FrameLayout) holder.getView(R.id.select_all_video_fl);
		final ImageView select_all_video_iv = (ImageView) holder.getView(R.id.select_all_video_iv);
		if (isShowSelect) {
			select_all_video_fl.setVisibility(View.VISIBLE);
		} else {
			select_all_video_fl.setVisibility(View.GONE);
		}

		iv_record_picture.setImageBitmap(recordBean.getBitmap());
		sdf.format(new Date());
		// getName must not return null, since isEmpty is called on it directly.
		if (!recordBean.getName().isEmpty()) {
			tv_reord_name.setText("录像名称 " + recordBean.getName());
		} else {
			tv_reord_name.setText("录像名称 " + "未知");
		}
		String tmp = recordBean.getDate();
		try {
			// Keeps the last nine characters of the date string; a null date or a string shorter
			// than nine characters throws here, is caught, and the value is shown unchanged.
			tmp = tmp.substring(tmp.length() - 9, tmp.length());
		} catch (Exception e) {
			e.printStackTrace();
		}
		tv_reord_time.setText("录像时间 " + tmp);
		tv_reord_filesize.setText(recordBean.getSize() + "KB");
		try {
			// Duration is divided by 1024 and multiplied by 1000 in integer arithmetic: 2048
			// becomes 2000 ms and timeParse shows 00:02, while 1500 truncates to 1000 ms.
			tv_reord_long.setText(context.getResources().getString(R.string.duration) + timeParse(recordBean.getDuration() / 1024L * 1000L) + "s");
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}

		// Both branches set the icon, so a recycled row shows the current item's state rather than
		// the previous one's.
		if (recordBean.isSelect()) {
			select_all_video_iv.setBackgroundResource(R.drawable.message_readed_pre);
		} else {
			select_all_video_iv.setBackgroundResource(R.drawable.message_readed_dis);
		}

		select_all_video_fl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectDeleteVideo(recordBean, select_all_video_iv, position);
			}
		});
		all_video_item_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String filepath = recordBean.getFilePath();
				// A row with no file path ignores taps, even in edit mode.
				if (TextUtils.isEmpty(filepath)) {
					return;
				}
				if (LocalVideoAdapter.this.isInEditPage) {
					selectDeleteVideo(recordBean, select_all_video_iv, position);
				} else {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
						intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						Uri contentUri = FileProvider.getUriForFile(context, "com.belvirex.linghang.fileProvider", new File(filepath));
						intent.setDataAndType(contentUri, "video/*");
					} else {
						Uri uri = Uri.parse("file://" + filepath);
						// NEW_TASK lets startActivity work when context is not an Activity;
						// setFlags replaces any earlier flags rather than adding to them.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setDataAndType(uri, "video/mp4");
					}
					context.startActivity(intent);
				}
			}
		});
		all_video_item_rl.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (onButtonOkListener != null) {
					onButtonOkListener.onClick(position);
				}
				// Returns true so the long press does not also trigger the row's click handler.
				return true;
			}
		});
	}

	/**
	 * Writes to the shared list LocalVideoBelvirexActivity.recordBeans at position, so position must
	 * index that list the same way as this adapter's list. The current state is read from
	 * recordBean, which must be that same item.
	 */
	private void selectDeleteVideo(RecordBean recordBean, ImageView select_all_video_iv, int position) {
		if (recordBean.isSelect()) {
			select_all_video_iv.setBackgroundResource(R.drawable.message_readed_dis);
			LocalVideoBelvirexActivity.recordBeans.get(position).setSelect(false);
		} else {
			select_all_video_iv.setBackgroundResource(R.drawable.message_readed_pre);
			LocalVideoBelvirexActivity.recordBeans.get(position).setSelect(true);
		}
	}

	/**
	 * Splits milliseconds into whole minutes and rounded seconds, each padded to two digits:
	 * 754000 gives 12 minutes and 34000 ms, so the result is 12:34.
	 */
	private String timeParse(long duration) {
		String time = "";
		long minute = duration / 60000;
		long seconds = duration % 60000;
		long second = Math.round((float) seconds / 1000);

		if (minute < 10) {
			// Adding the int 0 to a String appends the character 0, which pads single-digit
			// values.
			time += 0;
			time += minute + ":";
		} else {
			time += minute + ":";
		}
		if (second < 10) {
			time += 0;
			time += second;
		} else {
			time += second;
		}
		return time;
	}

	public void setOnButtonOkListener(OnButtonOkListener onButtonOkListener) {
		this.onButtonOkListener = onButtonOkListener;
	}

	public interface OnButtonOkListener {
		void onClick(int position);
	}

}
