/*
 * Checks the crash-report path: the default uncaught-exception handler writes
 * PathConfig.PATH_ERROR_FILE, and a later BelvirexApplication.onCreate mails that log as an
 * attachment. A GreenMail SMTP server on a free loopback port receives the mail; MailManager
 * reaches it through two system properties, which the finally block clears before stopping the
 * server. The mail must carry the expected subject prefix, the configured recipient, a fixed body
 * part and an attachment holding the exception message.
 */
package com.belvirex.linghang.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.belvirex.linghang.app.BelvirexApplication;
import com.belvirex.linghang.config.MailConfig;
import com.belvirex.linghang.config.PathConfig;
import com.belvirex.linghang.util.crash.MailManager;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

/** A crash writes the error file; the next start mails it to the SMTP server of mail.host. */
@RunWith(RobolectricTestRunner.class)
public class CrashMailJobTest {

    @Test
    public void crashLogIsMailedOnTheNextStart() throws Exception {
        // Port 0 with dynamicPort picks a free port, read back later from getSmtp().
        GreenMail smtp = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP).dynamicPort());
        smtp.start();
        try {
            // The sender name serves as both address and login, so the server accepts the app's
            // credentials.
            smtp.setUser(MailConfig.MAIL_SENDER_NAME, MailConfig.MAIL_SENDER_NAME, MailConfig.MAIL_SENDER_PASS);
            System.setProperty(MailManager.PROPERTY_MAIL_HOST, "127.0.0.1");
            System.setProperty(MailManager.PROPERTY_MAIL_PORT, String.valueOf(smtp.getSmtp().getPort()));
            BelvirexApplication app = (BelvirexApplication) RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Removing a leftover file makes the existence check below prove that this crash wrote
            // it.
            new File(PathConfig.PATH_ERROR_FILE).delete();

            // Calls the installed handler directly, with the current thread and exception, rather
            // than letting a thread die.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                    new IllegalStateException("boom in the mail job"));
            assertTrue(new File(PathConfig.PATH_ERROR_FILE).exists());

            // onCreate registers the application with EventBus again, and EventBus throws when an
            // object registers twice, so it is unregistered first.
            EventBus.getDefault().unregister(app); // the next start of the process
            app.onCreate();
            // Waits up to 10 seconds for one message, since sending runs off the test thread.
            assertTrue("no mail arrived", smtp.waitForIncomingEmail(10000, 1));
            MimeMessage mail = smtp.getReceivedMessages()[0];
            assertTrue(mail.getSubject(), mail.getSubject().startsWith("示例科技错误报告_App版本：1.0_"));
            assertEquals(MailConfig.MAIL_RECEIVE_NAME, mail.getAllRecipients()[0].toString());
            MimeMultipart parts = (MimeMultipart) mail.getContent();
            assertEquals("SEE ATTACHMENT", GreenMailUtil.getBody(parts.getBodyPart(0)).trim());
            // Part 0 is the text body and part 1 the attachment, named after the log file.
            assertEquals("CameraAppError.log", parts.getBodyPart(1).getFileName());
            String log = new String(parts.getBodyPart(1).getInputStream().readAllBytes(), "UTF-8");
            assertTrue(log, log.contains("boom in the mail job"));
        } finally {
            System.clearProperty(MailManager.PROPERTY_MAIL_HOST);
            System.clearProperty(MailManager.PROPERTY_MAIL_PORT);
            smtp.stop();
        }
    }
}
