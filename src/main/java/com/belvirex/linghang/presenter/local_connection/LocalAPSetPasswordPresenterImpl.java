/*
 * Hands a password from the view to a model and reports the model's result back to the view. The
 * view has to implement two outcomes. A success callback from the model becomes onSetSuccess on
 * the view, and a failure callback becomes onSetFailed. The presenter keeps no state beyond the
 * view and model it holds.
 */
package com.belvirex.linghang.presenter.local_connection;

import com.belvirex.linghang.model.local_connection.LocalAPSetPasswordModel;
import com.belvirex.linghang.model.local_connection.LocalAPSetPasswordModelImpl;
import com.belvirex.linghang.ui.callback.LocalApSetPasswordView;

public class LocalAPSetPasswordPresenterImpl implements LocalAPSetPasswordPresenter{
    private LocalApSetPasswordView localApSetPasswordView;
    private LocalAPSetPasswordModel localAPSetPasswordModel;

    public LocalAPSetPasswordPresenterImpl(LocalApSetPasswordView view) {
        this.localApSetPasswordView = view;
        // Each presenter creates its own model here instead of receiving one, so a test cannot
        // inject a different model through the constructor.
        this.localAPSetPasswordModel = new LocalAPSetPasswordModelImpl();
    }

    @Override
    public void onSetPassword(String password) {
        // The password goes to the model unchanged, and the anonymous callback holds the
        // presenter's view so the result can be forwarded.
        localAPSetPasswordModel.onSetPassword(password, new LocalAPSetPasswordModel.OnSetPasswordCallback() {
            @Override
            public void onSetSuccess() {
                localApSetPasswordView.onSetSuccess();
            }

            @Override
            public void onSetFailed() {
                localApSetPasswordView.onSetFailed();
            }
        });
    }
}
