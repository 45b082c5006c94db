package com.belvirex.linghang.webguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.linghang.R;
import com.belvirex.linghang.TestHosts;
import com.belvirex.linghang.mqtt.MqttHosts;
import com.belvirex.linghang.ui.activity.main.MainDeviceListActivity;
import com.belvirex.linghang.ui.activity.personal.LoginActivity;
import com.belvirex.linghang.ui.activity.setting.DeviceSettingActivity;
import com.belvirex.linghang.ui.activity.web_guard.WebGuardActivity;
import com.belvirex.stub.server.CloudApiServer;
import com.belvirex.stub.server.MqttCameraStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.ArrayList;

/** The web guard jobs, from the launcher through the camera's settings to the stand-in camera over MQTT. */
@RunWith(RobolectricTestRunner.class)
public class WebGuardJobsTest {

    /** Signs in with a stored session to the device list; the first camera has the web guard feature, the others not. */
    static MainDeviceListActivity deviceList(String... uids) throws Exception {
        CloudApiServer cloud = TestHosts.cloud();
        // hashCode % 100000000 lies strictly between -100000000 and 100000000, so the absolute
        // value fits in eight zero-padded digits and the phone number always has 11 characters,
        // one per first uid.
        String phone = String.format("139%08d", Math.abs(uids[0].hashCode() % 100000000));
        String userId = cloud.addUser(phone, "pw123456");
        for (String uid : uids) {
            cloud.bindDevice(phone, uid, "cam " + uid);
            cloud.setOnline(uid, true);
            cloud.setDeviceField(uid, "msgpush_enable", "0");
            cloud.setDeviceField(uid, "device_version", "v2");
            // The last character of the uid picks the address, so UIDWG1 becomes 127.0.0.61. The
            // first test looks for that address on the tips page.
            cloud.setDeviceField(uid, "ip_addr", "127.0.0.6" + uid.charAt(uid.length() - 1));
            // Only the first uid gets the list [1]. Every other camera gets an empty list, and the
            // first test relies on such a camera being refused.
            cloud.setDeviceField(uid, "feature_list", uid.equals(uids[0]) ? Arrays.asList(1) : new ArrayList<Integer>());
        }
        SharedPrefsManager.putString("login_token", cloud.login(phone, "pw123456"));
        SharedPrefsManager.putString("login_userid", userId);
        SharedPrefsManager.putString("login_username", phone);
        // The package's own launch Intent, so the first screen gets the Intent the launcher would
        // send.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity login = Robolectric.buildActivity(LoginActivity.class, launch).create().get();
        // Polls until login has recorded a started activity. getNextStartedActivity on the next
        // line then takes that Intent off the queue.
        MqttHosts.until("login passes on", () -> shadowOf(login).peekNextStartedActivity() != null);
        MainDeviceListActivity list = Robolectric.buildActivity(MainDeviceListActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        RecyclerView rv = list.findViewById(R.id.recycler_view_device_list);
        // Waits until there is one laid-out row per uid, because tapWebGuard searches only the
        // children the recycler has attached.
        MqttHosts.until("list shows the cameras", () -> rv.getChildCount() == uids.length);
        return list;
    }

    /** Opens the camera's settings through its row's "more" dialog and taps "网页观看"; returns what that starts. */
    static Intent tapWebGuard(MainDeviceListActivity list, String uid) {
        RecyclerView rv = list.findViewById(R.id.recycler_view_device_list);
        View row = null;
        // Keeps the last row whose name is "cam <uid>". If no row matches, row stays null and the
        // click below throws.
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView name = rv.getChildAt(i).findViewById(R.id.tv_camera_name);
            row = ("cam " + uid).contentEquals(name.getText()) ? rv.getChildAt(i) : row;
        }
        row.findViewById(R.id.tv_much_more).performClick();
        // Lets the dialog show before getLatestDialog reads it.
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_device_setting).performClick();
        idle();
        Activity setting = Robolectric.buildActivity(DeviceSettingActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        ViewGroup online = setting.findViewById(R.id.ll_online_show);
        assertEquals(View.VISIBLE, online.getVisibility());
        // Each call removes one recorded Intent, so this loop empties the queue and the return at
        // the end sees only what the tap started.
        while (shadowOf(setting).getNextStartedActivity() != null) {
            // what the screen started on opening (a permission request) is not the user's tap
        }
        // Clicks every direct child group whose first child is a TextView reading "网页观看".
        for (int i = 0; i < online.getChildCount(); i++) {
            View child = online.getChildAt(i);
            if (child instanceof ViewGroup && ((ViewGroup) child).getChildAt(0) instanceof TextView
                    && "网页观看".contentEquals(((TextView) ((ViewGroup) child).getChildAt(0)).getText())) {
                child.performClick();
            }
        }
        idle();
        // This is null when the tap started nothing, which is what the first test expects for a
        // camera without the feature.
        return shadowOf(setting).getNextStartedActivity();
    }

