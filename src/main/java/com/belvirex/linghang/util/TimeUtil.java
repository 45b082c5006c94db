/*
 * Bundles two UI helpers behind one lazily created shared instance: a countdown that reports each
 * tick and its finish to a callback, and a date picker. The picker accepts only a day not after
 * now and returns it as two formatted strings plus the Calendar. The timer sits in a static field,
 * so starting a countdown always cancels the one before.
 */
package com.belvirex.linghang.util;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.widget.DatePicker;

import com.belvirex.linghang.R;
import com.belvirex.linghang.util.old.OtherUtil;

import java.util.Calendar;

public class TimeUtil {
    private DatePickerDialog dialog;

    private TimeUtil() {
    }

    private static TimeUtil mTimeUtils;

    /**
     * Builds the instance on the first call and returns that same object on every later call.
     */
    public static TimeUtil getInstance() {
        if (mTimeUtils == null) {
            mTimeUtils = new TimeUtil();
        }
        return mTimeUtils;
    }

    private static CountDownTimer mTimer;

    /**
     * 计数器
     *
     * @param time               秒
     * @param tick               秒
     * @param timeListenerBackBa
     */
    public void onTimeStart(int time, int tick, TimeListenerCallBack timeListenerBackBa) {

        // Cancelling first keeps at most one countdown alive, and because it clears mTimer each
        // call builds a fresh timer.
        onTimeDestroy();
        if (mTimer == null) {
            // Seconds become milliseconds in int arithmetic, so time must stay at or below
            // 2147483; time 60 with tick 1 runs 60000 ms with 1000 ms ticks.
            mTimer = new CountDownTimer(time * 1000, tick * 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Remaining milliseconds are truncated to whole seconds, so 59980 ms reports
                    // 59.
                    timeListenerBackBa.onTimeTick(millisUntilFinished / 1000);
                }

                @Override
                public void onFinish() {
                    timeListenerBackBa.onTimeFinish();
                }
            }.start();
        } else {
            mTimer.start();
        }
    }

    /**
     * Does nothing when no countdown exists.
     */
    public void onTimeDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * 选择时间
     *
     * @param context
     * @param selectDateCallback
     */
    public void selectDateClick(Context context, final SelectDateCallback selectDateCallback) {
        try {
            final Calendar calendar = Calendar.getInstance();
            dialog = new DatePickerDialog(context, R.style.DatePickerDialog, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // The calendar keeps the time of day from when the dialog opened, so picking
                    // today compares as earlier than now and passes, while any later day is
                    // rejected with a toast.
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, month);
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    if (calendar.getTime().getTime() <= System.currentTimeMillis()) {
                        // Calendar months are zero-based, hence the +1; this compact form is
                        // passed as the second callback argument, and the 年月日 form below as the
                        // first.
                        String strDate = calendar.get(Calendar.YEAR) + OtherUtil.intToString(calendar.get(Calendar.MONTH) + 1) + OtherUtil.intToString(calendar.get(Calendar.DAY_OF_MONTH));
                        String strDate1 = calendar.get(Calendar.YEAR) + "年" + OtherUtil.intToString(calendar.get(Calendar.MONTH) + 1) + "月" + OtherUtil.intToString(calendar.get(Calendar.DAY_OF_MONTH)) + "日";
                        selectDateCallback.onDateSuccess(strDate1, strDate.trim(), calendar);
                    } else {
                        ToastUtil.showToast("时间越界");
                    }
                }
                // 设置初始日期  下标0开始, 月+1
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface TimeListenerCallBack {

        public void onTimeTick(long time);

        public void onTimeFinish();
    }

    public interface SelectDateCallback {
        public void onDateSuccess(String strDate, String strDate1, Calendar calendar);
    }
}
