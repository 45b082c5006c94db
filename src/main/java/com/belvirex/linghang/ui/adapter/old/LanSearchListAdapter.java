/*
 * Lists LAN search results in a ListView. Each three-line row is built in code, with its TextViews
 * cached in a Holder tag. setData swaps the list and redraws everything. updateViewPosition swaps
 * the list and rebinds one visible row in place by calling getView on that row's existing child
 * view. Each row shows the UID, the IP, and a status line that depends on isOwner.
 */
package com.belvirex.linghang.ui.adapter.old;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belvirex.linghang.data.bean.base.SearchResult;
import com.belvirex.linghang.util.MainUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Cameras found by the LAN search: UID and IP per row, and whether the device is already bound
 * (isOwner 1, with its owner) or can be added.
 */
public class LanSearchListAdapter extends BaseAdapter {

    private final Context mContext;
    private List<SearchResult> mList;

    public LanSearchListAdapter(Context context, List<SearchResult> list) {
        this.mContext = context;
        // A null list becomes empty, so getCount and getView never see null.
        this.mList = list != null ? list : new ArrayList<SearchResult>();
    }

    /**
     * Replaces the rows and redraws the list.
     */
    public void setData(List<SearchResult> list) {
        this.mList = list != null ? list : new ArrayList<SearchResult>();
        notifyDataSetChanged();
    }

    /**
     * Takes the new rows and redraws only the row at position, if it is on screen.
     */
    public void updateViewPosition(List<SearchResult> list, int position, ListView listView) {
        // A null list keeps the current rows but still rebinds the row, which then shows the old
        // data.
        if (list != null) {
            this.mList = list;
        }
        // With no ListView, or a position outside the list, nothing is redrawn and mList.get is
        // never reached.
        if (listView == null || position < 0 || position >= mList.size()) {
            return;
        }
        int first = listView.getFirstVisiblePosition();
        int last = listView.getLastVisiblePosition();
        if (position >= first && position <= last) {
            // getChildAt counts from the first visible row, not from the start of the list. With
            // rows 10 to 17 on screen, position 12 is child 2.
            View row = listView.getChildAt(position - first);
            if (row != null) {
                // Rebinding into the existing row sets its TextViews directly, so the returned
                // view, which is that same row, can be ignored.
                getView(position, row, listView);
            }
        }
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
        // Reuses a row only if it carries this adapter's Holder tag. Otherwise it builds a
        // vertical LinearLayout of three TextViews and tags it.
        if (convertView != null && convertView.getTag() instanceof Holder) {
            holder = (Holder) convertView.getTag();
        } else {
            LinearLayout row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.VERTICAL);
            int pad = (int) MainUtil.dip2px(mContext, 12);
            row.setPadding(pad, pad, pad, pad);
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new Holder();
            holder.uid = newText(16, Color.BLACK);
            holder.ip = newText(13, Color.DKGRAY);
            holder.state = newText(13, Color.DKGRAY);
            row.addView(holder.uid);
            row.addView(holder.ip);
            row.addView(holder.state);
            row.setTag(holder);
            convertView = row;
        }
        SearchResult result = mList.get(position);
        holder.uid.setText(result.UID);
        holder.ip.setText(result.IP);
        // isOwner 1 shows the owner in grey. Any other value shows the add prompt in blue.
        if (result.isOwner == 1) {
            holder.state.setText("已被" + result.owner + "绑定");
            holder.state.setTextColor(Color.GRAY);
        } else {
            holder.state.setText("添加");
            holder.state.setTextColor(Color.rgb(0x1e, 0x88, 0xe5));
        }
        return convertView;
    }

    private TextView newText(int sp, int color) {
        TextView tv = new TextView(mContext);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        return tv;
    }


    private static class Holder {
        TextView uid;
        TextView ip;
        TextView state;
    }
}
