// Stand-in for the Huawei HMS Agent's DeleteTokenHandler (wrapper of the proprietary HMS SDK, can't
// be had here): result code of HMSAgent.Push.deleteToken.
package com.huawei.android.hms.agent.push.handler;

public interface DeleteTokenHandler {
    void onResult(int rtnCode);
}
