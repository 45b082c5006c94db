/*
 * Declares two asynchronous firmware lookups. The first takes a list of ids; the second takes ids
 * plus an equipment string. Each reports its result through its own callback interface.
 */
package com.belvirex.biz.firmware_update;

import com.belvirex.biz.firmware_update.bean.FirmwareResultBean;
import com.belvirex.biz.firmware_update.bean.FirmwareUpdateResponse;

import java.util.List;

public interface FirmwareUpdateModel {



    void getFirmwareData(List<String> cidList, FirmwareDataCallback callback);

    void getFirmwareData(List<String> pidList,String equipment,OnFirmwareCallback callback);

    /**
     * Receives the result of the equipment-based lookup: success, failure, no firmware, or
     * onFirmSuccessMore.
     */
    interface OnFirmwareCallback {

        void onFirmSuccess(FirmwareResultBean data);

        void onFirmFailed();

        void onNoFirmware();


        void onFirmSuccessMore(FirmwareResultBean data);
    }

    interface FirmwareDataCallback {

        void onGetFirmwareSuccess(FirmwareUpdateResponse response);

        void onGetFirmwareFailed();
    }

}
