package com.belvirex.linghang.account;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.belvirex.linghang.R;
import com.belvirex.linghang.TestHosts;
import com.belvirex.linghang.config.MqttConfig;
import com.belvirex.linghang.ui.activity.main.MainDeviceListActivity;
import com.belvirex.linghang.ui.activity.personal.LoginActivity;
import com.belvirex.stub.server.CloudApiServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** Drives the account screens as a user does: starts the launcher, types, clicks, follows intents. */
final class Screens {
    private static long sPhones = System.nanoTime() % 100000000L;

    private Screens() {
    }

    /** The shared cloud API stand-in; the broker address points at a closed loopback port. */
    static CloudApiServer cloud() throws Exception {
        MqttConfig.SERVER_URL = "tcp://127.0.0.1:1";
        return TestHosts.cloud();
    }

    /** A phone number no other test in this JVM uses. */
    static synchronized String newPhone() {
        sPhones = (sPhones + 1) % 100000000L;
        return String.format("139%08d", sPhones);
    }

    static LoginActivity launcher() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return (LoginActivity) start(launch);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
        idle();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** Waits (bounded) for the OkHttp/Retrofit answer to come back on the main looper. */
    static void await(String what, Callable<Boolean> done) {
        TestHosts.until(what, 10000, done);
    }

    /**
     * Waits for an activity of the class to be started and returns its intent. Robolectric keeps
     * one list of started intents for the whole app: other screens' starts are passed over.
     */
    static Intent awaitStarted(Activity from, Class<? extends Activity> cls) throws Exception {
        final Intent[] got = new Intent[1];
        await(cls.getSimpleName(), () -> {
            Intent i;
            while ((i = shadowOf(from).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                    got[0] = i;
                    return true;
                }
            }
            return false;
        });
        return got[0];
    }

    /** Creates the activity the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    static Activity start(Intent intent) {
        assertNotNull(intent.getComponent());
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity a = Robolectric.buildActivity(cls, intent).setup().get();
            idle();
            return a;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Follows the activity of the class that `from` has started. */
    static Activity next(Activity from, Class<? extends Activity> cls) throws Exception {
        return start(awaitStarted(from, cls));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Logs in through the launcher; returns the device-list intent it starts. */
    static Intent logIn(String phone, String password) throws Exception {
        LoginActivity login = launcher();
        type(login, R.id.et_login_phone, phone);
        type(login, R.id.et_login_password, password);
        click(login, R.id.tv_login_button);
        return awaitStarted(login, MainDeviceListActivity.class);
    }
}
