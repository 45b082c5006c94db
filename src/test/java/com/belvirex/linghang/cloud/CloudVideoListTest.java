/*
 * Checks the cloud video list, where events the fixture server holds for a device on a given day
 * are grouped under hour headers, newest hour first. Tapping a clip starts the player with that
 * clip's stream URL. shown flattens the RecyclerView into header or clip times for a single string
 * comparison, and pullDown fakes a downward drag on the refresh layout so that events added after
 * the first load are merged in. Other tests check that an expired device gets the renewal offer
 * instead of the list, that tapping a clip whose package ended after loading leads through a
 * dialog to the payment page, and that picking a date a month back loads that day's events.
 */
package com.belvirex.linghang.cloud;

import static com.belvirex.linghang.cloud.CloudFixture.await;
import static com.belvirex.linghang.cloud.CloudFixture.next;
import static com.belvirex.linghang.cloud.CloudFixture.rows;
import static com.belvirex.linghang.cloud.CloudFixture.started;
import static com.belvirex.linghang.cloud.CloudFixture.tapCloudInMoreDialog;
import static com.belvirex.linghang.cloud.CloudFixture.text;
import static com.belvirex.linghang.cloud.CloudFixture.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belvirex.linghang.R;
import com.belvirex.linghang.ui.activity.cloud.CloudToH5Activity;
import com.belvirex.linghang.ui.activity.cloud.CloudVideoListActivity;
import com.belvirex.linghang.ui.activity.main.MainDeviceListActivity;
import com.belvirex.linghang.ui.activity.cloud.buy.BuyCloudActivity;
import com.belvirex.linghang.ui.activity.play.CameraPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** J2: a day's cloud videos by hour, and playing one. */
@RunWith(RobolectricTestRunner.class)
public class CloudVideoListTest {

    /**
     * Formatted once when the class loads; events are filed under this date because the list opens
     * on today, as the month-back test shows by finding today empty.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());

    /** Each row as its hour header ("10:00") or its clip time ("10:40:00"). */
    private static List<String> shown(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (View r : rows(rv)) {
            // A row with no header text is taken as a clip row, and its content time is used
            // instead.
            String h = text(r, R.id.tv_item_cloud_video_time_title);
            out.add(h != null ? h : text(r, R.id.tv_item_cloud_video_content_time));
        }
        return out;
    }

