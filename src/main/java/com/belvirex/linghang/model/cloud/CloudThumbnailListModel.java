package com.belvirex.linghang.model.cloud;

import com.belvirex.linghang.data.bean.cloud.CloudThumbnailListRsp;

import java.util.List;

/**
 * Cloud video thumbnail queries: an initial list, pull-to-refresh for newer items, and load-more
 * for older items. Each query has its own callback type. A token error is reported separately from
 * other failures.
 */
public interface CloudThumbnailListModel {
    /** 获取缩略图列表数据回调接口定义 */
    interface OnListCallBack {
        /** 服务器请求成功回调接口，返回缩略图列表数据 */
        void onThumbnailListSuccess(CloudThumbnailListRsp response);

        /** 服务器请求失败回调接口 */
        void onThumbnailListFailed();

        /** 服务器返回错误码 */
        void onThumbnailListFailedResult(String msg);

        /** token 异常回调 */
        void onTokenError();
    }

    /** 加载更多云视频列表数据回调接口定义 */
    interface OnLoadMoreCallback {
        /** 服务器请求成功回调接口，返回云视频列表数据，分别为缩略图、缩略图所在的最小时间、最大时间 */
        void onLoadThumbnailListSuccess(List<Object> thumbnailList, String therad_min_time, String tread_max_time);

        /** 服务器请求失败回调接口 */
        void onLoadThumbnailListFailed();

        /** 服务器返回错误码 */
        void onLoadThumbnailListFailedResult(String msg);

        /** token 异常回调 */
        void onTokenError();
    }

    /**
     * Pull-to-refresh counterpart of OnLoadMoreCallback with the same shape. On success it returns
     * the thumbnails together with the minimum and maximum time they span, so the caller can set
     * the next refresh or load-more boundary from these values.
     */
    interface OnFreshCallback {

        /** 服务器请求成功回调接口，返回云视频列表数据，分别为缩略图、缩略图所在的最小时间、最大时间 */
        void onFreshThumbnailListSuccess(List<Object> thumbnailList, String therad_min_time, String tread_max_time);

        /** 服务器请求失败回调接口 */
        void onFreshThumbnailListFailed();

        /** 服务器返回错误码 */
        void onFreshThumbnailListFailedResult(String msg);

        /** token 异常回调 */
        void onTokenError();
    }

    /**
     * 请求云视频缩略图列表数据。
     *
     * @param deviceId  : 设备 ID
     * @param channel   : 请求通道
     * @param date      : 日期：格式：2019-09-19
     * @param startTime : 起始时间戳（毫秒）
     * @param endTime   : 结束时间戳（毫秒）s
     * @param event     ：事件 ":"0,1,2#8,3,4代表事件1-2 标签3-4
     *                  App请求列表携带的参数Event参数请依据枚举type描述传参，多个条件使用’,"分隔,标签条件使用#和事件类型区分。
     * @param callback  : 回调接口
     */
    void getCloudVideoList(String deviceId, String channel, String date,
                           String startTime, String endTime, String event, OnListCallBack callback);

    /**
     * 下拉刷新最新的云视频。
     *
     * @param deviceId   : 设备 ID
     * @param channel    : 请求通道
     * @param modifyTime : "创建时间 yyyyMMdd" 比如 20190908
     * @param recordId   : 起始记录 ID
     * @param startTime  : 起始时间
     * @param endTime    : 结束时间
     * @param callback   : 回调接口
     */
    void getFreshThumbnailList(String deviceId, String channel, String modifyTime, String recordId,
                               String startTime, String endTime, OnFreshCallback callback);

    /**
     * 触底加载更多云视频。
     *
     * @param deviceId   : 设备 ID
     * @param channel    : 请求通道
     * @param modifyTime : 最后一条数据的创建时间
     * @param recordId   : 最后一条数据的记录 ID
     * @param startTime  : 起始时间
     * @param endTime    : 结束时间
     * @param callback   : 回调接口
     */
    void getLoadMoreThumbnailList(String deviceId, String channel, String modifyTime, String recordId,
                                  String startTime, String endTime, OnLoadMoreCallback callback);

    /**
     * 清理缓存数据。
     */
    void clearItemData();
}