    static WebGuardActivity webGuard(String uid) throws Exception {
        return Robolectric.buildActivity(WebGuardActivity.class, tapWebGuard(deviceList(uid), uid)).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void openWebGuardShowsTheCamerasAddressPageAndRefusesACameraWithoutIt() throws Exception {
        MqttHosts.start();
        MainDeviceListActivity list = deviceList("UIDWG1", "UIDWG0");

        // UIDWG0 was seeded with an empty feature_list, so the tap opens nothing and shows a toast
        // instead.
        assertNull(tapWebGuard(list, "UIDWG0"));
        assertEquals("设备暂时不支持该功能", ShadowToast.getTextOfLatestToast());

        Intent open = tapWebGuard(list, "UIDWG1");
        assertEquals("UIDWG1", open.getStringExtra("uid"));
        WebGuardActivity guard = Robolectric.buildActivity(WebGuardActivity.class, open).setup().get();
        idle();
        assertEquals(guard.getString(R.string.web_guard_title), text(guard, R.id.title_tv));
        // The address follows from the seeding in deviceList, where the last character of UIDWG1
        // gives 127.0.0.61.
        assertTrue(text(guard, R.id.web_guard_first_tips_tv).contains("http://127.0.0.61/web_play.html\n"));
    }

    @Test
    public void nextStepShowsTheCamerasWebLivePassword() throws Exception {
        MqttCameraStandIn camera = MqttHosts.start();
        camera.play("UIDWG2").webLivePassword = "see4567";
        WebGuardActivity guard = webGuard("UIDWG2");
        guard.findViewById(R.id.next_stop_btn).performClick();
        MqttHosts.until("the password is shown", () -> "see4567".equals(text(guard, R.id.ed_password)));
        // This is the loading dialog shown by the tap. It is read only after the answer has
        // arrived, so the last check proves that the answer closed it.
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertEquals("加载中，请稍后", ((TextView) waiting.findViewById(R.id.tv_dialog_notice)).getText().toString());
        // Each recorded request is [uid, payload]. The first one goes to this camera and carries
        // the fetch command 66439.
        assertEquals("UIDWG2", camera.requests().get(0)[0]);
        assertTrue(camera.requests().get(0)[1].contains("\"cmd\":66439"));
        assertFalse(waiting.isShowing());
    }

    @Test
    public void changeWebLivePasswordRefusesABadOneSendsAGoodOneAndBackReturnsThroughTheSteps() throws Exception {
        MqttCameraStandIn camera = MqttHosts.start();
        MqttCameraStandIn.Camera state = camera.play("UIDWG3");
        WebGuardActivity guard = webGuard("UIDWG3");
        guard.findViewById(R.id.next_stop_btn).performClick();
        MqttHosts.until("the password is shown", () -> "live1234".equals(text(guard, R.id.ed_password)));
        guard.findViewById(R.id.modify_password).performClick();
        idle();
        assertEquals(guard.getString(R.string.change_weblive_pwd), text(guard, R.id.title_tv));
        TextView field = guard.findViewById(R.id.et_clear_setting_edittext);

        // A three-character password is refused locally. The count of 66441 requests below stays
        // at one, which shows that nothing was sent for it.
        field.setText("ab1");
        guard.findViewById(R.id.tv_setting_button).performClick();
        idle();
        assertEquals("请输入正确格式的密码", ShadowToast.getTextOfLatestToast());

        field.setText("guard2026");
        guard.findViewById(R.id.tv_setting_button).performClick();
        MqttHosts.until("the camera's answer", () -> "修改观看密码成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("guard2026", state.webLivePassword);
        // Exactly one change request, the one for "guard2026".
        assertEquals(1, camera.requests().stream().filter(r -> r[1].contains("\"cmd\":66441")).count());

        // The first back leaves the change page for the password step, which fetches again and now
        // shows the new password.
        guard.findViewById(R.id.return_back).performClick();
        MqttHosts.until("next step asks again", () -> "guard2026".equals(text(guard, R.id.ed_password)));
        // The second back returns to the first tips page.
        guard.findViewById(R.id.return_back).performClick();
        idle();
        assertTrue(text(guard, R.id.web_guard_first_tips_tv).contains("web_play.html"));
        // The third back, from the first step, finishes the activity.
        guard.findViewById(R.id.return_back).performClick();
        idle();
        assertTrue(guard.isFinishing());
    }
}
