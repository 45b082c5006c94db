/*
 * Holds a fixed page address for a development build of the cloud payment pages.
 */
package com.belvirex.biz_vas.cloud_storage.v2.constant;

public class CloudStorageConstant {
    /**
     * 开发版页面
     */
    public static final String DEV_PAGE_URL = "http://203.0.113.10:3000/qacloud-pay-dev/index.html";
}
