/*
 * Maps the v2 provisioning answer onto typed objects: the envelope fields, plus a body whose
 * cs_prov_info list holds one CsProvInfoBean per entry. Callers reach the entries through
 * getBody_info().getCs_prov_info() and must check each level for null, because no field has an
 * initializer.
 */
package com.belvirex.linghang.data.bean.v2;

import com.belvirex.biz_vas.cloud_storage.v2.bean.CsProvInfoBean;

import java.util.List;

/**
 * v2/pay/vas_provision answer re-read with a typed body:
 * {"error_code":"0","error_msg":"","body_info":{"cs_prov_info":[CsProvInfoBean...]}}
 */
public class VasProvisionRspToVasList {

    private String error_code;
    private String error_msg;
    /**
     * An object, not a list, so a reply with no body leaves it null.
     */
    private BodyInfoBean body_info;

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public BodyInfoBean getBody_info() {
        return body_info;
    }

    public void setBody_info(BodyInfoBean body_info) {
        this.body_info = body_info;
    }

    public static class BodyInfoBean {

        /** 每个设备的云存储开通信息 **/
        private List<CsProvInfoBean> cs_prov_info;

        public List<CsProvInfoBean> getCs_prov_info() {
            return cs_prov_info;
        }

        public void setCs_prov_info(List<CsProvInfoBean> cs_prov_info) {
            this.cs_prov_info = cs_prov_info;
        }
    }
}
