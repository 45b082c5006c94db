/*
 * Shows an hour-and-minute picker in a dialog and reports the chosen time through
 * OnMyClickListener. The constructor only stores the starting hour and minute.
 * showRecordSelectTime inflates the layout, has initTimePicker build two cyclic wheels set to
 * those values, wires the OK and Cancel labels, and replaces any dialog this object showed before.
 * One touch handler serves both wheels and stops the surrounding layout from taking over drag
 * gestures while a wheel scrolls.
 */
package com.belvirex.linghang.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvirex.linghang.R;
import com.belvirex.linghang.ui.adapter.wheel.DateNumericAdapter;
import com.belvirex.linghang.ui.adapter.wheel.WheelView;

public class TimeSelectDialog implements View.OnTouchListener {
    private Context context;
    /**
     * Holds the last dialog shown, so a second call to showRecordSelectTime can dismiss it before
     * creating a new one.
     */
    private AlertDialog dialog;
    /**
     * the selected hour
     */
    private WheelView hour_from;
    /**
     * the selected minute
     */
    private WheelView minute_from;

    /**
     * callback when click ok/cancel button
     */
    private OnMyClickListener onMyClickListener;

    private LinearLayout ll_dialog;

    /**
     * Must be called before the user taps OK or Cancel, because both click handlers call the
     * listener without a null check.
     */
    public void setOnMyClickListener(OnMyClickListener onMyClickListener) {
        this.onMyClickListener = onMyClickListener;
    }

    public TimeSelectDialog(Context context, int hourFrom, int minuteFrom) {
        this.context = context;
        this.hourFrom = hourFrom;
        this.minuteFrom = minuteFrom;
    }

    private int hourFrom;
    private int minuteFrom;

    public void showRecordSelectTime(String title) {
        View dialogLayout = LayoutInflater.from(context).inflate(
                R.layout.dialog_time_select, null);
        initTimePicker(dialogLayout);
        ll_dialog = (LinearLayout) dialogLayout.findViewById(R.id.ll_dialog);
        TextView tvOk = (TextView) dialogLayout.findViewById(R.id.tv_ok);
        TextView tvCancel = (TextView) dialogLayout
                .findViewById(R.id.tv_cancel);
        TextView title_tv = (TextView) dialogLayout
                .findViewById(R.id.title_text);
        title_tv.setText(title);
        tvOk.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Both adapters start at 0, so an item index equals the value itself: index 7 on
                // the hour wheel is hour 7, within 0–23 for hours and 0–59 for minutes.
                int intHourFrom = hour_from.getCurrentItem();
                int intMinuteFrom = minute_from.getCurrentItem();
                onMyClickListener.doClick(intHourFrom, intMinuteFrom);
            }
        });
        tvCancel
                .setOnClickListener(new android.view.View.OnClickListener() {
                    public void onClick(View v) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // Only this label reports a cancel; closing the dialog with back or an
                        // outside touch does not call cancelClick.
                        onMyClickListener.cancelClick();
                    }
                });
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new AlertDialog.Builder(context,
                AlertDialog.THEME_HOLO_DARK).create();
        // show() comes before setContentView because AlertDialog installs its own layout when
        // first shown, and setting the view afterwards replaces it with the inflated one.
        dialog.show();
        dialog.setContentView(dialogLayout);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
    }

    public void initTimePicker(View view) {
        hour_from = (WheelView) view.findViewById(R.id.hour_from);
        hour_from.setViewAdapter(new DateNumericAdapter(context, 0, 23));
        hour_from.setCurrentItem(0);
        // A cyclic wheel wraps around, so scrolling past 23 shows 0 again.
        hour_from.setCyclic(true);
        hour_from.setCurrentItem(hourFrom);

        minute_from = (WheelView) view.findViewById(R.id.minute_from);
        minute_from.setCurrentItem(0);
        minute_from.setViewAdapter(new DateNumericAdapter(context, 0, 59));
        minute_from.setCyclic(true);
        minute_from.setCurrentItem(minuteFrom);

        hour_from.setOnTouchListener(this);
        minute_from.setOnTouchListener(this);
    }

    /**
     * While a finger is down or moving, ll_dialog and its ancestors are told not to intercept, so
     * a vertical drag scrolls the wheel and not the dialog. On release, interception is allowed
     * again. Returning false leaves the event for the wheel's own handling. ll_dialog is assigned
     * before the dialog is shown, so it is set by the time a touch arrives.
     */
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            ll_dialog.requestDisallowInterceptTouchEvent(false);
        } else {
            ll_dialog.requestDisallowInterceptTouchEvent(true);
        }
        return false;
    }

    public interface OnMyClickListener {
        /**
         * Receives the wheel values, hour 0–23 and minute 0–59, after OK has dismissed the dialog.
         */
        void doClick(int hour_from, int min_from);

        void cancelClick();
    }
}
