package com.belvirex.basic.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One shared preferences file for the whole app, opened once by initialize. Values are stored
 * as plain keys and written with commit, so a read right after a write sees it.
 */
public final class SharedPrefsManager {
    private static SharedPreferences sPrefs;

    private SharedPrefsManager() {
    }

    public static void initialize(Context context, String name) {
        sPrefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return sPrefs.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        sPrefs.edit().putString(key, value).commit();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sPrefs.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sPrefs.edit().putBoolean(key, value).commit();
    }

    public static void remove(String key) {
        sPrefs.edit().remove(key).commit();
    }
}
