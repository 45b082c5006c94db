/*
 * Provides a generic RecyclerView adapter that lays out the list items followed by one footer row
 * holding an add icon. Subclasses supply the item layout through getLayoutId and fill each item in
 * dataBinding. getItemViewType marks every position at or past the list size as the footer, and
 * onCreateViewHolder wires the footer icon to OnFootViewClickListener. Subclasses reach the footer
 * through iv_footView and the items through mList.
 */
package com.belvirex.linghang.ui.adapter.old;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belvirex.linghang.R;
import com.belvirex.linghang.base.adapter.BaseViewHolder;

import java.util.List;

public abstract class BaseTimeCommonAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * 普通布局
     */
    public final static int ITEM_TYPE_CONTENT = 0;
    /**
     * 脚布局
     */
    public final static int ITEM_TYPE_BOTTOM = 1;
    protected List<T> mList;
    protected Context mContext;
    public ImageView iv_footView;
    /**
     * With the value fixed at 1, getItemCount is the list size plus one, and the last position is
     * always the footer.
     */
    private int mBottomCount = 1;//底部View个数
    //点击事件监听
    public OnFootViewClickListener mOnFootViewClickListener;

    public BaseTimeCommonAdapter(Context context) {
    }

    public BaseTimeCommonAdapter(Context context, List<T> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * Uses the same test as getItemViewType, so both agree on which position is the footer.
     */
    public boolean isBootView(int position) {
        return (mBottomCount != 0) && (position >= mList.size());
    }

    //判断当前item是否是脚布局
    @Override
    public int getItemViewType(int position) {
        // Example: with 3 items, positions 0 to 2 return ITEM_TYPE_CONTENT and position 3 returns
        // ITEM_TYPE_BOTTOM.
        if (mBottomCount != 0 && position >= mList.size()) {
            return ITEM_TYPE_BOTTOM;
        }
        return ITEM_TYPE_CONTENT;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_CONTENT) {
            // The content branch refreshes mContext from the parent. The footer branch inflates
            // with whatever mContext already holds.
            mContext = parent.getContext();
            View inflate = LayoutInflater.from(mContext).inflate(getLayoutId(), parent, false);
            return new BaseViewHolder(inflate);
        } else if (viewType == ITEM_TYPE_BOTTOM) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_foot_view_video_plan, parent, false);
            // Kept in a public field so subclasses can toggle its visibility. It always refers to
            // the most recently created footer's icon, which showAddTime receives right after
            // inflation.
            iv_footView = (ImageView) inflate.findViewById(R.id.iv_foot_view_add);
            if (mOnFootViewClickListener != null) {
                mOnFootViewClickListener.showAddTime(iv_footView);
            }
            iv_footView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnFootViewClickListener != null) {
                        mOnFootViewClickListener.onFootClick();
                    }
                }
            });
            return new BaseViewHolder(inflate);
        }
        return null;
    }

    public abstract int getLayoutId();

    //数据填充
    public abstract void dataBinding(BaseViewHolder holder, int p, T item);

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        //判断当前位置是脚布局还是内容
        if (mList != null && position < mList.size()) {
            // Footer rows are skipped here, since their icon and click handling are set up once in
            // onCreateViewHolder.
            dataBinding(holder, position, mList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return mList.size() + mBottomCount;
    }

    public void setOnFootViewClickListener(OnFootViewClickListener mOnItemClick) {
        this.mOnFootViewClickListener = mOnItemClick;
    }

    /**
     * Package-private, so only adapters in this package can implement it.
     */
    interface OnFootViewClickListener {
        void onFootClick();

        void showAddTime(View view);
    }

}
