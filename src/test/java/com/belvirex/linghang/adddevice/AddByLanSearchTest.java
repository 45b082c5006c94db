/*
 * Adds a camera found by a LAN search, with the rig providing the signed-in phone, the cloud
 * server and the free camera. A second camera bound to another user is registered next to it. The
 * test opens the search from the device list's add dialog and checks both rows after a refresh
 * that follows a stop and restart. It then adds the free camera and confirms that the cloud
 * records the owner and the list reloads with it.
 */
package com.belvirex.linghang.adddevice;

import static com.belvirex.linghang.adddevice.AddDeviceRig.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belvirex.linghang.R;
import com.belvirex.linghang.ui.activity.add_device.LanSearchActivity;
import com.belvirex.linghang.ui.activity.main.MainDeviceListActivity;
import com.tutk.IOTC.Camera;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 2: cameras found on the LAN, one already bound, the free one added. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneWifi.class)
public class AddByLanSearchTest {
    private AddDeviceRig rig;

    /**
     * A fresh rig per test: phone, the free camera's uid and the hotspot name for the rig's Wi-Fi
     * scan.
     */
    @Before
    public void setUp() throws Exception {
        rig = new AddDeviceRig("13800000021", "JAT0Q66304IYRA94", "JA-C9Q-0021");
    }

    @After
    public void tearDown() {
        // Stops the camera server and clears the device-server property the rig set.
        rig.close();
    }

    @Test
    public void freeCameraIsBoundAndListedAndTheBoundOneShowsItsOwner() throws Exception {
        // A second user owns the other camera, so its row must show it as taken.
        rig.cloud.addUser("13900000022", "other");
        rig.cloud.bindDevice("13900000022", "JAM8K99618VNRVK8", "neighbour");
        // The camera's HTTP server answers at the address the search reports ("http://" + IP).
        Camera.registerLanCamera("JAM8K99618VNRVK8", "127.0.0.1:9", 32761);
        // The free camera answers at the rig camera's address, so adding it reaches a live server.
        Camera.registerLanCamera("JAT0Q66304IYRA94", rig.camera.hostPort(), 32761);

        ActivityController<MainDeviceListActivity> list = rig.deviceList();
        list.get().findViewById(R.id.tv_more).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).findViewById(R.id.add_device_local_connect_fl).performClick();
        // The permission is granted first, then the result is handed to the activity as the system
        // would after its prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        list.get().onRequestPermissionsResult(1025, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});

        // The search screen is built from the intent the device list actually started.
        ActivityController<LanSearchActivity> search = Robolectric.buildActivity(LanSearchActivity.class,
                AddDeviceRig.started(list.get(), LanSearchActivity.class)).setup();
        LanSearchActivity lan = search.get();
        ListView rows = lan.findViewById(R.id.listview);
        // Two rows and a visible refresh button together mean the search has finished.
        await(() -> rows.getAdapter().getCount() == 2 && lan.findViewById(R.id.btn_refresh).getVisibility() == View.VISIBLE, "search list");
        // Back from another app, a refresh lists the cameras again.
        search.pause().stop().restart().start().resume();
        lan.findViewById(R.id.btn_refresh).performClick();
        await(() -> rows.getAdapter().getCount() == 2 && lan.findViewById(R.id.btn_refresh).getVisibility() == View.VISIBLE, "search list after a refresh");
        // The taken camera shows its owner's phone 13900000022 masked as "139****0022".
        assertEquals("已被139****0022绑定", state(rows, 0));
        assertEquals("添加", state(rows, 1));

        // Position 1 is the free camera, per the row order asserted above.
        rows.performItemClick(null, 1, 1);
        Intent back = AddDeviceRig.started(lan, MainDeviceListActivity.class);
        assertEquals("OnRefresh", back.getStringExtra("OnRefresh"));
        assertEquals(rig.phone, rig.cloud.ownerPhone("JAT0Q66304IYRA94"));
        // The return intent is delivered to the existing device list rather than creating a new
        // one.
        list.newIntent(back);
        // Runs the looper until the list data holds the new camera, then waits for the upgrade
        // query it triggers.
        AddDeviceRig.reloaded(rig.cloud, "JAT0Q66304IYRA94");
        assertTrue(AddDeviceRig.rows(list.get()).startsWith("小慧智能"));
    }

    /**
     * Reads the third child of a freshly created row view, which holds the row's state text.
     */
    private static String state(ListView rows, int position) {
        View row = rows.getAdapter().getView(position, null, rows);
        return ((TextView) ((ViewGroup) row).getChildAt(2)).getText().toString();
    }
}
