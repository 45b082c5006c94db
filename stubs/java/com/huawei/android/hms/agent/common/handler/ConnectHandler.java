// Stand-in for the Huawei HMS Agent's ConnectHandler (wrapper of the proprietary HMS SDK, can't be
// had here): callback of HMSAgent.connect.
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {
    void onConnect(int rst);
}
