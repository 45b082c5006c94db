/*
 * Drives the register, forgot-password and change-password screens with the Screens helpers and
 * makes the cloud server refuse each request. Each test then checks the toast text, that no
 * further screen was started, and that the server's own records (user, password, token) and the
 * stored login prefs are unchanged. The last test builds login requests straight through
 * RetrofitWrapper and checks that a body built for one request is not replaced by a later one.
 */
package com.belvirex.linghang.account;

import static com.belvirex.linghang.account.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.common.bean.v1.BaseResponse;
import com.belvirex.linghang.R;
import com.belvirex.linghang.data.api.CloudApi;
import com.belvirex.linghang.data.bean.user.LoginBean;
import com.belvirex.linghang.data.http.retrofit.RetrofitWrapper;
import com.belvirex.linghang.ui.activity.personal.ChangePasswordActivity;
import com.belvirex.linghang.ui.activity.personal.ForgetPasswordActivity;
import com.belvirex.linghang.ui.activity.personal.IdentifyCodeActivity;
import com.belvirex.linghang.ui.activity.personal.LoginActivity;
import com.belvirex.linghang.ui.activity.personal.RegisterActivity;
import com.belvirex.stub.server.CloudApiServer;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The server's refusals on the account screens: each is shown and keeps the user where he is. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    /**
     * Polls through Screens.await, bounded at 10 s, until the latest toast shows exactly this
     * text; a different or older toast keeps it waiting.
     */
    private static void awaitToast(String text) throws Exception {
        await(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Opens a screen by class with an explicit intent, so a test can start mid-flow without
     * passing through the launcher; start needs the component this intent carries.
     */
    private static Activity screen(Class<? extends Activity> cls) {
        return start(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** A wrong SMS code and an already registered phone are refused; nothing is created. */
    @Test
    public void registerRefusesAWrongCodeAndATakenPhone() throws Exception {
        CloudApiServer server = cloud();
        String phone = newPhone();
        Activity register = screen(RegisterActivity.class);
        type(register, R.id.et_clear_register_edittext, phone);
        type(register, R.id.et_show_register_edittext, "pass1234");
        click(register, R.id.tv_register_next_button);
        // awaitStarted skips starts of other classes, so the code screen is found even if the
        // register screen started something else first.
        Activity code = start(awaitStarted(register, IdentifyCodeActivity.class));
        // Picks a code that cannot match the one the server issued: if the real code is "000000"
        // the test types "111111", otherwise "000000".
        String wrong = server.smsCode(phone).equals("000000") ? "111111" : "000000";
        type(code, R.id.et_identify_code, wrong);
        click(code, R.id.tv_identify_register_button);
        awaitToast(code.getString(R.string.error_str_E003));
        // The refused code must not have created the account.
        assertNull(server.userId(phone));

        // The phone becomes taken only now, while the code screen is still open, so the retry with
        // the right code meets the second refusal.
        server.addUser(phone, "other999");
        type(code, R.id.et_identify_code, server.smsCode(phone));
        click(code, R.id.tv_identify_register_button);
        awaitToast(code.getString(R.string.error_str_E002));
        // The existing password "other999" is not overwritten by the "pass1234" typed on the
        // register screen.
        assertEquals("other999", server.password(phone));
        // Null means the refusal left the user on the code screen.
        assertNull(shadowOf(code).getNextStartedActivity());
    }

    /** A wrong code is shown and does not lead on to setting the password. */
    @Test
    public void resetRefusesAWrongCode() throws Exception {
        CloudApiServer server = cloud();
        String phone = newPhone();
        // The phone must already be registered for the code request to succeed.
        server.addUser(phone, "old12345");
        Activity forget = screen(ForgetPasswordActivity.class);
        type(forget, R.id.et_retrieve_username, phone);
        click(forget, R.id.tv_retrieve_get_code);
        awaitToast(forget.getString(R.string.toast_success_get_code));
        // Once a code is sent the get-code button stops taking clicks.
        assertFalse(forget.findViewById(R.id.tv_retrieve_get_code).isClickable());
        type(forget, R.id.et_get_code, server.smsCode(phone).equals("000000") ? "111111" : "000000");
        click(forget, R.id.tv_retrieve_next_button);
        awaitToast(forget.getString(R.string.error_str_E003));
        assertNull(shadowOf(forget).getNextStartedActivity());
        assertEquals("old12345", server.password(phone));
    }

    /**
     * Change password: a wrong old password is shown and the session stays; a session the server
     * no longer knows (430) returns to login with the token cleared.
     */
    @Test
    public void changePasswordRefusesAWrongOldPasswordAndAnExpiredSession() throws Exception {
        CloudApiServer server = cloud();
        String phone = newPhone();
        server.addUser(phone, "old12345");
        // Logging in stores the token that the wrong-password attempt must leave alone.
        logIn(phone, "old12345");
        String token = SharedPrefsManager.getString("login_token", "");
        Activity change = screen(ChangePasswordActivity.class);
        type(change, R.id.et_show_change_old_password, "bad12345");
        type(change, R.id.et_show_change_new_password, "new12345");
        click(change, R.id.tv_change_button);
        awaitToast(change.getString(R.string.error_str_E004));
        assertEquals("old12345", server.password(phone));
        // Both sides still hold the same session: the server accepts the token and the prefs keep
        // it.
        assertTrue(server.isTokenValid(token));
        assertEquals(token, SharedPrefsManager.getString("login_token", ""));

        // The old password is now right, so the next refusal comes only from the server no longer
        // knowing the session.
        server.expireSessions(phone);
        type(change, R.id.et_show_change_old_password, "old12345");
        click(change, R.id.tv_change_button);
        awaitStarted(change, LoginActivity.class);
        // The toast is read right after the login screen starts, so it must be the session error
        // and not the earlier E004.
        assertEquals(change.getString(R.string.error_str_430), ShadowToast.getTextOfLatestToast());
        assertEquals("", SharedPrefsManager.getString("login_token", ""));
        assertEquals("", SharedPrefsManager.getString("login_userid", ""));
        assertEquals("old12345", server.password(phone));
    }

    /** A request keeps the body it was built with, though another caller builds one before it leaves. */
    @Test
    public void eachRequestCarriesTheBodyItWasBuiltWith() throws Exception {
        CloudApiServer server = cloud();
        String phone = newPhone();
        server.addUser(phone, "abc12345");
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", "abc12345");
        // Building the call and reading its answer are split so that another body can be built in
        // between.
        Observable<BaseResponse<LoginBean>> login = RetrofitWrapper.getInstance().addMap(params).create(CloudApi.class).userLogin();
        // An empty map built by another caller before the first request's answer is read.
        RetrofitWrapper.getInstance().addMap(new HashMap<String, Object>());
        // "200" shows the request still went out with the phone and password it was built with.
        assertEquals("200", login.blockingFirst().getErrorNo());
    }
}
