package com.belvirex.biz_dm.bean;

/**
 * The camera's ids from its goform/getPlatformID page: the TUTK uid and the ID2 id.
 */
public class GetDeviceIdBean {
    private String tutkid;
    private String id2_id;

    public String getTutkid() {
        return tutkid;
    }

    public void setTutkid(String tutkid) {
        this.tutkid = tutkid;
    }

    public String getId2_id() {
        return id2_id;
    }

    public void setId2_id(String id2_id) {
        this.id2_id = id2_id;
    }
}
