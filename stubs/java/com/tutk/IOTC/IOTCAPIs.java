// Stand-in for the TUTK IOTC SDK's IOTCAPIs: session tuning of the native link; nothing to tune here.
package com.tutk.IOTC;

public class IOTCAPIs {
    public static int IOTC_Setup_Session_Alive_Timeout(int seconds) {
        return 0;
    }

    public static int IOTC_WakeUp_Setup_Auto_WakeUp(int enable) {
        return 0;
    }
}
