package com.belvirex.linghang.presenter.add_device;

import java.util.Map;

public interface ISendMsgToDevicePresenter {

    /***
     * 发送数据到设备
     * @param flag 重试标志
     * @param ssid wifi名称
     * @param key  wifi密码
     */
    void sendData2Device(boolean flag, String ssid, String key);

    void queryDeviceAccessProgress(String baseUrl, final String uid);

    /***
     * 向自己的服务器进行注册
     * @param baseUrl 服务器的地址
     * @param eqInfo 设备参数
     */
    void deviceBind2Server(String baseUrl, Map<String, String> eqInfo);

}
