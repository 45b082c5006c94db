/*
 * Permission groups for runtime requests: package install, external storage read and write,
 * location plus Wi-Fi state, and location alone.
 */
package com.belvirex.linghang.config;

public class PermissionConfig {

    public static final String[] INSTALL_PERMISSIONS = new String[]{
            android.Manifest.permission.REQUEST_INSTALL_PACKAGES,
    };

    public static final String[] EXTERNAL_STORAGE_PERMISSIONS = new String[]{
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Holds both LOCATION_PERMISSIONS entries plus Wi-Fi read and change, so granting this set
     * also covers the location set.
     */
    public static final String[] NEEDED_PERMISSIONS = new String[]{
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_WIFI_STATE,
            android.Manifest.permission.CHANGE_WIFI_STATE,
    };

    public static final String[] LOCATION_PERMISSIONS = new String[]{
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.ACCESS_FINE_LOCATION,
    };
}
