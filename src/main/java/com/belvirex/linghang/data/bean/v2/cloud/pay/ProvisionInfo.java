/*
 * Holds one device's provisioning record as strings: the device, the package and its type, a
 * status and three times. It matches VasProvisionRespone, except that it has status where that
 * class has online_state, and its fields are package-private.
 */
package com.belvirex.linghang.data.bean.v2.cloud.pay;

public class ProvisionInfo {
    /**
     * No access modifier, so classes in this package can set the fields directly without the
     * setters.
     */
    String device_id;
    String vas_type;
    String vas_pkg_id;
    String vas_pkg_name;
    String status;
    /**
     * Times stay as text in whatever format was given; comparing them needs parsing by the caller.
     */
    String first_provsion_time;
    String latest_operation_time;
    String expire_time;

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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
}
