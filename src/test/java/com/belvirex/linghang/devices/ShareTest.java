/*
 * Walks the whole sharing flow for one owned device, entering ShareDeviceActivity from the list's
 * more menu. The device is shared once with a typed account and once with an account returned by
 * the QR scanner. ShareSettingActivity then grants permissions, and a share is removed by long
 * press. Each step is checked against the server's share map, which maps each shared account to
 * its permission string. The shown helper reads an account name from the ListView after making it
 * create its child views.
 */
package com.belvirex.linghang.devices;

import static com.belvirex.linghang.devices.SignedIn.idle;
import static com.belvirex.linghang.devices.SignedIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvirex.linghang.R;
import com.belvirex.linghang.ui.activity.setting.share.ShareDeviceActivity;
import com.belvirex.linghang.ui.activity.setting.share_setting.ShareSettingActivity;
import com.belvirex.linghang.widget.qrcode.activity.CaptureActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 6: share a device by typing or scanning an account, list and remove shares, set permissions. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private static final String UID = "UIDF00000000000F0001";

    /**
     * populateItems makes the ListView create child views, so getChildAt(i) is not null.
     */
    private static String shown(ListView lv, int i) {
        shadowOf(lv).populateItems();
        return ((TextView) lv.getChildAt(i).findViewById(R.id.shared_account_tv)).getText().toString();
    }

    @After
    public void closeScreens() {
        SignedIn.closeAll();
    }

    @Test
    public void shareByTypingAndByQrListSetPermissionsAndRemove() throws Exception {
        SignedIn s = new SignedIn();
        String typed = s.otherUser();
        String scanned = s.otherUser();
        s.cloud.bindDevice(s.phone, UID, "客厅");
        s.openList(1);
        s.row(0).findViewById(R.id.tv_much_more).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_device_share).performClick();
        Intent toShare = shadowOf(s.list).getNextStartedActivity();
        Activity share = SignedIn.start(ShareDeviceActivity.class, toShare);
        // An empty share list shows the not_device_shares panel; waiting for it ensures the first
        // load has finished before sharing starts.
        waitFor(() -> share.findViewById(R.id.not_device_shares).getVisibility() == View.VISIBLE);
        ListView lv = share.findViewById(R.id.listview);

        share.findViewById(R.id.share_button).performClick();
        Dialog self = ShadowDialog.getLatestDialog();
        ((EditText) self.findViewById(R.id.input_share_account_et)).setText(s.phone);
        self.findViewById(R.id.sure_tv).performClick();
        assertEquals("不能分享给自己", ShadowToast.getTextOfLatestToast());
        assertTrue(s.cloud.shares(UID).isEmpty());

        share.findViewById(R.id.share_button).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.input_share_account_et)).setText(typed);
        input.findViewById(R.id.sure_tv).performClick();
        waitFor(() -> lv.getVisibility() == View.VISIBLE && lv.getCount() == 1);
        assertEquals(typed, shown(lv, 0));
        // A new share starts with an empty permission string.
        assertEquals("", s.cloud.shares(UID).get(typed));

        // Camera permission is granted first so the QR entry can start CaptureActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        share.findViewById(R.id.share_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.qrcode_tv).performClick();
        Intent scan = shadowOf(share).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The scanner returns the account to share with in the "result" extra.
        shadowOf(share).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", scanned));
        waitFor(() -> lv.getCount() == 2);
        assertEquals(scanned, shown(lv, 1));

        shadowOf(lv).performItemClick(0);
        Intent toSetting = shadowOf(share).getNextStartedActivity();
        assertEquals(ShareSettingActivity.class.getName(), toSetting.getComponent().getClassName());
        Activity perms = SignedIn.start(ShareSettingActivity.class, toSetting);
        // Each toggle stores the whole permission list: play back gives "[201]", and cloud control
        // then adds 203, giving "[201,203]".
        perms.findViewById(R.id.iv_play_back).performClick();
        waitFor(() -> "[201]".equals(s.cloud.shares(UID).get(typed)));
        perms.findViewById(R.id.iv_clound_control).performClick();
        waitFor(() -> "[201,203]".equals(s.cloud.shares(UID).get(typed)));
        assertEquals(R.drawable.show_turn, shadowOf(perms.findViewById(R.id.iv_play_back).getBackground()).getCreatedFromResId());

        // The long-click listener is called directly on row 0, which shows the typed account.
        lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getChildAt(0), 0, 0);
        DeviceListTest.confirm("删除分享");
        waitFor(() -> lv.getCount() == 1);
        assertFalse(s.cloud.shares(UID).containsKey(typed));
        // After the removal, the scanned account moves up to position 0.
        assertEquals(scanned, shown(lv, 0));
    }
}
