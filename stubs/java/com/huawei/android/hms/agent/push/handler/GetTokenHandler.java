// Stand-in for the Huawei HMS Agent's GetTokenHandler (wrapper of the proprietary HMS SDK, can't be
// had here): result code of HMSAgent.Push.getToken.
package com.huawei.android.hms.agent.push.handler;

public interface GetTokenHandler {
    void onResult(int rtnCode);
}
