/*
 * Fetches pages of cloud event thumbnails from the get_event_images endpoint and, on the fresh and
 * load-more paths, regroups them into hour sections for a list. Each request body comes from
 * getUrlMap and is posted through OKHttpUtil. The reply is first parsed as BaseHeaderV2 to choose
 * the success, token-error or failure callback. On success, setItemData sorts entries into 24
 * per-hour buckets, and addCloudVideoData keeps cloudVideoDataList as ascending hour groups over
 * those buckets. mItems is then rebuilt as a flat list of group headers, each followed by its
 * entries, with the latest hour first. Buckets and groups persist across calls until
 * clearItemData, so each callback receives the whole accumulated view, not just the new page.
 */
package com.belvirex.linghang.model.cloud;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.belvirex.basic.log.LogUtil;
import com.belvirex.common.bean.v2.BaseHeaderV2;
import com.belvirex.linghang.config.HttpURLConfig;
import com.belvirex.linghang.data.bean.cloud.CloudThumbnailListRsp;
import com.belvirex.linghang.data.bean.cloud.CloudVideoData;
import com.belvirex.linghang.data.bean.v2.HeaderHelper;
import com.belvirex.linghang.data.http.HttpResultUtilV2;
import com.belvirex.linghang.data.http.okhttp.OKHttpUtil;
import com.belvirex.linghang.model.cloud.bean.CloudVideoReq;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class CloudVideoListModelImpl implements CloudThumbnailListModel {
    /**
     * Hour groups, kept in ascending hour order by addCloudVideoData. Only addCloudVideoData adds
     * to it and it replaces a group of the same hour, so there is at most one group per hour; only
     * clearItemData empties it.
     */
    private List<CloudVideoData> cloudVideoDataList = new ArrayList<>();
    /**
     * Bucket for entries whose time slot is "00:00". The fields below do the same for "01:00"
     * through "23:00", each numbered by its hour. They keep entries from every fresh and load-more
     * page until clearItemData.
     */
    private List<CloudVideoData.VideoContent> videoContentList0 = new ArrayList<>();
    private List<CloudVideoData.VideoContent> videoContentList1 = new ArrayList<>();
    private List<CloudVideoData.VideoContent> videoContentList2 = new ArrayList<>();
    private List<CloudVideoData.VideoContent> videoContentList3 = new ArrayList<>();
    private List<CloudVideoData.VideoContent> videoContentList4 = new ArrayList<>();
    private List<CloudVideoData.VideoContent> videoContentList5 = new ArrayList<>();
    private List<CloudVideoData.VideoContent> videoContentList6 = new ArrayList<>();
    private List<CloudVideoData.VideoContent> videoContentList7 = new ArrayList<>();
    private List<CloudVideoData.VideoContent> videoContentList8 = new ArrayList<>();
    private List<CloudVideoData.VideoContent> videoContentList9 = new ArrayList<>();
    private List<CloudVideoData.VideoContent> videoContentList10 = new ArrayList<>();
    private List<CloudVideoData.VideoContent> videoContentList11 = new ArrayList<>();
    private List<CloudVideoData.VideoContent> videoContentList12 = new ArrayList<>();
    private List<CloudVideoData.VideoContent> videoContentList13 = new ArrayList<>();
    private List<CloudVideoData.VideoContent> videoContentList14 = new ArrayList<>();
    private List<CloudVideoData.VideoContent> videoContentList15 = new ArrayList<>();
    private List<CloudVideoData.VideoContent> videoContentList16 = new ArrayList<>();
    private List<CloudVideoData.VideoContent> videoContentList17 = new ArrayList<>();
    private List<CloudVideoData.VideoContent> videoContentList18 = new ArrayList<>();
    private List<CloudVideoData.VideoContent> videoContentList19 = new ArrayList<>();
    private List<CloudVideoData.VideoContent> videoContentList20 = new ArrayList<>();
    private List<CloudVideoData.VideoContent> videoContentList21 = new ArrayList<>();
    private List<CloudVideoData.VideoContent> videoContentList22 = new ArrayList<>();
    private List<CloudVideoData.VideoContent> videoContentList23 = new ArrayList<>();

    /**
     * Flat list handed to the fresh and load-more callbacks: each hour group object followed by
     * its entries. A successful fresh or load-more reply replaces it with a new list before
     * filling it, so a list already delivered is not appended to later.
     */
    private List<Object> mItems ;

    /**
     * Posts one page request and hands the parsed CloudThumbnailListRsp straight to the callback.
     * Unlike the fresh and load-more paths, it leaves the buckets, the groups and mItems
     * untouched.
     */
    @Override
    public void getCloudVideoList(String flush, String startEventId, String marker, String date, String size, String token,
                                  final OnListCallBack onCallBack) {


        final String url = getUrlMap(date, size, flush, startEventId, marker, token);

        initItems();

        OKHttpUtil.getInstance().PostNonSync(HttpURLConfig.SERVER_DOMAIN_V2 + "/v2/cs/get_event_images", url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onCallBack.onThumbnailListFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body = response.body().string();
                Gson gson = new Gson();
                BaseHeaderV2 baseHeaderV2;
                try {
                    // Only the header is parsed first, so a body that is not JSON is caught here.
                    // Gson returns null for an empty body, and that case, like a
                    // JsonParseException, is reported as a failure in the same way as a network
                    // error.
                    baseHeaderV2 = gson.fromJson(body, BaseHeaderV2.class);
                } catch (JsonParseException e) {
                    baseHeaderV2 = null;
                }
                if (baseHeaderV2 == null) {
                    onCallBack.onThumbnailListFailed();
                    return;
                }
                // "0" means the page is present and "E_000_003" goes to onTokenError. Any other
                // code becomes a display message from HttpResultUtilV2 for
                // onThumbnailListFailedResult.
                if ("0".equals(baseHeaderV2.getError_code())) {
                    CloudThumbnailListRsp cloudThumbnailListRsp = gson.fromJson(body, CloudThumbnailListRsp.class);

                    if (cloudThumbnailListRsp == null) return;

                    onCallBack.onThumbnailListSuccess(cloudThumbnailListRsp);

                } else if ("E_000_003".equals(baseHeaderV2.getError_code())){
                    onCallBack.onTokenError();

                }
                else{
                    if (onCallBack != null) {
                        if (null != baseHeaderV2) {

                            String showMsg = HttpResultUtilV2.requestSuccessShow(baseHeaderV2, "");
                            onCallBack.onThumbnailListFailedResult(showMsg);
                        }
                    }
                }
            }
        });

    }

    /**
     * Creates mItems only when it is null; later calls keep whatever list is already there.
     */
    private void initItems() {
        if (mItems == null){
            mItems = new ArrayList<>();
        }
    }

    /**
     * Fetches a page whose entries are inserted at the head of their hour buckets. It then
     * delivers the whole regrouped list together with the reply's marker and the event id of the
     * page's first entry.
     */
    @Override
    public void getFreshThumbnailList(String flush, String startEventId, String marker, String date, String size, String token,
                                      final OnFreshCallback onCallBack) {
        final String url = getUrlMap(date, size, flush, startEventId, marker, token);


        OKHttpUtil.getInstance().PostNonSync(HttpURLConfig.SERVER_DOMAIN_V2 + "/v2/cs/get_event_images", url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onCallBack.onFreshThumbnailListFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body = response.body().string();
                Gson gson = new Gson();
                BaseHeaderV2 baseHeaderV2;
                try {
                    baseHeaderV2 = gson.fromJson(body, BaseHeaderV2.class);
                } catch (JsonParseException e) {
                    baseHeaderV2 = null;
                }
                if (baseHeaderV2 == null) {
                    onCallBack.onFreshThumbnailListFailed();
                    return;
                }

                if ("0".equals(baseHeaderV2.getError_code())) {

                    CloudThumbnailListRsp cloudThumbnailListRsp = gson.fromJson(body, CloudThumbnailListRsp.class);

                    // A new list, so that setItemData fills it from scratch with every group held,
                    // not only the groups touched by this page.
                    mItems = new ArrayList<>();
                    // Fresh data is inserted at the head of each bucket, keeping the page's order
                    // (A, B, older...).
                    setItemData(cloudThumbnailListRsp, true);
                    // Stays empty when the page has no entries; otherwise it holds the event id of
                    // the page's first entry.
                    String eventId = "";
                    if (cloudThumbnailListRsp != null && cloudThumbnailListRsp.getImage_info() != null && cloudThumbnailListRsp.getImage_info().size() > 0){
                    eventId = cloudThumbnailListRsp.getImage_info().get(0).getEvent_id();
                }


                    onCallBack.onFreshThumbnailListSuccess(mItems, cloudThumbnailListRsp.getMarker(), eventId);

                } else if ("E_000_003".equals(baseHeaderV2.getError_code())){
                    onCallBack.onTokenError();

                }
                else{
                    if (onCallBack != null) {
                        if (null != baseHeaderV2) {

                            // The "" prefix turns a null message into the text "null" instead of
                            // passing null on.
                            String showMsg = "" + HttpResultUtilV2.requestSuccessShow(baseHeaderV2, "");
                            onCallBack.onFreshThumbnailListFailedResult(showMsg);
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches a page whose entries are appended to the tail of their hour buckets. It then
     * delivers the whole regrouped list with the reply's marker and the event id of the page's
     * first entry.
     */
    @Override
    public void getLoadMoreThumbnailList(String flush, String startEventId, String marker, String date, String size, String token,
                                         final OnLoadMoreCallback onCallBack) {

        initItems();

        final String url = getUrlMap(date, size, flush, startEventId, marker, token);

        OKHttpUtil.getInstance().PostNonSync(HttpURLConfig.SERVER_DOMAIN_V2 + "/v2/cs/get_event_images", url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onCallBack.onLoadThumbnailListFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body = response.body().string();
                // Logs the raw reply body before it is parsed.
                LogUtil.i("Drew", "云存储视频 = " + body + "/n");
                Gson gson = new Gson();
                BaseHeaderV2 baseHeaderV2;
                try {
                    baseHeaderV2 = gson.fromJson(body, BaseHeaderV2.class);
                } catch (JsonParseException e) {
                    baseHeaderV2 = null;
                }
                if (baseHeaderV2 == null) {
                    onCallBack.onLoadThumbnailListFailed();
                    return;
                }

                if ("0".equals(baseHeaderV2.getError_code())){
                    CloudThumbnailListRsp cloudThumbnailListRsp = gson.fromJson(body, CloudThumbnailListRsp.class);
                    String eventId = "";
                    if (cloudThumbnailListRsp.getImage_info() != null && cloudThumbnailListRsp.getImage_info().size() > 0){
                        eventId = cloudThumbnailListRsp.getImage_info().get(0).getEvent_id();
                    }

                    mItems = new ArrayList<>();
                    // false appends this page after what each bucket already holds, keeping the
                    // page's own order.
                    setItemData(cloudThumbnailListRsp, false);

                    onCallBack.onLoadThumbnailListSuccess(mItems,cloudThumbnailListRsp.getMarker(), eventId);
                }else if ("E_000_003".equals(baseHeaderV2.getError_code())){
                    onCallBack.onTokenError();

                }else {
                    if (onCallBack != null) {
                        if (null != baseHeaderV2) {

                            String showMsg = HttpResultUtilV2.requestSuccessShow(baseHeaderV2, "");
                            onCallBack.onLoadThumbnailListFailedResult(showMsg);
                        }
                    }
                }
            }
        });
    }

    /**
     * Empties the buckets, the groups and mItems. Buckets are keyed only by hour, so without this
     * call the next page's entries merge into the same hour groups as all earlier pages, whatever
     * their date.
     */
    @Override
    public void clearItemData() {
        mItems = new ArrayList<>();
        clearVideoList();
        cloudVideoDataList.clear();
    }

    /**
     * Copies the reply entry at position into a new VideoContent and puts it in the given bucket:
     * at index 0 for fresh data, at the end otherwise. The time slot string, such as "14:00", is
     * stored as its time stamp.
     */
    private void setVideoContent(boolean isFreshData, int position, CloudThumbnailListRsp cloudThumbnailListRsp, List<CloudVideoData.VideoContent> videoContentList){
        CloudVideoData.VideoContent videoContent = new CloudVideoData.VideoContent();
        // position indexes the reply's image_info and is chosen by setItemData's read order, which
        // runs backwards for fresh data.
        CloudThumbnailListRsp.EventImageInfo eventImageInfo = cloudThumbnailListRsp.getImage_info().get(position);
        videoContent.setImage_url(eventImageInfo.getImage_url());
        videoContent.setEvent_id(eventImageInfo.getEvent_id());
        videoContent.setTime_stamp(eventImageInfo.getTime_slot());
        videoContent.setDate(eventImageInfo.getDate());
        videoContent.setTime(eventImageInfo.getTime());
        videoContent.setBucket_name(eventImageInfo.getBucket_name());
        videoContent.setEnd_point(eventImageInfo.getEnd_point());
        videoContent.setFlag(eventImageInfo.getFlag());

        if (isFreshData){
            videoContentList.add(0,videoContent);
        }else {
            videoContentList.add(videoContent);
        }
    }

    private void clearVideoList(){

        videoContentList0.clear();
        videoContentList1.clear();
        videoContentList2.clear();
        videoContentList3.clear();
        videoContentList4.clear();
        videoContentList5.clear();
        videoContentList6.clear();
        videoContentList7.clear();
        videoContentList8.clear();
        videoContentList9.clear();
        videoContentList10.clear();
        videoContentList11.clear();
        videoContentList12.clear();
        videoContentList13.clear();
        videoContentList14.clear();
        videoContentList15.clear();
        videoContentList16.clear();
        videoContentList17.clear();
        videoContentList18.clear();
        videoContentList19.clear();
        videoContentList20.clear();
        videoContentList21.clear();
        videoContentList22.clear();
        videoContentList23.clear();
    }

    /**
     * Routes each reply entry into the bucket named by its time slot and registers every non-empty
     * bucket as an hour group. It then appends the groups to mItems from the latest hour down,
     * each header followed by its entries. Example: a group for 08:00 with two entries and one for
     * 15:00 with one entry give mItems [15:00 group, its entry, 08:00 group, entry, entry]. A null
     * entry list returns before touching mItems, so callers deliver the empty list they just made.
     */
    private void setItemData(CloudThumbnailListRsp cloudThumbnailListRsp, boolean isFreshData) {

        if (cloudThumbnailListRsp.getImage_info() == null) return;

        //组装videoCloudList
        for (int k = 0; k < cloudThumbnailListRsp.getImage_info().size(); k++) {
            // Fresh entries go to the head of their bucket one by one, so a fresh page is read from
            // its end to keep its own order within an hour.
            int i = isFreshData ? cloudThumbnailListRsp.getImage_info().size() - 1 - k : k;
            // A time slot that matches none of the 24 "HH:00" cases falls through the switch, and
            // its entry is dropped.
            switch (cloudThumbnailListRsp.getImage_info().get(i).getTime_slot()){
                case "00:00":
                    setVideoContent(isFreshData, i, cloudThumbnailListRsp, videoContentList0);
                    break;

                case "01:00":
                    setVideoContent(isFreshData, i, cloudThumbnailListRsp, videoContentList1);
                    break;

                case "02:00":
                    setVideoContent(isFreshData, i, cloudThumbnailListRsp, videoContentList2);
                    break;

                case "03:00":
                    setVideoContent(isFreshData, i, cloudThumbnailListRsp, videoContentList3);
                    break;

                case "04:00":
                    setVideoContent(isFreshData, i, cloudThumbnailListRsp, videoContentList4);
                    break;

                case "05:00":
                    setVideoContent(isFreshData, i, cloudThumbnailListRsp, videoContentList5);
                    break;

                case "06:00":
                    setVideoContent(isFreshData, i, cloudThumbnailListRsp, videoContentList6);
                    break;

                case "07:00":
                    setVideoContent(isFreshData, i, cloudThumbnailListRsp, videoContentList7);
                    break;

                case "08:00":
                    setVideoContent(isFreshData, i, cloudThumbnailListRsp, videoContentList8);
                    break;

                case "09:00":
                    setVideoContent(isFreshData, i, cloudThumbnailListRsp, videoContentList9);
                    break;

                case "10:00":
                    setVideoContent(isFreshData, i, cloudThumbnailListRsp, videoContentList10);
                    break;

                case "11:00":
                    setVideoContent(isFreshData, i, cloudThumbnailListRsp, videoContentList11);
                    break;

                case "12:00":
                    setVideoContent(isFreshData, i, cloudThumbnailListRsp, videoContentList12);
                    break;

                case "13:00":
                    setVideoContent(isFreshData, i, cloudThumbnailListRsp, videoContentList13);
                    break;

                case "14:00":
                    setVideoContent(isFreshData, i, cloudThumbnailListRsp, videoContentList14);
                    break;

                case "15:00":
                    setVideoContent(isFreshData, i, cloudThumbnailListRsp, videoContentList15);
                    break;

                case "16:00":
                    setVideoContent(isFreshData, i, cloudThumbnailListRsp, videoContentList16);
                    break;

                case "17:00":
                    setVideoContent(isFreshData, i, cloudThumbnailListRsp, videoContentList17);
                    break;

                case "18:00":
                    setVideoContent(isFreshData, i, cloudThumbnailListRsp, videoContentList18);
                    break;

                case "19:00":
                    setVideoContent(isFreshData, i, cloudThumbnailListRsp, videoContentList19);
                    break;

                case "20:00":
                    setVideoContent(isFreshData, i, cloudThumbnailListRsp, videoContentList20);
                    break;

                case "21:00":
                    setVideoContent(isFreshData, i, cloudThumbnailListRsp, videoContentList21);
                    break;

                case "22:00":
                    setVideoContent(isFreshData, i, cloudThumbnailListRsp, videoContentList22);
                    break;

                case "23:00":
                    setVideoContent(isFreshData, i, cloudThumbnailListRsp, videoContentList23);
                    break;

            }
        }

        // Every bucket is passed, not only those this page touched. An empty bucket adds nothing,
        // and each non-empty one either re-points its existing group or is inserted in hour order,
        // so the resulting list is ascending whatever the call order.
        addCloudVideoData( "23:00", videoContentList23);

        addCloudVideoData( "22:00", videoContentList22);

        addCloudVideoData( "21:00", videoContentList21);

        addCloudVideoData( "20:00", videoContentList20);

        addCloudVideoData( "19:00", videoContentList19);

        addCloudVideoData( "18:00", videoContentList18);

        addCloudVideoData( "17:00", videoContentList17);

        addCloudVideoData( "16:00", videoContentList16);

        addCloudVideoData( "15:00", videoContentList15);

        addCloudVideoData( "14:00", videoContentList14);

        addCloudVideoData( "13:00", videoContentList13);

        addCloudVideoData( "12:00", videoContentList12);

        addCloudVideoData( "11:00", videoContentList11);

        addCloudVideoData( "10:00", videoContentList10);

        addCloudVideoData( "09:00", videoContentList9);

        addCloudVideoData( "08:00", videoContentList8);

        addCloudVideoData( "07:00", videoContentList7);

        addCloudVideoData( "06:00", videoContentList6);

        addCloudVideoData( "05:00", videoContentList5);

        addCloudVideoData( "04:00", videoContentList4);

        addCloudVideoData( "03:00", videoContentList3);

        addCloudVideoData( "02:00", videoContentList2);

        addCloudVideoData( "01:00", videoContentList1);

        addCloudVideoData( "00:00", videoContentList0);

        //组装List
        for (int i = cloudVideoDataList.size() - 1; i >= 0; i --){
            // Walking cloudVideoDataList backwards puts the latest hour first in mItems.
            mItems.add(cloudVideoDataList.get(i));
            for (int j = 0; j < cloudVideoDataList.get(i).getVideoContentList().size(); j++){
                mItems.add(cloudVideoDataList.get(i).getVideoContentList().get(j));
            }
        }
    }

    /**
     * Marks entries for layout, then keeps cloudVideoDataList ascending by hour. A held group with
     * the same hour gets this bucket as its content list; otherwise a new group goes before the
     * first later hour, or at the end if no later hour is held. An empty bucket adds no group and
     * leaves any existing group for that hour unchanged.
     */
    private void addCloudVideoData( String timeTitle, List<CloudVideoData.VideoContent> videoContentList){
        for (int i =0; i < videoContentList.size(); i++){
            if (i % 4 == 0){
                // Indexes 0, 4, 8 and so on are left; with six entries that is indexes 0 and 4.
                // The whole bucket is re-marked on every pass because fresh inserts at the head
                // shift every position.
                videoContentList.get(i).setLeft(true);
            }else {
                videoContentList.get(i).setLeft(false);
            }
        }

        // The hour is read from the first two characters of the title, so "09:00" gives 9.
        int hour = Integer.parseInt(timeTitle.substring(0, 2));

        if (cloudVideoDataList.size() > 0){
            if (videoContentList.size() > 0){
                for (int l = 0; l < cloudVideoDataList.size(); l++){

                    int hourData = Integer.parseInt(cloudVideoDataList.get(l).getTimeTitle().substring(0, 2));

                    // Example: with groups [08:00, 15:00] held and hour 10, l=0 finds 10 > 8 and
                    // moves on. l=1 finds 10 < 15, so the new group is inserted at index 1, giving
                    // [08:00, 10:00, 15:00].
                    if (hour == hourData){
                        //更新数据
                        cloudVideoDataList.get(l).setVideoContentList(videoContentList);
                        return;

                    }

                    else if (hour < hourData){
                        //添加数据
                        CloudVideoData cloudVideodata = new CloudVideoData();
                        cloudVideodata.setTimeTitle(timeTitle);
                        cloudVideodata.setVideoContentList(videoContentList);
                        // Takes the slot of the first later hour, keeping the groups in hour
                        // order.
                        int index = l;
                        if (index >= 0){
                            cloudVideoDataList.add(index, cloudVideodata);
                        }else {
                            cloudVideoDataList.add(0, cloudVideodata);
                        }
                        return;
                    }
                }
                // Later than every held hour: goes to the end.
                CloudVideoData cloudVideodata = new CloudVideoData();
                cloudVideodata.setTimeTitle(timeTitle);
                cloudVideodata.setVideoContentList(videoContentList);
                cloudVideoDataList.add(cloudVideodata);
            }

        }else {
            // With no groups held yet, the first non-empty bucket simply becomes the only group.
            if (videoContentList.size() > 0){
                CloudVideoData cloudVideodata = new CloudVideoData();
                cloudVideodata.setTimeTitle(timeTitle);
                cloudVideodata.setVideoContentList(videoContentList);
                cloudVideoDataList.add(cloudVideodata);
            }
        }
    }

    // Builds the JSON request body for the event image list.
    private String getUrlMap(String date, String size, String flush, String startEventId, String marker, String token) {
        CloudVideoReq cloudVideoReq = new CloudVideoReq();
        // The request header is built from the token by HeaderHelper; the other fields are set
        // straight from the parameters.
        cloudVideoReq.setHeader(HeaderHelper.getV2HeaderObj(token));
        cloudVideoReq.setDate(date);
        cloudVideoReq.setFlush(flush);
        cloudVideoReq.setSize(size);
        cloudVideoReq.setStart_event_id(startEventId);
        cloudVideoReq.setMarker(marker);
        return new Gson().toJson(cloudVideoReq);
    }

}
