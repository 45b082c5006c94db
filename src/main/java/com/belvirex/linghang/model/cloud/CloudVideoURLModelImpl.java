/*
 * Requests the video reply for one cloud event by posting an EventVideoReq to the get_event_video
 * endpoint. Each of the three overloads takes the event id, date, bucket name and end point from a
 * different source object (a thumbnail entry, a message or a list entry). It adds a header built
 * from the token and hands the request to doRequest. Replies arrive through URLCallback: a parsed
 * EventVideoRsp on success, the code "E_008_031" by name, or onGetURLFailed for a network error, a
 * non-2xx status or any other code.
 */
package com.belvirex.linghang.model.cloud;

import com.google.gson.Gson;
import com.belvirex.biz_dm.bean.MessageData;
import com.belvirex.common.bean.v2.BaseHeaderV2;
import com.belvirex.linghang.config.HttpURLConfig;
import com.belvirex.linghang.data.bean.cloud.CloudThumbnailListRsp;
import com.belvirex.linghang.data.bean.cloud.CloudVideoData;
import com.belvirex.linghang.data.bean.v2.HeaderHelper;
import com.belvirex.linghang.data.http.okhttp.OKHttpUtil;
import com.belvirex.linghang.model.cloud.bean.EventVideoReq;
import com.belvirex.linghang.model.cloud.bean.EventVideoRsp;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class CloudVideoURLModelImpl implements CloudVideoURLModel {

    @Override
    public void getVideoURLByEventId(CloudThumbnailListRsp.EventImageInfo eventImageInfo, String token, final URLCallback urlCallback) {
        EventVideoReq eventVideoReq = new EventVideoReq();
        eventVideoReq.setHeader(HeaderHelper.getV2HeaderObj(token));
        eventVideoReq.setEvent_id(eventImageInfo.getEvent_id());
        eventVideoReq.setDate(eventImageInfo.getDate());
        eventVideoReq.setBucket_name(eventImageInfo.getBucket_name());
        eventVideoReq.setEnd_point(eventImageInfo.getEnd_point());

        // An IOException thrown while posting is only printed, and the callback is not told.
        try {
            doRequest(urlCallback, eventVideoReq);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void getVideoURLByEventId(MessageData messageData, String token, final URLCallback urlCallback) {

        EventVideoReq eventVideoReq = new EventVideoReq();
        eventVideoReq.setHeader(HeaderHelper.getV2HeaderObj(token));
        // MessageData supplies its date through getEvent_date; it fills the same date field as the
        // other overloads.
        eventVideoReq.setEvent_id(messageData.getEvent_id());
        eventVideoReq.setDate(messageData.getEvent_date());
        eventVideoReq.setBucket_name(messageData.getBucket_name());
        eventVideoReq.setEnd_point(messageData.getEnd_point());

        try {
            doRequest(urlCallback, eventVideoReq);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getVideoURLByEventId(CloudVideoData.VideoContent videoContent, String token, final URLCallback urlCallback) {

        EventVideoReq eventVideoReq = new EventVideoReq();
        eventVideoReq.setHeader(HeaderHelper.getV2HeaderObj(token));
        eventVideoReq.setEvent_id(videoContent.getEvent_id());
        eventVideoReq.setDate(videoContent.getDate());
        eventVideoReq.setBucket_name(videoContent.getBucket_name());
        eventVideoReq.setEnd_point(videoContent.getEnd_point());

        try {
            doRequest(urlCallback, eventVideoReq);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Serialises the request to JSON with Gson and posts it, so url holds that JSON body. The body
     * is read only when the HTTP status is successful; otherwise the response is closed unread
     * before failure is reported.
     */
    private void doRequest(final URLCallback urlCallback, EventVideoReq eventVideoReq) throws IOException {
        String url = new Gson().toJson(eventVideoReq);

        OKHttpUtil.getInstance().PostNonSync(HttpURLConfig.SERVER_DOMAIN_V2 + "/v2/cs/get_event_video", url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                urlCallback.onGetURLFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String body = response.body().string();
                    Gson gson = new Gson();
                    // The header is parsed only to read the error code. The full EventVideoRsp is
                    // parsed from the same body string only when the code is "0".
                    BaseHeaderV2 baseHeaderV2 = gson.fromJson(body, BaseHeaderV2.class);
                    // Error codes compare case-insensitively. "0" delivers the parsed
                    // EventVideoRsp, and "E_008_031" is passed on by name. Any other code reports
                    // onGetURLFailed.
                    if ("0".equalsIgnoreCase(baseHeaderV2.getError_code())) {
                        EventVideoRsp newEventVideoRsp = gson.fromJson(body, EventVideoRsp.class);
                        urlCallback.onGetURLSuccess(newEventVideoRsp);
                    }else if ("E_008_031".equalsIgnoreCase(baseHeaderV2.getError_code())){
                        urlCallback.onGetURLFailedResult("E_008_031");
                    } else {
                        urlCallback.onGetURLFailed();
                    }

                } else {
                    // Closing releases the unread body of the unsuccessful response.
                    response.close();
                    urlCallback.onGetURLFailed();
                }
            }
        });
    }
}
