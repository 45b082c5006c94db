package com.belvirex.linghang.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.belvirex.linghang.R;
import com.belvirex.linghang.ui.activity.play.pano.PanoramaPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** A panoramic model opens the panorama player, which shows the camera's stream. */
@RunWith(RobolectricTestRunner.class)
public class PanoramaTest {

    @Test
    public void panoramicModelOpensThePanoramaPlayer() throws Exception {
        String uid = PlayerFlow.bindCamera(Collections.<String, Object>singletonMap("model", "Q5"));
        Intent open = PlayerFlow.tapCamera(uid);
        assertEquals(PanoramaPlayerActivity.class.getName(), open.getComponent().getClassName());
        PanoramaPlayerActivity player = PlayerFlow.open(PanoramaPlayerActivity.class, open);
        assertFalse(player.isFinishing());
        assertTrue(PlayerFlow.camera(uid).isChannelConnected(0));
        assertEquals(View.GONE, player.findViewById(R.id.s_progressBar).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.player_bg).getVisibility());
    }
}
