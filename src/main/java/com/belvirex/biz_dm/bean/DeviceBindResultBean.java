/*
 * Holds a bind response in three public fields: an error number, an error message and a DeviceBean
 * body.
 */
package com.belvirex.biz_dm.bean;

import com.belvirex.common.device.DeviceBean;

public class DeviceBindResultBean {
    public String error_no;
    public String error_msg;
    public DeviceBean body_info;
}
