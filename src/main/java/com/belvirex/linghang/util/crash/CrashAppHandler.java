/*
 * Concrete crash-handler singleton, created once under double-checked locking; both hooks have
 * empty bodies, so it adds no setup before registration and sends nothing anywhere.
 */
package com.belvirex.linghang.util.crash;

import java.io.File;

public class CrashAppHandler extends CrashAppLog {

    private CrashAppHandler() {
    }

    public static CrashAppHandler mCrashApphandler;

    public static CrashAppHandler getInstance() {
        if (mCrashApphandler == null) {
            synchronized (CrashAppHandler.class) {
                if (mCrashApphandler == null) {
                    mCrashApphandler = new CrashAppHandler();
                }
            }
        }
        return mCrashApphandler;
    }

    @Override
    public void sendCrashLogToServer(File crashLogFile, File crashLogFile1) {
    }

    @Override
    public void initParams(CrashAppLog crashAppLog) {
    }
}
