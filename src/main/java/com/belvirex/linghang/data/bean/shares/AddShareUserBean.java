package com.belvirex.linghang.data.bean.shares;

/**
 * Response of /v1/device/share: body_info echoes the device, account and share type.
 */
public class AddShareUserBean {
    public String error_no;
    public String error_msg;
    public AddShareInfoBean body_info;
}
