package com.belvirex.linghang.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belvirex.linghang.R;
import com.belvirex.linghang.TestHosts;
import com.belvirex.linghang.config.PathConfig;
import com.belvirex.linghang.mqtt.MqttHosts;
import com.belvirex.linghang.ui.activity.main.MainBaseActivity;
import com.belvirex.linghang.ui.activity.main.MainDeviceListActivity;
import com.belvirex.p2p.P2PManager;
import com.belvirex.p2p.camera.P2PCamera;
import com.belvirex.stub.server.CloudApiServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** Test helper: a signed-in user's device list, and a tap on a camera that opens its player. */
public final class PlayerFlow {
    private static int sSeq;
    /** The phone of the user signed in by the last bindCamera. */
    static String sPhone;

    private PlayerFlow() {
    }

    /** Binds a new camera (fields as the device list returns them) and signs the user in. */
    static String bindCamera(Map<String, Object> fields) throws Exception {
        CloudApiServer cloud = TestHosts.cloud();
        MqttHosts.start(); // the list starts MQTT once loaded: keep it on the loopback broker
        String phone = String.format("1380010%04d", ++sSeq);
        cloud.addUser(phone, "pw123456");
        sPhone = phone;
        String uid = String.format("PLAYER%06d%08d", sSeq, System.nanoTime() % 100000000);
        assertEquals(CloudApiServer.OK, cloud.bindDevice(phone, uid, "cam" + sSeq));
        cloud.setDeviceField(uid, "device_version", "1.0.0");
        for (Map.Entry<String, Object> e : fields.entrySet()) cloud.setDeviceField(uid, e.getKey(), e.getValue());
        TestHosts.signIn(cloud, phone, "pw123456");
        MainBaseActivity.mDeviceListData.clear();
        P2PManager.mP2PCameraList.clear();
        return uid;
    }

    /** Opens the device list, taps the camera and returns the intent the list starts. */
    static Intent tapCamera(final String uid) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
        final Activity list = Robolectric.buildActivity(MainDeviceListActivity.class).setup().get();
        final RecyclerView rv = list.findViewById(R.id.recycler_view_device_list);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                rv.layout(0, 0, 1080, 1920);
                return rv.getChildCount() > 0 && !P2PManager.mP2PCameraList.isEmpty()
                        && camera(uid).isChannelConnected(0) && rv.getChildViewHolder(rv.getChildAt(0)).getLayoutPosition() == 0;
            }
        });
        rv.getChildAt(0).findViewById(R.id.roundiv_bg).performClick();
        idle();
        Intent next;
        do {
            next = shadowOf(list).getNextStartedActivity();
            assertNotNull("tapping the camera opens a screen", next);
        } while (next.getStringExtra("dev_uid") == null);
        assertEquals(uid, next.getStringExtra("dev_uid"));
        return next;
    }

    /**
     * Starts the screen the list opened, on a phone whose Wi-Fi is on (the sticky broadcast a receiver gets)
     * and whose storage is mounted (Robolectric reports none).
     */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // PathConfig reads the storage folder once per JVM; each test has its own
        PathConfig.PATH_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/com.example.cameraApp";
        TestHosts.forgetFileProviderRoots();
        Intent wifi = new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION);
        wifi.putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(wifi);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    static P2PCamera camera(String uid) {
        for (P2PCamera c : P2PManager.mP2PCameraList) if (uid.equals(c.getUID())) return c;
        throw new AssertionError("no camera " + uid);
    }

    /** The payloads of the ioctrls of this type sent to the camera so far. */
    static List<byte[]> sent(P2PCamera camera, int type) {
        List<byte[]> out = new ArrayList<>();
        for (Object[] io : camera.mSentIOCtrls) if (((int[]) io[0])[1] == type) out.add((byte[]) io[1]);
        return out;
    }

    /** Opens the live view of a newly bound camera from the device list. */
    static <T extends Activity> T live(Class<T> screen, String uid) throws Exception {
        return open(screen, tapCamera(uid));
    }

    /** A user's tap: the screens drop a second tap within 600 ms (CommonUiHelper), so wait that out first. */
    static void tap(Activity screen, int id) throws InterruptedException {
        Thread.sleep(650);
        idle();
        screen.findViewById(id).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (OkHttp answers on its own threads). */
    static void waitFor(Callable<Boolean> condition) {
        TestHosts.until("the condition", 20000, condition);
    }
}
