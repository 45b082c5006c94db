package com.belvirex.linghang.player;

import static com.belvirex.linghang.player.PlayerFlow.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import com.belvirex.linghang.R;
import com.belvirex.linghang.TestHosts;
import com.belvirex.linghang.ui.activity.play.CameraPlayerActivity;
import com.belvirex.stub.server.CloudApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;

/** A cloud clip of the day, picked in the player, opens in its IjkVideoView with the URL the cloud API gives. */
@RunWith(RobolectricTestRunner.class)
public class CloudClipTest {

    @Test
    public void cloudClipOpensInThePlayer() throws Exception {
        CloudApiServer cloud = TestHosts.cloud();
        String uid = PlayerFlow.bindCamera(Collections.<String, Object>emptyMap());
        // Attaches a package for this camera to the signed-in user, so that the cloud tab lists
        // clips.
        cloud.vas.addPackage(PlayerFlow.sPhone, "月卡", 30, uid);
        // Dates the event today, in the cloud's yyyy-MM-dd form with Locale.US, so it falls in the
        // day the player lists; the returned id names the clip's URL.
        String event = cloud.vas.addEvent(uid, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()), "00:00:01");
        final CameraPlayerActivity player = PlayerFlow.live(CameraPlayerActivity.class, uid);

        PlayerFlow.tap(player, R.id.rb_sd_cloud_video);
        final RecyclerView clips = player.findViewById(R.id.rv_cloud_video);
        // The list is measured and laid out to 1080×400 on each poll, because the RecyclerView
        // adds its child views only during layout.
        PlayerFlow.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                clips.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
                clips.layout(0, 0, 1080, 400);
                return clips.getChildCount() > 0;
            }
        });
        clips.getChildAt(0).findViewById(R.id.iv_item_cloud_video_h).performClick();
        final TableLayout hud = player.findViewById(R.id.hud_view);
        // The HUD gets its rows once the clip is opened.
        PlayerFlow.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return hud.getChildCount() > 0;
            }
        });
        // The URL is the cloud's base URL followed by /cs/video/ and the event id.
        assertEquals(cloud.baseUrl() + "/cs/video/" + event + ".m3u8", ((TextView) hud.getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, player.findViewById(R.id.cloud_ijkVideoView).getVisibility());
        assertTrue(player.findViewById(R.id.rl_cloud_live_show).isShown() || player.findViewById(R.id.rl_cloud_live_show).getVisibility() == View.VISIBLE);
    }
}
