/*
 * Opens the panorama player for a camera bound with model Q5 and checks what reaches the fisheye
 * renderer and the snapshot folder. openPanorama clears the renderer registry, binds the camera,
 * confirms that the list routes it to PanoramaPlayerActivity and that live play started. The first
 * test waits for a renderer and drives the mode popup; the second takes a snapshot and checks the
 * JPEG written and its gallery row.
 */
package com.belvirex.linghang.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupWindow;

import com.belvirex.linghang.R;
import com.belvirex.linghang.ui.activity.play.pano.PanoramaPlayerActivity;
import com.belvirex.stub.device.PhoneMediaStore;
import com.fisheye.sdk.FisheyeSurfaceRender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

/**
 * A panoramic model opens the panorama player: the camera's I420 frames reach the fisheye renderer,
 * and the mode popup switches its play mode.
 */
@RunWith(RobolectricTestRunner.class)
public class PanoramaTest {

    private static PanoramaPlayerActivity openPanorama() throws Exception {
        // sMade is a static list, so renderers from earlier tests are removed first and index 0
        // below belongs to this player.
        FisheyeSurfaceRender.sMade.clear();
        String uid = PlayerFlow.bindCamera(Collections.<String, Object>singletonMap("model", "Q5"));
        Intent open = PlayerFlow.tapCamera(uid);
        // The list decides which screen to open; the intent must target PanoramaPlayerActivity
        // before it is started.
        assertEquals(PanoramaPlayerActivity.class.getName(), open.getComponent().getClassName());
        PanoramaPlayerActivity player = PlayerFlow.open(PanoramaPlayerActivity.class, open);
        assertFalse(player.isFinishing());
        assertTrue(PlayerFlow.camera(uid).isChannelConnected(0));
        assertEquals(View.GONE, player.findViewById(R.id.s_progressBar).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.player_bg).getVisibility());
        return player;
    }

    @Test
    public void panoramicModelShowsTheStreamOnTheFisheyeRendererAndSwitchesMode() throws Exception {
        PanoramaPlayerActivity player = openPanorama();

        // The first frame sets up the renderer (fisheye view) on the GL thread, with the stream's size
        PlayerFlow.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !FisheyeSurfaceRender.sMade.isEmpty();
            }
        });
        // The fields read below come from the first frame: play style 1 and a 640x360 size.
        final FisheyeSurfaceRender render = FisheyeSurfaceRender.sMade.get(0);
        assertEquals(1, render.playStyle);
        assertEquals(640, render.videoWidth);
        assertEquals(360, render.videoHeight);

        // Mode button -> popup -> "double view": mode 2 with its speed reaches the renderer
        player.findViewById(R.id.pano_mode_port_layout).performClick();
        PlayerFlow.idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.double_img_btn).performClick();
        PlayerFlow.idle();
        assertFalse(popup.isShowing());
        // The mode change reaches the renderer off the main thread, hence the polling; the float
        // compare is exact, so the value must arrive as 0.003f.
        PlayerFlow.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return render.playMode == 2 && render.parameter == 0.003f;
            }
        });
        // There is still one renderer: switching mode must not create another.
        assertEquals(1, FisheyeSurfaceRender.sMade.size());
    }

    @Test
    public void snapshotSavesTheLastI420FrameAsJpeg() throws Exception {
        // Robolectric reports no free space; the phone has 400 MiB free.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 200 * 256, 100 * 256, 100 * 256 * 4);
        // Registers a media store provider under MediaStore.AUTHORITY, so the snapshot's gallery
        // insert is recorded in rows().
        PhoneMediaStore gallery = Robolectric.buildContentProvider(PhoneMediaStore.class).create(MediaStore.AUTHORITY).get();
        PanoramaPlayerActivity player = openPanorama();
        // Snapshots are expected in a named folder under the public DCIM directory.
        final File pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "示例影像");
        PlayerFlow.tap(player, R.id.iv_port_shotscreen);
        // SnapshotHelper converts and writes on its own thread: wait for the JPEG's end marker
        PlayerFlow.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                File[] shots = pictures.listFiles();
                if (shots == null || shots.length != 1) return false;
                byte[] jpeg = Files.readAllBytes(shots[0].toPath());
                // A JPEG ends with the 0xFF 0xD9 end-of-image marker, so the last two bytes show
                // the write has finished; the length check rules out near-empty files.
                return jpeg.length > 4 && jpeg[jpeg.length - 2] == (byte) 0xFF && jpeg[jpeg.length - 1] == (byte) 0xD9;
            }
        });
        // ImageIO decodes the file on the JVM, so its size can be compared with the 640x360
        // stream.
        BufferedImage shot = ImageIO.read(pictures.listFiles()[0]);
        assertEquals(640, shot.getWidth());
        assertEquals(360, shot.getHeight());
        assertEquals(player.getString(R.string.tips_snapshot_ok), ShadowToast.getTextOfLatestToast());
        // The gallery's first row must point at the same absolute path as the file on disk.
        assertEquals(pictures.listFiles()[0].getAbsolutePath(), gallery.rows().get(0).getAsString(MediaStore.Images.Media.DATA));
    }
}
