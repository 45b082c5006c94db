/*
 * Follows a recording from the live view into the local files screen. The test starts and stops
 * recording in the player, registers fake media metadata for the file that was written, then opens
 * LocalVideoBelvirexActivity. There it checks the listed item, the generated thumbnail, the view
 * intent that a tap starts and the deletion that a long press and confirm perform. The steps share
 * state only through the files under PathConfig.PATH_ROOT and the shadows' static registries, so
 * they must run in this order.
 */
package com.belvirex.linghang.player;

import static com.belvirex.linghang.player.PlayerFlow.idle;
import static com.belvirex.linghang.player.PlayerFlow.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belvirex.linghang.R;
import com.belvirex.linghang.config.PathConfig;
import com.belvirex.linghang.ui.activity.local_file.LocalVideoBelvirexActivity;
import com.belvirex.linghang.ui.activity.play.CameraPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;

/** Local files: a recording made in live view is listed with its thumbnail, played and deleted. */
@RunWith(RobolectricTestRunner.class)
public class LocalFilesTest {

    @Test
    public void recordingIsListedWithThumbnailPlayedAndDeleted() throws Exception {
        // Robolectric reports no free space unless stats are registered for the path; the fourth
        // argument sets 102400 available blocks.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 200 * 256, 100 * 256, 100 * 256 * 4);
        String uid = PlayerFlow.bindCamera(Collections.<String, Object>emptyMap());
        final CameraPlayerActivity player = PlayerFlow.live(CameraPlayerActivity.class, uid);
        // The record folder sits under PATH_ROOT, which PlayerFlow.open has just reset for this
        // test.
        File records = new File(PathConfig.PATH_ROOT + "/account/Record");
        // Empties the folder so that the single file found later is the one this run made;
        // listFiles returns null while the folder does not exist, hence the empty-array fallback.
        for (File old : records.listFiles() == null ? new File[0] : records.listFiles()) old.delete();
        // The first tap on the record button starts recording.
        tap(player, R.id.iv_video_live);
        // The second tap must wait until the vertical record control is enabled again.
        PlayerFlow.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return player.findViewById(R.id.record_vertical_iv).isEnabled();
            }
        });
        // The second tap stops recording and leaves the file in the folder.
        tap(player, R.id.iv_video_live);
        // The folder was emptied above, so its first entry is this recording.
        File video = records.listFiles()[0];
        // what the phone's media framework reads from the file (named as the screen names it): 3 s, a blank frame
        for (String path : new String[]{video.getPath(), records.getPath() + "//" + video.getName()}) {
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "480");
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "270");
            // The frame is placed at 1.5 s in microseconds (1500 * 1000), halfway through the 3000
            // ms duration.
            ShadowMediaMetadataRetriever.addFrame(path, 1500 * 1000, Bitmap.createBitmap(480, 270, Bitmap.Config.ARGB_8888));
        }

        // setup() runs create, start and resume, so the screen begins loading the record folder.
        final LocalVideoBelvirexActivity local = Robolectric.buildActivity(LocalVideoBelvirexActivity.class).setup().get();
        final RecyclerView list = local.findViewById(R.id.lv_record_view);
        // The list has no window to lay it out, so each poll measures it and lays it out at
        // 1080x1920 until exactly one item is bound.
        PlayerFlow.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 1920);
                return list.getChildCount() == 1;
            }
        });
        // The expected label is the fixed prefix plus the file's modification time as " HH:mm:ss"
        // with a leading space; Locale.ROOT keeps the digits independent of the default locale.
        assertEquals("录像时间 " + new SimpleDateFormat(" HH:mm:ss", Locale.ROOT).format(new Date(video.lastModified())),
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_reord_time)).getText().toString());
        // The thumbnail takes the recording's name with .png in place of .mp4 and lives in the
        // sibling RecordImg folder.
        String name = video.getName().replace(".mp4", ".png");
        File thumbnail = new File(PathConfig.PATH_ROOT + "/account/RecordImg/" + name);
        assertTrue(thumbnail.exists());

        list.getChildAt(0).findViewById(R.id.all_video_item_rl).performClick();
        Intent play = shadowOf(local).getNextStartedActivity();
        assertNotNull(play);
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());

        // The long press opens the confirm dialog, and idling lets it show before tv_ok is
        // clicked.
        list.getChildAt(0).findViewById(R.id.all_video_item_rl).performLongClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        idle();
        // Confirming removes both the video and its thumbnail, and the empty-list placeholder
        // becomes visible.
        assertFalse(video.exists());
        assertFalse(thumbnail.exists());
        assertEquals(View.VISIBLE, local.findViewById(R.id.rl_hasno_video).getVisibility());
    }
}
