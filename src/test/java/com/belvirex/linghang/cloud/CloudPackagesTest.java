/*
 * Exercises the "my packages" screen reached from the device list's cloud storage entry, with
 * packages seeded on the fixture server before the screen opens. Each test adds devices and
 * packages first, then calls myPackages, which clicks the entry and waits until the list shows the
 * expected number of rows; titles reads each row's title for comparison. The tests check the
 * status suffix each package gets, that an unused package's card leads to a device picker where
 * confirming binds it to the chosen device, that an expired package's card starts the renewal page
 * for its own device, and that an account with no packages shows the empty view rather than the
 * network error.
 */
package com.belvirex.linghang.cloud;

import static com.belvirex.linghang.cloud.CloudFixture.await;
import static com.belvirex.linghang.cloud.CloudFixture.awaitToast;
import static com.belvirex.linghang.cloud.CloudFixture.next;
import static com.belvirex.linghang.cloud.CloudFixture.rows;
import static com.belvirex.linghang.cloud.CloudFixture.started;
import static com.belvirex.linghang.cloud.CloudFixture.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.belvirex.linghang.R;
import com.belvirex.linghang.ui.activity.cloud.CloudDeviceListActivity;
import com.belvirex.linghang.ui.activity.cloud.CloudStorageSetActivity;
import com.belvirex.linghang.ui.activity.cloud.CloudToH5Activity;
import com.belvirex.linghang.ui.activity.main.MainDeviceListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J7: my packages from the slide menu, and binding an unused one to a device. */
@RunWith(RobolectricTestRunner.class)
public class CloudPackagesTest {

    private static CloudStorageSetActivity myPackages(CloudFixture f, int count) {
        MainDeviceListActivity list = f.deviceList();
        list.findViewById(R.id.rl_cloud_storage).performClick();
        CloudStorageSetActivity set = next(CloudStorageSetActivity.class);
        // Waiting on the exact row count, rather than reading at once, lets the list fill from the
        // server's answer before callers read titles from it.
        await(() -> rows(set.findViewById(R.id.lv_cloud_storage)).size() == count);
        return set;
    }

    private static List<String> titles(CloudStorageSetActivity set) {
        List<String> out = new ArrayList<>();
        // Titles are collected in row order, so assertions compare the on-screen order, status
        // suffix included.
        for (View r : rows(set.findViewById(R.id.lv_cloud_storage))) {
            out.add(text(r, R.id.tv_item_cloud_title));
        }
        return out;
    }

    @Test
    public void unusedPackageIsBoundToTheChosenDevice() throws Exception {
        CloudFixture f = new CloudFixture();
        // Appending "B" gives a second device id distinct from the fixture's own, so one package
        // can occupy it while the fixture device stays free.
        String other = f.deviceId + "B";
        f.server.bindDevice(f.phone, other, "门口");
        // The 30-day package is bound to the other device and the 365-day one is added with no
        // device, giving one in-use row and one unused row.
        f.server.vas.addPackage(f.phone, "月卡", 30, other);
        f.server.vas.addPackage(f.phone, "年卡", 365, null);
        CloudStorageSetActivity set = myPackages(f, 2);
        // Rows keep the order the packages were added in: the bound package reads 使用中 and the
        // unbound one 点击使用.
        assertEquals(Arrays.asList("月卡(使用中)", "年卡(点击使用)"), titles(set));

        // Row 1 is the unused annual package; tapping its card opens the device picker.
        rows((RecyclerView) set.findViewById(R.id.lv_cloud_storage)).get(1)
                .findViewById(R.id.rl_cloud_storage_card).performClick();
        CloudDeviceListActivity devices = next(CloudDeviceListActivity.class);
        ListView lv = devices.findViewById(R.id.lv_cloud_device_list);
        // Only the fixture device counts as free here, because the other device already holds the
        // monthly package.
        await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2); // the free device + footer
        // Item 0 selects the free device before the footer confirms the binding.
        shadowOf(lv).performItemClick(0);
        devices.findViewById(R.id.tv_cloud_device_foot).performClick();
        awaitToast("绑定成功");
        // The monthly package stays on the other device and the annual one now sits on the fixture
        // device.
        assertEquals(Arrays.asList("1 " + other, "1 " + f.deviceId), f.server.vas.packages(f.phone));
    }

    @Test
    public void expiredPackageListedAfterAnInUseOneCanBeRenewed() throws Exception {
        CloudFixture f = new CloudFixture();
        String other = f.deviceId + "B";
        f.server.bindDevice(f.phone, other, "门口");
        f.server.vas.addPackage(f.phone, "月卡", 30, f.deviceId);
        // Five days in the past makes the quarterly package already expired on the other device,
        // while the monthly one stays in use on the fixture device.
        f.server.vas.addPackage(f.phone, "季卡", -5, other);
        CloudStorageSetActivity set = myPackages(f, 2);
        assertEquals(Arrays.asList("月卡(使用中)", "季卡(已过期)"), titles(set));

        // The in-use card is tapped first and the main looper drained, so its handling has run
        // before the expired card in row 1 is tapped and its started intent read.
        rows((RecyclerView) set.findViewById(R.id.lv_cloud_storage)).get(0)
                .findViewById(R.id.rl_cloud_storage_card).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        rows((RecyclerView) set.findViewById(R.id.lv_cloud_storage)).get(1)
                .findViewById(R.id.rl_cloud_storage_card).performClick();
        Intent pay = started();
        assertEquals(CloudToH5Activity.class.getName(), pay.getComponent().getClassName());
        // Renewal targets the device the expired package belonged to, not the fixture device.
        assertEquals(other, pay.getStringExtra("dev_uid"));
        assertEquals(set.getString(R.string.cloud_storage_set_renew), pay.getStringExtra("confirm_button_text"));
    }

    @Test
    public void accountWithoutPackagesShowsTheNoPackageView() throws Exception {
        CloudFixture f = new CloudFixture();
        f.deviceList().findViewById(R.id.rl_cloud_storage).performClick();
        CloudStorageSetActivity set = next(CloudStorageSetActivity.class);
        // With no packages added, the empty view must appear while the network error view stays
        // gone, which separates an empty account from a failed request.
        await(() -> set.findViewById(R.id.rl_cloud_storage_error).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, set.findViewById(R.id.cloud_device_list_network_error).getVisibility());
    }
}
