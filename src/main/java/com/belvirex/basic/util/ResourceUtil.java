/*
 * Looks up string resources through the application context.
 */
package com.belvirex.basic.util;

import com.belvirex.basic.app.BasicApplication;

/**
 * Reads resources through the application context.
 */
public final class ResourceUtil {

    private ResourceUtil() {
    }

    public static String getString(int resId) {
        // Needs BasicApplication.onCreate to have run first; until then getContext() returns null
        // and this call throws.
        return BasicApplication.getContext().getResources().getString(resId);
    }
}
