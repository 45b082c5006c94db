// Stand-in for the TUTK IOTC SDK's OnPlaySuccessListener: the first frame of a channel is shown.
package com.tutk.IOTC;

public interface OnPlaySuccessListener {
    void onSuccess(int avChannel);
}
