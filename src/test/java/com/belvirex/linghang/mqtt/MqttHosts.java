package com.belvirex.linghang.mqtt;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;

import com.belvirex.linghang.TestHosts;
import com.belvirex.linghang.app.BelvirexApplication;
import com.belvirex.linghang.config.MqttConfig;
import com.belvirex.linghang.mqtt.global.CameraStatus;
import com.belvirex.stub.server.MqttCameraStandIn;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

/**
 * The MQTT hosts the tests share: one moquette broker on loopback per test JVM and the stand-in
 * camera on it. start() points the app at the broker and resets what MQTT leaves in statics
 * (the app's connection, CameraStatus.UID, the EventBus default instance, the camera's state), and
 * plays the host's part that Robolectric leaves out: binding MqttService creates it.
 */
public final class MqttHosts {
    private static String sUrl;
    private static MqttCameraStandIn sCamera;

    private MqttHosts() {
    }

    public static synchronized MqttCameraStandIn start() throws Exception {
        if (sUrl == null) {
            int port;
            try (ServerSocket s = new ServerSocket(0)) {
                port = s.getLocalPort();
            }
            Properties p = new Properties();
            p.setProperty("host", "127.0.0.1");
            p.setProperty("port", String.valueOf(port));
            p.setProperty("allow_anonymous", "true");
            p.setProperty("persistence_enabled", "false");
            p.setProperty("telemetry_enabled", "false");
            new Server().startServer(new MemoryConfig(p));
            sUrl = "tcp://127.0.0.1:" + port;
            sCamera = MqttCameraStandIn.connect(sUrl);
        }
        MqttClient.getInstance().disconnect();
        // The app's crash handler disconnects MQTT (and the P2P cameras) on any main-looper
        // exception, e.g. the list's firmware query on a path the cloud stand-in doesn't serve.
        Thread.setDefaultUncaughtExceptionHandler(null);
        MqttConfig.SERVER_URL = sUrl;
        CameraStatus.UID = "";
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        BelvirexApplication app = (BelvirexApplication) RuntimeEnvironment.getApplication();
        EventBus.getDefault().register(app);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class),
                Robolectric.buildService(MqttService.class).create().get().onBind(null));
        sCamera.reset();
        return sCamera;
    }

    public static String url() {
        return sUrl;
    }

    /** Idles the main looper until cond holds (Paho calls back on its own threads), at most 10 s. */
    public static void until(String what, BooleanSupplier cond) {
        TestHosts.until(what, 10000, cond::getAsBoolean);
    }
}
