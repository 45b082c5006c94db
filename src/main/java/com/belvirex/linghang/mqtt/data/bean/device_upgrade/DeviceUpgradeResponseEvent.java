package com.belvirex.linghang.mqtt.data.bean.device_upgrade;

import com.belvirex.linghang.mqtt.data.event.ResponseEvent;

/**
 * 固件升级响应 (66400): status 0 started, 1 already the latest version.
 */
public class DeviceUpgradeResponseEvent extends ResponseEvent {

}
