/*
 * Exercises the login screen opened from the launcher intent. A good login must store a
 * server-valid token, reach the device list showing the phone, and make the next launch skip the
 * login screen. A wrong password must only show the server's answer, and an empty field must be
 * refused on the phone without any request reaching the server.
 */
package com.belvirex.linghang.account;

import static com.belvirex.linghang.account.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.linghang.R;
import com.belvirex.linghang.ui.activity.main.MainDeviceListActivity;
import com.belvirex.linghang.ui.activity.personal.LoginActivity;
import com.belvirex.stub.server.CloudApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** Job 1: log in from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    /** Good phone and password reach the device list; the next start skips the login screen. */
    @Test
    public void goodLoginOpensTheDeviceListAndIsKeptForTheNextStart() throws Exception {
        CloudApiServer server = cloud();
        String phone = newPhone();
        server.addUser(phone, "abc12345");
        // logIn returns the device-list intent without creating it, so the token can be checked
        // first.
        Intent list = logIn(phone, "abc12345");
        String token = SharedPrefsManager.getString("login_token", "");
        assertTrue(server.isTokenValid(token));
        // getString falls back to "", so the check also passes when no password is stored at all.
        assertFalse(SharedPrefsManager.getString("password", "").contains("abc12345")); // not kept as typed
        Activity main = start(list);
        assertEquals(phone, text(main, R.id.account_id_tv));

        // With a token stored, the login screen finishes itself and hands over to the device list.
        LoginActivity again = launcher();
        assertTrue(again.isFinishing());
        awaitStarted(again, MainDeviceListActivity.class);
    }

    @Test
    public void wrongPasswordShowsTheServersAnswer() throws Exception {
        CloudApiServer server = cloud();
        String phone = newPhone();
        server.addUser(phone, "abc12345");
        LoginActivity login = launcher();
        type(login, R.id.et_login_phone, phone);
        type(login, R.id.et_login_password, "wrong999");
        click(login, R.id.tv_login_button);
        // Waits for any toast, then compares its text, so a different answer fails the assertion
        // instead of timing out.
        await("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(login.getString(R.string.error_str_E004), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        // A refused login stores no token.
        assertEquals("", SharedPrefsManager.getString("login_token", ""));
    }

    @Test
    public void anEmptyFieldIsRefusedBeforeAnyRequest() throws Exception {
        CloudApiServer server = cloud();
        LoginActivity login = launcher();
        // The server is shared across tests, so login requests are counted from here rather than
        // from zero.
        int sent = Collections.frequency(server.requests(), "/v1/user/login");
        type(login, R.id.et_login_password, "abc12345");
        assertFalse(login.findViewById(R.id.tv_login_button).isClickable());
        // performClick runs the listener even on an unclickable view, so the toast comes from the
        // screen's own field check.
        click(login, R.id.tv_login_button);
        assertEquals(login.getString(R.string.toast_please_input_phone_number), ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_login_phone, newPhone());
        type(login, R.id.et_login_password, "");
        assertFalse(login.findViewById(R.id.tv_login_button).isClickable());
        click(login, R.id.tv_login_button);
        assertEquals(login.getString(R.string.toast_input_6_20_password), ShadowToast.getTextOfLatestToast());
        // Gives a request that was wrongly sent time to reach the server before the counts are
        // compared.
        Thread.sleep(200);
        // An unchanged count means neither refused click sent a login request.
        assertEquals(sent, Collections.frequency(server.requests(), "/v1/user/login"));
    }
}
