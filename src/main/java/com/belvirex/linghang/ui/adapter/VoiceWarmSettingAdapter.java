/*
 * Lists selectable voice settings in a RecyclerView, showing each entry's title and a selection
 * mark when its isSelect flag is set. initVoiceWramDataList builds the default entries, and
 * setList installs a list and redraws every row. A tap only reports the row position to the
 * OnItemClickListener. The adapter never changes selection itself, so the listener must update the
 * isSelect flags and refresh the rows for the mark to move.
 */
package com.belvirex.linghang.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belvirex.biz_dm.bean.VoiceWarmSettingData;
import com.belvirex.linghang.R;
import com.belvirex.linghang.app.BelvirexApplication;

import java.util.ArrayList;
import java.util.List;

public class VoiceWarmSettingAdapter extends RecyclerView.Adapter<VoiceWarmSettingAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Starts empty, so the list shows no rows before setList.
     */
    private List<VoiceWarmSettingData> mList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public VoiceWarmSettingAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the caller's list by reference and calls notifyDataSetChanged so every row rebinds
     * with the new titles and flags.
     */
    public void setList(List<VoiceWarmSettingData> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy. Flag changes made through it show only after the next
     * notify or setList.
     */
    public List<VoiceWarmSettingData> getList() {
        return mList;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_voice_warm_setting, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tv_title.setText(mList.get(position).getTitle());
        // Each bind sets the mark to either VISIBLE or GONE, so a reused holder never keeps a
        // stale mark.
        if (mList.get(position).isSelect()) {
            holder.iv_select.setVisibility(View.VISIBLE);
        } else {
            holder.iv_select.setVisibility(View.GONE);
        }

        // The click covers the whole row frame and passes the position captured at bind time.
        holder.item_voice_warm_setting_fm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mOnItemClickListener) {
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

        private TextView tv_title;
        private View iv_select;
        private FrameLayout item_voice_warm_setting_fm;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.item_voice_warm_setting_title);
            iv_select = (View) itemView.findViewById(R.id.item_voice_warm_setting_select);
            item_voice_warm_setting_fm = (FrameLayout) itemView.findViewById(R.id.item_voice_warm_setting_fm);
        }
    }

    /**
     * Builds 11 entries with titles taken from string resources. Only the first entry starts
     * selected.
     */
    public ArrayList<VoiceWarmSettingData> initVoiceWramDataList() {
        ArrayList<VoiceWarmSettingData> lists = new ArrayList<>();
        // The third argument does not follow list order: the values run 0, 5, 10, 2, 7, 6, 4, 9,
        // 8, 3, 1. A row's position and that value therefore cannot be used in place of each
        // other.
        lists.add(new VoiceWarmSettingData(BelvirexApplication.sAppContext.getResources().getString(R.string.tv_subtitle_voice_warm_setting1), true, 0));
        lists.add(new VoiceWarmSettingData(BelvirexApplication.sAppContext.getResources().getString(R.string.tv_subtitle_voice_warm_setting2), false, 5));
        lists.add(new VoiceWarmSettingData(BelvirexApplication.sAppContext.getResources().getString(R.string.tv_subtitle_voice_warm_setting3), false, 10));
        lists.add(new VoiceWarmSettingData(BelvirexApplication.sAppContext.getResources().getString(R.string.tv_subtitle_voice_warm_setting4), false, 2));
        lists.add(new VoiceWarmSettingData(BelvirexApplication.sAppContext.getResources().getString(R.string.tv_subtitle_voice_warm_setting5), false, 7));
        lists.add(new VoiceWarmSettingData(BelvirexApplication.sAppContext.getResources().getString(R.string.tv_subtitle_voice_warm_setting6), false, 6));
        lists.add(new VoiceWarmSettingData(BelvirexApplication.sAppContext.getResources().getString(R.string.tv_subtitle_voice_warm_setting7), false, 4));
        lists.add(new VoiceWarmSettingData(BelvirexApplication.sAppContext.getResources().getString(R.string.tv_subtitle_voice_warm_setting8), false, 9));
        lists.add(new VoiceWarmSettingData(BelvirexApplication.sAppContext.getResources().getString(R.string.tv_subtitle_voice_warm_setting9), false, 8));
        lists.add(new VoiceWarmSettingData(BelvirexApplication.sAppContext.getResources().getString(R.string.tv_subtitle_voice_warm_setting10), false, 3));
        lists.add(new VoiceWarmSettingData(BelvirexApplication.sAppContext.getResources().getString(R.string.tv_subtitle_voice_warm_setting11), false, 1));
        return lists;
    }

    /**
     * The host gets the row index and decides what selection change to make.
     */
    public interface OnItemClickListener {

        void onClick(int position);

    }
}
