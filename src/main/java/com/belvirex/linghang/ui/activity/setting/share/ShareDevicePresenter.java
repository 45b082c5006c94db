/*
 * Sends share changes and share-list queries for a device to the v1 server and reports each
 * outcome to the IShareView given at construction. Both methods post a parameter map without
 * blocking and do all their work in the OkHttp Callback. Each reads the reply body into a string,
 * parses it with Gson and branches on error_no: "200" is success, "430" is a token error, and
 * anything else becomes a message built by HttpResultUtil.requestSuccessShow. Each path then calls
 * one view method. The presenter keeps no state besides the view reference, so the caller owns any
 * user list passed in and gets the same list back.
 */
package com.belvirex.linghang.ui.activity.setting.share;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.belvirex.common.bean.v1.BaseHeader;
import com.belvirex.linghang.app.BelvirexApplication;
import com.belvirex.linghang.config.HttpURLConfig;
import com.belvirex.linghang.data.bean.shares.AddShareUserBean;
import com.belvirex.linghang.data.bean.shares.ShareDeviceBodyInfoBean;
import com.belvirex.linghang.data.bean.shares.ShareDeviceListBean;
import com.belvirex.linghang.data.bean.shares.ShareUserInfoBean;
import com.belvirex.linghang.data.http.HttpResultUtil;
import com.belvirex.linghang.data.http.okhttp.OKHttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ShareDevicePresenter implements IShareDevice {

    /**
     * Receiver of every result; both callbacks call it directly, so the view decides which thread
     * touches widgets.
     */
    private IShareView mIShareView;

    public ShareDevicePresenter(IShareView iShareView) {
        this.mIShareView = iShareView;
    }

    /**
     * Posts mBody to /v1/device/share. On success, "owner_add" appends the server-confirmed user
     * to shareuserInfoList and "owner_del" removes one matching entry, so the list passed in is
     * changed in place before it goes to shareSuccess.
     */
    @Override
    public void shareDevice(final List<ShareUserInfoBean> shareuserInfoList,
                            final Map<String, String> mBody, final String dev_Uid) {
        // The view gets shareFailure if the reply parses to null. The list is touched only for
        // "owner_add" and "owner_del", so callers using another share_type may pass null and get
        // that null back in shareSuccess.
        OKHttpUtil.getInstance().PostNonSync(HttpURLConfig.SERVER_DOMAIN_V1 + "/v1/device/share", mBody, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure with no reply ends in shareFailure, the same as a reply that
                // does not parse.
                mIShareView.shareFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once into a string because an OkHttp response body can be
                // consumed only once; both Gson parses below reuse this string.
                String responseBody = response.body().string();
                AddShareUserBean shareResult = new Gson().fromJson(responseBody, AddShareUserBean.class);
                // The same JSON is also read as a plain header, so the 430 branch and the
                // error-message branch take error_no from BaseHeader.
                BaseHeader headerResult = new Gson().fromJson(responseBody, BaseHeader.class);
                if (shareResult == null) {
                    mIShareView.shareFailure();
                    return;
                }
                if ("200".equalsIgnoreCase(shareResult.error_no)) {
                    // A success without a share_user cannot be compared with the current account
                    // or added to the list, so it counts as a failure.
                    if (shareResult.body_info == null || shareResult.body_info.getShare_user() == null) {
                        mIShareView.shareFailure();
                    } else if (!shareResult.body_info.getShare_user().equals(BelvirexApplication.getPhone())) {
                        //分享对象列表
                        ShareDeviceBodyInfoBean shareDeviceinfoList = new ShareDeviceBodyInfoBean();
                        shareDeviceinfoList.setDevice_id(shareResult.body_info.getDevice_id());
                        List<ShareUserInfoBean> infoList = new ArrayList<>();
                        ShareUserInfoBean userInfoBean = new ShareUserInfoBean();
                        userInfoBean.setUser_phone(shareResult.body_info.share_user);
                        infoList.add(userInfoBean);
                        // Example: "owner_add" with a list of two users yields three, with the new
                        // user last; any share_type other than owner_add or owner_del leaves the
                        // list as it was passed.
                        if ("owner_add".equals(mBody.get("share_type"))) {
                            shareuserInfoList.add(userInfoBean);
                        } else if ("owner_del".equals(mBody.get("share_type"))) {
                            if (shareResult != null && shareResult.body_info != null) {
                                if (shareResult.body_info.getShare_user() != null) {
                                    // Removal happens only when the server echoes the same
                                    // share_user that the request asked to remove. The loop then
                                    // deletes just the first entry with that phone and stops, so a
                                    // duplicated phone would stay in the list once.
                                    if (shareResult.body_info.getShare_user().equals(mBody.get("share_user"))) {
                                        for (int i = 0; i < shareuserInfoList.size(); i++) {
                                            ShareUserInfoBean shareUserInfoBean = shareuserInfoList.get(i);
                                            if (shareUserInfoBean.user_phone.equals(mBody.get("share_user"))) {
                                                shareuserInfoList.remove(i);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // shareSuccess receives the caller's own list object, possibly modified
                        // above.
                        mIShareView.shareSuccess(dev_Uid, shareuserInfoList);
                    } else {
                        // The server named the current account (BelvirexApplication.getPhone()) as
                        // the target, so the view is told through shareToSelf and the list is not
                        // touched.
                        mIShareView.shareToSelf();
                    }

                } else if ("430".equalsIgnoreCase(headerResult.getError_no())) {
                    // Error code "430" goes to onTokenError instead of producing a message.
                    mIShareView.onTokenError();
                } else {
                    mIShareView.shareError(HttpResultUtil.requestSuccessShow(headerResult, ""));
                }
            }
        });
    }

    /**
     * Posts mParams to /v1/device/get_share and gathers the share users listed for dev_Uid from a
     * reply that may cover several devices.
     */
    @Override
    public void getShareDevice(Map<String, String> mParams, final String dev_Uid) {
        // A null or empty id returns before any request is made, so in that case the view gets no
        // callback at all.
        if (TextUtils.isEmpty(dev_Uid)) {
            return;
        }
        OKHttpUtil.getInstance().PostNonSync(HttpURLConfig.SERVER_DOMAIN_V1 + "/v1/device/get_share", mParams, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mIShareView.getShareDeviceFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseBody = response.body().string();
                Gson gson = new Gson();
                // The header is parsed first so the 430 branch and the error branch do not depend
                // on the list body.
                BaseHeader baseHeader = gson.fromJson(responseBody, BaseHeader.class);
                if (baseHeader == null) {
                    mIShareView.getShareDeviceFailure();
                    return;
                }
                if ("200".equalsIgnoreCase(baseHeader.error_no)) {
                    ShareDeviceListBean shareResult = gson.fromJson(responseBody, ShareDeviceListBean.class);
                    // The list body must itself carry error_no "200"; otherwise the call counts as
                    // a failure even though the header reported success.
                    if (shareResult != null && "200".equalsIgnoreCase(shareResult.error_no)) {
                        List<ShareUserInfoBean> shareDeviceList = new ArrayList<ShareUserInfoBean>();
                        if (shareResult == null || shareResult.body_info == null || shareResult.body_info.size() <= 0) {
                            mIShareView.getShareDeviceNone();
                        } else {
                            // Entries are kept only on an exact, case-sensitive device_id match,
                            // null entries are skipped, and the users of every matching entry are
                            // merged. Example: entries for device A (1 user) and B (2 users) with
                            // dev_Uid "B" give a two-user list, while dev_Uid "C" gives none.
                            for (int i = 0; i < shareResult.body_info.size(); i++) {
                                if (shareResult.body_info.get(i) == null) {
                                    continue;
                                }
                                if (dev_Uid.equals(shareResult.body_info.get(i).device_id)) {
                                    shareDeviceList.addAll(shareResult.body_info.get(i).getShare_user());
                                }
                            }
                            if (shareResult.body_info.size() <= 0) {
                                mIShareView.getShareDeviceNone();
                            } else {
                                // A reply that lists other devices but none matching dev_Uid ends
                                // in getShareDeviceNone rather than in a success with an empty
                                // list.
                                if (shareDeviceList.size() > 0) {
                                    mIShareView.getShareDeviceSuccess(dev_Uid, shareDeviceList);
                                } else {
                                    mIShareView.getShareDeviceNone();
                                }
                            }
                        }
                    } else {
                        mIShareView.getShareDeviceFailure();
                    }
                } else if ("430".equalsIgnoreCase(baseHeader.getError_no())) {
                    mIShareView.onTokenError();
                } else {
                    // Any other error code goes to getShareDeviceResult with HttpResultUtil's
                    // message text, not to getShareDeviceFailure.
                    mIShareView.getShareDeviceResult(HttpResultUtil.requestSuccessShow(baseHeader, ""));
                }
            }
        });
    }

}
