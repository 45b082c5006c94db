package com.belvirex.linghang;

import com.belvirex.stub.server.CloudApiServer;

/**
 * The loopback stand-ins the tests share. RetrofitWrapper captures the server domains on first
 * use, so one cloud API stand-in serves the whole test JVM and the app is pointed at it before
 * any request.
 */
public final class TestHosts {
    private static CloudApiServer sCloud;

    private TestHosts() {
    }

    public static synchronized CloudApiServer cloud() throws Exception {
        if (sCloud == null) {
            sCloud = CloudApiServer.start();
        }
        sCloud.pointApp();
        return sCloud;
    }
}
