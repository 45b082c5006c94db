package com.belvirex.linghang.data.bean.user;

/**
 * 退出成功返回的结果Bean
 */

public class LogoutResultBean {

    // no data
}
