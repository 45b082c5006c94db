/*
 * Connects a firmware view to the model. Each presenter call forwards to the matching model method
 * and passes each model callback straight on to the view, without changing the data. The model is
 * created in the constructor, so the presenter is ready as soon as it exists. A model failure on
 * the first path is shown to the view as an internet failure.
 */
package com.belvirex.linghang.app.firmware_update;

import com.belvirex.biz.firmware_update.FirmwareUpdateModel;
import com.belvirex.biz.firmware_update.FirmwareUpdatePresenter;
import com.belvirex.biz.firmware_update.FirmwareUpdateView;
import com.belvirex.biz.firmware_update.bean.FirmwareResultBean;
import com.belvirex.biz.firmware_update.bean.FirmwareUpdateResponse;

import java.util.List;

public class FirmwarePresenterImpl implements FirmwareUpdatePresenter {

    private FirmwareUpdateModel firmwareModel;

    private FirmwareUpdateView firmwareView;

    /**
     * The view is kept for the presenter's lifetime and a new model is created for each presenter.
     */
    public FirmwarePresenterImpl(FirmwareUpdateView firmwareView) {
        this.firmwareView = firmwareView;
        firmwareModel = new FirmwareModelImpl();
    }

    /**
     * Runs the version-comparing query; newVersion is the device's current firmware version that
     * the model compares against the server's version.
     */
    @Override
    public void onGetFirmwareData(List<String> devIdsList, String newVersion) {

        firmwareModel.getFirmwareData(devIdsList, newVersion, new FirmwareUpdateModel.OnFirmwareCallback() {
            @Override
            public void onFirmSuccess(FirmwareResultBean firmwareResultBean) {
                firmwareView.onFirmSuccess(firmwareResultBean);
            }

            @Override
            public void onFirmSuccessMore(FirmwareResultBean firmwareResultBean) {
                firmwareView.onFirmSuccessMore(firmwareResultBean);
            }

            @Override
            public void onFirmFailed() {
                // Every model failure on this path, including a reply that cannot be parsed,
                // reaches the view as onInternetFailed.
                firmwareView.onInternetFailed();
            }

            @Override
            public void onNoFirmware() {
                firmwareView.onNoFirmware();
            }
        });
    }

    /**
     * Runs the v2 query, which returns the server's upgrade data without comparing versions here.
     */
    @Override
    public void getFirmwareV2Data(List<String> devIdsList) {
        firmwareModel.getFirmwareData(devIdsList, new FirmwareUpdateModel.FirmwareDataCallback() {
            @Override
            public void onGetFirmwareSuccess(FirmwareUpdateResponse updateResponse) {
                firmwareView.onGetFirmwareSuccess(updateResponse);
            }

            @Override
            public void onGetFirmwareFailed() {
                firmwareView.onGetFirmwareFailed();
            }
        });
    }
}
