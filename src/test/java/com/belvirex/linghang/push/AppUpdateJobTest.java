/*
 * Drives a forced app update end to end: the cloud publishes version 1.2.0 with a random APK body,
 * the device list shows a dialog with no cancel, OK starts ApkDownloadService, and the finished
 * download is offered through an ACTION_VIEW install intent. Robolectric only records started
 * services, so the test picks the download intent out of that queue and runs the service itself.
 * Afterwards it checks the saved bytes, the cloud's download count and the last progress
 * broadcast. The After method withdraws the release because TestHosts shares the cloud object
 * across tests.
 */
package com.belvirex.linghang.push;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.belvirex.linghang.R;
import com.belvirex.linghang.app.app_update.ApkDownloadService;
import com.belvirex.linghang.TestHosts;
import com.belvirex.linghang.config.PathConfig;
import com.belvirex.linghang.ui.activity.main.MainDeviceListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** A forced app update: the device list shows it, OK downloads the APK and offers install. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateJobTest {

    /** The release stays on the shared stand-in otherwise, and every later device list offers it. */
    @After
    public void withdrawRelease() throws Exception {
        // Null version and APK with forced false clears the published release.
        TestHosts.cloud().upgrades.publishApp(null, false, null, null);
    }

    @Test
    public void forcedUpdateIsDownloadedAndOfferedForInstall() throws Exception {
        LoggedIn user = new LoggedIn();
        byte[] apk = new byte[250_000];
        // A fixed seed of 14 yields the same 250,000 bytes on every run, so a byte-for-byte
        // compare is repeatable.
        new java.util.Random(14).nextBytes(apk);
        user.cloud.upgrades.publishApp("1.2.0", true, "修复问题", apk);
        Application app = RuntimeEnvironment.getApplication();
        // PathConfig keeps the storage folder of the first test in the JVM; each test has its own.
        PathConfig.PATH_APK = new File(Environment.getExternalStorageDirectory(), "com.example.cameraApp/apk").getPath();
        TestHosts.forgetFileProviderRoots();
        // Setting up the device list is what makes the app look for an update and raise the
        // dialog.
        Robolectric.buildActivity(MainDeviceListActivity.class).setup();
        LoggedIn.await("update dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("重要更新", ((TextView) dialog.findViewById(R.id.title_text)).getText().toString());
        // A forced update hides cancel, leaving OK as the only way out of the dialog.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_cancel).getVisibility());
        dialog.findViewById(R.id.tv_ok).performClick();

        Intent start = shadowOf(app).getNextStartedService();
        // Started services are popped in order until the download service appears; notNull fails
        // the test instead of looping on an empty queue.
        while (!ApkDownloadService.class.getName().equals(start.getComponent().getClassName())) {
            start = LoggedIn.notNull(shadowOf(app).getNextStartedService()); // the MQTT service came first
        }
        // Runs the download service with the recorded intent, start id 1, since Robolectric did
        // not start it.
        Robolectric.buildIntentService(ApkDownloadService.class, start).create().startCommand(0, 1);
        LoggedIn.await("install offer", () -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        });
        Intent install = shadowOf(app).getNextStartedActivity();
        // The install intent carries the APK MIME type and a content URI from the app's
        // FileProvider authority.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.belvirex.linghang.fileProvider", install.getData().getAuthority());
        // The APK is saved under PATH_APK with the version as file name and must match the
        // published bytes exactly.
        assertArrayEquals(apk, Files.readAllBytes(new File(PathConfig.PATH_APK, "1.2.0").toPath()));
        assertEquals(1, user.cloud.upgrades.apkDownloads());
        // The last broadcast must say downloading has ended; the default of true makes a missing
        // extra fail too.
        Intent last = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("mIsDowning", last.getAction());
        assertFalse(last.getBooleanExtra("mIsDowning", true));
    }
}
