package com.belvirex.linghang.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Build;

import com.belvirex.linghang.push.receiver.HuaweiTokenBroadcastReceiver;
import com.belvirex.linghang.ui.activity.main.MainDeviceListActivity;
import com.huawei.android.hms.agent.HMSAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import cn.jpush.android.api.JPushInterface;

/** Push registration from the device list, on a JPush phone and on a Huawei phone. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    @Test
    public void deviceListAppliesForAPushTokenAndSetsItAsTheJPushAlias() throws Exception {
        LoggedIn user = new LoggedIn();
        JPushInterface.resetRecorded();
        Robolectric.buildActivity(MainDeviceListActivity.class).setup();
        LoggedIn.await("push token", () -> user.cloud.pushToken(user.phone) != null);
        LoggedIn.await("alias", () -> user.cloud.pushToken(user.phone).equals(JPushInterface.getRecordedAlias()));
        assertEquals("setAlias", JPushInterface.getRecordedCalls().get(0).split(":")[0]);
    }

    @Test
    public void onAHuaweiPhoneTheHmsTokenIsReported() throws Exception {
        String maker = Build.MANUFACTURER;
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "HUAWEI");
        try {
            LoggedIn user = new LoggedIn();
            Robolectric.buildActivity(MainDeviceListActivity.class).setup();
            assertTrue(HMSAgent.getRecordedCalls().contains("getToken"));
            // HMS hands the token over by broadcast, as the registered receiver expects.
            Application app = RuntimeEnvironment.getApplication();
            app.sendBroadcast(new Intent(HuaweiTokenBroadcastReceiver.ACTION_HUAWEI_TOKEN)
                    .putExtra(HuaweiTokenBroadcastReceiver.EXTRA_TOKEN, "hms-token-14"));
            LoggedIn.await("reported token", () -> "hms-token-14".equals(user.cloud.reportedPushToken(user.phone)));
            assertEquals(null, user.cloud.pushToken(user.phone));
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", maker);
        }
    }
}
