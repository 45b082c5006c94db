package com.belvirex.biz_vas.cloud_storage.v2.bean;

/**
 * body_info of v2/pay/claim_vas_pkg: the subscription created for the claimed free package.
 */
public class NewVasPkg {

    /** 订阅ID，用于 vas_open 开通 **/
    private String subscribe_id;

    public String getSubscribe_id() {
        return subscribe_id;
    }

    public void setSubscribe_id(String subscribe_id) {
        this.subscribe_id = subscribe_id;
    }
}
