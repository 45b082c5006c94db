/*
 * Builds and sends the crash mail off the calling thread: sendMailWithFile starts a thread named
 * crash-mail that runs send. Any exception from send is caught and only logged, so callers never
 * learn the outcome. send takes the SMTP host and port from System properties, falling back to
 * MailConfig and 25. It then authenticates with MailConfig's sender and posts a multipart message.
 * The single shared instance holds no state, so concurrent calls each build their own session.
 */
package com.belvirex.linghang.util.crash;

import com.belvirex.basic.log.LogUtil;
import com.belvirex.linghang.config.MailConfig;

import java.io.File;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Sends the crash log by mail, from MailConfig's sender to its receiver. The SMTP server is the
 * System property "mail.host" (default MailConfig.MAIL_VALUE_MAIL_HOST) on the port of the
 * System property "mail.port" (default 25). Sending runs on its own thread; failures are only
 * logged.
 */
public class MailManager {
    public static final String PROPERTY_MAIL_HOST = "mail.host";
    public static final String PROPERTY_MAIL_PORT = "mail.port";

    private static final MailManager sInstance = new MailManager();

    private MailManager() {
    }

    public static MailManager getInstance() {
        return sInstance;
    }

    /**
     * Sends a mail with the text content and the file at filePath attached.
     */
    public void sendMailWithFile(final String subject, final String content, final String filePath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any failure ends here, including new File throwing for a null filePath. Only
                    // the message is logged, and the mail is not retried.
                    send(subject, content, filePath);
                } catch (Exception e) {
                    LogUtil.e("sendMailWithFile - " + e.getMessage());
                }
            }
        }, "crash-mail").start();
    }

    private void send(String subject, String content, String filePath) throws Exception {
        Properties properties = new Properties();
        properties.put("mail.smtp.host", System.getProperty(PROPERTY_MAIL_HOST, MailConfig.MAIL_VALUE_MAIL_HOST));
        properties.put("mail.smtp.port", System.getProperty(PROPERTY_MAIL_PORT, "25"));
        // With auth on, the session asks the Authenticator below for the sender's credentials when
        // Transport.send connects.
        properties.put("mail.smtp.auth", "true");
        Session session = Session.getInstance(properties, new Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(MailConfig.MAIL_SENDER_NAME, MailConfig.MAIL_SENDER_PASS);
            }
        });
        MimeMessage message = new MimeMessage(session);
        // The sender's configured name doubles as its mail address.
        message.setFrom(new InternetAddress(MailConfig.MAIL_SENDER_NAME));
        message.setRecipient(Message.RecipientType.TO, new InternetAddress(MailConfig.MAIL_RECEIVE_NAME));
        message.setSubject(subject, "UTF-8");

        MimeMultipart multipart = new MimeMultipart();
        MimeBodyPart text = new MimeBodyPart();
        text.setText(content, "UTF-8");
        multipart.addBodyPart(text);
        File file = new File(filePath);
        // A missing file leaves a mail with only the text part.
        if (file.exists()) {
            MimeBodyPart attachment = new MimeBodyPart();
            FileDataSource source = new FileDataSource(file);
            attachment.setDataHandler(new DataHandler(source));
            attachment.setFileName(file.getName());
            multipart.addBodyPart(attachment);
        }
        message.setContent(multipart);
        // Blocks on the network until the server accepts the message or a MessagingException is
        // thrown.
        Transport.send(message);
        LogUtil.i("crash mail sent");
    }
}
