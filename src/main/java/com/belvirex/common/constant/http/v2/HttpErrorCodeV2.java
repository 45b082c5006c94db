/*
 * Lists the result codes of the version-2 interface as Strings. Success is "0", the same text as
 * the v1 CODE_0 and HttpConstant.SUCCESS. Every failure code is text beginning with "E_": either
 * E_OTHER, or E_ followed by two three-digit groups. Each constant's name matches its value
 * exactly, so a code read from a response can be traced to its constant by name.
 */
package com.belvirex.common.constant.http.v2;

/**
 * By their comments, codes in the 000 group cover session, login and input errors, and codes in
 * the 008 group cover device and service errors, with 007_002 on its own. Numbers missing from a
 * sequence, such as 008_015 to 008_017, have no constant here.
 */
public class HttpErrorCodeV2 {

    //请求成功
    public final static String SUCCESS = "0";

    //请求失败，未处理的异常
    public final static String E_OTHER = "E_OTHER";

    //TICKET已过期
    public final static String E_000_001 = "E_000_001";

    //用户未登录
    public final static String E_000_002 = "E_000_002";

    //用户名为空
    public final static String E_000_003 = "E_000_003";

    //租户id为空
    public final static String E_000_004 = "E_000_004";

    //请求参数为空
    public final static String E_000_005 = "E_000_005";

    //未开启服务
    public final static String E_000_006 = "E_000_006";

    //手机号或邮箱格式不对
    public final static String E_000_007 = "E_000_007";

    //设备离线，设置失败
    public final static String E_007_002 = "E_007_002";

    //计划event_id与设备event_id不匹配
    public final static String E_008_008 = "E_008_008";

    //设备已经接入了云或AI服务
    public final static String E_008_009 = "E_008_009";

    //设备未接入云或AI服务
    public final static String E_008_010 = "E_008_010";

    //连接设备超时
    public final static String E_008_011 = "E_008_011";

    //服务不可退款
    public final static String E_008_012 = "E_008_012";

    //sn有误
    public final static String E_008_013 = "E_008_013";

    //设备不在同一个租户下
    public final static String E_008_014 = "E_008_014";

    //ws协程池启动失败
    public final static String E_008_018 = "E_008_018";

    //提交过多协程任务，任务拒绝
    public final static String E_008_019 = "E_008_019";

    //设备操作超时
    public final static String E_008_020 = "E_008_020";

    //设置设备属性失败
    public final static String E_008_021 = "E_008_021";

    //设置GPIO失败
    public final static String E_008_022 = "E_008_022";

    //设置电源频率失败
    public final static String E_008_023 = "E_008_023";

    //设备改名失败
    public final static String E_008_027 = "E_008_027";

    //设备酒店模式已开启不支持此操作
    public final static String E_008_028 = "E_008_028";

    //AI拔插卡状态异常
    public final static String E_008_030 = "E_008_030";

    //录像下载失败
    public final static String E_008_031 = "E_008_031";
}
