/*
 * Bridges the login view and the shared LoginModelImpl. The presenter passes itself as the model's
 * OnLoginFinishedListener, so the model's results come back through the callback methods here and
 * go on to the view. Each view call is guarded by a null check.
 */
package com.belvirex.linghang.presenter.user;

import com.belvirex.biz_am.belvirex.login.ILoginModel;
import com.belvirex.biz_am.belvirex.login.ILoginPresenter;
import com.belvirex.biz_am.belvirex.login.ILoginView;
import com.belvirex.linghang.base.mvp.BasePresenter;
import com.belvirex.linghang.model.user.LoginModelImpl;

/**
 * The presenter is its own finish listener, which is why it implements the model interface's
 * callback as well as the presenter interface.
 */
public class LoginPresenterImpl extends BasePresenter<ILoginView> implements ILoginPresenter, ILoginModel.OnLoginFinishedListener {

    private ILoginView loginView;
    private ILoginModel loginModel;

    public LoginPresenterImpl(ILoginView mLoginView) {
        this.loginView = mLoginView;
        this.loginModel = LoginModelImpl.getInstance();
    }

    @Override
    public void login(String username, String password) {
        if (loginView != null) {
            // Progress is shown before the model is called. The username and password error
            // handlers and onSuccess hide it again.
            loginView.showProgress();
        }
        if (loginModel != null) {
            // The credentials go to the model unchecked, and checking is left to the model, which
            // reports back through onUsernameError or onPasswordError.
            loginModel.login(username, password, this);
        }
    }

    @Override
    public void onUsernameError() {
        if (loginView != null) {
            loginView.setUsernameError();
            loginView.hideProgress();
        }
    }

    @Override
    public void onPasswordError() {
        if (loginView != null) {
            loginView.setPasswordError();
            loginView.hideProgress();
        }
    }

    @Override
    public void onLoginFailure() {
        // Unlike onSuccess and the two error handlers, this forwards without calling hideProgress.
        if (loginView != null) {
            loginView.onLoginFailure();
        }
    }

    @Override
    public void onLoginFailureResult(String msg) {
        if (loginView != null) {
            loginView.onLoginFailureResult(msg);
        }
    }

    @Override
    public void onSuccess() {
        if (loginView != null) {
            // Progress is hidden before the success callback, so the view handles success with the
            // spinner already gone.
            loginView.hideProgress();
            loginView.onLoginSuccess();
        }
    }
}
