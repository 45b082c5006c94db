package com.belvirex.linghang.base.mvp;

import com.belvirex.basic.arch.mvp.IBaseView;

/**
 * Presenter base that holds the attached view between attachView and detachView.
 */
public abstract class BasePresenter<V extends IBaseView> implements AbstractPresenter<V> {
    protected V mView;

    public BasePresenter() {
    }

    @Override
    public void attachView(V view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
