/*
 * Merges ownership records from a server lookup into the devices found by a local-network search,
 * matching on device ID.
 */
package com.belvirex.linghang.ui.activity.add_device.util;

import com.belvirex.biz_dm.bean.DeviceOwnerBodyBean;
import com.belvirex.linghang.data.bean.base.SearchResult;
import com.belvirex.linghang.util.old.OtherUtil;

import java.util.List;

public class LanSearchUtil {

    /**
     * 根据查询到的归属信息，标记局域网搜索到的设备的绑定关系和所有者
     */
    public static List<SearchResult> checkOwner(List<SearchResult> listBonuds, List<DeviceOwnerBodyBean> listFinish) {
        for (int i = 0; i < listBonuds.size(); i++) {
            for (int j = 0; j < listFinish.size(); j++) {
                // UID is compared with device_id, so a null UID would throw here.
                if (listBonuds.get(i).UID.equals(listFinish.get(j).device_id)) {
                    if (listFinish.get(j).device_bound.equals("true")) {
                        listBonuds.get(i).isOwner = 1;  // 主用户
                    } else {
                        listBonuds.get(i).isOwner = 0;  // 子用户
                    }
                    // owner is set to the phone number or email as reformatted by OtherUtil,
                    // depending on whether the text passes isMobile.
                    if(OtherUtil.isMobile(listFinish.get(j).device_owner)){
                        listBonuds.get(i).owner = OtherUtil.resetPhone(listFinish.get(j).device_owner);
                    }else{
                        listBonuds.get(i).owner = OtherUtil.resetEmail(listFinish.get(j).device_owner);
                    }
                    // Stops at the first matching record, so later duplicates for the same device
                    // are ignored.
                    break;
                }
            }
        }
        return listBonuds;
    }
}
