/*
 * Declares loading of the cloud storage monthly-package data, reported through OnInitDataCallBack
 * as success data, failure, a message string, a token error, or one of several dedicated error
 * callbacks.
 */
package com.belvirex.linghang.model.cloud;

import com.belvirex.linghang.data.bean.v2.cloud.pay.VasListRespones;

import java.util.List;

/**
 * 云存储包月管理界面 Model 层定义接口。
 */
public interface CloudStorageModel {
    /** 初始化数据回调接口定义 */
    interface OnInitDataCallBack {
        /** 服务器请求成功回调接口 */
        void onDataSuccess(List<VasListRespones> vasData);

        /** 服务器请求失败回调 */
        void onDataFailed();

        /** 返回字符串结果 */
        void onResultString(String msg);

        /** token 异常回调 */
        void onTokenError();
        void onErrrorE_000_001();
        void onErrrorE_000_002();
        void onErrrorE_000_004();
        void onErrrorOther();
    }

    void initStorageData(OnInitDataCallBack onInitDataCallBack);
}
