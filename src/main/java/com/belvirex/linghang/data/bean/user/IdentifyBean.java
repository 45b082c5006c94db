package com.belvirex.linghang.data.bean.user;

/**
 * body_info of /v1/sms. The reply carries nothing the app reads; only the envelope's error_no
 * counts.
 */
public class IdentifyBean {
}
