/*
 * Shows cloud event thumbnails in a RecyclerView, with each row's time text and an image loaded
 * from its URL with Glide. A boolean chooses between a vertical and a horizontal row layout when
 * holders are created. Tapping the image reports the row position to the OnItemClickListener.
 */
package com.belvirex.linghang.ui.adapter.old;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belvirex.linghang.R;
import com.belvirex.linghang.data.bean.cloud.CloudThumbnailListRsp;

import java.util.ArrayList;
import java.util.List;

public class CloudVideoAdapter extends RecyclerView.Adapter<CloudVideoAdapter.ViewHolder> {

    private Context mContext;
    private List<CloudThumbnailListRsp.EventImageInfo> mList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    /**
     * Read only in onCreateViewHolder, so it must be set before rows are created. Existing holders
     * keep the layout they were built with.
     */
    private boolean orientation = false;     //False为横向排列

    public CloudVideoAdapter(Context context) {
        this.mContext = context;
    }

    public void setOrientation(boolean orientation) {
        this.orientation = orientation;
    }

    /**
     * Keeps the caller's list by reference without notifying, so the caller must trigger the
     * refresh.
     */
    public void setList(List<CloudThumbnailListRsp.EventImageInfo> mList) {
        this.mList = mList;
    }

    /**
     * Returns the live list, so the caller can look up the item behind a clicked position.
     */
    public List<CloudThumbnailListRsp.EventImageInfo> getList() {
        return mList;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (orientation) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycle_cloud_vertical, parent, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycle_cloud, parent, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tv_time.setText(mList.get(position).getTime());
        // Glide loads asynchronously and replaces the image a reused holder showed before.
        Glide.with(mContext).load(mList.get(position).getImage_url()).into(holder.iv_video);
        // Only the thumbnail is clickable. It passes the position captured at bind time.
        holder.iv_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_video;
        private TextView tv_time;
        private TextView tv_title;
        private ImageView mIv_more;

        /**
         * Both row layouts must define these ids, because findViewById returns null for a missing
         * id and binding then fails on tv_time or iv_video.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            iv_video = (ImageView) itemView.findViewById(R.id.iv_item_cloud_video_h);
            tv_time = (TextView) itemView.findViewById(R.id.tv_item_cloud_time);
            mIv_more = (ImageView) itemView.findViewById(R.id.iv_item_cloud_video_more);
            tv_title = (TextView) itemView.findViewById(R.id.tv_item_cloud_video_title);
        }
    }

    public interface OnItemClickListener {
        void onClick(int p);
    }
}
