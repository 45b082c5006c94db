/*
 * Checks pan-tilt control by dragging on the live picture. A drag sends one type-4097 ioctrl, and
 * after a further second of main-looper time a second one with a zero first byte; for a camera
 * bound with model JA-A6E no such ioctrl is sent at all. Touches are dispatched straight to
 * whichever monitor view is visible.
 */
package com.belvirex.linghang.player;

import static com.belvirex.linghang.player.PlayerFlow.idle;
import static com.belvirex.linghang.player.PlayerFlow.sent;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.belvirex.linghang.R;
import com.belvirex.linghang.ui.activity.play.CameraPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

/** A drag on the live picture turns an owner's camera. */
@RunWith(RobolectricTestRunner.class)
public class PtzTest {

    /**
     * Sends down, move and up within 100 ms of one start time, then idles so the resulting ioctrl
     * is recorded before the caller reads it.
     */
    private static void drag(View monitor, float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        monitor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        monitor.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, toY, 0));
        monitor.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, toY, 0));
        idle();
    }

    /**
     * The player shows either the hard or the soft monitor; the hard one is used when visible,
     * otherwise the soft one.
     */
    private static View shownMonitor(CameraPlayerActivity player) {
        View hard = player.findViewById(R.id.hard_monitor);
        return hard.getVisibility() == View.VISIBLE ? hard : player.findViewById(R.id.soft_monitor);
    }

    @Test
    public void dragLeftTurnsTheCameraLeftThenStops() throws Exception {
        String uid = PlayerFlow.bindCamera(Collections.<String, Object>emptyMap());
        CameraPlayerActivity player = PlayerFlow.live(CameraPlayerActivity.class, uid);
        View monitor = shownMonitor(player);
        assertEquals(View.VISIBLE, monitor.getVisibility());
        // From (500, 300) to (300, 310) is 200 px left and 10 px down, so the horizontal part
        // dominates.
        drag(monitor, 500, 300, 300, 310);
        List<byte[]> ptz = sent(PlayerFlow.camera(uid), 4097);
        assertEquals(1, ptz.size());
        assertArrayEquals(new byte[]{6, 1, 0, 0}, ptz.get(0));
        // Advancing the clock one second lets the follow-up command go out; the test name calls it
        // the stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        ptz = sent(PlayerFlow.camera(uid), 4097);
        assertEquals(2, ptz.size());
        // The second payload has 0 as its first byte and keeps the 1 after it.
        assertArrayEquals(new byte[]{0, 1, 0, 0}, ptz.get(1));
    }

    @Test
    public void modelWithoutPanTiltIgnoresTheDrag() throws Exception {
        String uid = PlayerFlow.bindCamera(Collections.<String, Object>singletonMap("model", "JA-A6E"));
        CameraPlayerActivity player = PlayerFlow.live(CameraPlayerActivity.class, uid);
        // A 200 px upward drag on a model the test name describes as without pan-tilt.
        drag(shownMonitor(player), 300, 300, 300, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // The check comes after the same one-second wait, so neither an immediate nor a later
        // command was sent.
        assertTrue(sent(PlayerFlow.camera(uid), 4097).isEmpty());
    }
}
