/*
 * Covers two firmware offers from the device list. In the first the cloud publishes a forced task
 * for a bound camera; the row shows a badge, tapping it opens a dialog with the notes, OK sends an
 * IO control to the camera, and a ProgressDialog follows the polled progress. In the second the
 * camera reports version -1 and the offer comes from an XML published for a firmware family, read
 * from the server named by the belvirex.firmware.server property. Both tests read the sent payload
 * from the camera's mSentIOCtrls, where bytes 64 to 191 hold the URL.
 */
package com.belvirex.linghang.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belvirex.linghang.R;
import com.belvirex.linghang.device.DeviceUtil;
import com.belvirex.linghang.ui.activity.main.MainDeviceListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;

/** A forced firmware task: tapping the camera offers it, OK sends it to the camera over P2P. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareUpdateJobTest {

    @Test
    public void forcedFirmwareGoesToTheCameraWithItsProgress() throws Exception {
        LoggedIn user = new LoggedIn("UIDF14");
        // LoggedIn sets every bound camera's device_version to 16909060, so the published 16909061
        // is one above it.
        user.cloud.upgrades.publishFirmware("UIDF14", "16909061", true, "F8", "修复移动侦测");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainDeviceListActivity list = Robolectric.buildActivity(MainDeviceListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.recycler_view_device_list);
        LoggedIn.await("upgrade badge", () -> {
            // Robolectric does not lay out views by itself; measuring and laying out the list each
            // poll is what creates the row children.
            rv.measure(0, 0);
            rv.layout(0, 0, 1080, 1920);
            return rv.getChildCount() == 1 && "点击升级设备".equals(
                    ((TextView) rv.getChildAt(0).findViewById(R.id.tv_show_update)).getText().toString());
        });
        // The row's background view takes the tap that opens the upgrade dialog.
        rv.getChildAt(0).findViewById(R.id.roundiv_bg).performClick();
        LoggedIn.await("firmware dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_miaoshu) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("修复移动侦测", ((TextView) dialog.findViewById(R.id.tv_update_miaoshu)).getText().toString());
        dialog.findViewById(R.id.tv_ok).performClick();

        // The list resends each progress poll 500 ms after the last reply.
        LoggedIn.await("progress", () -> {
            // Each check advances the main looper by 500 ms so the delayed progress polls actually
            // run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return ShadowDialog.getLatestDialog() instanceof ProgressDialog
                    && ((ProgressDialog) ShadowDialog.getLatestDialog()).getProgress() >= 50;
        });
        byte[] sent = null;
        // Keeps the last payload whose int[] header has 262286 at index 1, so a resent command
        // overrides an earlier one.
        for (Object[] io : DeviceUtil.getCamera("UIDF14").mSentIOCtrls) {
            if (((int[]) io[0])[1] == 262286) {
                sent = (byte[]) io[1];
            }
        }
        // The version travels as ASCII in the payload's first 8 bytes.
        assertEquals("16909061", new String(sent, 0, 8, StandardCharsets.US_ASCII));
        // The 128-byte URL field is padded; trim strips trailing NUL bytes too, since they are
        // below U+0020.
        String url = new String(Arrays.copyOfRange(sent, 64, 192), StandardCharsets.US_ASCII).trim();
        assertTrue(url, url.startsWith(user.cloud.baseUrl() + "/firmware/UIDF14/"));
    }

    @Test
    public void oldFirmwareIsOfferedFromItsXml() throws Exception {
        LoggedIn user = new LoggedIn("UIDX14");
        // A version of -1 with this device type makes the list take the XML route instead of an
        // upgrade task.
        user.cloud.setDeviceField("UIDX14", "device_version", "-1");
        user.cloud.setDeviceField("UIDX14", "device_type", "IPC-C5S");
        String url = user.cloud.baseUrl() + "/firmware/C5/1.2.0.bin";
        user.cloud.upgrades.publishFirmwareXml("C5", "1.2.0", url, Arrays.asList("新固件", "更稳定"));
        // Points the XML lookup at this test's cloud; the finally block sets it back.
        System.setProperty("belvirex.firmware.server", user.cloud.baseUrl());
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            MainDeviceListActivity list = Robolectric.buildActivity(MainDeviceListActivity.class).setup().get();
            RecyclerView rv = list.findViewById(R.id.recycler_view_device_list);
            LoggedIn.await("device row", () -> {
                rv.measure(0, 0);
                rv.layout(0, 0, 1080, 1920);
                return rv.getChildCount() == 1;
            });
            rv.getChildAt(0).findViewById(R.id.roundiv_bg).performClick();
            LoggedIn.await("firmware dialog", () -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_miaoshu) != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("新固件", ((TextView) dialog.findViewById(R.id.tv_update_miaoshu)).getText().toString());
            assertEquals("更稳定", ((TextView) dialog.findViewById(R.id.tv_update_miaoshu2)).getText().toString());
            // The payload is read right after the click with no waiting, so the test expects the
            // send to happen during the click.
            dialog.findViewById(R.id.tv_ok).performClick();
            String sentUrl = null;
            for (Object[] io : DeviceUtil.getCamera("UIDX14").mSentIOCtrls) {
                if (((int[]) io[0])[1] == 262286) {
                    sentUrl = new String(Arrays.copyOfRange((byte[]) io[1], 64, 192), StandardCharsets.US_ASCII).trim();
                }
            }
            assertEquals(url, sentUrl);
        } finally {
            System.setProperty("belvirex.firmware.server", "http://127.0.0.1:9"); // the suite's loopback default
        }
    }
}
