package com.belvirex.linghang.base.concurrent;

/**
 * Pool kinds by name; each constant's comment gives its sizing rule.
 */
public enum ThreadType {
    //无上限线程池
    CACHED,

    //定上限线程池
    FIXED,

    //定时器线程池
    SCHEDULED,

    //单例线程池
    SINGLE,

    //自定义线程池
    CUSTOM
}
