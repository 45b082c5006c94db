/*
 * Binds value-added service package cards with a title, bound device, expiry date and days left.
 * The title suffix, colours and background are picked from the package status. A card click is
 * passed to the registered listener with its position, but only for packages whose isUsing flag is
 * false.
 */
package com.belvirex.linghang.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvirex.biz_vas.cloud_storage.v2.constant.CloudStorageSetState;
import com.belvirex.linghang.R;
import com.belvirex.linghang.base.adapter.BaseViewHolder;
import com.belvirex.linghang.base.adapter.CommonBaseAdapter;
import com.belvirex.linghang.data.bean.v2.cloud.pay.VasListRespones;

import java.util.List;

public class CloudStorageAdapter extends CommonBaseAdapter<VasListRespones> {
    private OnItemClickListener onItemClickListener;

    public CloudStorageAdapter(Context context) {
        super(context);

    }

    public CloudStorageAdapter(List<VasListRespones> mList, Context mContext) {
        super(mContext, mList);
        this.mList = mList;
        this.mContext = mContext;
    }

    @Override
    public void dataBinding(BaseViewHolder holder, final int position, VasListRespones object) {
        TextView tv_item_cloud_title = (TextView) holder.getView(R.id.tv_item_cloud_title);
        TextView tv_item_cloud_bind_device = (TextView) holder.getView(R.id.tv_item_cloud_bind_device);
        TextView tv_item_cloud_effectiveDate = (TextView) holder.getView(R.id.tv_item_cloud_effectiveDate);
        TextView tv_item_cloud_daysRemaining = (TextView) holder.getView(R.id.tv_item_cloud_daysRemaining);
        ImageView iv_item_cloud_storage_bg = (ImageView) holder.getView(R.id.iv_item_cloud_storage_bg);

        // The plain package name is a fallback; each of the three known statuses below overwrites
        // it with a suffixed title.
        tv_item_cloud_title.setText(mList.get(position).getVas_pkg_name());
        // The device label is written only when an id is present; otherwise the text view keeps
        // whatever the layout or an earlier binding left in it.
        if (!TextUtils.isEmpty(mList.get(position).getDevice_id())) {
            tv_item_cloud_bind_device.setText("绑定设备：" + mList.get(position).getDevice_id());
        }
        // Keeps only the first ten characters of the expiry time, so a non-empty value must be at
        // least ten characters long or substring throws; an empty or null value prints nothing
        // after the label.
        String expire_time = !TextUtils.isEmpty(mList.get(position).getExpire_time()) ? mList.get(position).getExpire_time().substring(0, 10) : "";
        tv_item_cloud_effectiveDate.setText("有效期至：" + expire_time);
        tv_item_cloud_daysRemaining.setText(mList.get(position).getLeft_days() + "天");


        // The constant's value is the receiver of equals, so a null status matches no branch and
        // leaves title, colours and background untouched.
        if (CloudStorageSetState.USED.getValue().equals(mList.get(position).getStatus())) {
            tv_item_cloud_title.setText(mList.get(position).getVas_pkg_name() + "(使用中)");
            iv_item_cloud_storage_bg.setBackgroundResource(R.drawable.bg_item_cloud_false);
            tv_item_cloud_title.setTextColor(Color.GRAY);
            tv_item_cloud_daysRemaining.setTextColor(Color.GRAY);
        } else if (CloudStorageSetState.UNUSE.getValue().equals(mList.get(position).getStatus())) {
            tv_item_cloud_title.setText(mList.get(position).getVas_pkg_name() + "(点击使用)");
            tv_item_cloud_title.setTextColor(mContext.getResources().getColor(R.color.login_clickable_true_blue));
            iv_item_cloud_storage_bg.setBackgroundResource(R.drawable.bg_item_cloud_true);
            tv_item_cloud_daysRemaining.setTextColor(Color.WHITE);
        } else if (CloudStorageSetState.EXPIRED.getValue().equals(mList.get(position).getStatus())) {
            tv_item_cloud_title.setText(mList.get(position).getVas_pkg_name() + "(已过期)");
            iv_item_cloud_storage_bg.setBackgroundResource(R.drawable.bg_item_cloud_expired);
            tv_item_cloud_title.setTextColor(Color.GRAY);
            tv_item_cloud_daysRemaining.setTextColor(Color.GRAY);
        }

        // position is captured when the card is bound, and the item is looked up again at click
        // time, so mList must still hold that item at that index.
        holder.getView(R.id.rl_cloud_storage_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A package already in use does nothing on click; any other item reaches the
                // listener only once one is registered.
                if (!mList.get(position).isUsing()) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClickListener(position);
                    }
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_cloud_storage;
    }

    /**
     * Receives the adapter position of a clicked card that is not in use.
     */
    public interface OnItemClickListener {
        void onItemClickListener(int position);
    }

}
