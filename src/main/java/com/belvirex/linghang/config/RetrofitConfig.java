/*
 * Retrofit OkHttp client settings: connect and read/write timeouts, a 52,428,800-byte cache in
 * retrofit_cache, and a 2,419,200-second (four-week) cache lifetime.
 */
package com.belvirex.linghang.config;

public class RetrofitConfig {
    //Retrofit OKHttp配置参数
    //连接超时
    public static final int CONNECT_TIME_OUT = 15;
    //读写超时
    public static final int READ_TIME_OUT = 20;
    public static final int WRITE_TIME_OUT = 20;

    //缓存Size(50M)
    public static final int CACHE_SIZE = 50 * 1024 * 1024;
    //缓存文件夹
    public static final String CACHE_NAME = "retrofit_cache";
    //缓存时间(28*24*60*60) 4周
    public static final int CACHE_TIME_OUT = 28 * 24 * 60 * 60;

}
