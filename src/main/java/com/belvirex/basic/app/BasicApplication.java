package com.belvirex.basic.app;

import android.app.Application;
import android.content.Context;

/**
 * Base application: keeps the application context in sContext and calls initComplete once it is
 * set, so the subclass's initialisation can already use the context.
 */
public abstract class BasicApplication extends Application {
    protected static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before initComplete, which reads the context (assets, shared preferences).
        sContext = this;
        initComplete();
    }

    /**
     * Called from onCreate after sContext is set.
     */
    public abstract void initComplete();

    public static Context getContext() {
        return sContext;
    }
}
