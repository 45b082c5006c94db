/*
 * Builds the common part of request parameters from the current sequence number, user id and
 * token, either as a mutable map or as a HeaderBeanV2. The single-device and auth-mode variants
 * funnel into the list-based map builder. The object and app-update builders set their fields
 * directly. Each call reads the user id and token at that moment, so a header built earlier keeps
 * the older values.
 */
package com.belvirex.linghang.data.bean.v2;

import com.belvirex.common.bean.v2.HeaderBeanV2;
import com.belvirex.linghang.app.BelvirexApplication;
import com.belvirex.linghang.util.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeaderHelper {

    /**
     * 产生业务参数公共部分
     *
     * @param deviceId
     * @return
     */
    public static Map<String, Object> getV2Header(String deviceId) {
        // Wraps the one id in a one-element list; a null deviceId gives a list that holds null,
        // not an empty list.
        List<String> list = new ArrayList<>();
        list.add(deviceId);
        return getV2Header(list);
    }

    /**
     * 产生业务参数公共部分
     *
     * @param list
     * @return
     */
    public static Map<String, Object> getV2Header(List<String> list) {
        Map<String, Object> map = new HashMap<>();
        map.put("seqno", CommonUtil.getSeqno());
        map.put("user_id", BelvirexApplication.getUserId_2());
        map.put("token", BelvirexApplication.getToken());
        // The caller's list is stored as given, so changing it afterwards also changes this
        // header.
        map.put("device_list", list);
        return map;
    }
    /**
     * 产生业务参数公共部分
     *
     * @param deviceId
     * @param authMode
     * @return
     */
    public static Map<String, Object> getV2Header(String deviceId, String authMode) {
        // Relies on the returned HashMap being mutable, so auth_mode can be added on top of the
        // device header.
        Map<String, Object> map = HeaderHelper.getV2Header(deviceId);
        map.put("auth_mode", authMode);
        return map;
    }

    /**
     * 产生业务参数公共部分对象
     *
     * @param deviceId
     * @return
     */
    public static HeaderBeanV2 getV2HeaderObj(String deviceId) {
        List<String> list = new ArrayList<>();
        list.add(deviceId);
        HeaderBeanV2 header = new HeaderBeanV2();
        header.setSeqno(CommonUtil.getSeqno());
        header.setUser_id(BelvirexApplication.getUserId_2());
        header.setToken(BelvirexApplication.getToken());
        header.setDevice_list(list);
        return header;
    }

    /**
     * 获取业务参数
     *
     * @return
     */
    public static Map<String, Object> getAppUpdateRequestV2Header() {
        Map<String, Object> map = new HashMap<>();
        map.put("seqno", CommonUtil.getSeqno());
        map.put("user_id", BelvirexApplication.getUserId_2());
        map.put("token", BelvirexApplication.getToken());
        return map;
    }
}
