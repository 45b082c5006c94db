/*
 * Mail settings: SMTP host, sender account and its credential, and the receiving address.
 */
package com.belvirex.linghang.config;

//私有配置
public class MailConfig {

    public static final String MAIL_VALUE_MAIL_HOST = "smtp.163.com";
    public static final String MAIL_SENDER_NAME = "sender@mail.example";    //发送邮箱
    public static final String MAIL_SENDER_PASS = "YOUR_MAIL_PASSWORD";   //发送邮箱密码
    public static final String MAIL_RECEIVE_NAME = "receiver@mail.example";   //接收邮箱
}
