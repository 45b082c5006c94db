/*
 * Tests listen and talk in live view, using PlayerFlow to bind a camera and open
 * CameraPlayerActivity live on it. Each test taps a button and then checks both the P2PCamera's
 * state on channel 0 and what the screen shows, through the drawable a view's background was
 * created from or the talk label's text. The last two tests deny RECORD_AUDIO on the application's
 * shadow, covering a refused talk and a refused listen followed by leaving the screen.
 */
package com.belvirex.linghang.player;

import static com.belvirex.linghang.player.PlayerFlow.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Instrumentation;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.belvirex.linghang.R;
import com.belvirex.linghang.ui.activity.play.CameraPlayerActivity;
import com.belvirex.p2p.camera.P2PCamera;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** Listen and talk in live view. */
@RunWith(RobolectricTestRunner.class)
public class AudioTest {

    private static int background(CameraPlayerActivity player, int id) {
        // Returns the resource id the view's background drawable was created from, as recorded by
        // Robolectric's shadow.
        return shadowOf(player.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static String talkText(CameraPlayerActivity player) {
        return ((TextView) player.findViewById(R.id.tv_port_talk)).getText().toString();
    }

    @Test
    public void listenAndTalkTurnOnAndOff() throws Exception {
        // An empty map binds the camera without extra fields.
        String uid = PlayerFlow.bindCamera(Collections.<String, Object>emptyMap());
        CameraPlayerActivity player = PlayerFlow.live(CameraPlayerActivity.class, uid);
        P2PCamera camera = PlayerFlow.camera(uid);

        // The first tap turns listening on and the second turns it off; the icon follows each
        // change.
        tap(player, R.id.iv_port_stream);
        assertTrue(camera.isListening(0));
        assertEquals(R.drawable.audio_on, background(player, R.id.iv_port_stream));
        tap(player, R.id.iv_port_stream);
        assertFalse(camera.isListening(0));
        assertEquals(R.drawable.audio_off, background(player, R.id.iv_port_stream));

        // Talking toggles the same way, and the label offers the opposite action each time.
        tap(player, R.id.ll_port_speak);
        assertTrue(camera.isSpeaking(0));
        assertEquals(player.getString(R.string.stop_intercom), talkText(player));
        tap(player, R.id.ll_port_speak);
        assertFalse(camera.isSpeaking(0));
        assertEquals(player.getString(R.string.start_intercom), talkText(player));
    }

    @Test
    public void talkWithoutMicrophonePermissionAsksForItAndStaysOff() throws Exception {
        String uid = PlayerFlow.bindCamera(Collections.<String, Object>emptyMap());
        CameraPlayerActivity player = PlayerFlow.live(CameraPlayerActivity.class, uid);
        // Denied after live view is open, so the permission is checked at the tap rather than at
        // start.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        tap(player, R.id.ll_port_speak);
        // Without the permission, talk stays off and the screen asks for the microphone instead.
        assertFalse(PlayerFlow.camera(uid).isSpeaking(0));
        assertEquals(player.getString(R.string.start_intercom), talkText(player));
        assertEquals(Manifest.permission.RECORD_AUDIO,
                shadowOf(player).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void soundWithTheMicrophoneRefusedStillStopsLiveWhenTheScreenIsLeft() throws Exception {
        String uid = PlayerFlow.bindCamera(Collections.<String, Object>emptyMap());
        CameraPlayerActivity player = PlayerFlow.live(CameraPlayerActivity.class, uid);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        // With the microphone denied, this tap also raises the permission request.
        tap(player, R.id.iv_port_stream);
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        host.callActivityOnPause(player); // the permission dialog covers the screen, and the user refuses
        // Delivers the refusal straight to the activity, as the system would after the dialog.
        player.onRequestPermissionsResult(3, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_DENIED});
        host.callActivityOnResume(player);
        // After the refusal and the resume, the background stays hidden, so live view is still
        // showing.
        assertEquals(View.GONE, player.findViewById(R.id.player_bg).getVisibility());
        host.callActivityOnPause(player); // the user leaves
        // Leaving the screen still shows the background again, so live view stops even after the
        // refused request.
        assertEquals(View.VISIBLE, player.findViewById(R.id.player_bg).getVisibility());
    }
}
