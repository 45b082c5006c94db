/*
 * Drives the per-device "more" dialog and the rename flow started from the device list. openMore
 * taps row 0's more button and returns the ShowMoreDialog, and pick chooses one of its entries and
 * returns the intent that was started. The push switch is checked on its drawable and also on the
 * IO control commands the first P2P camera recorded in mSentIOCtrls, which lastIOCtrlValue reads.
 * Renaming passes through DeviceSettingActivity and SetNickNameActivity. Activity results are
 * handed back manually with receiveResult, so the list can be seen reacting to them.
 */
package com.belvirex.linghang.devices;

import static com.belvirex.linghang.devices.SignedIn.idle;
import static com.belvirex.linghang.devices.SignedIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvirex.linghang.R;
import com.belvirex.linghang.ui.activity.cloud.CloudVideoListActivity;
import com.belvirex.linghang.ui.activity.setting.DeviceSettingActivity;
import com.belvirex.linghang.ui.activity.setting.SetNickNameActivity;
import com.belvirex.linghang.ui.activity.setting.message.MessageListActivity;
import com.belvirex.linghang.ui.activity.setting.share.ShareDeviceActivity;
import com.belvirex.linghang.ui.dialog.ShowMoreDialog;
import com.belvirex.p2p.P2PManager;
import com.tutk.IOTC.Camera;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 4 and 5: the per-device "more" menu with its push switch, and renaming. */
@RunWith(RobolectricTestRunner.class)
public class MoreMenuTest {

