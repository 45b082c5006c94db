/*
 * String status codes for service opening and snapshot upload results.
 */
package com.belvirex.biz_vas.common;

public class ThumbnailState {
    public static final String VAS_NOT_OPENED = "0"; //还没开通服务
    public static final String VAS_OPENED = "1"; //已开通服务
    public static final String VAS_UPLOAD_FAILED = "-1"; //上传抓拍失败
}
