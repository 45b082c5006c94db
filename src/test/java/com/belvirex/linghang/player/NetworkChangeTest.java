/*
 * Checks how an open CameraPlayerActivity reacts to connectivity broadcasts. With the shadow
 * ConnectivityManager reporting no active network, the test sends CONNECTIVITY_ACTION and expects
 * the background overlay to show. It then installs a connected Wi-Fi network and sends a Wi-Fi
 * enabled broadcast, expecting the camera channel to be connected and the overlay and progress bar
 * hidden. Loss and return are repeated twice, so a resume that works only once fails the test.
 */
package com.belvirex.linghang.player;

import static com.belvirex.linghang.player.PlayerFlow.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.view.View;

import com.belvirex.linghang.R;
import com.belvirex.linghang.ui.activity.play.CameraPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Collections;

/** The player's own network receiver: play stops when the network goes and live resumes on Wi-Fi. */
@RunWith(RobolectricTestRunner.class)
public class NetworkChangeTest {

    @Test
    public void liveStopsWithoutNetworkAndResumesOnWifi() throws Exception {
        String uid = PlayerFlow.bindCamera(Collections.<String, Object>emptyMap());
        CameraPlayerActivity player = PlayerFlow.live(CameraPlayerActivity.class, uid);
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

        for (int round = 0; round < 2; round++) { // each return after a loss resumes live
            // Clearing the active network and then broadcasting stands for the loss; idle() runs
            // the player's receiver on the main looper.
            shadowOf(cm).setActiveNetworkInfo(null);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            idle();
            assertEquals(View.VISIBLE, player.findViewById(R.id.player_bg).getVisibility());

            NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
            // Old networks are cleared first, so the only network listed is the new Wi-Fi, added
            // under network id 7 and made active.
            shadowOf(cm).clearAllNetworks();
            shadowOf(cm).addNetwork(ShadowNetwork.newInstance(7), wifi);
            shadowOf(cm).setActiveNetworkInfo(wifi);
            // The return is announced with a Wi-Fi enabled broadcast rather than a second
            // CONNECTIVITY_ACTION.
            Intent wifiOn = new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION);
            wifiOn.putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED);
            app.sendBroadcast(wifiOn);
            idle();
            // The camera is looked up by uid again in each round.
            assertTrue(PlayerFlow.camera(uid).isChannelConnected(0));
            assertEquals(View.GONE, player.findViewById(R.id.player_bg).getVisibility());
            assertEquals(View.GONE, player.findViewById(R.id.s_progressBar).getVisibility());
        }
    }
}
