package com.belvirex.linghang.adddevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belvirex.linghang.R;
import com.belvirex.linghang.TestHosts;
import com.belvirex.linghang.config.DeviceConfig;
import com.belvirex.linghang.ui.activity.add_device.util.DeviceProgressUtil;
import com.belvirex.linghang.ui.activity.main.MainBaseActivity;
import com.belvirex.linghang.ui.activity.main.MainDeviceListActivity;
import com.belvirex.p2p.P2PManager;
import com.belvirex.stub.server.ApCameraServer;
import com.belvirex.stub.server.CloudApiServer;
import com.tutk.IOTC.Camera;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.concurrent.Callable;

/** The signed-in phone on its home Wi-Fi, the cloud stand-in and one camera, for the add-device tests. */
final class AddDeviceRig {
    static final String HOME = "HomeNet";

    final CloudApiServer cloud;
    final ApCameraServer camera;
    final String phone;
    final String userId;

    AddDeviceRig(String phone, String uid, String hotspot) throws Exception {
        cloud = TestHosts.cloud();
        this.phone = phone;
        userId = cloud.addUser(phone, "pass1234");
        TestHosts.signIn(cloud, phone, "pass1234");
        camera = ApCameraServer.start(uid, "ID2-" + uid);
        System.setProperty(DeviceConfig.PROPERTY_DEVICE_SERVER, camera.baseUrl());
        PhoneWifi.reset(PhoneWifi.ap(HOME, "[WPA2-PSK-CCMP][ESS]", 2437),
                PhoneWifi.ap(hotspot, "[ESS]", 2412));
        MainBaseActivity.mDeviceListData.clear();
        P2PManager.mP2PCameraList.clear();
        Camera.resetRegisters();
        DeviceProgressUtil.resetOnlineCheckStatus();

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    void close() {
        camera.stop();
        System.clearProperty(DeviceConfig.PROPERTY_DEVICE_SERVER);
    }

    /** The device list, loaded (empty) as after sign-in. */
    ActivityController<MainDeviceListActivity> deviceList() {
        ActivityController<MainDeviceListActivity> c = Robolectric.buildActivity(MainDeviceListActivity.class).setup();
        idle();
        return c;
    }

    /** Starts the next activity the app asks for (it must be of this type), as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    /** The next activity the app starts (permission prompts skipped); it must be of this type. */
    static Intent started(Activity from, Class<?> type) {
        Intent intent = await(() -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            while (i != null && i.getComponent() == null) {
                i = shadowOf(from).getNextStartedActivity();
            }
            return i;
        }, type.getSimpleName() + " started");
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Idles the main looper until the condition gives non-null (or true); 10 s at most. */
    static <T> T await(Callable<T> condition, String what) {
        return TestHosts.until(what, 10000, condition);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Runs the main looper task by task until the device list holds the device. The list then
     * asks for firmware upgrade tasks, which the cloud stand-in serves only with the device-list
     * issue's paths: that answer is left queued (the looper is reset after the test).
     */
    static void reloaded(CloudApiServer cloud, String uid) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!hasDevice(uid) && System.currentTimeMillis() < end) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(10);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        assertTrue("device list holds " + uid, hasDevice(uid));
        await(() -> cloud.requests().contains("/v2/dm/query_device_upgrade_task") ? true : null, "upgrade query");
        Thread.sleep(300);
    }

    private static boolean hasDevice(String uid) {
        for (com.belvirex.common.device.DeviceBean b : MainBaseActivity.mDeviceListData) {
            if (uid.equals(b.device_id)) {
                return true;
            }
        }
        return false;
    }

    /** Names shown on the device list's rows. */
    static String rows(Activity list) {
        RecyclerView rv = list.findViewById(R.id.recycler_view_device_list);
        assertNotNull(rv);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 4000);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView name = rv.getChildAt(i).findViewById(R.id.tv_camera_name);
            sb.append(name == null ? "?" : name.getText()).append(';');
        }
        return sb.toString();
    }
}
