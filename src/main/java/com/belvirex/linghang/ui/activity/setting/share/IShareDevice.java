/*
 * Contract for fetching a device's share list, or for sending a share change given as a parameter
 * map, with the device named by its uid.
 */
package com.belvirex.linghang.ui.activity.setting.share;

import com.belvirex.linghang.data.bean.shares.ShareUserInfoBean;

import java.util.List;
import java.util.Map;

public interface IShareDevice {
    void getShareDevice(Map<String, String> mapParam, String deviceUid);

    void shareDevice(List<ShareUserInfoBean> mSharesInfo, Map<String, String> shareAccountMap, String deviceUid);

}
