/*
 * Sends notification-opened events the way each push route delivers them, as JPushInterface and
 * MessageReceiver broadcasts or as an intent URI launching IntentWarmMessageActivity, and checks
 * where the app goes next. opened() pops the next started activity, resolves its alias target and
 * reduces it to SimpleName:dev_uid, so one string covers both screen and camera. Routing follows
 * the stored login: with a LoggedIn account the camera's messages open, and with empty token and
 * user id every route opens login. A cloud-expired push makes the app fetch the device list and
 * then request the purchase page, which the test sees in the cloud's request log.
 */
package com.belvirex.linghang.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.linghang.push.huawei.IntentWarmMessageActivity;
import com.belvirex.linghang.ui.activity.main.MainDeviceListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

/** Where each push service's push leads: the camera's messages, login, or the purchase page. */
@RunWith(RobolectricTestRunner.class)
public class PushRoutingRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The push type is wrapped into the JSON extra as a string, and idling delivers the broadcast
     * before the caller checks.
     */
    private void jpushOpened(String title, String type) {
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, title)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"push_type\":\"" + type + "\"}"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The MessageReceiver route carries its JSON in the extra-map field, alongside a title and
     * summary.
     */
    private void aliOpened(String title, String type) {
        app.sendBroadcast(new Intent(MessageReceiver.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .putExtra(MessageReceiver.EXTRA_TITLE, title).putExtra(MessageReceiver.EXTRA_SUMMARY, "有人经过")
                .putExtra(MessageReceiver.EXTRA_EXTRA_MAP, "{\"push_type\":\"" + type + "\"}"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private IntentWarmMessageActivity huaweiOpened(String uid, String type) throws Exception {
        // Parses an intent URI naming IntentWarmMessageActivity with push_type and device_id as
        // string extras, and launches that activity with it.
        Intent hms = Intent.parseUri("intent://push#Intent;component=com.belvirex.linghang/"
                + IntentWarmMessageActivity.class.getName() + ";S.push_type=" + type + ";S.device_id=" + uid
                + ";end", Intent.URI_INTENT_SCHEME);
        return Robolectric.buildActivity(IntentWarmMessageActivity.class, hms).setup().get();
    }

    /** The screen the next started intent reaches, and the camera it names. */
    private String opened() {
        // The package manager resolves the intent to its alias; the text after the last dot of the
        // target becomes the screen name, giving for example MainDeviceListActivity:UIDR1.
        Intent i = LoggedIn.notNull(shadowOf(app).getNextStartedActivity());
        String target = app.getPackageManager().resolveActivity(i, 0).activityInfo.targetActivity;
        return target.substring(target.lastIndexOf('.') + 1) + ":" + i.getStringExtra("dev_uid");
    }

    @Test
    public void motionPersonAndLowPowerPushesOpenThatCamerasMessages() throws Exception {
        new LoggedIn("UIDR1");
        // Titles with and without the full-width colon must both yield the camera id.
        jpushOpened("领航智联UIDR1", "3");
        assertEquals("MainDeviceListActivity:UIDR1", opened());
        aliOpened("领航智联：UIDR1", "5");
        assertEquals("MainDeviceListActivity:UIDR1", opened());
        aliOpened("领航智联UIDR1", "0");
        assertEquals("MainDeviceListActivity:UIDR1", opened());
        IntentWarmMessageActivity warm = huaweiOpened("UIDR1", "3");
        assertEquals("MainDeviceListActivity:UIDR1", opened());
        // The trampoline activity finishes once it has passed the push on.
        assertTrue(warm.isFinishing());
    }

    @Test
    public void withoutALoginEveryPushOpensLogin() throws Exception {
        // No LoggedIn here, and the empty token and user id stand for a logged-out app.
        SharedPrefsManager.putString("login_token", "");
        SharedPrefsManager.putString("login_userid", "");
        jpushOpened("领航智联：UIDR2", "0");
        assertEquals("LoginActivity:UIDR2", opened());
        aliOpened("领航智联UIDR2", "5");
        assertEquals("LoginActivity:UIDR2", opened());
        huaweiOpened("UIDR2", "0");
        assertEquals("LoginActivity:UIDR2", opened());
    }

    @Test
    public void cloudExpiredPushAsksForThePurchasePageOfThatCamera() throws Exception {
        LoggedIn user = new LoggedIn("UIDR3");
        jpushOpened("UIDR3的云存储服务已过期", "-1");
        // Not in the cached list yet: the list is fetched first, then the purchase page is asked for.
        LoggedIn.await("purchase page", () -> user.cloud.requests().contains("/v2/pay/vas_page"));
        assertTrue(user.cloud.requests().contains("/v1/device/info"));
        // The fetched list now holds the camera, which the purchase request needed first.
        assertEquals("UIDR3", MainDeviceListActivity.mDeviceListData.get(0).getDevice_id());
    }

    @Test
    public void aliNotificationIsShownAgainLocally() throws Exception {
        new LoggedIn();
        // The notification-received broadcast, not the opened one, must make the app post its own
        // notification with the same title and summary.
        app.sendBroadcast(new Intent(MessageReceiver.ACTION_NOTIFICATION).setPackage(app.getPackageName())
                .putExtra(MessageReceiver.EXTRA_TITLE, "领航智联：UIDR4").putExtra(MessageReceiver.EXTRA_SUMMARY, "移动侦测"));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("领航智联：UIDR4", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("移动侦测", n.extras.getString(Notification.EXTRA_TEXT));
    }
}
