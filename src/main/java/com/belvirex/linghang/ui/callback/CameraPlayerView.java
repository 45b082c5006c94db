/*
 * Callback contract a presenter reports to: success carries a CloudThumbnailListRsp; the others
 * report failure, an error message or a token error.
 */
package com.belvirex.linghang.ui.callback;

import com.belvirex.linghang.data.bean.cloud.CloudThumbnailListRsp;

public interface CameraPlayerView {

    void onGetDataSuccess(CloudThumbnailListRsp data);
    void onGetDataFailed();
    void onGetDataFailedResult(String errorMsg);
    void onCameraPlayerViewTokenError();
}
