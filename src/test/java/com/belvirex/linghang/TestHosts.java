package com.belvirex.linghang;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.linghang.config.MqttConfig;
import com.belvirex.stub.server.CloudApiServer;
import com.belvirex.stub.server.WakeUpServer;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The loopback stand-ins the tests share. RetrofitWrapper captures the server domains on first
 * use, so one cloud API stand-in serves the whole test JVM and the app is pointed at it before
 * any request.
 */
public final class TestHosts {
    private static CloudApiServer sCloud;
    private static WakeUpServer sWakeUp;

    private TestHosts() {
    }

    public static synchronized CloudApiServer cloud() throws Exception {
        if (sCloud == null) {
            sCloud = CloudApiServer.start();
        }
        sCloud.pointApp();
        // A test that doesn't start the broker (MqttHosts) still never connects off this machine.
        if (!MqttConfig.SERVER_URL.startsWith("tcp://127.0.0.1")) {
            MqttConfig.SERVER_URL = "tcp://127.0.0.1:9";
        }
        return sCloud;
    }

    /** The S1 wake-up stand-in, with zalive.master.host/port pointed at it. */
    public static synchronized WakeUpServer wakeUp() throws Exception {
        if (sWakeUp == null) {
            sWakeUp = WakeUpServer.start();
        }
        return sWakeUp.pointApp();
    }

    /** Stores an account's session with the cloud stand-in as a log-in does; returns its token. */
    public static String signIn(CloudApiServer cloud, String phone, String password) {
        String token = cloud.login(phone, password);
        SharedPrefsManager.putString("login_token", token);
        SharedPrefsManager.putString("login_userid", cloud.userId(phone));
        SharedPrefsManager.putString("login_username", phone);
        return token;
    }

    /** FileProvider keeps the roots of the first test's storage folder in a static cache. */
    public static void forgetFileProviderRoots() {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Idles the main looper until the condition gives a value other than null or false and returns
     * it; OkHttp, Rx and Paho answer on their own threads. Fails after ms.
     */
    public static <T> T until(String what, long ms, Callable<T> condition) {
        long end = System.currentTimeMillis() + ms;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            T value;
            try {
                value = condition.call();
            } catch (Exception e) {
                throw new AssertionError(what, e);
            }
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            if (System.currentTimeMillis() >= end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
