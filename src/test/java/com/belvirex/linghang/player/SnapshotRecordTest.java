/*
 * Exercises the live player's snapshot and phone-recording buttons against Robolectric storage and
 * a PhoneMediaStore provider. A snapshot must leave one non-empty PNG in a DCIM subfolder, show
 * the success toast and become the first gallery row. Recording starts with one tap and stops with
 * a click on the same button; the test counts files in the record folder before and after, and
 * checks the camera's isRecording flag at each stage along with the banner and label.
 */
package com.belvirex.linghang.player;

import static com.belvirex.linghang.player.PlayerFlow.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.belvirex.linghang.R;
import com.belvirex.linghang.config.PathConfig;
import com.belvirex.linghang.ui.activity.play.CameraPlayerActivity;
import com.belvirex.stub.device.PhoneMediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

/** Snapshot and record to phone from live view. */
@RunWith(RobolectricTestRunner.class)
public class SnapshotRecordTest {

    /**
     * listFiles returns null when the folder is missing or not a directory, so a folder the app
     * has not created yet counts as zero files.
     */
    private static File[] files(File dir) {
        File[] list = dir.listFiles();
        return list == null ? new File[0] : list;
    }

    @Test
    public void snapshotWritesAPictureAndRecordingStartsAndStops() throws Exception {
        // Robolectric reports no free space; the phone has 400 MiB free.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 200 * 256, 100 * 256, 100 * 256 * 4);
        // Registers PhoneMediaStore under MediaStore.AUTHORITY, so the app's gallery inserts land
        // in it and can be read back through rows().
        PhoneMediaStore gallery = Robolectric.buildContentProvider(PhoneMediaStore.class).create(MediaStore.AUTHORITY).get();
        String uid = PlayerFlow.bindCamera(Collections.<String, Object>emptyMap());
        final CameraPlayerActivity player = PlayerFlow.live(CameraPlayerActivity.class, uid);

        File pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "示例影像");
        tap(player, R.id.iv_port_shotscreen);
        File[] shots = files(pictures);
        // The listing is the failure message, so a wrong count shows which files were found.
        assertEquals(Arrays.toString(shots), 1, shots.length);
        assertTrue(shots[0].getName().endsWith(".png") && shots[0].length() > 0);
        assertEquals(player.getString(R.string.tips_snapshot_ok), ShadowToast.getTextOfLatestToast());
        // The first gallery row's DATA column must be the snapshot's absolute path, proving the
        // picture was registered with the media store.
        assertEquals(shots[0].getAbsolutePath(), gallery.rows().get(0).getAsString(MediaStore.Images.Media.DATA));

        File records = new File(PathConfig.PATH_ROOT + "/account/Record");
        // Counting before recording keeps recordings left by earlier tests in the same folder from
        // skewing the check.
        int before = files(records).length;
        tap(player, R.id.iv_video_live);
        // Polls until the record button is enabled and the recording banner is visible; both must
        // hold before the label and file checks.
        PlayerFlow.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return player.findViewById(R.id.record_vertical_iv).isEnabled()
                        && player.findViewById(R.id.ll_screen_recording).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(player.getString(R.string.record_stop),
                ((android.widget.TextView) player.findViewById(R.id.record_description)).getText().toString());
        // Starting a recording must create exactly one new file in the record folder.
        assertEquals(before + 1, files(records).length);
        assertTrue(PlayerFlow.camera(uid).isRecording());
        Thread.sleep(1100); // the record timer ticks meanwhile
        // performClick runs the listener at once; idle then lets the stop work posted to the main
        // looper finish.
        player.findViewById(R.id.iv_video_live).performClick();
        PlayerFlow.idle();
        assertFalse(PlayerFlow.camera(uid).isRecording());
        assertEquals(View.GONE, player.findViewById(R.id.ll_screen_recording).getVisibility());
        assertEquals(player.getString(R.string.record),
                ((android.widget.TextView) player.findViewById(R.id.record_description)).getText().toString());
        assertEquals(player.getString(R.string.live_record_end), ShadowToast.getTextOfLatestToast());
        // listFiles gives no order, so this looks only at whichever entry comes first.
        assertFalse(files(records)[0].getName().contains("Img"));
    }
}
