/*
 * Runs the add-device rules end to end under Robolectric: how the hotspot and LAN paths react to
 * the cloud's bind answer, how WPAUtil labels Wi-Fi security codes, and how IPUtil turns
 * WifiManager's int address into dotted text. Each test gets its own AddDeviceRig for one phone
 * account and camera UID, and that rig is closed after the test. sendAndBind opens
 * SendMsgToDeviceActivity with the extras the hotspot path gives it. It waits until the camera has
 * been sent the Wi-Fi and the bind poll has run, then returns the intent of the screen that opens
 * next.
 */
package com.belvirex.linghang.adddevice;

import static com.belvirex.linghang.adddevice.AddDeviceRig.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.belvirex.biz_dm.util.WPAUtil;
import com.belvirex.linghang.R;
import com.belvirex.linghang.config.DeviceConfig;
import com.belvirex.linghang.ui.activity.add_device.HasBeenBoundActivity;
import com.belvirex.linghang.ui.activity.add_device.LanSearchActivity;
import com.belvirex.linghang.ui.activity.add_device.SendMsgToDeviceActivity;
import com.belvirex.linghang.ui.activity.main.MainDeviceListActivity;
import com.belvirex.linghang.util.IPUtil;
import com.belvirex.linghang.util.WifiUtil;
import com.belvirex.stub.server.ApCameraServer;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The rules the add-device flows rest on: bind answers, Wi-Fi security labels, the phone's address. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneWifi.class)
public class AddDeviceRulesTest {
    /**
     * The rig's own camera; the first test binds it to another account before sending, so the bind
     * answer names that owner.
     */
    private static final String UID = "JAQ8C00041RULES0";
    private AddDeviceRig rig;

    @Before
    public void setUp() throws Exception {
        // Phone account, camera UID and the camera's hotspot name, which sendAndBind passes quoted
        // as deviceSSId.
        rig = new AddDeviceRig("13800000041", UID, "JA-Q8C-0041");
    }

    @After
    public void tearDown() {
        // Pairs with setUp: each test's rig is closed before the next test builds its own.
        rig.close();
    }

    /** The hotspot path's last screen as SelectCameraApActivity opens it, run until it binds. */
    private Intent sendAndBind(ApCameraServer camera, String uid) {
        // Points the app's device-server property at the camera passed in, so one helper serves
        // both the rig's camera and a second one started inside a test.
        System.setProperty(DeviceConfig.PROPERTY_DEVICE_SERVER, camera.baseUrl());
        // Counted first so the wait below reacts only to requests this call causes, even on a
        // camera that has already answered earlier calls.
        int before = camera.requests().size();
        // The extras SelectCameraApActivity puts on its intent; the hotspot name keeps its quotes,
        // as WifiInfo reports it.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), SendMsgToDeviceActivity.class)
                .putExtra("uid", uid).putExtra("id2_id", "ID2-" + uid).putExtra("ssid", AddDeviceRig.HOME)
                .putExtra("key", "k").putExtra("deviceSSId", "\"JA-Q8C-0041\"").putExtra("sNewStaCipher", 3);
        // setup() runs create, start and resume, which is what starts sending the Wi-Fi to the
        // camera.
        SendMsgToDeviceActivity send = Robolectric.buildActivity(SendMsgToDeviceActivity.class, in).setup().get();
        await(() -> camera.requests().size() > before, "Wi-Fi sent");
        // The camera's answer starts the poll countdown from OkHttp's thread: wait for it before
        // moving the clock (a warm JVM idles past 6 s before that answer is back).
        TextView tips = send.findViewById(R.id.tv_ap_connect_tips);
        await(() -> tips.getText().toString().endsWith("s)..."), "poll countdown");
        // Six seconds on the clock let the countdown reach its bind poll against the cloud.
        AddDeviceRig.idleFor(6);
        // await hands back the supplier's first non-null value, so this returns the started intent
        // itself.
        return await(() -> shadowOf(send).getNextStartedActivity(), "the screen after binding");
    }

    @Test
    public void bindAnswersOtherOwnerShowsWhoOwnAccountGoesBackToTheList() throws Exception {
        // The other account owns the camera before the phone sends anything, so the bind is
        // refused with that owner's number.
        rig.cloud.addUser("13900000042", "other");
        rig.cloud.bindDevice("13900000042", UID, "theirs");
        Intent bound = sendAndBind(rig.camera, UID);
        assertEquals(HasBeenBoundActivity.class.getName(), bound.getComponent().getClassName());
        HasBeenBoundActivity shown = Robolectric.buildActivity(HasBeenBoundActivity.class, bound).setup().get();
        // The error line holds only the owner's phone number, with no text around it.
        assertEquals("13900000042", ((TextView) shown.findViewById(R.id.tv_bind_device_error)).getText().toString());

        // 450: already this account's (not yet in the loaded list): back to the list to reload.
        rig.cloud.bindDevice(rig.phone, "JAQ8C00041MINE00", "mine");
        // A second camera with its own UID, already bound to this phone, because the first UID now
        // belongs to the other account.
        ApCameraServer mine = ApCameraServer.start("JAQ8C00041MINE00", "ID2");
        try {
            Intent again = sendAndBind(mine, "JAQ8C00041MINE00");
            assertEquals(MainDeviceListActivity.class.getName(), again.getComponent().getClassName());
            // The OnRefresh extra is what makes the list reload and pick up the camera it did not
            // have yet.
            assertEquals("OnRefresh", again.getStringExtra("OnRefresh"));
        } finally {
            // In finally so a failed assertion does not leave the second camera's server running
            // for later tests.
            mine.stop();
        }
    }

