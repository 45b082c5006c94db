package com.belvirex.linghang.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.belvirex.linghang.R;
import com.belvirex.linghang.ui.activity.play.pano.PanoramaPlayerActivity;
import com.fisheye.sdk.FisheyeSurfaceRender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.Callable;

/**
 * A panoramic model opens the panorama player: the camera's I420 frames reach the fisheye renderer,
 * and the mode popup switches its play mode.
 */
@RunWith(RobolectricTestRunner.class)
public class PanoramaTest {

    @Test
    public void panoramicModelShowsTheStreamOnTheFisheyeRendererAndSwitchesMode() throws Exception {
        FisheyeSurfaceRender.sMade.clear();
        String uid = PlayerFlow.bindCamera(Collections.<String, Object>singletonMap("model", "Q5"));
        Intent open = PlayerFlow.tapCamera(uid);
        assertEquals(PanoramaPlayerActivity.class.getName(), open.getComponent().getClassName());
        PanoramaPlayerActivity player = PlayerFlow.open(PanoramaPlayerActivity.class, open);
        assertFalse(player.isFinishing());
        assertTrue(PlayerFlow.camera(uid).isChannelConnected(0));
        assertEquals(View.GONE, player.findViewById(R.id.s_progressBar).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.player_bg).getVisibility());

        // The first frame sets up the renderer (fisheye view) on the GL thread, with the stream's size
        PlayerFlow.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !FisheyeSurfaceRender.sMade.isEmpty();
            }
        });
        final FisheyeSurfaceRender render = FisheyeSurfaceRender.sMade.get(0);
        assertEquals(1, render.playStyle);
        assertEquals(640, render.videoWidth);
        assertEquals(360, render.videoHeight);

        // Mode button -> popup -> "double view": mode 2 with its speed reaches the renderer
        player.findViewById(R.id.pano_mode_port_layout).performClick();
        PlayerFlow.idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.double_img_btn).performClick();
        PlayerFlow.idle();
        assertFalse(popup.isShowing());
        PlayerFlow.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return render.playMode == 2 && render.parameter == 0.003f;
            }
        });
        assertEquals(1, FisheyeSurfaceRender.sMade.size());
    }
}
