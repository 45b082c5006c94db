/*
 * Contract for a lookup by userid, token and deivd that reports through GetCallback: a
 * CloudVideoMessageData body on success, or a plain or string-carrying failure.
 */
package com.belvirex.linghang.ui.activity.setting.message;

import com.belvirex.linghang.data.bean.cloud.CloudVideoMessageData;

public interface IMsgListModel {

    interface GetCallback {

        void onGetUrlSuccess(CloudVideoMessageData body);

        void onGetUrlFailed();

        void onGetUrlFailedResult(String result);
    }

    void getUrlByEventId(String userid,
                         String token,
                         String deivd,
                         GetCallback callback);
}
