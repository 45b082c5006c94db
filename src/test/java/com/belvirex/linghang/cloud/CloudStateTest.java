/*
 * Checks how a device's cloud state appears on the device list badge and, through the player, in
 * the package detail. badge reads the resource that the first row's cloud badge background was
 * created from, so each state is told apart by drawable rather than by text. Tests seed the
 * fixture server with a package, a trial offer or a share before opening the list. A guest on a
 * shared device is refused by toast when trying to buy cloud storage, and no screen is started.
 */
package com.belvirex.linghang.cloud;

import static com.belvirex.linghang.cloud.CloudFixture.await;
import static com.belvirex.linghang.cloud.CloudFixture.click;
import static com.belvirex.linghang.cloud.CloudFixture.next;
import static com.belvirex.linghang.cloud.CloudFixture.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import com.belvirex.linghang.R;
import com.belvirex.linghang.ui.activity.cloud.CloudViewDetailActivity;
import com.belvirex.linghang.ui.activity.main.MainDeviceListActivity;
import com.belvirex.linghang.ui.activity.play.CameraPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J1: a device's cloud state on the device list and in the package detail. */
@RunWith(RobolectricTestRunner.class)
public class CloudStateTest {

    private static int badge(MainDeviceListActivity list) {
        View badge = row(list).findViewById(R.id.tv_cloud_op);
        // Comparing the drawable's source resource avoids depending on how the background is
        // rendered.
        return shadowOf(badge.getBackground()).getCreatedFromResId();
    }

    @Test
    public void openedDeviceShowsItsBadgeAndPackageDetail() throws Exception {
        CloudFixture f = new CloudFixture();
        f.server.vas.addPackage(f.phone, "月卡", 30, f.deviceId);
        // Marking the device offline at version 1.0.0 and granting storage permission set up the
        // player state in which the cloud error icon is tapped; the shared-device test uses the
        // same setup.
        f.server.setOnline(f.deviceId, false);
        f.server.setDeviceField(f.deviceId, "device_version", "1.0.0");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainDeviceListActivity list = f.deviceList();
        // A bound package with 30 days left shows clound_selected.
        assertEquals(R.drawable.clound_selected, badge(list));

        row(list).findViewById(R.id.roundiv_bg).performClick();
        CameraPlayerActivity player = next(CameraPlayerActivity.class);
        click(player, R.id.iv_cloud_error);
        CloudViewDetailActivity detail = next(CloudViewDetailActivity.class);
        TextView type = detail.findViewById(R.id.tv_cloud_detail_type);
        await(() -> "月卡".equals(type.getText().toString()));
        // Remaining time is the package's 30 days followed by the day unit string.
        assertEquals("30" + detail.getString(R.string.day),
                ((TextView) detail.findViewById(R.id.tv_cloud_detail_remain_time)).getText().toString());
    }

    @Test
    public void badgeTellsTrialExpiringAndExpiredApart() throws Exception {
        // Each case gets its own fixture so that the badge reflects a single state: a trial offer
        // shows red_pkg, a package with 5 days left shows cloud_will_overdue, and one 3 days past
        // its end shows cloud_has_overdue.
        CloudFixture trial = new CloudFixture();
        trial.server.vas.offerTrial(trial.deviceId, 7);
        assertEquals(R.drawable.red_pkg, badge(trial.deviceList()));
        CloudFixture soon = new CloudFixture();
        soon.server.vas.addPackage(soon.phone, "周卡", 5, soon.deviceId);
        assertEquals(R.drawable.cloud_will_overdue, badge(soon.deviceList()));
        CloudFixture expired = new CloudFixture();
        expired.server.vas.addPackage(expired.phone, "月卡", -3, expired.deviceId);
        assertEquals(R.drawable.cloud_has_overdue, badge(expired.deviceList()));
    }

    @Test
    public void sharedDeviceMayNotBuyCloudStorage() throws Exception {
        CloudFixture f = new CloudFixture();
        f.server.setOnline(f.deviceId, false);
        f.server.setDeviceField(f.deviceId, "device_version", "1.0.0");
        // Appending "9" gives a guest account distinct from the owner's.
        String guest = f.phone + "9";
        f.server.addUser(guest, "pw123456");
        // The device is shared to the guest with the permission list as written, and the guest
        // then signs in, so the list shows the device as shared.
        f.server.shareDevice(f.deviceId, guest, "[201,203]");
        f.signIn(guest);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        row(f.deviceList()).findViewById(R.id.roundiv_bg).performClick();
        CameraPlayerActivity player = next(CameraPlayerActivity.class);
        click(player, R.id.iv_cloud_error);
        assertTrue(ShadowToast.showedToast("该设备为分享设备，无权限购买云服务"));
        // No screen opens: the refusal ends at the toast.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
