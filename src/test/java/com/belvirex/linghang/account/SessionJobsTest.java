/*
 * Covers the signed-in account pages opened from the device list: the personal-info screen with
 * its QR dialog and linked pages, logging out, and a session that expires on the server.
 * personalInfo creates the user, logs in and opens personal info, so each test starts from the
 * same signed-in state. Checks read both the views and the stored login prefs, and for logout also
 * the server's view of the token.
 */
package com.belvirex.linghang.account;

import static com.belvirex.linghang.account.Screens.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.linghang.R;
import com.belvirex.linghang.ui.activity.launcher.CNPrivacyPreviewActvity;
import com.belvirex.linghang.ui.activity.main.MainDeviceListActivity;
import com.belvirex.linghang.ui.activity.personal.AccountSecurityActivity;
import com.belvirex.linghang.ui.activity.personal.LoginActivity;
import com.belvirex.linghang.ui.activity.personal.PersonalInformationActivity;
import com.belvirex.stub.server.CloudApiServer;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 5-7: personal info, log out, token expiry. */
@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest {

    /**
     * Registers the phone with "abc12345", logs in and follows the device list to personal info;
     * the phone must not already exist on the server.
     */
    private static Activity personalInfo(CloudApiServer server, String phone) throws Exception {
        server.addUser(phone, "abc12345");
        Activity main = start(logIn(phone, "abc12345"));
        click(main, R.id.rl_personal_information);
        return next(main, PersonalInformationActivity.class);
    }

    @Test
    public void personalInfoShowsTheAccountItsQrAndItsPages() throws Exception {
        String phone = newPhone();
        Activity info = personalInfo(cloud(), phone);
        assertEquals(info.getString(R.string.title_person_set), text(info, R.id.title_tv));
        assertEquals(phone, text(info, R.id.tv_email_number));

        // The QR row opens a dialog, read through the latest dialog Robolectric recorded.
        click(info, R.id.rl_qr_code_img);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("用户ID:" + phone, ((TextView) dialog.findViewById(R.id.user_id_tv)).getText().toString());
        // Copies the bitmap's pixels and decodes them with a QR reader, so the test checks what
        // the code holds rather than how it looks.
        Bitmap qr = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        assertEquals(phone, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText());
        // Closed so the following clicks go to the info screen.
        dialog.dismiss();

        click(info, R.id.rl_user_protocol);
        // Both pages use the same activity class and differ only in their title; next takes the
        // next start of that class each time.
        assertEquals("用户协议", text(next(info, CNPrivacyPreviewActvity.class), R.id.title_tv));
        click(info, R.id.rl_privacy_policy);
        assertEquals("隐私政策", text(next(info, CNPrivacyPreviewActvity.class), R.id.title_tv));
        click(info, R.id.rl_account_security);
        Activity security = next(info, AccountSecurityActivity.class);
        assertEquals(info.getString(R.string.account_security_title), text(security, R.id.title_tv));
    }

    @Test
    public void logOutEndsTheSessionAndShowsLogin() throws Exception {
        CloudApiServer server = cloud();
        String phone = newPhone();
        Activity info = personalInfo(server, phone);
        // Read before logging out, to check afterwards that the server has dropped this exact
        // token.
        String token = SharedPrefsManager.getString("login_token", "");
        click(info, R.id.exit_app_btn);
        Activity login = start(awaitStarted(info, LoginActivity.class));
        // The server may learn of the logout after the login screen opens, so this waits instead
        // of asserting once.
        await("the logout", () -> !server.isTokenValid(token));
        assertEquals("", SharedPrefsManager.getString("login_token", ""));
        // With no token left, the login screen stays open instead of passing on to the device
        // list.
        assertFalse(login.isFinishing());
        assertEquals(phone, text(login, R.id.et_login_phone));
    }

    @Test
    public void anExpiredTokenReturnsToLoginAndIsCleared() throws Exception {
        CloudApiServer server = cloud();
        String phone = newPhone();
        server.addUser(phone, "abc12345");
        // Only the stored token matters here; the device-list intent is not opened.
        logIn(phone, "abc12345");
        server.expireSessions(phone);
        LoginActivity launcher = launcher();
        // The stored token still sends the launcher to the device list.
        Activity main = start(awaitStarted(launcher, MainDeviceListActivity.class));
        // Only the device list, when it uses the expired session, sends the user back to login.
        Activity login = start(awaitStarted(main, LoginActivity.class));
        assertEquals("", SharedPrefsManager.getString("login_token", ""));
        assertEquals("", SharedPrefsManager.getString("login_userid", ""));
        assertFalse(login.isFinishing());
    }
}
