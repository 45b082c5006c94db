package com.belvirex.linghang.util;

import com.belvirex.linghang.util.old.OtherUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 正则校验: phone numbers, e-mail addresses, passwords. Every check answers false for null.
 */
public class ZhengZeUtil {
    private static final String MOBILE = "1[0-9]{10}";
    private static final String EMAIL = "[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}";
    private static final String PASSWORD_20 = "[A-Za-z0-9]{6,20}";

    /**
     * 11 digits starting with 1.
     */
    public static boolean isMobile(String text) {
        return text != null && text.matches(MOBILE);
    }

    public static boolean isEmail(String text) {
        return text != null && text.matches(EMAIL);
    }

    /**
     * 6 to 20 letters or digits (the rule the password hint states).
     */
    public static boolean isPassword20(String text) {
        return text != null && text.matches(PASSWORD_20);
    }

    /**
     * Finds the account (phone number or e-mail) in the server's "device already bound" message
     * and returns it masked, e.g. "138****5678". Without one the message is returned as it is.
     */
    public static String deviceBeenBound(String errorMsg) {
        if (errorMsg == null) {
            return "";
        }
        Matcher email = Pattern.compile(EMAIL).matcher(errorMsg);
        if (email.find()) {
            String masked = OtherUtil.resetEmail(email.group());
            return masked == null ? email.group() : masked;
        }
        Matcher phone = Pattern.compile(MOBILE).matcher(errorMsg);
        if (phone.find()) {
            String masked = OtherUtil.resetPhone(phone.group());
            return masked == null ? phone.group() : masked;
        }
        return errorMsg;
    }
}
