/*
 * Checks that the live player's history button asks the camera for one day's recordings, that
 * dragging the time line sends a playback request for the time under its middle line, and that a
 * second tap returns to live. The test binds a camera through PlayerFlow, opens the player live,
 * and reads back the payloads sent to the camera with a given command through sent(camera,
 * command). Times in those payloads are 8-byte little-endian seconds at offset 4, compared against
 * local midnight in epoch seconds. dragTo turns a time of day into pixels and replays a finger
 * drag on the ScalePanel.
 */
package com.belvirex.linghang.player;

import static com.belvirex.linghang.player.PlayerFlow.idle;
import static com.belvirex.linghang.player.PlayerFlow.sent;
import static com.belvirex.linghang.player.PlayerFlow.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.belvirex.linghang.R;
import com.belvirex.linghang.ui.activity.play.CameraPlayerActivity;
import com.belvirex.linghang.widget.ScalePanel;
import com.belvirex.p2p.camera.P2PCamera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/** SD-card playback: the day's recordings on the time line, play from a dragged time, back to live. */
@RunWith(RobolectricTestRunner.class)
public class SdPlaybackTest {

    /**
     * Reads the 8 bytes starting at offset at as a little-endian long; bytes 2C 01 00 00 00 00 00
     * 00 there give 300. The payload must hold at least at + 8 bytes or wrap throws
     * IndexOutOfBoundsException.
     */
    private static long seconds(byte[] payload, int at) {
        return ByteBuffer.wrap(payload, at, 8).order(ByteOrder.LITTLE_ENDIAN).getLong();
    }

    /** Drags the time line so that the given time of day sits under its middle line, as a finger would. */
    private static void dragTo(ScalePanel panel, long millisOfDay) {
        float density = panel.getResources().getDisplayMetrics().density;
        // The time's fraction of ScalePanel.ONE_DAY is scaled by 1920 × density, so a time halfway
        // through ONE_DAY maps to 960 × density pixels.
        float target = 1f * millisOfDay / ScalePanel.ONE_DAY * 1920 * density;
        // The finger moves by the gap between target and current offset: with offset 1000 and
        // target 1200 it goes from 500 to 300; when they already match it stays at 500.
        float x = 500, to = x - (target - panel.getOffset());
        // MotionEvent times are on the uptimeMillis clock, so the events are stamped from it.
        long t = SystemClock.uptimeMillis();
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 50, 0));
        // Down, move and up are stamped three seconds apart, making the drag slow rather than a
        // quick flick.
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_MOVE, to, 50, 0));
        // Each bitmap side is at least 1 because createBitmap rejects a zero width or height,
        // which a view not yet laid out reports.
        panel.draw(new Canvas(Bitmap.createBitmap(Math.max(1, panel.getWidth()), Math.max(1, panel.getHeight()), Bitmap.Config.ARGB_8888)));
        // The finger lifts where the move ended, so the up event adds no further travel.
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 6000, MotionEvent.ACTION_UP, to, 50, 0));
        idle();
    }

    /**
     * Walks history mode: list request, play from a dragged time, then back to live.
     */
    @Test
    public void dayRecordingsPlayFromTheDraggedTimeThenBackToLive() throws Exception {
        String uid = PlayerFlow.bindCamera(Collections.<String, Object>emptyMap());
        CameraPlayerActivity player = PlayerFlow.live(CameraPlayerActivity.class, uid);
        P2PCamera camera = PlayerFlow.camera(uid);
        // Zeroing every field below the day gives today's midnight in the default time zone.
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        // Epoch seconds of midnight; the milliseconds are already zero, so the division is exact.
        long day = midnight.getTimeInMillis() / 1000;

        tap(player, R.id.rl_camera_player_check_history);
        List<byte[]> lists = sent(camera, 792);
        // Entering history must send exactly one request with command 792, naming today's
        // midnight.
        assertEquals(1, lists.size());
        assertEquals(day, seconds(lists.get(0), 4));

        // the stand-in camera holds 01:00-01:10 and 02:00-02:05 of the asked day
        dragTo((ScalePanel) player.findViewById(R.id.scalePanel), (3600 + 300) * 1000L);
        List<byte[]> plays = sent(camera, 794);
        assertTrue(plays.size() >= 1);
        assertEquals(16, plays.get(0)[0]);
        // Expected seconds are day + 3900; a tolerance of 2 s absorbs the pixel rounding of the
        // drag.
        assertEquals(day + 3600 + 300, seconds(plays.get(0), 4), 2); // the finger lands within a pixel
        // Playback runs on channel 1 while live uses channel 0, as the later assertion shows.
        assertTrue(camera.isChannelConnected(1));
        assertEquals(View.GONE, player.findViewById(R.id.s_progressBar).getVisibility());

        tap(player, R.id.rl_camera_player_check_history);
        plays = sent(camera, 794);
        // Only the last command-794 payload matters here; its first byte changes from 16 to 1 when
        // leaving history.
        assertEquals(1, plays.get(plays.size() - 1)[0]);
        assertTrue(camera.isChannelConnected(0));
        assertEquals(View.GONE, player.findViewById(R.id.s_progressBar).getVisibility());
    }
}
