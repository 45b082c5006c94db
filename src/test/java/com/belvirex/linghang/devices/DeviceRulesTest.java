/*
 * Checks DeviceListUtil's helpers and DeviceFilter directly, without opening any screen. The tests
 * cover number parsing and toggling of device switch values, which drawable a switch view gets,
 * and how request bodies are assembled from the session stored in SharedPrefsManager. They also
 * cover how a user's own devices are picked out of a device list. U is one shared instance, so
 * getParams is checked to return a new map on each call.
 */
package com.belvirex.linghang.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.common.device.DeviceBean;
import com.belvirex.common.device.DeviceFilter;
import com.belvirex.linghang.R;
import com.belvirex.linghang.ui.activity.device.DeviceListUtil;
import com.belvirex.linghang.ui.activity.main.MainBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/** The rules the device screens rest on: DeviceListUtil's values and bodies, DeviceFilter. */
@RunWith(RobolectricTestRunner.class)
public class DeviceRulesTest {

    private static final DeviceListUtil U = DeviceListUtil.getInstance();

    /**
     * Builds a bare DeviceBean with only the id and owner set, leaving every other field at its
     * default.
     */
    private static DeviceBean bean(String id, String owner) {
        DeviceBean b = new DeviceBean();
        b.device_id = id;
        b.device_owner = owner;
        return b;
    }

    @Test
    public void deviceFieldsParseAndSwitchesToggleAsTheScreensExpect() {
        // Gson reads untyped numbers as doubles, so "1.0" must count as 1.
        assertEquals(1, U.parseToInteger("1.0"));
        // Surrounding spaces are tolerated: " 3 " yields 3.
        assertEquals(3, U.parseToInteger(" 3 "));
        // null, empty, "None" and non-numeric text all give -1.
        for (String none : new String[]{null, "", "None", "abc"}) {
            assertEquals(-1, U.parseToInteger(none));
        }
        // Levels 1-3 are "on" and toggle to 0; off (0) and unknown (-1) toggle to 1.
        assertEquals(Arrays.asList(1, 1, 0, 0, 0), Arrays.asList(U.switchValues(-1), U.switchValues(0),
                U.switchValues(1), U.switchValues(2), U.switchValues(3)));
        // The string form is accepted too, and "None" toggles to 1 just like unknown -1.
        assertEquals(1, U.switchValues("None"));
        DeviceBean b = bean("X", "1");
        b.autotrack = "1.0";
        // autotrack "1.0" gives a tip of 1, while "2" gives 0.
        assertEquals(1, U.autoTrackTip(b));
        b.autotrack = "2";
        assertEquals(0, U.autoTrackTip(b));

        View v = new View(RuntimeEnvironment.getApplication());
        // setCheckBoxBg2 shows the on drawable for 3 and the off drawable for -1, while
        // setCheckBoxBg maps 1 to off and 2 to on, so the two methods read values differently.
        U.setCheckBoxBg2(3, v);
        assertEquals(R.drawable.show_turn, shadowOf(v.getBackground()).getCreatedFromResId());
        U.setCheckBoxBg2(-1, v);
        assertEquals(R.drawable.show_off, shadowOf(v.getBackground()).getCreatedFromResId());
        U.setCheckBoxBg(1, v);
        assertEquals(R.drawable.show_off, shadowOf(v.getBackground()).getCreatedFromResId());
        U.setCheckBoxBg(2, v);
        assertEquals(R.drawable.show_turn, shadowOf(v.getBackground()).getCreatedFromResId());
    }

    @Test
    public void requestBodiesCarryTheSessionAndAreFreshEachTime() {
        SharedPrefsManager.putString("login_userid", "10042");
        SharedPrefsManager.putString("login_token", "tok");
        SharedPrefsManager.putString("login_username", "13800000042");
        // A key put into one returned map must be absent from the next call's map.
        U.getParams().put("device_id", "leak");
        assertFalse(U.getParams().containsKey("device_id"));

        // The share screens post this body as is, without adding user_id and token themselves.
        Map<String, String> add = U.getBody("D1", "13900000001", "owner_add", "[201]");
        assertEquals("10042", add.get("user_id"));
        assertEquals("tok", add.get("token"));
        assertEquals("13900000001", add.get("share_user"));
        assertEquals("[201]", add.get("share_permission"));
        // The two-argument form fills share_user with the signed-in account's login_username, the
        // account that leaves the share.
        Map<String, String> leave = U.getBody("D1", "share_del");
        assertEquals("13800000042", leave.get("share_user"));
        assertEquals("share_del", leave.get("share_type"));
        // The three-argument form carries the name and the bound_status value "false" along with
        // the session token.
        Map<String, String> unbind = U.getBody("D1", "客厅", "false");
        assertEquals("false", unbind.get("bound_status"));
        assertEquals("tok", unbind.get("token"));
    }

    @Test
    public void ownDevicesAreFilteredIntoAnArrayListOfTheSharedList() {
        // getDeviceListData must return the very list that MainBaseActivity holds, not a copy.
        assertSame(MainBaseActivity.mDeviceListData, U.getDeviceListData());
        // For owner "7", null entries and beans with another or null owner are skipped and order
        // is kept: A, B, null, C, D yields A, C.
        java.util.List<String> own = DeviceFilter.getSelfDevice(
                Arrays.asList(bean("A", "7"), bean("B", "8"), null, bean("C", "7"), bean("D", null)), "7");
        assertTrue(own instanceof ArrayList);
        assertEquals(Arrays.asList("A", "C"), own);
        // A null list or a null owner both yield an empty result.
        assertTrue(DeviceFilter.getSelfDevice(null, "7").isEmpty());
        assertTrue(DeviceFilter.getSelfDevice(Arrays.asList(bean("A", "7")), null).isEmpty());
    }
}
