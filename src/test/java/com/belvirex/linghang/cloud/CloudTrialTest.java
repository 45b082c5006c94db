/*
 * Covers claiming a free trial through the red packet badge and binding an old trial card by
 * service code. The red packet path opens the buy screen with the free-claim label and, once
 * confirmed, returns to the device list with one package on the device. Entering the buy screen
 * through the more dialog instead shows the ordinary label and leads to the payment page without
 * creating a package. Devices marked ONLY_OLD_CS go from the more dialog to the card screen, where
 * a known code leads to the probation screen and a binding. An unknown code, or a device whose old
 * package has expired, is refused with a toast, and no further screen starts.
 */
package com.belvirex.linghang.cloud;

import static com.belvirex.linghang.cloud.CloudFixture.awaitToast;
import static com.belvirex.linghang.cloud.CloudFixture.click;
import static com.belvirex.linghang.cloud.CloudFixture.next;
import static com.belvirex.linghang.cloud.CloudFixture.row;
import static com.belvirex.linghang.cloud.CloudFixture.started;
import static com.belvirex.linghang.cloud.CloudFixture.tapCloudInMoreDialog;
import static com.belvirex.linghang.cloud.CloudFixture.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.belvirex.linghang.R;
import com.belvirex.linghang.ui.activity.cloud.CloudCardActivity;
import com.belvirex.linghang.ui.activity.cloud.CloudToH5Activity;
import com.belvirex.linghang.ui.activity.cloud.ProbationActivity;
import com.belvirex.linghang.ui.activity.cloud.buy.BuyCloudActivity;
import com.belvirex.linghang.ui.activity.main.MainDeviceListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;


/** J3 free trial (red packet) and J4 old trial card: a package claimed and opened on the device. */
@RunWith(RobolectricTestRunner.class)
public class CloudTrialTest {

    @Test
    public void redPacketClaimsAFreePackageAndOpensItOnTheDevice() throws Exception {
        CloudFixture f = new CloudFixture();
        // A 7-day trial offer for the device is what makes its badge act as the red packet.
        f.server.vas.offerTrial(f.deviceId, 7);
        MainDeviceListActivity list = f.deviceList();
        // Tapping the badge itself, rather than going through the more dialog, is what selects the
        // free-claim label.
        row(list).findViewById(R.id.tv_cloud_op).performClick();
        BuyCloudActivity buy = next(BuyCloudActivity.class);
        assertEquals(buy.getString(R.string.free_cloud_to_opened),
                ((TextView) buy.findViewById(R.id.tv_buy_cloud_confirm)).getText().toString());
        click(buy, R.id.tv_buy_cloud_confirm);
        // Claiming returns straight to the device list instead of going to payment.
        assertEquals(MainDeviceListActivity.class.getName(), started().getComponent().getClassName());
        // Exactly one package now exists, on the fixture device.
        assertEquals(Collections.singletonList("1 " + f.deviceId), f.server.vas.packages(f.phone));
    }

    @Test
    public void freeClaimIsOfferedOnlyThroughTheRedPacket() throws Exception {
        CloudFixture f = new CloudFixture();
        f.server.vas.offerTrial(f.deviceId, 7);
        // Same offer as above, but reached from the more dialog, which shows the ordinary open
        // label.
        tapCloudInMoreDialog(f.deviceList());
        BuyCloudActivity buy = next(BuyCloudActivity.class);
        assertEquals(buy.getString(R.string.cloud_to_opened),
                ((TextView) buy.findViewById(R.id.tv_buy_cloud_confirm)).getText().toString());
        click(buy, R.id.tv_buy_cloud_confirm);
        assertEquals(CloudToH5Activity.class.getName(), started().getComponent().getClassName());
        // Confirming here goes to payment, so nothing is claimed and the account's package list
        // stays empty.
        assertEquals(Collections.emptyList(), f.server.vas.packages(f.phone));
    }

    @Test
    public void oldTrialCardIsBoundToAnOnlyOldCsDevice() throws Exception {
        CloudFixture f = new CloudFixture();
        // ONLY_OLD_CS routes the more dialog to the card screen; the service code is registered
        // with a title and 7 days, both shown on the probation screen.
        f.server.setDeviceField(f.deviceId, "cs_support_info", "ONLY_OLD_CS");
        f.server.vas.addServiceCode("OLD-7788", "7天体验卡", 7);
        tapCloudInMoreDialog(f.deviceList());
        CloudCardActivity card = next(CloudCardActivity.class);
        type(card, R.id.et_cloud_card_password, "OLD-7788");
        click(card, R.id.tv_cloud_card_password_confirm);
        ProbationActivity probation = next(ProbationActivity.class);
        assertEquals("7天体验卡", ((TextView) probation.findViewById(R.id.tv_cloud_probation_title)).getText().toString());
        // The time field shows only the day count, with no unit.
        assertEquals("7", ((TextView) probation.findViewById(R.id.tv_probation_time)).getText().toString());
        click(probation, R.id.tv_cloud_probation_confirm);
        awaitToast("绑定成功");
        Intent back = started();
        assertEquals(MainDeviceListActivity.class.getName(), back.getComponent().getClassName());
        // The intent back to the device list carries the OnRefresh extra with its own name as the
        // value.
        assertEquals("OnRefresh", back.getStringExtra("OnRefresh"));
        assertEquals(Collections.singletonList("1 " + f.deviceId), f.server.vas.packages(f.phone));
    }

    @Test
    public void oldCardIsRefusedForAnExpiredDeviceAndForAnUnknownCode() throws Exception {
        CloudFixture expired = new CloudFixture();
        // An old package that ended 2 days ago on an ONLY_OLD_CS device makes the more dialog
        // refuse with the not-supported toast before any screen opens.
        expired.server.setDeviceField(expired.deviceId, "cs_support_info", "ONLY_OLD_CS");
        expired.server.vas.addPackage(expired.phone, "体验卡", -2, expired.deviceId);
        MainDeviceListActivity list = expired.deviceList();
        tapCloudInMoreDialog(list);
        assertTrue(ShadowToast.showedToast(list.getString(R.string.not_support_paid_cloud_storage)));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // A fresh fixture with no package, so the refusal below can come only from the unknown
        // code.
        CloudFixture f = new CloudFixture();
        f.server.setDeviceField(f.deviceId, "cs_support_info", "ONLY_OLD_CS");
        tapCloudInMoreDialog(f.deviceList());
        CloudCardActivity card = next(CloudCardActivity.class);
        type(card, R.id.et_cloud_card_password, "NO-SUCH");
        click(card, R.id.tv_cloud_card_password_confirm);
        awaitToast("服务码无效");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // A refused code creates no package.
        assertEquals(Collections.emptyList(), f.server.vas.packages(f.phone));
    }
}
