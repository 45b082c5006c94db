/*
 * Backs a grid with a fixed array of names. Each cell is built in code as a centred single-line
 * TextView, and any TextView the grid hands back is reused.
 */
package com.belvirex.linghang.ui.adapter.old;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.belvirex.linghang.util.MainUtil;

/**
 * The suggested device names in the rename grid. Positions are the array's indexes.
 */
public class DeviceAliasNameAdapter extends BaseAdapter {

    private final Context mContext;
    private final String[] mNames;

    public DeviceAliasNameAdapter(Context context, String[] names) {
        this.mContext = context;
        // A null array becomes empty, so the grid shows no cells instead of failing in getCount.
        this.mNames = names != null ? names : new String[0];
    }

    @Override
    public int getCount() {
        return mNames.length;
    }

    @Override
    public Object getItem(int position) {
        return mNames[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell;
        // Only a TextView can be reused. Anything else gets a fresh cell with padding, gravity and
        // size set once, and later binds change only the text.
        if (convertView instanceof TextView) {
            cell = (TextView) convertView;
        } else {
            cell = new TextView(mContext);
            int pad = (int) MainUtil.dip2px(mContext, 8);
            cell.setPadding(pad, pad, pad, pad);
            cell.setGravity(Gravity.CENTER);
            cell.setSingleLine(true);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        cell.setText(mNames[position]);
        return cell;
    }

}
