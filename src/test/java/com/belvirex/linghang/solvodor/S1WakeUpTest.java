/*
 * Signs a user with one S1-model camera in to the cloud server and marks that camera's keepalive
 * id as sleeping on the wake-up server. The test then pulls the device list down with synthetic
 * touch events and waits for the wake-up server to record a wake-up for that id. A second test
 * calls ZALIVESolvodorHandler directly for a refused wake-up and for the sleep state of a queried
 * device. waitFor polls for up to 10000 ms until its condition holds.
 */
package com.belvirex.linghang.solvodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.belvirex.linghang.R;
import com.belvirex.linghang.TestHosts;
import com.belvirex.linghang.config.MqttConfig;
import com.belvirex.linghang.ui.activity.main.MainBaseActivity;
import com.belvirex.linghang.ui.activity.main.MainDeviceListActivity;
import com.belvirex.linghang.util.old.SuperSwipeRefreshLayout;
import com.belvirex.stub.server.CloudApiServer;
import com.belvirex.stub.server.WakeUpServer;
import com.solvodor.zalive.MsgEntity;
import com.solvodor.zalive.ZALIVESolvodorHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

/** The S1 wake-up: pulling the device list down wakes each S1 camera through the keepalive servers. */
@RunWith(RobolectricTestRunner.class)
public class S1WakeUpTest {
    /**
     * WAKE_UID must change whenever DEVICE changes, since it is DEVICE with the ending replaced.
     */
    private static final String DEVICE = "ZRTS1WAKE00000001234";
    // The app replaces the id's last four characters with "115A" for the keepalive servers.
    private static final String WAKE_UID = "ZRTS1WAKE0000000115A";

    @Test
    public void pullToRefreshWakesTheSleepingS1Camera() throws Exception {
        CloudApiServer cloud = TestHosts.cloud();
        WakeUpServer wakeUp = TestHosts.wakeUp();
        // SERVER_URL is static, so this address stays set for any later test in the same process.
        MqttConfig.SERVER_URL = "tcp://127.0.0.1:1";
        String phone = "13700000016"; // a number no other test signs up
        cloud.addUser(phone, "secret16");
        cloud.bindDevice(phone, DEVICE, "Door S1");
        cloud.setDeviceField(DEVICE, "model", "JA-S1");
        // The camera starts asleep, so the RUNNING state checked later can only come from the
        // wake-up.
        wakeUp.putDevice(WAKE_UID, WakeUpServer.SLEEP);
        TestHosts.signIn(cloud, phone, "secret16");
        // mDeviceListData is static; clearing it keeps rows from earlier tests from satisfying the
        // wait below.
        MainBaseActivity.mDeviceListData.clear();

        ActivityController<MainDeviceListActivity> screen = Robolectric.buildActivity(MainDeviceListActivity.class).setup();
        MainDeviceListActivity activity = screen.get();
        final SuperSwipeRefreshLayout refresh = activity.findViewById(R.id.swip_refresh_device_list);
        // The first load must be done, with rows present and the spinner stopped, before the pull,
        // so the pull starts a second refresh.
        waitFor(() -> !MainBaseActivity.mDeviceListData.isEmpty() && !refresh.isRefreshing());
        assertEquals(DEVICE, MainBaseActivity.mDeviceListData.get(0).device_id);

        pullDown(refresh);
        waitFor(() -> wakeUp.wakeUps().contains(WAKE_UID));
        assertEquals(WakeUpServer.RUNNING, wakeUp.state(WAKE_UID));
        // Destroying the activity here leaves nothing behind for other tests that use the same
        // static state.
        screen.pause().stop().destroy(); // leaves EventBus, MQTT, the camera list and the device list
    }

    @Test
    public void handlerReadsTheMasterRefusalAndTheHeartState() throws Exception {
        WakeUpServer wakeUp = TestHosts.wakeUp();
        ZALIVESolvodorHandler handler = new ZALIVESolvodorHandler();
        // The master knows no heart server for an unknown device: no wake-up is sent.
        assertFalse(handler.ZALIVE_CLI_Wakeup("ZRTS1NONE0000000115A"));
        wakeUp.putDevice("ZRTS1NAP00000000115A", WakeUpServer.SLEEP);
        // A device put to sleep reads back as dev_sleep_time.
        assertEquals(MsgEntity.DevState.dev_sleep_time, handler.ZALIVE_CLI_Query_Dev_online("ZRTS1NAP00000000115A"));
    }

    /**
     * Fakes a drag at x 100: down at y 10, moves to 60 and then 900, up at 900, each event 50 ms
     * after the last, giving 890 pixels of downward travel.
     */
    private static void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        int[] action = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] y = {10, 60, 900, 900};
        for (int i = 0; i < action.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 50, action[i], 100, y[i], 0);
            view.dispatchTouchEvent(e);
            // Each obtained event is recycled once it has been dispatched.
            e.recycle();
        }
        // Runs whatever the release posted to the main looper before the caller starts polling.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(Callable<Boolean> done) {
        // The text is the label a timeout reports.
        TestHosts.until("the condition", 10000, done);
    }
}
