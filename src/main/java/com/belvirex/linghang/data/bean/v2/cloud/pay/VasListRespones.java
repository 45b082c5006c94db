/*
 * Describes one value-added-service package entry for a device, with its status, timing,
 * subscription id, remaining days and an isUsing flag. Objects are built only through the
 * thirteen-argument constructor; after that, the setters can change any field.
 */
package com.belvirex.linghang.data.bean.v2.cloud.pay;

public class VasListRespones {
    private String vas_pkg_id;
    private String vas_pkg_name;
    private String vas_pkg_desc;
    private String vas_type;
    private String device_id;
    private String status;
    private String expire_time;
    private String duration_unit;
    private String duration;
    private String purchase_time;
    /**
     * Package-private rather than private like the rest, so same-package code can flip it without
     * calling setUsing.
     */
    boolean isUsing;
    private String subscribe_id;
    /**
     * Remaining days arrive as text; any arithmetic on it needs parsing and a guard against null.
     */
    private String left_days;


    public String getLeft_days() {
        return left_days;
    }

    public void setLeft_days(String left_days) {
        this.left_days = left_days;
    }

    /**
     * Declaring this constructor removes Java's implicit no-argument one, so code must pass all
     * thirteen values in this order. Twelve of them are Strings, so swapping two, such as
     * expire_time and purchase_time, still compiles and silently stores each value in the other's
     * field.
     */
    public VasListRespones(String vas_pkg_id, String vas_pkg_name, String vas_pkg_desc, String vas_type, String device_id, String status, String expire_time, String duration_unit, String duration, String purchase_time, boolean isUsing, String subscribe_id, String left_days) {
        this.vas_pkg_id = vas_pkg_id;
        this.vas_pkg_name = vas_pkg_name;
        this.vas_pkg_desc = vas_pkg_desc;
        this.vas_type = vas_type;
        this.device_id = device_id;
        this.status = status;
        this.expire_time = expire_time;
        this.duration_unit = duration_unit;
        this.duration = duration;
        this.purchase_time = purchase_time;
        // The only boolean parameter, in position eleven between purchase_time and subscribe_id.
        this.isUsing = isUsing;
        this.subscribe_id = subscribe_id;
        this.left_days=left_days;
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

    public String getVas_pkg_desc() {
        return vas_pkg_desc;
    }

    public void setVas_pkg_desc(String vas_pkg_desc) {
        this.vas_pkg_desc = vas_pkg_desc;
    }

    public String getVas_type() {
        return vas_type;
    }

    public void setVas_type(String vas_type) {
        this.vas_type = vas_type;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public String getDuration_unit() {
        return duration_unit;
    }

    public void setDuration_unit(String duration_unit) {
        this.duration_unit = duration_unit;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getPurchase_time() {
        return purchase_time;
    }

    public void setPurchase_time(String purchase_time) {
        this.purchase_time = purchase_time;
    }

    /**
     * Named isUsing and setUsing, so JavaBeans-style tools see a boolean property called using.
     */
    public boolean isUsing() {
        return isUsing;
    }

    public void setUsing(boolean using) {
        isUsing = using;
    }

    public String getSubscribe_id() {
        return subscribe_id;
    }

    public void setSubscribe_id(String subscribe_id) {
        this.subscribe_id = subscribe_id;
    }
}
