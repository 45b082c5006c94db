/*
 * Shows a list of time slots with a trailing add footer on top of BaseTimeCommonAdapter. Each row
 * toggles between a delete icon and a confirm delete button. Tapping the icon reports the position
 * through OnItemClick and shows the button. Tapping the button removes the slot from the shared
 * list and redraws the rows. Tapping the row body cancels the pending delete. After binds and
 * deletions, the footer's add icon is hidden while any slot exists and shown when none remain.
 */
package com.belvirex.linghang.ui.adapter.old;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvirex.biz_dm.bean.TimeDeleteData;
import com.belvirex.linghang.R;
import com.belvirex.linghang.base.adapter.BaseViewHolder;

import java.util.List;

/**
 * Extends the base class as a raw type, so dataBinding receives each item as Object and reads slot
 * data from mTimeDeleteData instead.
 */
public class AddTimeRecyclerViewAdapter extends BaseTimeCommonAdapter {
    private Context mContext;
    //时间段定义
    private List<TimeDeleteData> mTimeDeleteData;
    private OnItemClick mOnItemClick;

    public AddTimeRecyclerViewAdapter(Context context) {
        super(context);
    }

    public AddTimeRecyclerViewAdapter(Context context, List<TimeDeleteData> list) {
        super(context, list);
        this.mTimeDeleteData = list;
        this.mContext = context;
    }

    /**
     * Routes the base class's footer callbacks to OnItemClick: the footer tap goes to
     * onFootClickListener, and the footer icon handed over at creation goes to showAddTime.
     */
    public AddTimeRecyclerViewAdapter(Context context, List<TimeDeleteData> list, OnItemClick onItemClick) {
        super(context, list);
        this.mTimeDeleteData = list;
        this.mContext = context;
        this.mOnItemClick = onItemClick;
        setOnFootViewClickListener(new OnFootViewClickListener() {
            @Override
            public void onFootClick() {
                if (mOnItemClick != null) {
                    mOnItemClick.onFootClickListener();
                }
            }

            @Override
            public void showAddTime(View view) {
                if (mOnItemClick != null) {
                    mOnItemClick.showAddTime(view);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_lv_add_video_record;
    }

    @Override
    public void dataBinding(final BaseViewHolder mHolder, final int position, Object o) {
        if (position <= mTimeDeleteData.size()) {

            final Button mButton = (Button) mHolder.getView(R.id.bt_item_delete_record);
            ((TextView) mHolder.getView(R.id.tv_item_add_video_time)).setText(mTimeDeleteData.get(position).getTime());
            // The slot's isDelete flag picks which control shows. When it is true, the confirm
            // delete button is visible and the icon is hidden; otherwise the reverse.
            if (mTimeDeleteData.get(position).isDelete()) {
                mHolder.getView(R.id.bt_item_delete_record).setVisibility(View.VISIBLE);
                mHolder.getView(R.id.iv_item_delete_video).setVisibility(View.GONE);
            } else {
                mHolder.getView(R.id.bt_item_delete_record).setVisibility(View.GONE);
                mHolder.getView(R.id.iv_item_delete_video).setVisibility(View.VISIBLE);
            }

            mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The confirm button first resets the row to its icon state, then deletes the
                    // slot.
                    mHolder.getView(R.id.bt_item_delete_record).setVisibility(View.GONE);
                    mHolder.getView(R.id.iv_item_delete_video).setVisibility(View.VISIBLE);
                    //删除时间段
                    mList.remove(position);
                    // The removal from mList already shrank mTimeDeleteData because they are one
                    // list, so the size check below sees the new count.
                    notifyDataSetChanged();
                    if (iv_footView != null) {
                        // For example, deleting the only slot leaves a size of 0, so the add icon
                        // reappears. With two slots, deleting one leaves 1 and the icon stays
                        // hidden.
                        if (mTimeDeleteData.size() >= 1) {
                            iv_footView.setVisibility(View.GONE);
                        } else {
                            iv_footView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });

            ((LinearLayout) mHolder.getView(R.id.rl_item_time_click)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row body cancels a pending delete by bringing the icon back.
                    mHolder.getView(R.id.bt_item_delete_record).setVisibility(View.GONE);
                    mHolder.getView(R.id.iv_item_delete_video).setVisibility(View.VISIBLE);
                }
            });

            ((ImageView) mHolder.getView(R.id.iv_item_delete_video)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener hears about the tap before the confirm button appears. The slot
                    // is removed only if that button is then tapped.
                    if (mOnItemClick != null) {
                        mOnItemClick.onDeleteClickListener(position);
                    }
                    mHolder.getView(R.id.bt_item_delete_record).setVisibility(View.VISIBLE);
                    mHolder.getView(R.id.iv_item_delete_video).setVisibility(View.GONE);

                }
            });
        }

        // Repeated on every bind, so the footer icon follows the list size even when no deletion
        // happened.
        if (iv_footView != null) {
            if (mTimeDeleteData.size() >= 1) {
                iv_footView.setVisibility(View.GONE);
            } else {
                iv_footView.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Host callbacks for the footer tap, the footer icon at creation, and a delete icon tap at a
     * position.
     */
    public interface OnItemClick {
        void onFootClickListener();

        void showAddTime(View view);

        void onDeleteClickListener(int position);
    }
}
