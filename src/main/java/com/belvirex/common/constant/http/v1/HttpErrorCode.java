/*
 * Lists the result codes a version-1 response can carry, each named after its own value so a
 * response field can be matched against it with equals. The set mixes numeric codes with
 * letter-prefixed ones (E001 to E005), and every value is a String. "0" marks success and is the
 * same text as HttpConstant.SUCCESS. The other codes cover account, device, sharing, upgrade,
 * storage and server failures. The class has no methods and no state.
 */
package com.belvirex.common.constant.http.v1;

/**
 * Some codes share a meaning in their comments but are different strings: 443 and 460 both say the
 * device does not exist, and 478 says it is not present. A check against one of these constants
 * won't match the others, so a handler that should treat them alike must list each one. Codes 200,
 * 203 and 502 likewise all describe server-side errors. Per its comment, 430 reports a successful
 * device add, so not every code other than "0" marks a failure.
 */
public class HttpErrorCode {

    //请求成功
    public final static String CODE_0 = "0";

    //服务器出现未知错误
    public final static String CODE_200 = "200";

    //请求参数中存在空数据的可选字段
    public final static String CODE_201 = "201";

    //服务器异常
    public final static String CODE_203 = "203";

    //服务器不支持当前请求接口
    public final static String CODE_204 = "204";

    //请求参数错误
    public final static String CODE_400 = "400";

    //当前请求接口在服务器列表中有错误
    public final static String CODE_410 = "410";

    //当前接口的配置选项在参数列表中错误
    public final static String CODE_411 = "411";

    //当前alist、select参数是空
    public final static String CODE_412 = "412";

    //用户的使用流量不足
    public final static String CODE_413 = "413";

    //ticket错误
    public final static String CODE_420 = "420";

    //用户手机号没有注册
    public final static String CODE_421 = "421";

    //手机号已经注销账号
    public final static String CODE_422 = "422";

    //用户名已存在
    public final static String CODE_423 = "423";

    //用户设备添加成功
    public final static String CODE_430 = "430";

    //用户设备添加失败
    public final static String CODE_433 = "433";

    //设备状态更新失败
    public final static String CODE_440 = "440";

    //参数错误，用户名中包含非法字符
    public final static String CODE_441 = "441";

    //设备不在服务器
    public final static String CODE_442 = "442";

    //设备不存在
    public final static String CODE_443 = "443";

    //该设备解绑界面正在请求
    public final static String CODE_444 = "444";

    //未在服务器找到device_auth数据
    public final static String CODE_445 = "445";

    //用户手机号无效
    public final static String CODE_446 = "446";

    //该设备不是你的设备
    public final static String CODE_447 = "447";

    //用户无指定群组
    public final static String CODE_449 = "449";

    //用户手机号已存在
    public final static String CODE_450 = "450";

    //设备不存在群组
    public final static String CODE_451 = "451";

    //设备不存在
    public final static String CODE_460 = "460";

    //设备状态异常
    public final static String CODE_461 = "461";

    //设备固件版本已经是最新版本,不需要更新
    public final static String CODE_470 = "470";

    //设备升级失败(升级指令下发失败)
    public final static String CODE_471 = "471";

    //没有权限操作
    public final static String CODE_472 = "472";

    //被邀请人已经拥有此权限,不能被再次分享
    public static final String CODE_473 = "473";

    //检测到设备在线状态,不能解除服务
    public final static String CODE_474 = "474";

    //已经 拥有其他的员工服务
    public final static String CODE_475 = "475";

    //cms_id为空
    public final static String CODE_476 = "476";

    //设备ID有误
    public final static String CODE_477 = "477";

    //设备未存在
    public final static String CODE_478 = "478";

    //服务未开启
    public final static String CODE_479 = "479";

    //存储空间不足，请及时清理
    public final static String CODE_489 = "489";

    //http包构造错误
    public final static String CODE_500 = "500";

    //服务器内部错误
    public final static String CODE_502 = "502";

    //内存满了,添加失败
    public final static String CODE_503 = "503";

    //此邮箱已经被注册，请更换邮箱
    public final static String CODE_E001 = "E001";

    //此手机号已经被注册，请更换手机号
    public final static String CODE_E002 = "E002";

    //参数有误
    public final static String CODE_E003 = "E003";

    //登陆失败
    public final static String CODE_E004 = "E004";

    //临时用户ticket错误
    public final static String CODE_E005 = "E005";

}
