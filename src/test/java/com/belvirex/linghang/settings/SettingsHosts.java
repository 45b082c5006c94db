package com.belvirex.linghang.settings;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belvirex.linghang.R;
import com.belvirex.linghang.TestHosts;
import com.belvirex.linghang.mqtt.MqttHosts;
import com.belvirex.linghang.ui.activity.main.MainDeviceListActivity;
import com.belvirex.linghang.ui.activity.personal.LoginActivity;
import com.belvirex.linghang.ui.activity.setting.DeviceSettingActivity;
import com.belvirex.linghang.ui.activity.setting.sdcard.SDCardSettingActivity;
import com.belvirex.p2p.camera.P2PCamera;
import com.belvirex.linghang.device.DeviceUtil;
import com.belvirex.stub.server.CloudApiServer;
import com.belvirex.stub.server.MqttCameraStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Reaches a camera's settings as a user does: launcher with a stored session, device list, "more", settings. */
final class SettingsHosts {
    MqttCameraStandIn standIn;
    MqttCameraStandIn.Camera mqttCamera;
    MainDeviceListActivity list;
    Intent settingsIntent;
    DeviceSettingActivity screen;

    /**
     * Disconnects and forgets the P2P cameras earlier tests left (P2PManager's list is static): their
     * late answers would reach the device list's static rows, which the next test's camera takes over.
     */
    static void tidy() {
        for (P2PCamera c : com.belvirex.p2p.P2PManager.mP2PCameraList) {
            c.disconnect();
        }
        com.belvirex.p2p.P2PManager.mP2PCameraList.clear();
    }

    /** One own online camera uid with the given DeviceBean fields (name, value, ...) at the cloud stand-in. */
    static SettingsHosts open(String uid, Object... fields) throws Exception {
        tidy();
        SettingsHosts h = new SettingsHosts();
        h.standIn = MqttHosts.start();
        h.mqttCamera = h.standIn.play(uid);
        CloudApiServer cloud = TestHosts.cloud();
        String phone = String.format("139%08d", Math.abs(uid.hashCode() % 100000000));
        cloud.addUser(phone, "pw123456");
        cloud.bindDevice(phone, uid, "cam " + uid);
        cloud.setOnline(uid, true);
        cloud.setDeviceField(uid, "msgpush_enable", "0");
        for (int i = 0; i < fields.length; i += 2) {
            cloud.setDeviceField(uid, (String) fields[i], fields[i + 1]);
        }
        TestHosts.signIn(cloud, phone, "pw123456");
        // the user has granted location (the camera Wi-Fi list asks for it)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity login = Robolectric.buildActivity(LoginActivity.class, launch).create().get();
        MqttHosts.until("login passes on", () -> shadowOf(login).peekNextStartedActivity() != null);
        h.list = Robolectric.buildActivity(MainDeviceListActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        RecyclerView rv = h.list.findViewById(R.id.recycler_view_device_list);
        MqttHosts.until("list shows the camera", () -> rv.getAdapter() != null && rv.getChildCount() > 0);
        rv.getChildAt(0).findViewById(R.id.tv_much_more).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_device_setting).performClick();
        ShadowActivity.IntentForResult next = shadowOf(h.list).getNextStartedActivityForResult();
        h.settingsIntent = next.intent;
        h.screen = h.reopen();
        return h;
    }

    /** Opens the settings screen again with the same intent, as the next tap on "settings" does. */
    DeviceSettingActivity reopen() {
        DeviceSettingActivity s = Robolectric.buildActivity(DeviceSettingActivity.class, settingsIntent).setup().get();
        idle();
        return s;
    }

    /** Opens the detection and alarm screen again from a fresh settings screen. */
    com.belvirex.linghang.ui.activity.setting.detection_alarm.DetectionAlarmSettingActivity reopenAlarm() throws Exception {
        DeviceSettingActivity s = reopen();
        clickDeclared(s, "ToSenseWarmSet");
        return child(s, com.belvirex.linghang.ui.activity.setting.detection_alarm.DetectionAlarmSettingActivity.class);
    }

    /** The MQTT requests that reached the stand-in camera uid, in order. */
    java.util.List<String> requests(String uid) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (String[] r : standIn.requests()) {
            if (uid.equals(r[0])) {
                out.add(r[1]);
            }
        }
        return out;
    }

    P2PCamera p2p() {
        return DeviceUtil.getCamera(settingsIntent.getSerializableExtra("DEVICE_INFO") == null ? null
                : ((com.belvirex.common.device.DeviceBean) settingsIntent.getSerializableExtra("DEVICE_INFO")).device_id);
    }

    /** The screen parent started last for a result, created and shown. */
    static <T extends Activity> T child(Activity parent, Class<T> type) {
        Intent intent = shadowOf(parent).peekNextStartedActivityForResult().intent;
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        T c = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return c;
    }

    /** Hands child's result back to parent, as the host does when child finishes. */
    static void back(Activity parent, Activity child) {
        ShadowActivity.IntentForResult started = shadowOf(parent).getNextStartedActivityForResult();
        shadowOf(parent).receiveResult(started.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** Opens the SD card screen from the settings, as a controller that can stop and restart. */
    static ActivityController<SDCardSettingActivity> sdCard(SettingsHosts h) throws Exception {
        clickDeclared(h.screen, "RecordPlanFromSDcare");
        ActivityController<SDCardSettingActivity> sdc = Robolectric.buildActivity(SDCardSettingActivity.class,
                shadowOf(h.screen).getNextStartedActivityForResult().intent).setup();
        idle();
        return sdc;
    }

    /** The sub-screen parent starts: the parent stops as the host has it, the child is shown. */
    static <T extends Activity> T childOver(ActivityController<?> parent, Class<T> type) {
        idle();
        parent.pause().stop();
        return child(parent.get(), type);
    }

    /** The child has finished: the parent restarts, gets the result, resumes. */
    static void backTo(ActivityController<?> parent, Activity child) {
        idle();
        parent.restart();
        back(parent.get(), child);
        parent.resume();
        idle();
    }

    static boolean sent(P2PCamera camera, int type) {
        return payload(camera, type) != null;
    }

    /** The payload of the last ioctrl of this type sent. */
    static byte[] payload(P2PCamera camera, int type) {
        byte[] last = null;
        for (Object[] io : camera.mSentIOCtrls) {
            if (((int[]) io[0])[1] == type) {
                last = (byte[]) io[1];
            }
        }
        return last;
    }

    /** Clicks the view whose layout names method in android:onClick. */
    static void clickDeclared(Activity a, String method) throws Exception {
        View v = declared(a.getWindow().getDecorView(), method);
        org.junit.Assert.assertNotNull("no view calls " + method, v);
        v.performClick();
        idle();
    }

    private static View declared(View v, String method) throws Exception {
        java.lang.reflect.Field info = View.class.getDeclaredField("mListenerInfo");
        info.setAccessible(true);
        Object li = info.get(v);
        if (li != null) {
            java.lang.reflect.Field click = li.getClass().getDeclaredField("mOnClickListener");
            click.setAccessible(true);
            Object l = click.get(li);
            if (l != null && l.getClass().getName().endsWith("DeclaredOnClickListener")) {
                java.lang.reflect.Field name = l.getClass().getDeclaredField("mMethodName");
                name.setAccessible(true);
                if (method.equals(name.get(l))) {
                    return v;
                }
            }
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = declared(g.getChildAt(i), method);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String text(Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }

    static int drawn(View v) {
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
