/*
 * Drives the live player end to end through PlayerFlow. Each test binds a fresh camera, taps it in
 * the device list and starts CameraPlayerActivity, then checks the player's views and the ioctrls
 * that the camera recorded. The first test checks the state right after opening. The second clicks
 * the definition button, then checks the single request sent and the label the player shows
 * afterwards.
 */
package com.belvirex.linghang.player;

import static com.belvirex.linghang.player.PlayerFlow.idle;
import static com.belvirex.linghang.player.PlayerFlow.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.belvirex.linghang.R;
import com.belvirex.linghang.ui.activity.play.CameraPlayerActivity;
import com.belvirex.p2p.camera.P2PCamera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/** Live view from the device list: tap a camera, the player connects and shows the stream. */
@RunWith(RobolectricTestRunner.class)
public class LiveViewTest {

    /**
     * Reads the text of the portrait definition button, which both tests compare against string
     * resources.
     */
    private static String label(CameraPlayerActivity player) {
        return ((TextView) player.findViewById(R.id.bt_play_portrait_definition)).getText().toString();
    }

    @Test
    public void tapOnCameraOpensLiveView() throws Exception {
        // An empty map adds no device fields beyond those bindCamera always sets.
        String uid = PlayerFlow.bindCamera(Collections.<String, Object>emptyMap());
        CameraPlayerActivity player = PlayerFlow.live(CameraPlayerActivity.class, uid);
        assertFalse(player.isFinishing());
        P2PCamera camera = PlayerFlow.camera(uid);
        assertTrue(camera.isChannelConnected(0));
        // At least one ioctrl of type 802 must have gone out during start-up; only its presence is
        // checked, not its payload.
        assertFalse(sent(camera, 802).isEmpty());
        // Both the progress bar and the background overlay must be gone once the player is showing
        // the stream.
        assertEquals(View.GONE, player.findViewById(R.id.s_progressBar).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.player_bg).getVisibility());
        // A freshly opened player labels the definition as HD.
        assertEquals(player.getString(R.string.video_mode_hd), label(player));
    }

    @Test
    public void switchingResolutionAsksTheCameraAndFollowsItsAnswer() throws Exception {
        String uid = PlayerFlow.bindCamera(Collections.<String, Object>emptyMap());
        CameraPlayerActivity player = PlayerFlow.live(CameraPlayerActivity.class, uid);
        player.findViewById(R.id.bt_play_portrait_definition).performClick();
        // Runs the main looper so that the click's request and what follows it are handled before
        // anything is checked.
        idle();
        List<byte[]> requests = sent(PlayerFlow.camera(uid), 800);
        // Exactly one type-800 request is expected for the single click, and its fifth payload
        // byte must be 2.
        assertEquals(1, requests.size());
        assertEquals(2, requests.get(0)[4]);
        assertEquals(player.getString(R.string.video_mode_sd), label(player));
        assertEquals(View.GONE, player.findViewById(R.id.s_progressBar).getVisibility());
    }
}
