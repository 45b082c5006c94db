/*
 * Checks a device's alarm records. The test seeds the device and its alarms through SignedIn's
 * cloud field, starts each screen by hand from the intent the previous screen produced, and uses
 * waitFor until the adapter reaches an expected count. 23 alarms today fill a first page of
 * PAGE_SIZE, and the remainder loads after an upward drag at the bottom of the list; picking
 * yesterday's date then replaces the list with that day's single alarm. laidOut measures and lays
 * out a RecyclerView at a fixed 1080 by 1800 so that view holders exist for finding rows and
 * scrolling, and every screen is closed after each test.
 */
package com.belvirex.linghang.devices;

import static com.belvirex.linghang.devices.SignedIn.idle;
import static com.belvirex.linghang.devices.SignedIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belvirex.linghang.R;
import com.belvirex.linghang.ui.activity.setting.message.MessageActivity;
import com.belvirex.linghang.ui.activity.setting.message.MessageListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Job 7: a device's alarm records, listed by date, more loaded on scroll. */
@RunWith(RobolectricTestRunner.class)
public class AlarmMessagesTest {

    /**
     * One fixed uid is used both to seed the alarms and to check the extra passed to the message
     * list.
     */
    private static final String UID = "UIDG00000000000G0001";

    private static RecyclerView laidOut(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        // Without an explicit size the RecyclerView lays out no children, and
        // findViewHolderForAdapterPosition would return null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1800);
        idle();
        return rv;
    }

    @After
    public void closeScreens() {
        SignedIn.closeAll();
    }

    @Test
    public void recordsListedByDateWithMoreOnScroll() throws Exception {
        SignedIn s = new SignedIn();
        s.cloud.bindDevice(s.phone, UID, "客厅");
        Calendar day = Calendar.getInstance();
        // Midnight today: the loop places 23 alarms one minute apart, from 00:00 to 00:22.
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        // 23 must exceed one page, as the later waits for PAGE_SIZE and then 23 require.
        for (int i = 0; i < 23; i++) {
            s.cloud.addAlarm(UID, 0, day.getTimeInMillis() + i * 60000L, "");
        }
        day.add(Calendar.DAY_OF_MONTH, -1);
        // day now holds yesterday's midnight, so this alarm falls at 01:00:00 and is the only one
        // on that date.
        s.cloud.addAlarm(UID, 1, day.getTimeInMillis() + 3600000L, "");
        s.openList(1);

        s.list.findViewById(R.id.rl_message_list).performClick();
        Intent toDevices = shadowOf(s.list).getNextStartedActivity();
        Activity devices = SignedIn.start(MessageActivity.class, toDevices);
        // Row 0 is the only bound device.
        laidOut(devices, R.id.recycler_view_message_device).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.rl_item_message_click).performClick();
        Intent toMessages = shadowOf(devices).getNextStartedActivity();
        assertEquals(UID, toMessages.getStringExtra("dev_uid"));
        Activity messages = SignedIn.start(MessageListActivity.class, toMessages);
        RecyclerView rv = messages.findViewById(R.id.lv_camera_message_listview);
        waitFor(() -> rv.getAdapter().getItemCount() == MessageListActivity.PAGE_SIZE);

        // Scrolling to the last item of the first page and laying out again brings the list to its
        // bottom before the drag.
        laidOut(messages, R.id.lv_camera_message_listview).scrollToPosition(MessageListActivity.PAGE_SIZE - 1);
        laidOut(messages, R.id.lv_camera_message_listview);
        View refresh = messages.findViewById(R.id.smartrefreshlayout);
        long t = SystemClock.uptimeMillis();
        // The drag runs upward from y 1500 to 200 over 100 ms, which pulls the list past its end
        // to load the rest.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 1500, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 1000, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 200, 0));
        waitFor(() -> rv.getAdapter().getItemCount() == 23);

        messages.findViewById(R.id.iv_message_list_calendar).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // day still holds yesterday after the earlier shift.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        View row = laidOut(messages, R.id.lv_camera_message_listview).findViewHolderForAdapterPosition(0).itemView;
        // The literal 01:00:00 in the pattern matches the alarm placed one hour after yesterday's
        // midnight.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd 01:00:00", Locale.ROOT).format(day.getTime()),
                ((TextView) row.findViewById(R.id.tv_item_camera_name)).getText().toString());
        // The alarm was added with type 1, which is expected to show the sound alarm label.
        assertEquals(messages.getString(R.string.warm_type_sound),
                ((TextView) row.findViewById(R.id.tv_item_remove_message)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_item_remove_message).getVisibility());
    }
}
