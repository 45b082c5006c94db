/*
 * Fills list rows for cloud entries with name, type and token text, plus a checked or unchecked
 * box image taken from each item's isCheck flag.
 */
package com.belvirex.linghang.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvirex.linghang.R;
import com.belvirex.linghang.data.bean.cloud.CloudListData;

import java.util.List;

public class CloudListAdapter extends BaseListAdapter<CloudListData> {

    public CloudListAdapter(List<CloudListData> mList, Context mContext) {
        super(mList, mContext);
        this.mList = mList;
        this.mContext = mContext;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row already holds its ViewHolder in its tag, so findViewById runs only when a
        // row is first inflated; every field is then rewritten because a recycled row still shows
        // its previous item.
        if (convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_cloud_device_list,parent,false);
            viewHolder = new ViewHolder();
            viewHolder.tv_name = convertView.findViewById(R.id.tv_item_cloud_list_name);
            viewHolder.tv_type = convertView.findViewById(R.id.tv_item_cloud_list_type);
            viewHolder.tv_token = convertView.findViewById(R.id.tv_item_cloud_list_token);
            viewHolder.iv_item_cloud_list = convertView.findViewById(R.id.iv_item_cloud_list);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_name.setText(mList.get(position).getName());
        viewHolder.tv_type.setText(mList.get(position).getType());
        viewHolder.tv_token.setText(mList.get(position).getToken());
        // Both branches set an image, so a recycled row never keeps the check state of the item it
        // showed before.
        if (mList.get(position).isCheck()){
            viewHolder.iv_item_cloud_list.setBackgroundResource(R.drawable.cb_item_list_true);
        }else{
            viewHolder.iv_item_cloud_list.setBackgroundResource(R.drawable.cb_item_list_false);
        }

        return convertView;
    }

    /**
     * Caches the four child views of one row and is stored as that row view's tag.
     */
    class ViewHolder {
        private TextView tv_name,tv_type,tv_token;
        private ImageView iv_item_cloud_list;
    }


}
