/*
 * Starts the floating live window from live view and closes it again. The test clicks the view
 * whose text is the floating-window label, finds CameraLiveFloatingService among the services the
 * app started, and builds that service from the same intent. It reads the service's window from
 * the WindowManager shadow, checks that the stream's channel is connected, and checks that closing
 * the window ends the P2P session, stops the service and finishes the player.
 */
package com.belvirex.linghang.player;

import static com.belvirex.linghang.player.PlayerFlow.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.belvirex.linghang.R;
import com.belvirex.linghang.app.services.CameraLiveFloatingService;
import com.belvirex.linghang.ui.activity.play.CameraPlayerActivity;
import com.belvirex.p2p.camera.P2PCamera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Collections;
import java.util.List;

/** The floating live window: started from live view with the camera's stream, then closed. */
@RunWith(RobolectricTestRunner.class)
public class FloatingWindowTest {

    /**
     * A depth-first search that returns the first TextView whose text equals the given text, or
     * null if there is none; contentEquals compares any CharSequence, styled text included.
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void floatingWindowShowsTheStreamAndCloses() throws Exception {
        String uid = PlayerFlow.bindCamera(Collections.<String, Object>emptyMap());
        CameraPlayerActivity player = PlayerFlow.live(CameraPlayerActivity.class, uid);
        // Overlay drawing is allowed, so the click goes on to start the floating service.
        ShadowSettings.setCanDrawOverlays(true);
        withText(player.getWindow().getDecorView(), player.getString(R.string.player_floating_window)).performClick();
        idle();
        Intent start;
        // Skips other services the app started; assertNotNull fails once the queue runs out
        // without a match.
        do {
            start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertNotNull("the floating service is started", start);
        } while (!CameraLiveFloatingService.class.getName().equals(start.getComponent().getClassName()));
        // The camera reaches the service through the dev_uid extra.
        assertEquals(uid, start.getStringExtra("dev_uid"));

        CameraLiveFloatingService service = Robolectric.buildService(CameraLiveFloatingService.class, start)
                .create().startCommand(0, 1).get();
        idle();
        WindowManager wm = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        // The most recently added window is the floating view.
        View floating = windows.get(windows.size() - 1);
        // The progress spinner is gone, so the stream is showing.
        assertEquals(View.GONE, floating.findViewById(R.id.prg_xm_monitor).getVisibility());
        P2PCamera camera = PlayerFlow.camera(uid);
        assertTrue(camera.isChannelConnected(0));

        floating.findViewById(R.id.close_suspension_window).performClick();
        idle();
        // Closing the window ends the camera's session, stops the service itself and finishes the
        // player.
        assertFalse(camera.isSessionConnected());
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(player.isFinishing());
    }
}
