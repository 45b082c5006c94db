/*
 * Declares a service-code verification request whose outcome comes back through
 * OnVerificationCallback as a server failure, a message string, parsed cloud-storage data, or a
 * token error.
 */
package com.belvirex.linghang.model.cloud;

import android.content.Context;

import com.belvirex.linghang.data.bean.cloud.CloudCardData;

public interface CloudCardModel {


    interface OnVerificationCallback {
        /** 服务器请求失败回调 */
        void onFailed();

        /** 返回字符串结果 */
        void onResultString(String msg);

        /** 返回云存储数据 */
        void onSuccess(CloudCardData data);

        /** token 异常回调 */
        void onTokenError();
    }


    void onVerificationCard(Context context, String service_code, final  OnVerificationCallback onVerificationCallback);

}
