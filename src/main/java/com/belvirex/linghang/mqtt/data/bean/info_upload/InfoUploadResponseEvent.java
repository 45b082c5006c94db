package com.belvirex.linghang.mqtt.data.bean.info_upload;

import com.belvirex.linghang.mqtt.data.event.ResponseEvent;

/**
 * 设备信息上报响应 (66385).
 */
public class InfoUploadResponseEvent extends ResponseEvent {

}
