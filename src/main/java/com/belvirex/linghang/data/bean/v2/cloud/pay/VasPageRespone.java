package com.belvirex.linghang.data.bean.v2.cloud.pay;

/**
 * body_info of v2/pay/vas_page: the H5 page that sells the value-added service.
 */
public class VasPageRespone {

    /** H5 购买页面地址 **/
    private String page_url;
    /** 页面标题 **/
    private String page_name;

    public String getPage_url() {
        return page_url;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public String getPage_name() {
        return page_name;
    }

    public void setPage_name(String page_name) {
        this.page_name = page_name;
    }
}
