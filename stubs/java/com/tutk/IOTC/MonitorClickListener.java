// Stand-in for the TUTK IOTC SDK's MonitorClickListener: a tap on the video.
package com.tutk.IOTC;

public interface MonitorClickListener {
    void OnClick();
}
