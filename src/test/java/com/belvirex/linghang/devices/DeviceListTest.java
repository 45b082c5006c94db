/*
 * Exercises the device list screen under Robolectric, from the first load through refresh,
 * deletion and login expiry. Each test creates a fresh signed-in account through SignedIn and
 * seeds devices on the cloud server. It then opens MainDeviceListActivity, waits for its rows and
 * drives taps, long presses and touch gestures, checking both the rows and the server's state.
 * Network answers arrive on other threads, so results are awaited with waitFor rather than a
 * single idle. The static confirm helper, which ShareTest also uses, presses OK on the latest
 * confirmation dialog.
 */
package com.belvirex.linghang.devices;

import static com.belvirex.linghang.devices.SignedIn.idle;
import static com.belvirex.linghang.devices.SignedIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.linghang.R;
import com.belvirex.linghang.ui.activity.main.GuideVideoActivity;
import com.belvirex.linghang.ui.activity.main.MainDeviceListActivity;
import com.belvirex.linghang.ui.activity.personal.LoginActivity;
import com.belvirex.p2p.P2PManager;
import com.belvirex.p2p.camera.P2PCamera;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1-3 of the device list: see it (or its guide), pull to refresh, delete / unbind. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListTest {

    /**
     * Reads the text of a child of a row by view id; the cast fails if that id is not a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Destroys every activity started through SignedIn.start during the test, so none carries over
     * into the next test.
     */
    @After
    public void closeScreens() {
        SignedIn.closeAll();
    }

    @Test
    public void listShowsDevicesWithNamesOnlineStateAndStartsTheirLinks() throws Exception {
        // A0001 is owned and online with alarm and cloud flags set, A0002 is owned but offline,
        // A0003 belongs to the friend and is shared to this account with "[201]", and A0004 has a
        // forced firmware published for it.
        SignedIn s = new SignedIn();
        String friend = s.otherUser();
        s.cloud.bindDevice(s.phone, "UIDA00000000000A0001", "客厅");
        s.cloud.setDeviceField("UIDA00000000000A0001", "device_version", "v2.1");
        s.cloud.setDeviceField("UIDA00000000000A0001", "cs_display", "OPEN");
        s.cloud.setDeviceField("UIDA00000000000A0001", "mdsensitivity", "2");
        s.cloud.bindDevice(s.phone, "UIDA00000000000A0002", "门口");
        s.cloud.setDeviceField("UIDA00000000000A0002", "device_version", "v2.1");
        s.cloud.setOnline("UIDA00000000000A0002", false);
        s.cloud.bindDevice(friend, "UIDA00000000000A0003", "朋友家");
        s.cloud.setDeviceField("UIDA00000000000A0003", "device_version", "v2.1");
        s.cloud.shareDevice("UIDA00000000000A0003", s.phone, "[201]");
        s.cloud.bindDevice(s.phone, "UIDA00000000000A0004", "书房");
        s.cloud.setDeviceField("UIDA00000000000A0004", "device_version", "v2.1");
        s.cloud.upgrades.publishFirmware("UIDA00000000000A0004", "v3.0", true, "", "");
        // openList(4) returns only once the adapter holds four items, so rows 0 to 3 can be laid
        // out below.
        MainDeviceListActivity list = s.openList(4);

        // The assertions expect the rows in the order the devices were bound above.
        View first = s.row(0);
        View second = s.row(1);
        View shared = s.row(2);
        assertEquals("客厅", text(first, R.id.tv_camera_name));
        // An online device with no pending upgrade shows an empty status text, while the offline
        // one below shows the offline text in the same view.
        assertEquals("", text(first, R.id.tv_show_update));
        // getCreatedFromResId tells which drawable resource a background was inflated from, since
        // drawable objects cannot be compared directly.
        assertEquals(R.drawable.device_play, shadowOf(first.findViewById(R.id.tv_show_play_status).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.device_warm, shadowOf(first.findViewById(R.id.tv_warm).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.clound_selected, shadowOf(first.findViewById(R.id.tv_cloud_op).getBackground()).getCreatedFromResId());
        assertEquals("门口", text(second, R.id.tv_camera_name));
        assertEquals("离线", text(second, R.id.tv_show_update));
        assertEquals(View.VISIBLE, second.findViewById(R.id.tv_much_more).getVisibility());
        // A device shared with the user offers only deletion: no "more" menu, no alarm icon.
        assertEquals("朋友家", text(shared, R.id.tv_camera_name));
        assertEquals(View.GONE, shared.findViewById(R.id.tv_much_more).getVisibility());
        assertEquals(View.GONE, shared.findViewById(R.id.tv_warm).getVisibility());
        // A forced firmware task from the upgrade query turns the play badge into an upgrade one.
        waitFor(() -> "点击升级设备".equals(text(s.row(3), R.id.tv_show_update)));
        assertEquals(View.GONE, list.findViewById(R.id.rl_guide_video_container).getVisibility());
        assertEquals(s.phone, ((TextView) list.findViewById(R.id.account_id_tv)).getText().toString());
        // Every listed device, the shared one included, gets a P2PCamera whose session and channel
        // 0 are connected.
        assertEquals(4, P2PManager.mP2PCameraList.size());
        for (P2PCamera c : P2PManager.mP2PCameraList) {
            assertTrue(c.getUID(), c.isSessionConnected() && c.isChannelConnected(0));
        }
    }

    @Test
    public void pullToRefreshShowsADeviceAddedMeanwhile() throws Exception {
        SignedIn s = new SignedIn();
        s.cloud.bindDevice(s.phone, "UIDB00000000000B0001", "客厅");
        MainDeviceListActivity list = s.openList(1);
        // This device is bound after the list has loaded, so it can only appear through the
        // refresh.
        s.cloud.bindDevice(s.phone, "UIDB00000000000B0002", "厨房");

        View pull = list.findViewById(R.id.swip_refresh_device_list);
        // All four events share downTime t, so the view sees one gesture: down at y=10, moves to
        // 400 and 900, up at 900, an 890-pixel downward drag within 100 ms.
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_MOVE, 100, 900, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 900, 0));
        // The header text changes as soon as the finger lifts, before the reload has answered.
        assertEquals("正在刷新", ((TextView) pull.findViewById(R.id.text_view)).getText().toString());
        waitFor(() -> s.rows().getAdapter().getItemCount() == 2);
        assertEquals("厨房", text(s.row(1), R.id.tv_camera_name));
    }

    @Test
    public void longPressDeletesAnOwnDeviceAndLeavesAShare() throws Exception {
        SignedIn s = new SignedIn();
        String owner = s.otherUser();
        s.cloud.bindDevice(s.phone, "UIDC00000000000C0001", "客厅");
        s.cloud.bindDevice(owner, "UIDC00000000000C0002", "朋友家");
        s.cloud.shareDevice("UIDC00000000000C0002", s.phone, "[201]");
        s.openList(2);

        // Row 1 is the shared device; deleting it must drop only this account's share and leave
        // the owner's binding in place.
        s.row(1).findViewById(R.id.roundiv_bg).performLongClick();
        confirm("删除设备");
        waitFor(() -> s.rows().getAdapter().getItemCount() == 1);
        assertTrue(s.cloud.shares("UIDC00000000000C0002").isEmpty());
        assertTrue(s.cloud.isBound("UIDC00000000000C0002"));

        // Kept before deletion so its disconnection and removal from the camera list can be
        // checked afterwards.
        P2PCamera own = P2PManager.mP2PCameraList.get(0);
        s.row(0).findViewById(R.id.roundiv_bg).performLongClick();
        confirm("删除设备");
        waitFor(() -> s.rows().getAdapter().getItemCount() == 0);
        assertFalse(s.cloud.isBound("UIDC00000000000C0001"));
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertFalse(own.isSessionConnected());
        assertFalse(P2PManager.mP2PCameraList.contains(own));
        // With no devices left, the guide panel takes the list's place.
        waitFor(() -> s.list.findViewById(R.id.rl_guide_video_container).getVisibility() == View.VISIBLE);
    }

    /**
     * Checks the latest dialog's title, presses OK and idles so the click's posted work runs;
     * callers still use waitFor for the server's answer.
     */
    static void confirm(String title) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(title, ((TextView) d.findViewById(R.id.title_text)).getText().toString());
        d.findViewById(R.id.tv_ok).performClick();
        idle();
    }

    @Test
    public void anExpiredTokenSendsTheUserToLogInAgain() throws Exception {
        SignedIn s = new SignedIn();
        // Replaces the token that SignedIn stored with one the server does not accept.
        SharedPrefsManager.putString("login_token", "expired");
        // Started directly rather than through openList, because no rows will ever load.
        MainDeviceListActivity list = SignedIn.start(MainDeviceListActivity.class, null);
        // The app clears the stored token once the server refuses it; the redirect to
        // LoginActivity is checked after that.
        waitFor(() -> "".equals(SharedPrefsManager.getString("login_token", "")));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", SharedPrefsManager.getString("login_userid", ""));
    }

    @Test
    public void emptyListShowsTheGuideWhichPlaysTheGuideVideo() throws Exception {
        SignedIn s = new SignedIn();
        // openList(0) waits for the guide panel to become visible instead of waiting for a row
        // count.
        MainDeviceListActivity list = s.openList(0);
        idle();
        assertEquals(0, s.rows().getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.rl_guide_video_container).getVisibility());
        // Tapping the guide container starts GuideVideoActivity; SlideMenuTest.open also checks
        // that the screen does not finish itself.
        Activity guide = SlideMenuTest.open(s, R.id.rl_guide_video_container, GuideVideoActivity.class);
        // The expected path is a resource URI built from the app's package name and the raw
        // resource id.
        assertEquals("android.resource://com.belvirex.linghang/" + R.raw.guide_video,
                shadowOf((VideoView) guide.findViewById(R.id.video_view)).getVideoPath());
    }
}