    @Test
    public void dayIsListedByHourAndAClipPlays() throws Exception {
        CloudFixture f = new CloudFixture();
        f.server.vas.addPackage(f.phone, "月卡", 30, f.deviceId);
        f.server.vas.addEvent(f.deviceId, TODAY, "08:15:00");
        f.server.vas.addEvent(f.deviceId, TODAY, "10:05:00");
        // Only the 10:40 event's id is kept, because that clip is tapped below and its id appears
        // in the URL.
        String clip = f.server.vas.addEvent(f.deviceId, TODAY, "10:40:00");
        tapCloudInMoreDialog(f.deviceList());
        CloudVideoListActivity videos = next(CloudVideoListActivity.class);
        RecyclerView rv = videos.findViewById(R.id.rv_cloud_video_list);
        // Three clips across two hours give 5 rows: two headers and three clips.
        await(() -> rows(rv).size() == 5);
        // Hours and the clips within them both run newest first, so 10:40 comes before 10:05, and
        // the 08:00 header holds only the 08:15 clip.
        assertEquals("[10:00, 10:40:00, 10:05:00, 08:00, 08:15:00]", shown(rv).toString());

        // Row 1 is the first clip under the 10:00 header, the 10:40 one.
        rows(rv).get(1).performClick();
        Intent play = started();
        assertEquals(CameraPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The URL joins the server base URL, /cs/video/, the event id and .m3u8.
        assertEquals(f.server.baseUrl() + "/cs/video/" + clip + ".m3u8", play.getStringExtra("url"));
        assertEquals("CloudVideoList", play.getStringExtra("activity"));
    }

    @Test
    public void expiredDeviceIsOfferedRenewalInsteadOfVideos() throws Exception {
        CloudFixture f = new CloudFixture();
        // The package ended 3 days ago, so although an event exists, the more dialog opens the buy
        // screen with the renew label and expired text.
        f.server.vas.addPackage(f.phone, "月卡", -3, f.deviceId);
        f.server.vas.addEvent(f.deviceId, TODAY, "09:00:00");
        tapCloudInMoreDialog(f.deviceList());
        BuyCloudActivity buy = next(BuyCloudActivity.class);
        assertEquals(buy.getString(R.string.cloud_renew_it),
                ((TextView) buy.findViewById(R.id.tv_buy_cloud_confirm)).getText().toString());
        assertEquals(buy.getString(R.string.cloud_storage_expired),
                ((TextView) buy.findViewById(R.id.textView3)).getText().toString());
    }

    private static void pullDown(View layout) {
        long t = SystemClock.uptimeMillis();
        // Each pair packs an action and a y value so that one loop sends down at 10, moves to 400
        // and 900, and up at 900, a drag of 890 pixels at x 200; the action is cast back to int.
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 400},
                {MotionEvent.ACTION_MOVE, 900}, {MotionEvent.ACTION_UP, 900}}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], 200, e[1], 0));
        }
    }

    @Test
    public void pullRefreshMergesNewerClipsInHourAndTimeOrder() throws Exception {
        CloudFixture f = new CloudFixture();
        f.server.vas.addPackage(f.phone, "月卡", 30, f.deviceId);
        f.server.vas.addEvent(f.deviceId, TODAY, "10:05:00");
        f.server.vas.addEvent(f.deviceId, TODAY, "12:10:00");
        tapCloudInMoreDialog(f.deviceList());
        CloudVideoListActivity videos = next(CloudVideoListActivity.class);
        RecyclerView rv = videos.findViewById(R.id.rv_cloud_video_list);
        // Two clips in different hours give 4 rows.
        await(() -> rows(rv).size() == 4);
        // These events are added after the first load, so they can appear only through the
        // refresh.
        f.server.vas.addEvent(f.deviceId, TODAY, "13:10:00");
        f.server.vas.addEvent(f.deviceId, TODAY, "13:20:00");
        pullDown(videos.findViewById(R.id.refreshLayout));
        await(() -> rows(rv).size() == 7);
        // 7 rows: a 13:00 header with its two clips newest first, then the earlier hours
        // unchanged.
        assertEquals("[13:00, 13:20:00, 13:10:00, 12:00, 12:10:00, 10:00, 10:05:00]", shown(rv).toString());
    }

    @Test
    public void clipOfAPackageThatRanOutLeadsToRenewal() throws Exception {
        CloudFixture f = new CloudFixture();
        f.server.vas.addPackage(f.phone, "月卡", 30, f.deviceId);
        f.server.vas.addEvent(f.deviceId, TODAY, "07:30:00");
        MainDeviceListActivity list = f.deviceList();
        tapCloudInMoreDialog(list);
        CloudVideoListActivity videos = next(CloudVideoListActivity.class);
        RecyclerView rv = videos.findViewById(R.id.rv_cloud_video_list);
        await(() -> rows(rv).size() == 2);
        // Ending the packages after the list has loaded makes the clip tap, not the opening, the
        // point where the expired state is met.
        f.server.vas.endPackages(f.deviceId);
        rows(rv).get(1).performClick();
        // The wait requires a showing dialog that already has its OK button, since the dialog
        // appears only after the server answers.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(videos.getString(R.string.E_008_031_MSG), text(d.findViewById(android.R.id.content), R.id.tv_dialog_content));
        d.findViewById(R.id.tv_ok).performClick();
        Intent pay = started();
        assertEquals(CloudToH5Activity.class.getName(), pay.getComponent().getClassName());
        assertEquals(videos.getString(R.string.cloud_renew_it), pay.getStringExtra("confirm_button_text"));
        // Only a substring of the payment bean is checked, namely its page_type field.
        assertTrue(pay.getStringExtra("payPassBean").contains("\"page_type\":\"1\""));
    }

    @Test
    public void pickingTheSameDayOfAnotherMonthLoadsThatDay() throws Exception {
        CloudFixture f = new CloudFixture();
        f.server.vas.addPackage(f.phone, "月卡", 30, f.deviceId);
        Calendar before = Calendar.getInstance();
        // One month back from the same day, formatted like TODAY.
        before.add(Calendar.MONTH, -1);
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(before.getTime());
        f.server.vas.addEvent(f.deviceId, day, "09:45:00");
        tapCloudInMoreDialog(f.deviceList());
        CloudVideoListActivity videos = next(CloudVideoListActivity.class);
        // Today has no events, so the error include has to show before the date is changed.
        await(() -> videos.findViewById(R.id.rl_data_error_include).getVisibility() == View.VISIBLE);
        click(videos, R.id.iv_cloud_video_calendar);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(before.get(Calendar.YEAR), before.get(Calendar.MONTH), before.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RecyclerView rv = videos.findViewById(R.id.rv_cloud_video_list);
        await(() -> rows(rv).size() == 2);
        // That day holds one clip, so the list shows its 09:00 header and then the clip.
        assertEquals("[09:00, 09:45:00]", shown(rv).toString());
        videos.onBackPressed();
        assertEquals(1211, shadowOf(videos).getResultCode());
    }
}
