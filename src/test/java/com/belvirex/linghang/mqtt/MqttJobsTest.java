package com.belvirex.linghang.mqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.view.View;

import com.belvirex.linghang.R;
import com.belvirex.linghang.TestHosts;
import com.belvirex.linghang.app.BelvirexApplication;
import com.belvirex.linghang.mqtt.data.bean.no_disturb.MsgPushResponseEvent;
import com.belvirex.linghang.mqtt.global.CameraStatus;
import com.belvirex.linghang.mqtt.test.MqttSampleActivity;
import com.belvirex.linghang.ui.activity.main.MainDeviceListActivity;
import com.belvirex.linghang.ui.activity.personal.LoginActivity;
import com.belvirex.stub.server.CloudApiServer;
import com.belvirex.stub.server.MqttCameraStandIn;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The MQTT jobs, from the app's start through MqttClient, the broker and the stand-in camera. */
@RunWith(RobolectricTestRunner.class)
public class MqttJobsTest {

    /** Signs in with a stored session and opens the device list from the launcher, with one own online camera. */
    static MainDeviceListActivity deviceList(String uid) throws Exception {
        CloudApiServer cloud = TestHosts.cloud();
        // Derives an 11-digit phone number from the UID, so each UID gets its own user:
        // abs(hashCode % 100000000) lies in 0..99999999, so %08d always gives eight digits after
        // "138".
        String phone = String.format("138%08d", Math.abs(uid.hashCode() % 100000000));
        cloud.addUser(phone, "pw123456");
        cloud.bindDevice(phone, uid, "cam " + uid);
        cloud.setOnline(uid, true);
        // The push field starts at 0 so that the switch first shows show_off and the click flips
        // it to 1.
        cloud.setDeviceField(uid, "msgpush_enable", "0");
        // Stores a session, so LoginActivity passes straight on to the next screen without any
        // typing.
        TestHosts.signIn(cloud, phone, "pw123456");
        // Starts the way a launcher would, from the package's launch intent.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity login = Robolectric.buildActivity(LoginActivity.class, launch).create().get();
        // The login screen starts the next activity asynchronously, so wait until a start is
        // queued; peek leaves it queued.
        MqttHosts.until("login passes on", () -> shadowOf(login).peekNextStartedActivity() != null);
        // Unlike peek, this takes the queued intent off the queue; it carries what the list needs
        // from login.
        Intent next = shadowOf(login).getNextStartedActivity();
        MainDeviceListActivity list = Robolectric.buildActivity(MainDeviceListActivity.class, next).setup().get();
        RecyclerView rv = list.findViewById(R.id.recycler_view_device_list);
        // Waiting for a laid-out child as well as adapter items matters, because callers use
        // rv.getChildAt(0) right after this returns.
        MqttHosts.until("list shows the camera", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0 && rv.getChildCount() > 0);
        return list;
    }

    /** Sees the answer the screen subscribes to (the P2P link's reply also closes the waiting dialog). */
    public static class Answers {
        /**
         * Stays null until the answer is delivered; the test polls it through MqttHosts.until.
         */
        public MsgPushResponseEvent msgPush;

        /**
         * MAIN mode delivers on the main looper, which MqttHosts.until idles, so the field is set
         * during that wait.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void on(MsgPushResponseEvent e) {
            msgPush = e;
        }
    }

    @Test
    public void alarmPushSwitchOfTheMoreMenuReachesTheCameraAndItsAnswerTheScreen() throws Exception {
        // start must come before play and deviceList, because it resets the camera and the
        // EventBus that both depend on.
        MqttCameraStandIn camera = MqttHosts.start();
        camera.play("UIDPUSH1");
        MainDeviceListActivity list = deviceList("UIDPUSH1");
        RecyclerView rv = list.findViewById(R.id.recycler_view_device_list);
        // Opens the more menu of the first (and only) row.
        rv.getChildAt(0).findViewById(R.id.tv_much_more).performClick();
        // Runs the queued work so the menu dialog is actually showing before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        View pushSwitch = ShadowDialog.getLatestDialog().findViewById(R.id.tv_show_turn_on);
        // Off at first, matching msgpush_enable set to 0 in deviceList.
        assertEquals(R.drawable.show_off, shadowOf(pushSwitch.getBackground()).getCreatedFromResId());

        Answers answers = new Answers();
        // Registered before the click, so an answer that comes back quickly is not missed.
        EventBus.getDefault().register(answers);
        pushSwitch.performClick();
        // The dialog that is latest just after the click is the waiting dialog the switch opens.
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting.isShowing());
        MqttHosts.until("the camera's answer reaches the main thread", () -> answers.msgPush != null);
        // Each recorded request is {uid, payload}, and the first one is the switch's request.
        String[] request = camera.requests().get(0);
        assertEquals("UIDPUSH1", request[0]);
        // The payload carries cmd 66406 and the new value 1, flipped from the 0 the cloud gave.
        assertTrue(request[1], request[1].contains("\"cmd\":66406") && request[1].contains("\"msgpush_enable\":1"));
        assertEquals(1, answers.msgPush.getMsgpush_enable());
        // The camera's reply closes the waiting dialog and turns the switch to show_turn.
        assertFalse(waiting.isShowing());
        assertEquals(R.drawable.show_turn, shadowOf(pushSwitch.getBackground()).getCreatedFromResId());
    }

    @Test
    public void sampleScreenSendsItsCommandsAndLogsTheAnswers() throws Exception {
        MqttCameraStandIn camera = MqttHosts.start();
        camera.play("UIDSAMPLE");
        // The app binds MqttService as the device list has it do after loading; a screen has chosen the camera.
        BelvirexApplication.getAppContext().initMqtt();
        MqttHosts.until("the app has bound MqttService", () -> BelvirexApplication.getAppContext().getMqttService() != null);
        // Commands are addressed to CameraStatus.UID, so this picks the played camera.
        CameraStatus.UID = "UIDSAMPLE";
        Activity sample = Robolectric.buildActivity(MqttSampleActivity.class).setup().get();

        sample.findViewById(R.id.start_video).performClick();
        // The activity logs each answer under its own tag; cmd 511 and its response type show the
        // start request made the round trip.
        MqttHosts.until("511 answered", () -> logged("getCmd() = 511"));
        assertTrue(logged("FirstCommandResponseEvent.getCmd_type() = response"));
        sample.findViewById(R.id.stop_video).performClick();
        MqttHosts.until("767 answered", () -> logged("getCmd() = 767"));
        sample.findViewById(R.id.heart_beat).performClick();
        // The heart beat is checked at the camera instead, by counting three requests: start, stop
        // and heart beat.
        MqttHosts.until("heart beat reaches the camera", () -> camera.requests().size() == 3);
        // The heart beat names the chosen camera in from_id.
        assertTrue(camera.requests().get(2)[1].contains("\"from_id\":\"UIDSAMPLE\""));
    }

    /**
     * Substring match over every line logged under the activity's tag; this returns false until a
     * matching line exists.
     */
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MqttSampleActivity")) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
