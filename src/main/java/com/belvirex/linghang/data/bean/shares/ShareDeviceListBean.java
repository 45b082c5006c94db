package com.belvirex.linghang.data.bean.shares;

import java.util.List;

/**
 * Response of /v1/device/get_share: per device, the accounts it is shared with.
 */
public class ShareDeviceListBean {
    public String error_no;
    public String error_msg;
    public List<ShareDeviceBodyInfoBean> body_info;
}
