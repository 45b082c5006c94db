/*
 * Carries one device's cloud-storage provisioning details as plain fields, each with a getter and
 * setter and no checks or defaults. Nearly all values are kept as raw strings, so parsing dates
 * and matching states against CSDisplay or CSOperation values is left to callers. Unset fields
 * read back as null.
 */
package com.belvirex.biz_vas.cloud_storage.v2.bean;

public class CsProvInfoBean {

    /** 购买指引链接 **/
    private String cs_buy_guide;
    /** 设备ID **/
    private String device_id;
    /** 云存服务类型 **/
    private String vas_type;
    /** 云服务包id **/
    private String vas_pkg_id;
    /** 云服务包名 **/
    private String vas_pkg_name;
    /** 云存首次开通时间 **/
    private Object first_provsion_time;
    /** 最新操作时间 **/
    private String latest_operation_time;
    /** 到期时间/最长到期时间 **/
    private String expire_time;
    /** 设备在线状态 **/
    private String online_state;
    /** 设备支持的云服务信息 **/
    private String cs_support_info;
    /** 云存付费类型 **/
    private String cs_type;
    /** 云存服务状态 **/
    private String cs_status;
    /** 云存展示类型 **/
    private String cs_display;
    /** 云存操作*/
    private String cs_operation;

    /**
     * Returns the link exactly as set; an empty or null value is kept as it is.
     */
    public String getCs_buy_guide() {
        return cs_buy_guide;
    }

    public void setCs_buy_guide(String cs_buy_guide) {
        this.cs_buy_guide = cs_buy_guide;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getVas_type() {
        return vas_type;
    }

    public void setVas_type(String vas_type) {
        this.vas_type = vas_type;
    }

    public String getVas_pkg_id() {
        return vas_pkg_id;
    }

    public void setVas_pkg_id(String vas_pkg_id) {
        this.vas_pkg_id = vas_pkg_id;
    }

    public String getVas_pkg_name() {
        return vas_pkg_name;
    }

    public void setVas_pkg_name(String vas_pkg_name) {
        this.vas_pkg_name = vas_pkg_name;
    }

    /**
     * Unlike the other fields this one is typed Object, so callers must check its runtime type
     * before using it as a time.
     */
    public Object getFirst_provsion_time() {
        return first_provsion_time;
    }

    public void setFirst_provsion_time(Object first_provsion_time) {
        this.first_provsion_time = first_provsion_time;
    }

    public String getLatest_operation_time() {
        return latest_operation_time;
    }

    public void setLatest_operation_time(String latest_operation_time) {
        this.latest_operation_time = latest_operation_time;
    }

    /**
     * The expiry stays an unparsed string; any date format comes from whatever set it.
     */
    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    /**
     * Online state is a string rather than a boolean, so callers compare its text.
     */
    public String getOnline_state() {
        return online_state;
    }

    public void setOnline_state(String online_state) {
        this.online_state = online_state;
    }

    public String getCs_support_info() {
        return cs_support_info;
    }

    public void setCs_support_info(String cs_support_info) {
        this.cs_support_info = cs_support_info;
    }

    public String getCs_type() {
        return cs_type;
    }

    public void setCs_type(String cs_type) {
        this.cs_type = cs_type;
    }

    public String getCs_status() {
        return cs_status;
    }

    public void setCs_status(String cs_status) {
        this.cs_status = cs_status;
    }

    /**
     * Display values match CSDisplay constants only when compared ignoring case, as CSDisplay
     * does.
     */
    public String getCs_display() {
        return cs_display;
    }

    public void setCs_display(String cs_display) {
        this.cs_display = cs_display;
    }

    /**
     * Operation values line up with the CSOperation constants such as GUIDE_BUY.
     */
    public String getCs_operation() {
        return cs_operation;
    }

    public void setCs_operation(String cs_operation) {
        this.cs_operation = cs_operation;
    }
}
