/*
 * Displays message rows in a RecyclerView, each with a camera name, a time, an action text and an
 * image loaded by URL with Glide. The caller supplies the data with setList and registers an
 * OnItemClickListener. On every bind, the adapter passes the row's image view to showItemBitmap so
 * the listener can work on it, and it reports taps on the row's click area through onItemClick.
 * The list and the listener are the only state shared between binds.
 */
package com.belvirex.linghang.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belvirex.biz_dm.bean.MessageData;
import com.belvirex.linghang.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Starts empty, so getItemCount returns 0 until setList supplies data.
     */
    private List<MessageData> mList = new ArrayList<>();
    OnItemClickListener mOnItemClickListener;

    public MessageListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * The raw List parameter lets any element type in, but onBindViewHolder reads elements as
     * MessageData. The list is kept by reference and no notify is issued, so rows redraw only when
     * the caller triggers a refresh.
     */
    public void setList(List mList) {
        this.mList = mList;
    }


    @Override
    public MessageListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.message_item, parent, false);
        return new MessageListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MessageListAdapter.ViewHolder holder, final int position) {
        // Each bind re-reads the row's MessageData by position for all three texts and the image
        // URL, so a recycled holder is fully overwritten.
        holder.tv_item_camera_name.setText(mList.get(position).getCameraName());
        holder.tv_item_move_check_time.setText(mList.get(position).getMessageTime());
        holder.tv_item_remove_message.setText(mList.get(position).getMessageAction());
        // Glide loads the URL asynchronously into the rounded image view and replaces whatever
        // image a recycled row showed before.
        Glide.with(mContext).load(mList.get(position).getImageUrl()).into(holder.iv_item_list_bg);
        // This runs on every bind, which can happen before the view is laid out. The width and
        // height passed on can therefore be 0 for a newly inflated row.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.showItemBitmap(holder.getAdapterPosition(), holder.iv_item_list_bg, holder.iv_item_list_bg.getWidth(), holder.iv_item_list_bg.getHeight());
        }
        // A new listener is set on each bind. It captures this bind's position rather than reading
        // the holder's position at click time.
        holder.rl_item_message_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_item_remove_message;
        TextView tv_item_camera_name;
        TextView tv_item_move_check_time;
        //ROUND图片
        RoundedImageView iv_item_list_bg;
        RelativeLayout rl_item_message_click;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_item_remove_message = (TextView) itemView.findViewById(R.id.tv_item_remove_message);
            tv_item_camera_name = (TextView) itemView.findViewById(R.id.tv_item_camera_name);
            tv_item_move_check_time = (TextView) itemView.findViewById(R.id.tv_item_move_check_time);
            iv_item_list_bg = (RoundedImageView) itemView.findViewById(R.id.iv_item_list_bg);
            rl_item_message_click = (RelativeLayout) itemView.findViewById(R.id.rl_item_message_click);
        }
    }


    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mOnItemClickListener = itemClickListener;
    }

    /**
     * Callbacks the host implements: one runs for each bound row's image view and the other runs
     * for a tap on a row.
     */
    public interface OnItemClickListener {
        void showItemBitmap(int position, ImageView view, int width, int height);

        void onItemClick(View v, int position);
    }

}
