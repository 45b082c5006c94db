/*
 * Passes a boolean flag to the model's support check and relays each of its three outcomes to the
 * view. The outcomes are failure, success with a uuid, and not supported. The view is given at
 * construction, and the model is created per presenter. The presenter adds no logic of its own,
 * except that it drops the failure flag.
 */
package com.belvirex.linghang.presenter.local_connection;

import com.belvirex.linghang.model.local_connection.LocalConnectionModel;
import com.belvirex.linghang.model.local_connection.LocalConnectionModelImpl;
import com.belvirex.linghang.ui.callback.LocalConnectionView;

public class LocalConnectionPresenterImpl implements LocalConnectionPresenter {
    private LocalConnectionView localConnectionView;
    private LocalConnectionModel localConnectionModel;

    private static LocalConnectionPresenterImpl localConnectionPresenter ;


    public LocalConnectionPresenterImpl(LocalConnectionView view) {
        this.localConnectionView = view;
        this.localConnectionModel  = new LocalConnectionModelImpl();
    }

    @Override
    public void onCheckWifiSupport(boolean isSupport) {
        localConnectionModel.checkWifiSupport(isSupport, new LocalConnectionModel.OnSupportCallback() {
            @Override
            public void onSupportFailed(boolean network_tag) {
                localConnectionView.onSupportFailed(false);
            }

            @Override
            public void onSupportSuccess(String uuid) {
                // The uuid string goes to the view exactly as the model supplied it. This
                // presenter does no null or empty check on it.
                localConnectionView.onSupportSuccess(uuid);
            }

            @Override
            public void onNonSupport() {
                localConnectionView.onNonSupport();
            }
        });
    }
}