    /**
     * The LAN path: the camera is found while free, is taken by another account before the tap,
     * and the refusal screen must open only once.
     */
    @Test
    public void lanBindToAnAccountThatTookTheCameraMeanwhileShowsWhoOnce() throws Exception {
        String uid = "JAQ8C00043LAN000";
        ApCameraServer camera = ApCameraServer.start(uid, "ID2");
        try {
            // Makes the LAN search find this camera at its server's host and port.
            Camera.registerLanCamera(uid, camera.hostPort(), 32761);
            LanSearchActivity lan = Robolectric.buildActivity(LanSearchActivity.class).setup().get();
            ListView rows = lan.findViewById(R.id.listview);
            // One row and an enabled refresh button together mean the search has finished.
            await(() -> rows.getAdapter().getCount() == 1 && lan.findViewById(R.id.btn_refresh).isEnabled(), "search list");
            // Bound only after the search, so the row is offered as addable but the bind finds it
            // taken.
            rig.cloud.addUser("13900000043", "other");
            rig.cloud.bindDevice("13900000043", uid, "theirs");

            // A tap on the first and only row.
            rows.performItemClick(null, 0, 0);
            Intent bound = await(() -> shadowOf(lan).getNextStartedActivity(), "bind answer");
            assertEquals(HasBeenBoundActivity.class.getName(), bound.getComponent().getClassName());
            // Unlike the hotspot path, this extra carries a whole message with the other owner's
            // number inside it.
            assertEquals("设备已被13900000043绑定", bound.getStringExtra("phone"));
            // Ten more seconds with no second start shows the refusal is shown once and not again
            // by a later poll.
            AddDeviceRig.idleFor(10);
            assertNull(shadowOf(lan).getNextStartedActivity());
        } finally {
            camera.stop();
        }
    }

    @Test
    public void securityLabelsAgreeWithTheEncryptTypesAndFallBack() {
        // The label for each code must agree with this table of encrypt types.
        java.util.Map<?, ?> types = WPAUtil.getEncryptTypes();
        // For codes 2 to 10, the table's entry with CCMP written as AES and hyphens as spaces must
        // equal the label; an entry "X-CCMP" must come back as "X AES".
        for (int code = 2; code <= 10; code++) {
            // Only the third byte, the code under test, changes; the name and the other bytes stay
            // the same in every case.
            String label = WPAUtil.getSecurity(new AVIOCTRLDEFs.SWifiAp("x".getBytes(), (byte) 2, (byte) code, (byte) 3, (byte) 1));
            assertEquals("code " + code, ((String) types.get(String.valueOf(code))).replace("CCMP", "AES").replace('-', ' '), label);
        }
        // Codes outside the table fall back: 0 gives Invalid, 1 gives None, and 11, one past the
        // table, gives Unknown.
        assertEquals("Invalid", WPAUtil.getSecurity(new AVIOCTRLDEFs.SWifiAp("x".getBytes(), (byte) 2, (byte) 0, (byte) 3, (byte) 1)));
        assertEquals("None", WPAUtil.getSecurity(new AVIOCTRLDEFs.SWifiAp("x".getBytes(), (byte) 2, (byte) 1, (byte) 3, (byte) 1)));
        assertEquals("Unknown", WPAUtil.getSecurity(new AVIOCTRLDEFs.SWifiAp("x".getBytes(), (byte) 2, (byte) 11, (byte) 3, (byte) 1)));
    }

    @Test
    public void phoneAddressReadsLowestByteFirstWithoutSignSpill() {
        // The phone on its home Wi-Fi has 192.168.1.23; a high last octet sets the int's sign bit.
        assertEquals("192.168.1.23", IPUtil.intToIp(new WifiUtil(RuntimeEnvironment.getApplication()).getIPAddress()));
        // The int holds the address lowest byte first: C0, A8, 01, C8 read as 192.168.1.200. C8 in
        // the top byte makes the int negative, so each octet must be masked, not taken from a
        // signed shift.
        assertEquals("192.168.1.200", IPUtil.intToIp(0xC801A8C0));
        // Zero gives four zero octets rather than an empty or short string.
        assertEquals("0.0.0.0", IPUtil.intToIp(0));
    }
}
