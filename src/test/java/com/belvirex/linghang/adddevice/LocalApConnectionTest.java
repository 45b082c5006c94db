/*
 * Runs the local AP link for a camera the account already owns. The camera is bound on the cloud
 * and the list loaded before the add dialog is opened. The first pass through the hotspot screens
 * has no stored password, so it ends on the password screen. There, a new key is set on the camera
 * and kept in the user's preferences under the UID, while a second change is refused and stores
 * nothing. With the key stored, the same tap opens the player over the P2P link. A later visit
 * through the screens goes straight to the player.
 */
package com.belvirex.linghang.adddevice;

import static com.belvirex.linghang.adddevice.AddDeviceRig.await;
import static com.belvirex.linghang.adddevice.AddDeviceRig.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.belvirex.linghang.R;
import com.belvirex.linghang.app.BelvirexApplication;
import com.belvirex.linghang.mqtt.MqttHosts;
import com.belvirex.linghang.player.PlayerFlow;
import com.belvirex.linghang.ui.activity.add_device.ApConnectActivity;
import com.belvirex.linghang.ui.activity.add_device.SelectCameraApActivity;
import com.belvirex.linghang.ui.activity.add_device.WaitingForVoiceTipsActivity;
import com.belvirex.linghang.ui.activity.add_device.local_connection.SetWifiPasswordActivity;
import com.belvirex.linghang.ui.activity.main.MainDeviceListActivity;
import com.belvirex.linghang.ui.activity.main.MainBaseActivity;
import com.belvirex.linghang.ui.activity.play.CameraPlayerActivity;
import com.belvirex.p2p.P2PManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Job 3: the camera's local AP link checked, its password set, then live view over that link. The
 * camera is the user's own (bound on the cloud, so the list holds it): the player looks the device
 * up in the account's list and finishes without it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneWifi.class)
public class LocalApConnectionTest {
    /**
     * Camera UID, also the key under which its AP password is stored.
     */
    private static final String UID = "JAF8E00031LOCAL0";
    private AddDeviceRig rig;

    @Before
    public void setUp() throws Exception {
        rig = new AddDeviceRig("13800000031", UID, "JA-F8E-0031");
        BelvirexApplication.sTmpEnv = true; // the local link is offered only then
    }

    @After
    public void tearDown() {
        // The flag is static, so it is cleared here or later tests in the same JVM would see the
        // local link offered.
        BelvirexApplication.sTmpEnv = false;
        rig.close();
    }

    @Test
    public void apLinkPasswordIsSetThenLiveViewStarts() throws Exception {
        // The device list connects the app's MQTT client, so its host runs before the list opens.
        MqttHosts.start();
        // Bound before the list opens, so the list's first load holds the camera.
        rig.cloud.bindDevice(rig.phone, UID, "cam31");
        ActivityController<MainDeviceListActivity> list = rig.deviceList();
        // The list data is a static list filled off the main thread, hence the wait.
        await(() -> !MainBaseActivity.mDeviceListData.isEmpty(), "the list holds the camera");
        list.get().findViewById(R.id.tv_more).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).findViewById(R.id.add_device_wifi_connect_fl).performClick();
        ApConnectActivity ap = next(list.get(), ApConnectActivity.class);
        // Checked before the tap, so a hidden link fails here and not as a click that does
        // nothing.
        assertEquals(View.VISIBLE, ap.findViewById(R.id.tv_local_link).getVisibility());
        ap.findViewById(R.id.tv_local_link).performClick();
        WaitingForVoiceTipsActivity voice = next(ap, WaitingForVoiceTipsActivity.class);
        voice.findViewById(R.id.tv_hear_voice_next_step).performClick();
        SelectCameraApActivity select = next(voice, SelectCameraApActivity.class);
        AddDeviceRig.idle();
        select.findViewById(R.id.tv_bind_device).performClick();

        // With no password stored yet, the bind button leads to the password screen, and the phone
        // is then on the camera's hotspot.
        SetWifiPasswordActivity setPwd = next(select, SetWifiPasswordActivity.class);
        assertEquals("\"JA-F8E-0031\"", PhoneWifi.current());
        ((EditText) setPwd.findViewById(R.id.et_input_local_wifi_password)).setText("ap-pass-31");
        setPwd.findViewById(R.id.tv_local_set_password_select).performClick();
        // The password is kept in a preferences file named after the user id, under the camera's
        // UID.
        await(() -> "ap-pass-31".equals(setPwd.getSharedPreferences(rig.userId, Context.MODE_PRIVATE)
                .getString(UID, null)), "password stored for the user");
        // The camera now holds the new key, which is why a second change is refused below.
        assertEquals("ap-pass-31", rig.camera.authKey());
        // The camera no longer has the factory key, so it refuses another change: nothing is stored.
        ((EditText) setPwd.findViewById(R.id.et_input_local_wifi_password)).setText("ap-pass-32");
        setPwd.findViewById(R.id.tv_local_set_password_select).performClick();
        // Two requests to set the key means the refused one has been answered.
        await(() -> rig.camera.requests().stream().filter(r -> r.contains("setAPLanP2PAuthkey")).count() == 2,
                "the camera answered");
        // A real second, since the answer is handled on another thread; a late write would show in
        // the check below.
        Thread.sleep(1000);
        assertEquals("ap-pass-31", setPwd.getSharedPreferences(rig.userId, Context.MODE_PRIVATE).getString(UID, null));

        // Closing the password screen returns to the camera list screen, where the stored password
        // now decides the next step.
        setPwd.finish();
        select.findViewById(R.id.tv_bind_device).performClick();
        Intent intent = AddDeviceRig.started(select, CameraPlayerActivity.class);
        // PlayerFlow.open builds the player from the started intent and runs it.
        CameraPlayerActivity player = PlayerFlow.open(CameraPlayerActivity.class, intent);
        assertFalse(player.isFinishing());
        // The first P2P camera has channel 0 connected over the local link.
        assertTrue(P2PManager.mP2PCameraList.get(0).isChannelConnected(0));
        // The progress bar and background are hidden only once the video is showing.
        assertEquals(View.GONE, player.findViewById(R.id.s_progressBar).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.player_bg).getVisibility());

        // Another visit: with the password stored, the link goes straight to the player.
        player.finish();
        // Everything above ApConnectActivity is closed, so the second visit starts at the local
        // link again.
        select.finish();
        voice.finish();
        ap.findViewById(R.id.tv_local_link).performClick();
        voice = next(ap, WaitingForVoiceTipsActivity.class);
        voice.findViewById(R.id.tv_hear_voice_next_step).performClick();
        SelectCameraApActivity again = next(voice, SelectCameraApActivity.class);
        AddDeviceRig.idle();
        again.findViewById(R.id.tv_bind_device).performClick();
        intent = AddDeviceRig.started(again, CameraPlayerActivity.class);
        // The player opened on the second visit stays open, so the stored password was found.
        assertFalse(PlayerFlow.open(CameraPlayerActivity.class, intent).isFinishing());
    }
}
