/*
 * Callbacks a firmware view receives. It repeats the FirmwareDataCallback methods and three of the
 * OnFirmwareCallback methods, and adds onInternetFailed.
 */
package com.belvirex.biz.firmware_update;

import com.belvirex.biz.firmware_update.bean.FirmwareResultBean;
import com.belvirex.biz.firmware_update.bean.FirmwareUpdateResponse;

public interface FirmwareUpdateView {

    void onFirmSuccess(FirmwareResultBean data);

    void onNoFirmware();

    void onFirmSuccessMore(FirmwareResultBean data);

    void onInternetFailed();

    void onGetFirmwareSuccess(FirmwareUpdateResponse response);

    void onGetFirmwareFailed();
}
