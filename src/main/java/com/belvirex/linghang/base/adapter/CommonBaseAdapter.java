/*
 * A generic RecyclerView adapter for single-layout lists. Subclasses supply the layout id and fill
 * each row in dataBinding, while the adapter inflates rows into BaseViewHolder and reports the
 * list size.
 */
package com.belvirex.linghang.base.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class CommonBaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    protected List<T> mList;
    protected Context mContext;

    /**
     * Only swaps the reference. The RecyclerView is not notified here, so a notify call is needed
     * for the change to appear.
     */
    public void setmList(List<T> mList) {
        this.mList = mList;
    }

    public CommonBaseAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public CommonBaseAdapter(Context context, List<T> list) {
        this.mContext = context;
        this.mList = list;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent's context replaces the one given to the constructor.
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(getLayoutId(), parent, false);
        BaseViewHolder viewHolder = new BaseViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (mList != null) {
            dataBinding(holder, holder.getAdapterPosition(), mList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so with zero items onBindViewHolder is not reached.
        return mList == null ? 0 : mList.size();
    }

    public abstract int getLayoutId();

    public abstract void dataBinding(BaseViewHolder baseViewHolder, int position, T t);
}
