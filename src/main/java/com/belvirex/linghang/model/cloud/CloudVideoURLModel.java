/*
 * Contract for fetching an event's video reply from three kinds of event source, each given with a
 * token, with the outcome delivered through URLCallback.
 */
package com.belvirex.linghang.model.cloud;

import com.belvirex.biz_dm.bean.MessageData;
import com.belvirex.linghang.data.bean.cloud.CloudThumbnailListRsp;
import com.belvirex.linghang.data.bean.cloud.CloudVideoData;
import com.belvirex.linghang.model.cloud.bean.EventVideoRsp;

public interface CloudVideoURLModel {

    void getVideoURLByEventId(CloudThumbnailListRsp.EventImageInfo eventImageInfo, String token, URLCallback urlCallback);

    void getVideoURLByEventId(MessageData messageData, String token, URLCallback urlCallback);

    void getVideoURLByEventId(CloudVideoData.VideoContent videoContent, String token, URLCallback urlCallback);

    interface URLCallback {
        void onGetURLSuccess(EventVideoRsp newEventVideoRsp);

        void onGetURLFailed();

        /**
         * Receives a server error code; CloudVideoURLModelImpl passes only "E_008_031" here.
         */
        void onGetURLFailedResult(String erroCode);
    }
}
