/*
 * Presenter contract: bind a view of the given type, later unbind it.
 */
package com.belvirex.linghang.base.mvp;

import com.belvirex.basic.arch.mvp.IBaseView;

public interface AbstractPresenter<T extends IBaseView> {

    void attachView(T baseView);

    void detachView();
}
