/*
 * Builds one entry per weekday, Monday to Sunday, pairing each day's FrameLayout with its
 * selection View found under a given root view. The two ID arrays line up by index, so position i
 * in each belongs to the same day. Each call to getWeekBeanArrayList clears and refills one list
 * with unselected entries whose week is 0, resetting any state callers set on earlier entries.
 */
package com.belvirex.linghang.data.bean.device;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.belvirex.linghang.R;

import java.util.ArrayList;
import java.util.List;

public class WeekRecordData {

    private Activity activity;

    /**
     * Frame IDs for Monday at index 0 through Sunday at index 6; the loop length comes from this
     * array.
     */
    private int[] viewFrame;

    /**
     * Selection-view IDs in the same day order as viewFrame, so the arrays must stay the same
     * length and order.
     */
    private int[] views;

    private List<WeekBean> weekBeanArrayList;

    public WeekRecordData(Activity activity) {
        viewFrame = new int[]{R.id.monday_fl, R.id.tuesday_fl, R.id.wednesday_fl, R.id.thursday_fl,
                R.id.friday_fl, R.id.saturday_fl, R.id.sunday_fl,};
        views = new int[]{R.id.monday_v, R.id.tuesday_v, R.id.wednesday_v, R.id.thursday_v,
                R.id.friday_v, R.id.saturday_v, R.id.sunday_v,};
        weekBeanArrayList = new ArrayList<>();
        this.activity = activity;
    }

    /**
     * The cast throws ClassCastException if a frame ID resolves to a view that is not a
     * FrameLayout; an ID not found gives null, which passes the cast and is stored.
     */
    public List<WeekBean> getWeekBeanArrayList(View view) {
        weekBeanArrayList.clear();
        for (int i = 0; i < viewFrame.length; i++) {
            WeekBean weekBean = new WeekBean();
            weekBean.setSelect(false);
            weekBean.setWeek(0);
            weekBean.setWeekFrame((FrameLayout) view.findViewById(viewFrame[i]));
            weekBean.setViewSelect(view.findViewById(views[i]));
            weekBeanArrayList.add(weekBean);
        }
        return weekBeanArrayList;
    }

    /**
     * Non-static inner class, so each instance needs an enclosing WeekRecordData; here they are
     * made only in getWeekBeanArrayList.
     */
    public class WeekBean {
        private boolean isSelect;
        private int week;
        private FrameLayout weekFrame;
        private View viewSelect;

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public int getWeek() {
            return week;
        }

        public void setWeek(int week) {
            this.week = week;
        }

        public FrameLayout getWeekFrame() {
            return weekFrame;
        }

        public void setWeekFrame(FrameLayout weekFrame) {
            this.weekFrame = weekFrame;
        }

        public View getViewSelect() {
            return viewSelect;
        }

        public void setViewSelect(View viewSelect) {
            this.viewSelect = viewSelect;
        }
    }
}
