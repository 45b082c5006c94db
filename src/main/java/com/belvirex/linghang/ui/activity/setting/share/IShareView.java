/*
 * Callbacks the share screen receives: outcomes of a share change, outcomes of loading the share
 * list, and a token error.
 */
package com.belvirex.linghang.ui.activity.setting.share;

import com.belvirex.linghang.data.bean.shares.ShareUserInfoBean;

import java.util.List;

public interface IShareView {
    void shareSuccess(String deviceUid, List<ShareUserInfoBean> mSharesInfo);

    void shareFailure();

    void shareError(String error);

    void shareToSelf();

    void getShareDeviceSuccess(String deviceUid, List<ShareUserInfoBean> shares);

    void getShareDeviceNone();

    void getShareDeviceResult(String msg);

    void getShareDeviceFailure();

    void onTokenError();
}
