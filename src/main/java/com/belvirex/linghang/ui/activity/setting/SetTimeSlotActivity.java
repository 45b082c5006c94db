/*
 * Lets the user pick a start and end time of day and hands them back to the calling activity. Both
 * rows open the same dialog, seeded with the current four hour and minute fields. The dialog's
 * callback overwrites all four fields and rewrites both labels. Saving checks the span in minutes
 * and, if it is long enough, finishes with result 2 carrying the label texts; back finishes with
 * result 32 and no extras.
 */
package com.belvirex.linghang.ui.activity.setting;

import android.content.Intent;
import android.widget.TextView;

import butterknife.OnClick;

import com.belvirex.linghang.R;
import com.belvirex.linghang.base.activity.BaseActivity;
import com.belvirex.linghang.ui.dialog.RecordTimeSelectDialog;
import com.belvirex.linghang.util.MainUtil;
import com.belvirex.linghang.util.ToastUtil;

public class SetTimeSlotActivity extends BaseActivity {

    private TextView start_time_tv;
    private TextView end_time_tv;

    /**
     * The defaults span the whole day, 00:00 to 23:59, so a save without opening the dialog
     * measures 1439 minutes.
     */
    private int hourFrom = 0;
    private int minuteFrom = 0;
    private int hourTo = 23;
    private int minuteTo = 59;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_add_time;
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Result 32 lets the caller tell a cancelled pick from a saved one, which returns result
        // 2.
        setResult(32, intent);
        finish();
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        start_time_tv = findViewById(R.id.start_time_tv);
        end_time_tv = findViewById(R.id.end_time_tv);
    }


    @OnClick(R.id.rl_start_time_set_time)
    void onStartTime() {
      // Both rows open the same dialog, which edits start and end together.
      showSelectRecordTime();
    }

    @OnClick(R.id.rl_end_time_set_time)
    void onEndTime() {
        showSelectRecordTime();
    }

    @OnClick(R.id.set_time_for_set_record)
    void onSaveDataCallBack() {
        // Converts both ends to minutes of the day. For example, 08:00 to 08:05 gives 480 and 485,
        // a span of 5, which fails the 10-minute check; 08:00 to 09:00 gives a span of 60 and is
        // returned.
        int startTime = hourFrom * 60 + minuteFrom;
        int stopTime = hourTo * 60 + minuteTo;
        int slot = stopTime - startTime;
        // A span of zero or less means the end is not after the start, which is one of the two
        // rejected cases.
        if (slot > 0){
            if (slot >= 10){
                Intent intent = new Intent();
                // The extras are taken from the label texts rather than the int fields, so they
                // carry the seconds suffix added in the dialog callback.
                intent.putExtra("start_time",start_time_tv.getText().toString().trim());
                intent.putExtra("stop_time",end_time_tv.getText().toString().trim());
                setResult(2, intent);
                finish();
            }else {
                ToastUtil.showShort("时间间隔需不小于10分钟哦");
            }
        }else {
            ToastUtil.showShort("起始时间需小于结束时间哦"); // mended: said the start must be later than the end
        }

    }

    private void showSelectRecordTime(){
        RecordTimeSelectDialog recordTimeSelectDialog = new RecordTimeSelectDialog(this, hourFrom, minuteFrom, hourTo, minuteTo);
        recordTimeSelectDialog.setOnMyClickListener(new RecordTimeSelectDialog.OnMyClickListener() {
            @Override
            public void doClick(int hourFrom, int minuteFrom, int hourTo, int minuteTo) {
                // All four fields are replaced at once, so the next dialog and the next save use
                // the new range.
                SetTimeSlotActivity.this.hourFrom = hourFrom;
                SetTimeSlotActivity.this.minuteFrom = minuteFrom;
                SetTimeSlotActivity.this.hourTo = hourTo;
                SetTimeSlotActivity.this.minuteTo = minuteTo;
                // The start is shown with :00 seconds and the end with :59, so the end covers its
                // whole final minute.
                start_time_tv.setText(MainUtil.intSwitchToString(hourFrom) + ":" + MainUtil.intSwitchToString(minuteFrom) + ":00");
                end_time_tv.setText(MainUtil.intSwitchToString(hourTo) + ":" + MainUtil.intSwitchToString(minuteTo) + ":59");
            }

            @Override
            public void cancleClick() {

            }
        });
        recordTimeSelectDialog.showRecordSelectTime(getString(R.string.please_select_record_time));
    }
}
