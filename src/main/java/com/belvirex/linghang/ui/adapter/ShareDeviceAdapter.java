/*
 * Backs a ListView of shared accounts, with one row per ShareUserInfoBean showing its phone
 * number. upDateAdapter swaps in a new list and refreshes the rows. Row views are reused through
 * convertView, and their child lookups are cached by BaseViewHolder.get.
 */
package com.belvirex.linghang.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvirex.linghang.R;
import com.belvirex.linghang.data.bean.shares.ShareUserInfoBean;
import com.belvirex.linghang.ui.adapter.old.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ShareDeviceAdapter extends BaseAdapter {
    private Context context;
    private List<ShareUserInfoBean> list;
    /**
     * Index of a row that isEnabled reports as disabled. Its value of -1 matches no row, so every
     * row keeps the default enabled state.
     */
    private int pos = -1;

    /**
     * The field ends up holding the caller's list by reference. A null list makes getCount throw.
     */
    public ShareDeviceAdapter(Context context, List<ShareUserInfoBean> list) {
        this.context = context;
        if (this.list == null) {
            this.list = new ArrayList<>();
        }
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        if (position == pos) {
            return false;
        }
        return super.isEnabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShareUserInfoBean item = (ShareUserInfoBean) getItem(position);
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.share_devices_list_adapter, null);
        }
        // BaseViewHolder caches the TextView in the row's tag, so reused rows skip findViewById.
        TextView nameTv = BaseViewHolder.get(convertView, R.id.shared_account_tv);
        String second_phone_name_str = item.getUser_phone();
        // A null or empty phone becomes an empty string, so a reused row never keeps the previous
        // account's text.
        String user_phone = !TextUtils.isEmpty(second_phone_name_str) ? second_phone_name_str : "";
        nameTv.setText(user_phone);
        return convertView;
    }

    /**
     * Replaces the list by reference and redraws every row.
     */
    public void upDateAdapter(List<ShareUserInfoBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
