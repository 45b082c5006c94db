/*
 * Shows a dialog with four cyclic wheels that pick a start and end time, hours 0 to 23 and minutes
 * 0 to 59, preset from the constructor's values. showRecordSelectTime builds the wheels through
 * initTimePicker and then shows a new dialog. OK reports the four chosen items to
 * OnMyClickListener, and Cancel reports a cancel. The class is also the wheels' touch listener, so
 * the enclosing layout does not take over their drags. setOnMyClickListener must be called before
 * either button is tapped, because both handlers call the listener directly.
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

public class RecordTimeSelectDialog implements View.OnTouchListener {
    private Context context;
    private AlertDialog dialog;
    private WheelView hour_from;
    private WheelView minute_from;
    private WheelView hour_to;
    private WheelView minute_to;

    /**
     * Starting wheel positions. Each adapter begins at 0, so an item index equals the value it
     * shows.
     */
    private int hourFrom;
    private int minuteFrom;
    private int hourTo;
    private int minuteTo;
    private LinearLayout ll_dialog;
    private OnMyClickListener onMyClickListener;

    public void setOnMyClickListener(OnMyClickListener onMyClickListener) {
        this.onMyClickListener = onMyClickListener;
    }

    public RecordTimeSelectDialog(Context context, int hourFrom, int minuteFrom, int hourTo, int minuteTo) {
        this.context = context;
        this.hourFrom = hourFrom;
        this.minuteFrom = minuteFrom;
        this.hourTo = hourTo;
        this.minuteTo = minuteTo;
    }

    public void showRecordSelectTime(String title) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_recordtime_select, null);
        // initTimePicker registers the touch listener before ll_dialog is found, but touches
        // arrive only after the dialog is shown, and by then ll_dialog is set.
        initTimePicker(view);
        ll_dialog = (LinearLayout) view.findViewById(R.id.ll_dialog);
        TextView ok = (TextView) view.findViewById(R.id.tv_ok);
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);

        TextView title_text = (TextView) view.findViewById(R.id.title_text);
        title_text.setText(title);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Because the adapters start at 0, each current item is the value itself. For
                // example, item 7 on hour_from and item 30 on minute_from give 07:30.
                onMyClickListener.doClick(hour_from.getCurrentItem(),
                        minute_from.getCurrentItem(),
                        hour_to.getCurrentItem(),
                        minute_to.getCurrentItem());
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                onMyClickListener.cancleClick();
            }
        });

        // A new dialog on every call. Any previous one is dismissed first.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // A new dialog is made on every call, so the buttons' handlers close the one created by
        // the latest call.
        dialog = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_DARK).create();

        dialog.show();
        // The view is set after show(), because show() installs the AlertDialog's default layout,
        // which would replace it.
        dialog.setContentView(view);

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
    }

    public void initTimePicker(View view) {
        hour_from = (WheelView) view.findViewById(R.id.hour_from);
        // The range 0 to 23 gives 24 items. Cyclic wheels wrap, so scrolling past 23 returns to 0.
        hour_from.setViewAdapter(new DateNumericAdapter(context, 0, 23));
        hour_from.setCurrentItem(0);
        hour_from.setCyclic(true);
        hour_from.setCurrentItem(hourFrom);

        minute_from = (WheelView) view.findViewById(R.id.minute_from);
        minute_from.setCurrentItem(0);
        minute_from.setViewAdapter(new DateNumericAdapter(context, 0, 59));
        minute_from.setCyclic(true);
        minute_from.setCurrentItem(minuteFrom);

        hour_to = (WheelView) view.findViewById(R.id.hour_to);
        hour_to.setViewAdapter(new DateNumericAdapter(context, 0, 23));
        hour_to.setCurrentItem(23);
        hour_to.setCyclic(true);
        hour_to.setCurrentItem(hourTo);

        minute_to = (WheelView) view.findViewById(R.id.minute_to);
        minute_to.setViewAdapter(new DateNumericAdapter(context, 0, 59));
        // The last setCurrentItem call decides the position, so the constructor's minuteTo wins
        // over 59.
        minute_to.setCurrentItem(59);
        minute_to.setCyclic(true);
        minute_to.setCurrentItem(minuteTo);

        hour_from.setOnTouchListener(this);
        minute_from.setOnTouchListener(this);
        hour_to.setOnTouchListener(this);
        minute_to.setOnTouchListener(this);
    }

    /**
     * While a finger is down or moving on a wheel, ll_dialog is told not to intercept, so the drag
     * scrolls the wheel instead of its parent. ACTION_UP releases this again. Returning false
     * leaves the event for the wheel's own handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            ll_dialog.requestDisallowInterceptTouchEvent(false);
        } else {
            ll_dialog.requestDisallowInterceptTouchEvent(true);
        }
        return false;
    }

    /**
     * The values arrive as start hour, start minute, end hour and end minute, with no ordering
     * check. For example, 22:00 to 06:00 is passed as 22, 0, 6, 0.
     */
    public interface OnMyClickListener {
        void doClick(int timeStart_h, int timeStart_m, int timeEnd_h, int timeEnd_m);

        void cancleClick();
    }

}
