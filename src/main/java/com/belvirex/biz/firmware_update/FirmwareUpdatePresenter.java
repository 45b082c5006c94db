package com.belvirex.biz.firmware_update;

import java.util.List;

/**
 * Firmware upgrade task queries: one device against its current version (camera detail), or the
 * tasks of a list of devices (device list).
 */
public interface FirmwareUpdatePresenter {

    void onGetFirmwareData(List<String> devIdsList, String newVersion);

    void getFirmwareV2Data(List<String> devIdsList);
}
