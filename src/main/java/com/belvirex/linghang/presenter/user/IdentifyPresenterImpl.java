/*
 * Checks registration and verification-code input, calls the shared RegisterModelImpl, and turns
 * its RxJava responses into view callbacks. Both entry points follow one order. They show progress
 * first, and then an empty account or password stops them through onPhoneError or onPasswordError,
 * which hide progress again. Otherwise the request runs on the io scheduler and its result is
 * observed on the main thread. A "200" code means success. Other codes and transport errors are
 * reported as failures, and a BaseHeader carries the code and message when a response exists.
 */
package com.belvirex.linghang.presenter.user;

import android.text.TextUtils;

import com.belvirex.basic.log.LogUtil;
import com.belvirex.biz_am.belvirex.registor.IIdentifyPresenter;
import com.belvirex.biz_am.belvirex.registor.IIdentifyView;
import com.belvirex.common.bean.v1.BaseHeader;
import com.belvirex.common.bean.v1.BaseResponse;
import com.belvirex.linghang.base.mvp.BasePresenter;
import com.belvirex.linghang.data.bean.user.IdentifyBean;
import com.belvirex.linghang.model.user.RegisterModelImpl;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class IdentifyPresenterImpl extends BasePresenter<IIdentifyView> implements IIdentifyPresenter {

    private static final String TAG = "IdentifyPresenterImpl";
    private IIdentifyView identifyView;
    private RegisterModelImpl registerModel;

    public IdentifyPresenterImpl(IIdentifyView view) {
        this.identifyView = view;
        // The register model comes from getInstance, so every presenter uses the instance it
        // returns.
        this.registerModel = RegisterModelImpl.getInstance();
    }

    /**
     * Undoes the showProgress that register or getAuthCode called before validating, and flags the
     * account field.
     */
    public void onPhoneError() {
        if (identifyView != null) {
            identifyView.setUsernameError();
            identifyView.hideProgress();
        }
    }

    /**
     * Paired with the empty-password check, and it also hides the progress shown at entry.
     */
    public void onPasswordError() {
        if (identifyView != null) {
            identifyView.setPasswordError();
            identifyView.hideProgress();
        }

    }

    /**
     * A null response means a transport or parse error. The view then gets null instead of a
     * header, so it has to handle both forms.
     */
    public void onRegisterFailure(BaseResponse response) {
        identifyView.hideProgress();
        if(null == response){
            identifyView.onRegisterFailure(null);
            return;
        }
        // Only the code and message are copied into a BaseHeader, which is the type the view's
        // failure callback takes.
        BaseHeader baseResponse = new BaseHeader();
        baseResponse.error_no = response.getErrorNo();
        baseResponse.error_msg = response.getErrorMsg();
        identifyView.onRegisterFailure(baseResponse);
    }

    public void onRegisterSuccess() {
        identifyView.hideProgress();
        if(identifyView!=null)
            identifyView.onRegisterSuccess();
    }

    @Override
    public void register(String account, String authCode, String password) {
        // Progress is shown before validation, so each early return below has to hide it through
        // the error helpers.
        if (identifyView != null) {
            identifyView.showProgress();
        }
        // TextUtils.isEmpty is true for both null and "". authCode is not checked in this
        // presenter and goes to the model as given.
        if (TextUtils.isEmpty(account)) {
            onPhoneError();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            onPasswordError();
            return;
        }
        registerModel.register(account, authCode, password).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtil.d(TAG, "onSubscribe");
                    }

                    @Override
                    public void onNext(BaseResponse t) {
                        // A null error code fails equalsIgnoreCase, so it goes to
                        // onRegisterFailure with the response.
                        if ("200".equalsIgnoreCase(t.getErrorNo())) {
                            onRegisterSuccess();
                        }else{
                            onRegisterFailure(t);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d(TAG, "onError -> " + e);
                        // Passing null tells onRegisterFailure there was no server response.
                        onRegisterFailure(null);
                    }

                    @Override
                    public void onComplete() {
                        LogUtil.d(TAG, "onComplete");
                        // On a normal response, hideProgress runs twice: once in the success or
                        // failure helper and once here.
                        identifyView.hideProgress();
                    }
                });

    }

    @Override
    public void getAuthCode(String account, String password) {
        if (identifyView != null) {
            identifyView.showProgress();
        }
        // The same validation as register. A verification-code request also needs a non-empty
        // password.
        if (TextUtils.isEmpty(account)) {
            onPhoneError();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            onPasswordError();
            return;
        }
        registerModel.getAuthCode(account, password).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<IdentifyBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtil.d(TAG, "onSubscribe");
                    }

                    @Override
                    public void onNext(BaseResponse<IdentifyBean> response) {
                        LogUtil.d(TAG, "onNext, no: " + response.getErrorNo());
                        LogUtil.d(TAG, "onNext, msg: " + response.getErrorMsg());
                        // On success the view gets no payload. The IdentifyBean body is not read
                        // here.
                        if ("200".equalsIgnoreCase(response.getErrorNo())) {
                            identifyView.getAuthCodeSuccess();
                        } else {
                            // The failure path builds the same BaseHeader form as
                            // onRegisterFailure, so the view's handling matches for both calls.
                            BaseHeader baseResponse = new BaseHeader();
                            baseResponse.error_no = response.getErrorNo();
                            baseResponse.error_msg = response.getErrorMsg();
                            identifyView.getAuthCodeFailure(baseResponse);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d(TAG, "onError -> " + e);
                        LogUtil.d(TAG, "onError -> " + e.getMessage());
                        // On this path onComplete is not called, so progress is hidden here.
                        identifyView.hideProgress();
                        // null tells the view there was no server code or message to show.
                        identifyView.getAuthCodeFailure(null);
                    }

                    @Override
                    public void onComplete() {
                        LogUtil.d(TAG, "onComplete");
                        identifyView.hideProgress();
                    }
                });

    }
}
