/*
 * Walks three account jobs end to end through the Screens helpers: register with the SMS code,
 * reset a forgotten password, and change the password from the personal pages. Each step types
 * into views, clicks, and follows the intent the screen started. Results are checked both on the
 * cloud server (stored password, token validity) and on the screen that is shown at the end.
 */
package com.belvirex.linghang.account;

import static com.belvirex.linghang.account.Screens.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;

import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.linghang.R;
import com.belvirex.linghang.ui.activity.main.MainDeviceListActivity;
import com.belvirex.linghang.ui.activity.personal.ChangePasswordActivity;
import com.belvirex.linghang.ui.activity.personal.ForgetPasswordActivity;
import com.belvirex.linghang.ui.activity.personal.IdentifyCodeActivity;
import com.belvirex.linghang.ui.activity.personal.LoginActivity;
import com.belvirex.linghang.ui.activity.personal.PersonalInformationActivity;
import com.belvirex.linghang.ui.activity.personal.RegisterActivity;
import com.belvirex.linghang.ui.activity.personal.SetPasswordActivity;
import com.belvirex.stub.server.CloudApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2-4: register with an SMS code, forgot password, change password. */
@RunWith(RobolectricTestRunner.class)
public class PasswordJobsTest {

    @Test
    public void registerWithTheSmsCodeReturnsToLoginPrefilled() throws Exception {
        CloudApiServer server = cloud();
        String phone = newPhone();
        // launcher() casts to LoginActivity, so this requires that no session is stored at this
        // point.
        LoginActivity launcher = launcher();
        click(launcher, R.id.tv_login_register);
        Activity register = next(launcher, RegisterActivity.class);
        type(register, R.id.et_clear_register_edittext, phone);
        type(register, R.id.et_show_register_edittext, "pass1234");
        click(register, R.id.tv_register_next_button);
        Activity code = start(awaitStarted(register, IdentifyCodeActivity.class));
        // smsCode reads the code the server issued for this phone, as the user would from the SMS.
        type(code, R.id.et_identify_code, server.smsCode(phone));
        click(code, R.id.tv_identify_register_button);
        // Registering ends on the login screen instead of signing in.
        Activity login = start(awaitStarted(code, LoginActivity.class));
        assertEquals("pass1234", server.password(phone));
        assertEquals(phone, text(login, R.id.et_login_phone));
        // The password typed at registration is carried back into the login field.
        assertEquals("pass1234", text(login, R.id.et_login_password));
    }

    @Test
    public void forgotPasswordSetsANewOneAndLogsIn() throws Exception {
        CloudApiServer server = cloud();
        String phone = newPhone();
        server.addUser(phone, "old12345");
        LoginActivity launcher = launcher();
        // The phone is typed on the login screen only; the forgot-password screen takes it from
        // there.
        type(launcher, R.id.et_login_phone, phone);
        click(launcher, R.id.tv_login_forget_password);
        Activity forget = next(launcher, ForgetPasswordActivity.class);
        click(forget, R.id.tv_retrieve_get_code);
        // Waits for the code-sent toast so that the server has issued a code before smsCode reads
        // it.
        await("the code", () -> forget.getString(R.string.toast_success_get_code).equals(ShadowToast.getTextOfLatestToast()));
        type(forget, R.id.et_get_code, server.smsCode(phone));
        click(forget, R.id.tv_retrieve_next_button);
        Activity set = start(awaitStarted(forget, SetPasswordActivity.class));
        type(set, R.id.et_clear_setting_edittext, "new12345");
        click(set, R.id.tv_setting_button);
        // Setting the new password signs in and goes straight to the device list.
        awaitStarted(set, MainDeviceListActivity.class);
        assertEquals("new12345", server.password(phone));
        assertTrue(server.isTokenValid(SharedPrefsManager.getString("login_token", "")));
    }

    @Test
    public void changePasswordReturnsToLoginWithTheNewOne() throws Exception {
        CloudApiServer server = cloud();
        String phone = newPhone();
        server.addUser(phone, "old12345");
        Activity main = start(logIn(phone, "old12345"));
        click(main, R.id.rl_personal_information);
        Activity info = next(main, PersonalInformationActivity.class);
        click(info, R.id.rl_change_password);
        Activity change = next(info, ChangePasswordActivity.class);
        // The change screen fills in the signed-in phone.
        assertEquals(phone, text(change, R.id.et_clear_change_input_phone));
        type(change, R.id.et_show_change_old_password, "old12345");
        type(change, R.id.et_show_change_new_password, "new12345");
        click(change, R.id.tv_change_button);
        Activity login = start(awaitStarted(change, LoginActivity.class));
        assertEquals("new12345", server.password(phone));
        // Changing the password ends the stored session.
        assertEquals("", SharedPrefsManager.getString("login_token", ""));
        // Nothing is typed: the login screen must arrive prefilled with the phone and the new
        // password for this click to succeed.
        click(login, R.id.tv_login_button);
        awaitStarted(login, MainDeviceListActivity.class);
    }
}
