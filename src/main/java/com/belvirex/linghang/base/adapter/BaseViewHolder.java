/*
 * A RecyclerView holder that caches child views by id, so repeated lookups on a recycled row skip
 * findViewById.
 */
package com.belvirex.linghang.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private View view;
    private SparseArray<View> mViews;

    public BaseViewHolder(View itemView) {
        super(itemView);
        view = itemView;
        mViews = new SparseArray<>();
    }

    /**
     * 通过id值获取到指定view ,并将view存入缓存器中
     *
     * @param id view的id
     */
    public <T extends View> T getView(int id) {
        View cacheView = mViews.get(id);
        // A failed lookup is cached as null too, so a missing id is searched again on every call.
        if (cacheView == null) {
            cacheView = view.findViewById(id);
            mViews.put(id, cacheView);
        }
        return (T) cacheView;
    }
}
