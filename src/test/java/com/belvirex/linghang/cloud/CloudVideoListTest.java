package com.belvirex.linghang.cloud;

import static com.belvirex.linghang.cloud.CloudFixture.await;
import static com.belvirex.linghang.cloud.CloudFixture.next;
import static com.belvirex.linghang.cloud.CloudFixture.rows;
import static com.belvirex.linghang.cloud.CloudFixture.started;
import static com.belvirex.linghang.cloud.CloudFixture.tapCloudInMoreDialog;
import static com.belvirex.linghang.cloud.CloudFixture.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belvirex.linghang.R;
import com.belvirex.linghang.ui.activity.cloud.CloudVideoListActivity;
import com.belvirex.linghang.ui.activity.cloud.buy.BuyCloudActivity;
import com.belvirex.linghang.ui.activity.play.CameraPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** J2: a day's cloud videos by hour, and playing one. */
@RunWith(RobolectricTestRunner.class)
public class CloudVideoListTest {

    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());

    /** Each row as its hour header ("10:00") or its clip time ("10:40:00"). */
    private static List<String> shown(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (View r : rows(rv)) {
            String h = text(r, R.id.tv_item_cloud_video_time_title);
            out.add(h != null ? h : text(r, R.id.tv_item_cloud_video_content_time));
        }
        return out;
    }

    @Test
    public void dayIsListedByHourAndAClipPlays() throws Exception {
        CloudFixture f = new CloudFixture();
        f.server.vas.addPackage(f.phone, "月卡", 30, f.deviceId);
        f.server.vas.addEvent(f.deviceId, TODAY, "08:15:00");
        f.server.vas.addEvent(f.deviceId, TODAY, "10:05:00");
        String clip = f.server.vas.addEvent(f.deviceId, TODAY, "10:40:00");
        tapCloudInMoreDialog(f.deviceList());
        CloudVideoListActivity videos = next(CloudVideoListActivity.class);
        RecyclerView rv = videos.findViewById(R.id.rv_cloud_video_list);
        await(() -> rows(rv).size() == 5);
        assertEquals("[10:00, 10:40:00, 10:05:00, 08:00, 08:15:00]", shown(rv).toString());

        rows(rv).get(1).performClick();
        Intent play = started();
        assertEquals(CameraPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(f.server.baseUrl() + "/cs/video/" + clip + ".m3u8", play.getStringExtra("url"));
        assertEquals("CloudVideoList", play.getStringExtra("activity"));
    }

    @Test
    public void expiredDeviceIsOfferedRenewalInsteadOfVideos() throws Exception {
        CloudFixture f = new CloudFixture();
        f.server.vas.addPackage(f.phone, "月卡", -3, f.deviceId);
        f.server.vas.addEvent(f.deviceId, TODAY, "09:00:00");
        tapCloudInMoreDialog(f.deviceList());
        BuyCloudActivity buy = next(BuyCloudActivity.class);
        assertEquals(buy.getString(R.string.cloud_renew_it),
                ((TextView) buy.findViewById(R.id.tv_buy_cloud_confirm)).getText().toString());
        assertEquals(buy.getString(R.string.cloud_storage_expired),
                ((TextView) buy.findViewById(R.id.textView3)).getText().toString());
    }
}
