/*
 * Reads Android system properties by reflection: the class android.os.SystemProperties and its
 * static get(String) method are looked up once when this class initializes, and both public get
 * overloads invoke that method. If the lookup fails, the Method field is null and every call falls
 * back to an empty string or the caller's default; exceptions during invoke are printed and
 * handled the same way.
 */
package com.belvirex.linghang.widget.float_window;

import android.text.TextUtils;

import java.lang.reflect.Method;

public class SystemProperties {
    /**
     * Null when either the class or the method cannot be found; the lookup is not retried later.
     */
    private static final Method getStringProperty = getMethod(getClass("android.os.SystemProperties"));

    private static Class<?> getClass(String className) {
        try {
            // Class.forName throws rather than returning null, so the fallback to the system class
            // loader runs on that exception.
            Class systemProperties = Class.forName(className);
            if (systemProperties == null) {
                throw new ClassNotFoundException();
            }
            return systemProperties;
        } catch (ClassNotFoundException e) {
            try {
                return ClassLoader.getSystemClassLoader().loadClass(className);
            } catch (ClassNotFoundException e1) {
                e1.printStackTrace();
                return null;
            }
        }
    }

    private static Method getMethod(Class<?> cls) {
        if (cls == null) {
            return null;
        }
        try {
            return cls.getMethod("get", String.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String get(String key) {
        if (getStringProperty != null) {
            try {
                // A null result becomes an empty string; otherwise surrounding whitespace is
                // trimmed.
                Object invoke = getStringProperty.invoke(null, key);
                if (invoke == null) {
                    return "";
                }
                return trimToEmpty(invoke.toString());
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
        return "";
    }

    public static String get(String key, String defaultValue) {
        if (getStringProperty != null) {
            try {
                // Empty or whitespace-only values yield defaultValue, as a null result does; a
                // non-String result fails the cast and also yields it.
                return defaultString(trimToNull((String) getStringProperty.invoke(null, key)), defaultValue);
            } catch (Exception e) {
                e.printStackTrace();
                return defaultValue;
            }
        }
        return defaultValue;
    }

    private static String trimToNull(String str) {
        String trimmed = trim(str);
        return TextUtils.isEmpty(trimmed) ? null : trimmed;
    }

    private static String trimToEmpty(String str) {
        return str == null ? "" : str.trim();
    }

    private static String trim(String str) {
        return str == null ? null : str.trim();
    }

    private static String defaultString(String str, String str2) {
        return str == null ? str2 : str;
    }
}
