/*
 * Fills a RecyclerView from a mixed list of objects. The class of each position picks the view
 * type, onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the item to
 * fill it. Header rows show a time title. Content cells load a thumbnail with Glide and get extra
 * left padding when flagged. A single outside listener receives the adapter position of any tapped
 * row. The list is held by reference, so changes callers make to it show after they notify.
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
import com.belvirex.linghang.data.bean.cloud.CloudVideoData;

import java.util.ArrayList;
import java.util.List;

/**
 * Cloud video list of one day: CloudVideoData items are full-width "HH:00" headers (view type 0),
 * CloudVideoData.VideoContent items are thumbnail cells (view type 1), four to a row.
 */
public class CloudVideoRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_TITLE = 0;
    public static final int TYPE_CONTENT = 1;

    private Context mContext;
    /**
     * Must hold only CloudVideoData and CloudVideoData.VideoContent objects. Any other class gets
     * TYPE_CONTENT, and the VideoContent cast in onBindViewHolder then throws.
     */
    private List<Object> mItems;
    private OnItemClickListener mOnItemClickListener;

    public CloudVideoRecycleAdapter(Context context, List<Object> items) {
        this.mContext = context;
        // A null list becomes an empty one, so getItemCount and getItemViewType never see null.
        this.mItems = items == null ? new ArrayList<>() : items;
    }

    /**
     * Only swaps the list; callers notify or set the adapter again.
     */
    public void setItems(List<Object> items) {
        this.mItems = items == null ? new ArrayList<>() : items;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        if (mItems.get(position) instanceof CloudVideoData) {
            return TYPE_TITLE;
        }
        return TYPE_CONTENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TITLE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_cloud_video_title, parent, false);
            return new TitleViewHolder(view);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_cloud_video_content, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        Object item = mItems.get(position);
        if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).tv_title.setText(((CloudVideoData) item).getTimeTitle());
        } else if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentHolder = (ContentViewHolder) holder;
            CloudVideoData.VideoContent videoContent = (CloudVideoData.VideoContent) item;
            contentHolder.tv_time.setText(videoContent.getTime());
            Glide.with(mContext).load(videoContent.getImage_url()).into(contentHolder.iv_thumbnail);
            // The first cell of a row gets the row's left margin.
            int padding = contentHolder.itemView.getPaddingRight();
            contentHolder.itemView.setPadding(videoContent.isLeft() ? padding * 2 : padding,
                    contentHolder.itemView.getPaddingTop(), padding, contentHolder.itemView.getPaddingBottom());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at click time rather than the bound one, because items may
                // have moved since binding. NO_POSITION means the holder is not currently tied to
                // an adapter position.
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;

        TitleViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_item_cloud_video_time_title);
        }
    }

    static class ContentViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_thumbnail;
        TextView tv_time;

        ContentViewHolder(View itemView) {
            super(itemView);
            iv_thumbnail = (ImageView) itemView.findViewById(R.id.iv_item_cloud_video_thumbnail);
            tv_time = (TextView) itemView.findViewById(R.id.tv_item_cloud_video_content_time);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
