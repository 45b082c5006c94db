/*
 * Runs the whole hotspot add path from the device list. It opens the add dialog, grants the
 * location permission and enters the home Wi-Fi password, then passes the voice tip and picks the
 * camera's hotspot. Finally it sends the Wi-Fi and comes back to the list. Along the way it checks
 * that the camera received SSID, password and user id, and that the phone rejoined its home
 * network. It also checks that the cloud bound the camera to this phone under a name taken from
 * the hotspot, and that the reloaded list shows that one row.
 */
package com.belvirex.linghang.adddevice;

import static com.belvirex.linghang.adddevice.AddDeviceRig.await;
import static com.belvirex.linghang.adddevice.AddDeviceRig.idle;
import static com.belvirex.linghang.adddevice.AddDeviceRig.next;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.belvirex.linghang.R;
import com.belvirex.linghang.ui.activity.add_device.ApConnectActivity;
import com.belvirex.linghang.ui.activity.add_device.SelectCameraApActivity;
import com.belvirex.linghang.ui.activity.add_device.SendMsgToDeviceActivity;
import com.belvirex.linghang.ui.activity.add_device.WaitingForVoiceTipsActivity;
import com.belvirex.linghang.ui.activity.main.MainDeviceListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 1: a camera added over its hotspot, from the device list's add button. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneWifi.class)
public class AddOverHotspotTest {
    private AddDeviceRig rig;

    @Before
    public void setUp() throws Exception {
        // Phone account, camera UID and the camera's hotspot name, which the spinner must offer
        // later.
        rig = new AddDeviceRig("13800000012", "JAD7O73527GFXICD", "JA-F8Q-5EF6");
    }

    @After
    public void tearDown() {
        rig.close();
    }

    @Test
    public void cameraJoinsHomeWifiAndIsBoundAndListed() throws Exception {
        ActivityController<MainDeviceListActivity> list = rig.deviceList();
        list.get().findViewById(R.id.tv_more).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Denied before the tap and granted after it, so the flow goes on only from the permission
        // result, delivered below as the system would answer the list's request.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        dialog.findViewById(R.id.add_device_wifi_connect_fl).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        list.get().onRequestPermissionsResult(1024, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});

        // next checks that the list started ApConnectActivity and builds it from that intent.
        ApConnectActivity ap = next(list.get(), ApConnectActivity.class);
        // The name field starts filled with the network the phone is on.
        assertEquals(AddDeviceRig.HOME, ((EditText) ap.findViewById(R.id.et_input_wifi_name)).getText().toString());
        ((EditText) ap.findViewById(R.id.et_input_wifi_password)).setText("home-secret");
        ap.findViewById(R.id.tv_select_wifi_connect).performClick();
        WaitingForVoiceTipsActivity voice = next(ap, WaitingForVoiceTipsActivity.class);
        voice.findViewById(R.id.tv_hear_voice_next_step).performClick();
        SelectCameraApActivity select = next(voice, SelectCameraApActivity.class);
        // Idling lets the hotspot scan fill the spinner before it is read.
        idle();
        Spinner spinner = select.findViewById(R.id.sp_text);
        // The camera's hotspot is picked from the scan results without the user choosing it.
        assertEquals("JA-F8Q-5EF6", spinner.getSelectedItem());

        select.findViewById(R.id.tv_bind_device).performClick();
        SendMsgToDeviceActivity send = next(select, SendMsgToDeviceActivity.class);
        // Waits until the camera has stored the SSID, the first of its three setup values.
        await(() -> rig.camera.wifiSetup()[0], "Wi-Fi sent to the camera");
        // The camera gets SSID, password and the signed-in user id, in that order.
        assertArrayEquals(new String[]{AddDeviceRig.HOME, "home-secret", rig.userId}, rig.camera.wifiSetup());
        // PhoneWifi reports the SSID quoted, so this passes only once the app has re-enabled the
        // saved home network.
        await(() -> PhoneWifi.current().equals("\"" + AddDeviceRig.HOME + "\""), "phone back on home Wi-Fi");

        // The poll countdown starts just after the switch, from the same OkHttp thread.
        await(() -> ((android.widget.TextView) send.findViewById(R.id.tv_ap_connect_tips)).getText().toString().endsWith("s)..."), "poll countdown");
        // Six seconds let the countdown run to its bind poll.
        AddDeviceRig.idleFor(6);
        // started returns the intent that sends the user back to the list.
        Intent back = AddDeviceRig.started(send, MainDeviceListActivity.class);
        assertEquals(rig.phone, rig.cloud.ownerPhone("JAD7O73527GFXICD"));
        // The name the cloud stores ends with the last four characters of the hotspot name, 5EF6.
        assertEquals("小慧智能5EF6", rig.cloud.deviceName("JAD7O73527GFXICD"));

        // Delivers the return intent to the list already open, as it would reach a running
        // activity; reloaded then waits for the list to fetch the camera.
        list.newIntent(back);
        AddDeviceRig.reloaded(rig.cloud, "JAD7O73527GFXICD");
        // rows joins the shown names, each followed by ";", so this means exactly one row.
        assertEquals("小慧智能5EF6;", AddDeviceRig.rows(list.get()));
    }
}
