/*
 * Checks, without opening any screen, the helpers the settings tests rest on. FirmwareUtil, after
 * DeviceUtil normalizes a version, sorts it into the old channel or the new one, and
 * DeviceListUtil turns the loosely typed values of a DeviceBean into ints and switch states. The
 * tests call these helpers directly.
 */
package com.belvirex.linghang.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belvirex.common.device.DeviceBean;
import com.belvirex.linghang.device.DeviceUtil;
import com.belvirex.linghang.device.FirmwareUtil;
import com.belvirex.linghang.ui.activity.device.DeviceListUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the settings jobs rest on: which channel a camera's firmware takes, and the value mappings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest {

    /**
     * The raw device_version goes through DeviceUtil.getDeviceVersion before isOldVersion judges
     * it, which is how null, v1 and V1 all count as old below.
     */
    private static boolean oldChannel(String deviceVersion) {
        return FirmwareUtil.isOldVersion(DeviceUtil.getDeviceVersion(deviceVersion));
    }

    @Test
    public void firmwareWithoutAVersionOrV1TakesP2PAndAnyOtherMqtt() {
        assertTrue(oldChannel(null));
        assertTrue(oldChannel("v1"));
        assertTrue(oldChannel("V1"));
        // A bare number such as 16908800 counts as new firmware.
        assertFalse(oldChannel("16908800"));
        assertFalse(oldChannel("v2"));
        // This one goes to isOldVersion directly, without normalizing.
        assertTrue(FirmwareUtil.isOldVersion("-1")); // an old C9C
    }

    @Test
    public void cameraValuesParseAsTheBeanCarriesThemAndBadOnesAreUnknown() {
        DeviceListUtil u = DeviceListUtil.getInstance();
        assertEquals(2, u.parseToInteger("2"));
        assertEquals(3, u.parseToInteger(" 3 "));
        assertEquals(1, u.parseToInteger("1.0")); // Gson reads the bean's Object fields (pir_on...) as Double
        // Null, empty, None in any case or padding, and text that is not a number all give -1; the
        // input is the assertion message, so a failure names it.
        for (String unknown : new String[]{null, "", "None", " none ", "abc"}) {
            assertEquals(unknown, -1, u.parseToInteger(unknown));
        }
    }

    @Test
    public void aSwitchTurnsEveryLevelOffAndOffOrUnknownOn() {
        DeviceListUtil u = DeviceListUtil.getInstance();
        for (int level = 1; level <= 3; level++) {
            assertEquals(0, u.switchValues(level)); // motion sensitivity levels count as "on"
        }
        // Off (0) and unknown (-1) both give 1: switchValues returns the value that flips the
        // current state.
        assertEquals(1, u.switchValues(0));
        assertEquals(1, u.switchValues(-1));
        // The String overload parses first, so "1.0" counts as on and null as unknown.
        assertEquals(0, u.switchValues("1.0"));
        assertEquals(1, u.switchValues((String) null));
        DeviceBean tracking = new DeviceBean();
        tracking.autotrack = "1.0";
        // autotrack "1.0" gives 1, while "2" gives 0.
        assertEquals(1, u.autoTrackTip(tracking));
        tracking.autotrack = "2";
        assertEquals(0, u.autoTrackTip(tracking));
    }
}