    /**
     * Always acts on row 0 and fails unless the latest dialog is a ShowMoreDialog.
     */
    private static Dialog openMore(SignedIn s) {
        s.row(0).findViewById(R.id.tv_much_more).performClick();
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof ShowMoreDialog);
        return d;
    }

    /**
     * Opens the menu again on every call and returns the next intent the list started, which is
     * null if the entry started nothing.
     */
    private static Intent pick(SignedIn s, int entry) {
        openMore(s).findViewById(entry).performClick();
        idle();
        return shadowOf(s.list).getNextStartedActivity();
    }

    /**
     * Scans the recorded commands newest first; each entry holds an int array whose element 1 is
     * the command type and a byte payload whose first byte is returned. -1 means no command of
     * that type was sent.
     */
    private static int lastIOCtrlValue(Camera c, int type) {
        for (int i = c.mSentIOCtrls.size() - 1; i >= 0; i--) {
            Object[] sent = c.mSentIOCtrls.get(i);
            if (((int[]) sent[0])[1] == type) {
                return ((byte[]) sent[1])[0];
            }
        }
        return -1;
    }

    @After
    public void closeScreens() {
        SignedIn.closeAll();
    }

    @Test
    public void moreMenuEntriesOpenTheirScreensAndThePushSwitchSetsTheCamera() throws Exception {
        SignedIn s = new SignedIn();
        s.cloud.bindDevice(s.phone, "UIDD00000000000D0001", "客厅");
        s.cloud.setDeviceField("UIDD00000000000D0001", "model", "F8");
        s.cloud.setDeviceField("UIDD00000000000D0001", "cs_display", "OPEN");
        s.cloud.setDeviceField("UIDD00000000000D0001", "msgpush_enable", "0");
        s.openList(1);

        // The share screen receives the device uid under "uid", while the alarm list below
        // receives it under "dev_uid".
        Intent share = pick(s, R.id.rl_device_share);
        assertEquals(ShareDeviceActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("UIDD00000000000D0001", share.getStringExtra("uid"));
        Intent setting = pick(s, R.id.rl_device_setting);
        assertEquals(DeviceSettingActivity.class.getName(), setting.getComponent().getClassName());
        // Settings is started for a result with request code 2; the rename test hands a result
        // back for that request.
        assertEquals(2, shadowOf(s.list).getNextStartedActivityForResult().requestCode);
        assertEquals(CloudVideoListActivity.class.getName(),
                pick(s, R.id.rl_device_clound).getComponent().getClassName());
        Intent alarms = pick(s, R.id.rl_device_warm);
        assertEquals(MessageListActivity.class.getName(), alarms.getComponent().getClassName());
        assertEquals("UIDD00000000000D0001", alarms.getStringExtra("dev_uid"));

        Dialog more = openMore(s);
        View push = more.findViewById(R.id.tv_show_turn_on);
        // msgpush_enable "0" on the server makes the switch start in the off state.
        assertEquals(R.drawable.show_off, shadowOf(push.getBackground()).getCreatedFromResId());
        push.performClick();
        idle();
        assertEquals(R.drawable.show_turn, shadowOf(push.getBackground()).getCreatedFromResId());
        Camera camera = P2PManager.mP2PCameraList.get(0);
        // Turning the switch on sends payload 1 for command type 262240, and turning it off sends
        // 0.
        assertEquals(1, lastIOCtrlValue(camera, 262240));
        push.performClick();
        idle();
        assertEquals(0, lastIOCtrlValue(camera, 262240));
        assertEquals(R.drawable.show_off, shadowOf(push.getBackground()).getCreatedFromResId());
    }

    @Test
    public void pushSwitchIsRefusedForAnOfflineDevice() throws Exception {
        SignedIn s = new SignedIn();
        s.cloud.bindDevice(s.phone, "UIDD00000000000D0002", "门口");
        // For an offline device the toggle is refused with a toast, the drawable stays off and no
        // command is sent, so the lookup gives -1.
        s.cloud.setOnline("UIDD00000000000D0002", false);
        s.cloud.setDeviceField("UIDD00000000000D0002", "msgpush_enable", "0");
        s.openList(1);
        View push = openMore(s).findViewById(R.id.tv_show_turn_on);
        push.performClick();
        idle();
        assertEquals(s.list.getString(R.string.off_line_warming_tips), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.show_off, shadowOf(push.getBackground()).getCreatedFromResId());
        assertEquals(-1, lastIOCtrlValue(P2PManager.mP2PCameraList.get(0), 262240));
    }

    @Test
    public void renameSavesTheNameOnTheServerAndTheListShowsIt() throws Exception {
        SignedIn s = new SignedIn();
        s.cloud.bindDevice(s.phone, "UIDE00000000000E0001", "客厅");
        s.openList(1);
        Intent toSetting = pick(s, R.id.rl_device_setting);
        Activity setting = SignedIn.start(DeviceSettingActivity.class, toSetting);
        idle();
        TextView nick = setting.findViewById(R.id.nick_name_tv);
        ((View) nick.getParent()).performClick();
        Intent toRename = shadowOf(setting).getNextStartedActivity();
        Activity rename = SignedIn.start(SetNickNameActivity.class, toRename);
        EditText name = rename.findViewById(R.id.editText_alias);

        // A name of only spaces counts as empty: a toast is shown and the rename screen stays
        // open.
        name.setText("   ");
        rename.findViewById(R.id.button_save).performClick();
        idle();
        assertEquals("请输入名称", ShadowToast.getTextOfLatestToast());
        assertFalse(rename.isFinishing());

        name.setText("书房");
        rename.findViewById(R.id.button_save).performClick();
        // Saving first stores the name on the server, and only then does the screen finish.
        waitFor(() -> "书房".equals(s.cloud.deviceName("UIDE00000000000E0001")));
        waitFor(rename::isFinishing);
        // The settings screen shows the new name from its own result, and the list reloads once it
        // gets RESULT_OK for its settings request.
        shadowOf(setting).receiveResult(toRename, Activity.RESULT_OK, null);
        assertEquals("书房", nick.getText().toString());
        shadowOf(s.list).receiveResult(toSetting, Activity.RESULT_OK, new Intent());
        waitFor(() -> "书房".equals(((TextView) s.row(0).findViewById(R.id.tv_camera_name)).getText().toString()));
    }
}
