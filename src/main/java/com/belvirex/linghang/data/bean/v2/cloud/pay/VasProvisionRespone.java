/*
 * Holds a device's provisioning details as private strings with getters and setters: the package,
 * its type, three times and an online_state. It has the same fields as ProvisionInfo, except
 * online_state in place of status. No constructor is declared, so it gets Java's implicit
 * no-argument constructor and every field starts as null.
 */
package com.belvirex.linghang.data.bean.v2.cloud.pay;

public class VasProvisionRespone {
    private String device_id;
    private String vas_type;
    private String vas_pkg_id;
    private String vas_pkg_name;
    /**
     * Times are kept as the given text, with no format check.
     */
    private String first_provsion_time;
    private String latest_operation_time;
    private String expire_time;
    /**
     * The one field that ProvisionInfo lacks; copying a record between the two types must handle
     * this field and status separately.
     */
    private String online_state;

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

    public String getFirst_provsion_time() {
        return first_provsion_time;
    }

    public void setFirst_provsion_time(String first_provsion_time) {
        this.first_provsion_time = first_provsion_time;
    }

    public String getLatest_operation_time() {
        return latest_operation_time;
    }

    public void setLatest_operation_time(String latest_operation_time) {
        this.latest_operation_time = latest_operation_time;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public String getOnline_state() {
        return online_state;
    }

    public void setOnline_state(String online_state) {
        this.online_state = online_state;
    }
}
