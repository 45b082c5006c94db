/*
 * Declares loading the user's device list for cloud storage, with results reported as a data list,
 * a request failure, a token error or a server error message.
 */
package com.belvirex.linghang.model.cloud;

import com.belvirex.linghang.data.bean.cloud.CloudListData;

import java.util.List;

public interface CloudDeviceListModel {

  interface  OnInitDataCallBack{
        void onDataSuccess(List<CloudListData> deviceList);
        void onDataFailed();
        /** token 异常回调 */
        void onTokenError();
        /** 服务器返回错误码 */
        void onDataFailedResult(String msg);

    }

    void initDeviceList( OnInitDataCallBack onInitDataCallBack);

}
