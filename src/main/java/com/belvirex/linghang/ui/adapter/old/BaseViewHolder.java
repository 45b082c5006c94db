/*
 * Caches a row's child views in a SparseArray stored as the row's tag, so repeated lookups by id
 * skip findViewById. The tag must be unused or already hold that cache.
 */
package com.belvirex.linghang.ui.adapter.old;

import android.util.SparseArray;
import android.view.View;

public class BaseViewHolder {

    public static <T extends View> T get(View view, int id) {
        // 从view中取出holder
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<>();
            view.setTag(viewHolder);
        }

        View subView = (View) viewHolder.get(id);
        if (subView == null) {
            subView = view.findViewById(id);
            viewHolder.put(id, subView);
        }
        return (T) subView;
    }

}
