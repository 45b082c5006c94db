/*
 * Starts the app under Robolectric and checks what the launcher path produces: the application's
 * start-up wiring, the login screen with its phone field and login button visible, and the
 * redirect to the device list when a token and user id are already stored.
 */
package com.belvirex.linghang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.linghang.app.BelvirexApplication;
import com.belvirex.linghang.data.http.ssl.HttpSSLManager;
import com.belvirex.linghang.ui.activity.main.MainDeviceListActivity;
import com.belvirex.linghang.ui.activity.personal.LoginActivity;
import com.belvirex.linghang.util.crash.CrashAppHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app as the manifest starts it: the application, then the launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Asks the package manager for the launcher intent declared in the manifest, failing the test
     * at once if none exists.
     */
    private static Intent launchIntent() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull("the manifest declares a launcher", intent);
        return intent;
    }

    @Test
    public void applicationRunsItsWholeStartUp() {
        BelvirexApplication app = (BelvirexApplication) RuntimeEnvironment.getApplication();
        assertSame(app, BelvirexApplication.getAppContext());
        assertNotNull(HttpSSLManager.getSSLHolder());
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashAppHandler);
        // Screen sizes recorded at start-up must be positive, with width not greater than height.
        assertTrue(app.mWidth > 0 && app.mWidth <= app.mHeight);
        // A token written through SharedPrefsManager must come back from getToken, so both use the
        // same preference key.
        SharedPrefsManager.putString("login_token", "token-1");
        assertEquals("token-1", BelvirexApplication.getToken());
    }

    @Test
    public void launcherShowsTheLoginScreen() {
        Activity activity = Robolectric.buildActivity(LoginActivity.class, launchIntent()).setup().get();
        // Confirms the manifest's launcher is LoginActivity, which the activity built above
        // assumes.
        assertEquals(LoginActivity.class.getName(), launchIntent().getComponent().getClassName());
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.et_login_phone).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_login_button).getVisibility());
    }

    @Test
    public void storedTokenSkipsTheLoginScreen() {
        SharedPrefsManager.putString("login_token", "token-1");
        SharedPrefsManager.putString("login_userid", "10001");
        // Only create() runs here; idling the main looper below lets work posted from onCreate run
        // before the finishing check.
        Activity activity = Robolectric.buildActivity(LoginActivity.class, launchIntent()).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // The next started activity records where LoginActivity sent the user.
        assertEquals(MainDeviceListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
