/*
 * Shows time zones in a ListView with one row marked. Rows are built in code as a horizontal
 * LinearLayout of offset, name and check mark, cached in a Holder tag. Each bind shows the mark
 * only where the position equals mSelectItem. setSelectItem moves the mark by redrawing the whole
 * list.
 */
package com.belvirex.linghang.ui.adapter.old;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvirex.linghang.data.bean.base.TimeZoneClass;
import com.belvirex.linghang.util.MainUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Time zones with one selected row: each row shows the offset and the name, and the selected
 * one carries a check mark.
 */
public class SingleCheckAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<TimeZoneClass> mList;
    /**
     * Index into mList of the marked row. A value outside 0 to size minus 1, such as -1, marks no
     * row.
     */
    private int mSelectItem;

    public SingleCheckAdapter(Context context, List<TimeZoneClass> list, int selectItem) {
        this.mContext = context;
        // A null list becomes empty. A given list is kept by reference, so the caller's later
        // changes show on the next redraw.
        this.mList = list != null ? list : new ArrayList<TimeZoneClass>();
        this.mSelectItem = selectItem;
    }

    public void setSelectItem(int selectItem) {
        this.mSelectItem = selectItem;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Recycled rows keep their views and the check text, so a bind only sets the two texts and
        // the mark's visibility.
        if (convertView != null && convertView.getTag() instanceof Holder) {
            holder = (Holder) convertView.getTag();
        } else {
            LinearLayout row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int pad = (int) MainUtil.dip2px(mContext, 12);
            row.setPadding(pad, pad, pad, pad);
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new Holder();
            holder.time = newText(15);
            holder.name = newText(15);
            holder.check = newText(16);
            holder.check.setText("\u2713");
            holder.check.setTextColor(Color.rgb(0x1e, 0x88, 0xe5));
            // Width 0 with weight 1 gives the name all the space left after the offset and the
            // mark, which keeps the mark at the right end.
            LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            nameParams.leftMargin = (int) MainUtil.dip2px(mContext, 12);
            row.addView(holder.time);
            row.addView(holder.name, nameParams);
            row.addView(holder.check);
            row.setTag(holder);
            convertView = row;
        }
        TimeZoneClass zone = mList.get(position);
        holder.time.setText(zone.getTime());
        holder.name.setText(zone.getName());
        // INVISIBLE rather than GONE keeps the mark's width, so names line up whether or not a row
        // is selected.
        holder.check.setVisibility(position == mSelectItem ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    private TextView newText(int sp) {
        TextView tv = new TextView(mContext);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(Color.BLACK);
        return tv;
    }


    private static class Holder {
        TextView time;
        TextView name;
        TextView check;
    }
}
