/*
 * Holds the push type code read under the PushConstant.PUSH_TYPE key.
 */
package com.belvirex.push.biz.bean;

public class ExtraBean {

    private String push_type;

    public String getPush_type() {
        return push_type;
    }

    public void setPush_type(String push_type) {
        this.push_type = push_type;
    }
}
