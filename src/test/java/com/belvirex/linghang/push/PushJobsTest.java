/*
 * Checks push setup and opening from the device list, each test with a fresh LoggedIn account. On
 * the default manufacturer the list applies to the cloud for a push token and sets it as the alias
 * through JPushInterface; with Build.MANUFACTURER swapped, the token issued by HMSAgent is
 * reported to the cloud and none is applied for. Opening a motion notification goes through an
 * activity alias to MainDeviceListActivity, which then opens MessageListActivity for the camera
 * named in the title; a later refresh intent must reload the list without opening the messages
 * again.
 */
package com.belvirex.linghang.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;

import com.belvirex.linghang.ui.activity.main.MainDeviceListActivity;
import com.belvirex.linghang.ui.activity.setting.message.MessageListActivity;
import com.huawei.android.hms.agent.HMSAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import cn.jpush.android.api.JPushInterface;

/**
 * Push registration from the device list, on a JPush phone and on a Huawei phone; opening a
 * motion push.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    @Test
    public void deviceListAppliesForAPushTokenAndSetsItAsTheJPushAlias() throws Exception {
        LoggedIn user = new LoggedIn();
        // Clears calls recorded by earlier tests so index 0 below is this test's first call.
        JPushInterface.resetRecorded();
        Robolectric.buildActivity(MainDeviceListActivity.class).setup();
        LoggedIn.await("push token", () -> user.cloud.pushToken(user.phone) != null);
        // The alias must equal the token the cloud issued, so the second wait starts only after
        // the first sees a token.
        LoggedIn.await("alias", () -> user.cloud.pushToken(user.phone).equals(JPushInterface.getRecordedAlias()));
        // Recorded calls read as name:arguments, and only the name before the first colon is
        // compared.
        assertEquals("setAlias", JPushInterface.getRecordedCalls().get(0).split(":")[0]);
    }

    @Test
    public void onAHuaweiPhoneTheHmsTokenIsReported() throws Exception {
        String maker = Build.MANUFACTURER;
        // Build.MANUFACTURER is a static field, so it is restored in finally to keep it from
        // leaking into later tests.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "HUAWEI");
        try {
            LoggedIn user = new LoggedIn();
            Robolectric.buildActivity(MainDeviceListActivity.class).setup();
            // HMS hands its token to the app's declared receiver, which passes it on to the registered one.
            String token = HMSAgent.getIssuedToken(RuntimeEnvironment.getApplication().getPackageName());
            // The token is read once before waiting; a null token keeps the wait false until its
            // timeout.
            LoggedIn.await("reported token", () -> token != null && token.equals(user.cloud.reportedPushToken(user.phone)));
            // No token was applied for on this route, so the cloud holds none for the phone.
            assertEquals(null, user.cloud.pushToken(user.phone));
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", maker);
        }
    }

    @Test
    public void openingAMotionPushShowsThatCamerasMessages() throws Exception {
        LoggedIn user = new LoggedIn("UIDM14");
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "领航智联：UIDM14")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"push_type\":\"0\"}"));
        // Idling the main looper delivers the broadcast and runs what the receiver posts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent open = LoggedIn.notNull(shadowOf(app).getNextStartedActivity());
        assertEquals(MainDeviceListActivity.class.getName(),
                app.getPackageManager().resolveActivity(open, 0).activityInfo.targetActivity);
        // The list is built with the push intent itself, as the system would launch it.
        ActivityController<MainDeviceListActivity> controller = Robolectric.buildActivity(MainDeviceListActivity.class, open).setup();
        MainDeviceListActivity list = controller.get();
        LoggedIn.await("message list", () -> {
            Intent next = shadowOf(list).peekNextStartedActivity();
            return next != null && MessageListActivity.class.getName().equals(next.getComponent().getClassName());
        });
        // The camera id from the notification title reaches the message screen as dev_uid.
        assertEquals("UIDM14", shadowOf(list).getNextStartedActivity().getStringExtra("dev_uid"));
        // A later reload of the list, here asked for by another screen, leaves the user on it.
        user.cloud.bindDevice(user.phone, "UIDM15", "cam UIDM15");
        // Binding a second camera lets the reload be seen as the list growing from one to two
        // rows.
        controller.newIntent(new Intent().putExtra("OnRefresh", "OnRefresh"));
        LoggedIn.await("reloaded list", () -> MainDeviceListActivity.mDeviceListData.size() == 2);
        // Drains every activity started since, and none may be the message list again.
        for (Intent next; (next = shadowOf(list).getNextStartedActivity()) != null; ) {
            assertNotEquals(new ComponentName(app, MessageListActivity.class), next.getComponent());
        }
    }
}
