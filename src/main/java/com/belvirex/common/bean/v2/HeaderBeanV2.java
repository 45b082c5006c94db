/*
 * Plain holder of the four values a v2 request header carries: sequence number, user, token and
 * device list.
 */
package com.belvirex.common.bean.v2;

import java.util.List;

/**
 * Common header of v2 requests; the field names are the JSON keys HeaderHelper also uses.
 */
public class HeaderBeanV2 {

    private String seqno;
    private String user_id;
    private String token;
    /**
     * The devices a request is about; null until set.
     */
    private List<String> device_list;

    public String getSeqno() {
        return seqno;
    }

    public void setSeqno(String seqno) {
        this.seqno = seqno;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Returns the stored list itself, not a copy, so changing it changes the header.
     */
    public List<String> getDevice_list() {
        return device_list;
    }

    public void setDevice_list(List<String> device_list) {
        this.device_list = device_list;
    }
}
